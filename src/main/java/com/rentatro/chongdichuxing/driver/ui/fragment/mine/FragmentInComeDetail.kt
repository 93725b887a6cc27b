/*
 * Shows the driver's income history as a refreshable list built on SimpleListFragment. initView
 * sets up the toolbar and calls refresh. request and adapter are the hooks the base class needs:
 * request fetches a page from the driver balance log and hands successful data back through
 * success, and adapter binds each InComeLog row.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.InComeLog
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp

@Route(path = "/user/UserInComeDetail")
class FragmentInComeDetail : SimpleListFragment<InComeLog>(),View.OnClickListener{


    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        super.initView()
        showToolBar()
        setTitle("收入明细")
        refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id){
        }
    }

    override fun request() {
        // params comes from the base list fragment. On a failed reply nothing is passed to
        // success, so the list stays as it was and only the loading indicator is hidden.
        RequestUtil.post("/drivercenter/driverbalancelog",params,object : JsonCallBack<Rsp<PageData<InComeLog>>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<InComeLog>>?) {
                if (success){
                    success(rsp)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun adapter(): SimpleListAdapter<InComeLog> {
        return object : SimpleListAdapter<InComeLog>(R.layout.item_list_income){
            override fun convert(holder: BaseViewHolder, item: InComeLog) {
                // create_time fills both the title and the time field, and remark fills the status
                // field.
                holder.setText(R.id.tv_order_title,item.create_time)
                    .setText(R.id.tv_order_money,item.money)
                    .setText(R.id.tv_time,item.create_time)
                    .setText(R.id.tv_status,item.remark)
            }

        }
    }

    override fun hasRefresh() = true

}
