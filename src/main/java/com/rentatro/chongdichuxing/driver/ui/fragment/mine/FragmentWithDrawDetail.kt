/*
 * Paged list of the driver's past withdrawals built on SimpleListFragment. request posts the base
 * class's params to the list endpoint and passes a successful response to success(rsp). The
 * adapter binds each row. Tapping a row opens the progress screen with that record's id.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.WithDrawLog
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

@Route(path = "/user/UserWithDrawDetail")
class FragmentWithDrawDetail : SimpleListFragment<WithDrawLog>(),View.OnClickListener {


    override fun initView() {
        super.initView()
        showToolBar()
        setTitle("提现记录")
        refresh()
    }

    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    /**
     * The key "data" is the one FragmentWithDrawInfo reads in initView to know which withdrawal to
     * load.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        Go2Utils.goModule(requireActivity(),"/user/UserWithDrawProgress",Bundle().apply {
            putString("data",(adapter.getItem(position) as WithDrawLog).id)
        })
    }

    override fun request() {
        // On failure success is not called, so the list keeps whatever rows it already had.
        RequestUtil.post("/withdraw/withdrawlist",params,object:JsonCallBack<Rsp<PageData<WithDrawLog>>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<WithDrawLog>>?) {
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

    override fun adapter(): SimpleListAdapter<WithDrawLog> {
        return object :SimpleListAdapter<WithDrawLog>(R.layout.item_list_withdraw){
            override fun convert(holder: BaseViewHolder, item: WithDrawLog) {
                // status() is evaluated while the setText chain runs. It sets the colour directly
                // on this row's status view and returns the label text.
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                holder?.setText(R.id.tv_username, item.bankName)
                    ?.setText(R.id.tv_money, item.applyMoney)
                    ?.setText(R.id.tv_time, item.update_time)
                    ?.setText(R.id.tv_status, status(item,tv_status))
                holder?.setText(R.id.tv_bank_card, item.cardNum)
            }

            private fun status(
                item: WithDrawLog,
                tv_status: TextView
            ): String {
                // Maps "application" to green "提现中", "over" to black "提现成功" and "fail" to red
                // "提现失败". Any other code returns an empty label and leaves the view's colour as it
                // was before.
                when (item.applyStatus) {
                    "application" -> {
                        tv_status?.setTextColor(Color.parseColor("#1CBB1A"))
                        return "提现中"
                    }
                    "over" -> {
                        tv_status?.setTextColor(Color.parseColor("#000000"))
                        return "提现成功"
                    }
                    "fail" -> {
                        tv_status?.setTextColor(Color.parseColor("#FB3131"))
                        return "提现失败"
                    }
                }
                return ""
            }
        }
    }

    override fun hasRefresh(): Boolean {
        return true
    }

}
