/*
 * Lists system messages page by page and lets the user mark them read, one at a time on tap or all
 * at once from a toolbar menu. request loads pages from "/sysMessage/pageData" and passes the
 * response to the inherited success handler. Both read calls re-run refresh when they succeed, so
 * the list and its read markers reload from the server.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.home

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.SysMessage
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

class FragmentMessage : SimpleListFragment<SysMessage>(), View.OnClickListener {

    override fun onResume() {
        super.onResume()
        // initView issues its own refresh, so this adds one only when inited is already true.
        if (inited) refresh()
    }

    override fun initView() {
        super.initView()
        showToolBar()
        toolbar.hideBackView()
        setTitle("消息")
        val textMenu = toolbar.textMenu
        textMenu.text = "全部已读"
        textMenu.setTextColor(resources.getColor(R.color.main_color))
        textMenu.setOnClickListener {
            readAll()
        }
        toolbar.addRightMenu(textMenu)
        refresh()
    }

    /**
     * Order and system messages carry an order number in linkValue and open its detail screen; a
     * blank linkValue opens nothing. Separately, a message with status "1" gets a read call, so
     * one tap can both navigate and mark it read. TextUtils.equals gives false for a null type,
     * since the literals are non-null.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val sysMessage = adapter.getItem(position) as SysMessage
        if (TextUtils.equals(sysMessage.type, "order") || TextUtils.equals(sysMessage.type, "system")) {
            val orderNo = sysMessage.linkValue
            if (!TextUtils.isEmpty(orderNo)) {
                Go2Utils.goDetail(requireContext(), "", orderNo, "")
            }
        }
        if (TextUtils.equals(sysMessage.status, "1")) {
            readItem(sysMessage.id)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Sends an empty parameter map; on success the whole list is reloaded rather than patched
     * locally.
     */
    private fun readAll() {
        val params = HashMap<String, String>()
        RequestUtil.post("/sysMessage/update", params, object : JsonCallBack<Rsp<PageData<String>>>() {

            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<String>>?) {
                if (success)
                    refresh()
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }

        })
    }

    private fun readItem(id: String) {
        // Only the message id is sent; the list is refreshed afterwards instead of changing the
        // tapped row's status in place.
        val params = hashMapOf("id" to id)
        RequestUtil.post("/sysMessage/readById", params, object : JsonCallBack<Rsp<PageData<String>>>() {

            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<String>>?) {
                if (success)
                    refresh()
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }

        })
    }

    /**
     * params is the inherited paging map, and rsp is handed to success whether or not the call
     * succeeded.
     */
    override fun request() {
        RequestUtil.post("/sysMessage/pageData", params, object : JsonCallBack<Rsp<PageData<SysMessage>>>() {

            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<SysMessage>>?) {
                success(rsp)
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun adapter() = object : SimpleListAdapter<SysMessage>(R.layout.item_list_sys_message) {

        override fun convert(helper: BaseViewHolder, item: SysMessage) {
            helper.setText(R.id.tv_title, item.typeName)
                .setText(R.id.tv_content, item.noticeContent)
                .setText(R.id.tv_time, item.create_time)
            // tv_is_read shows only for status "1", the same status that makes a tap call
            // readItem.
            helper.setVisible(R.id.tv_is_read, TextUtils.equals(item.status, "1"))
        }

    }

    override fun hasRefresh() = true

}
