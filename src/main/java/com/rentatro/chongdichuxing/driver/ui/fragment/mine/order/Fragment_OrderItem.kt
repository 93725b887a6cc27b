/*
 * Shows one tab of a driver's order list and lets the driver act on each order. The "orderStatus"
 * argument picks the tab: "0" is the hall, and "1" to "4" are the driver's own orders. Pages load
 * from one of two endpoints, and the list reloads on resume, when the tab becomes visible, on
 * pull-to-refresh and on a REFRESH_ORDER_LIST event. Row buttons reach onItemChildClick, which
 * opens ActivityTakePet with a mode, asks for confirmation before posting doTake, cancelOrder or
 * receiptOrder, and refreshes the list afterwards. MyAdapter chooses the visible buttons from the
 * tab and the order's status, and in the hall greys every row from the first finished order
 * onward.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityTakePet
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Fragment_OrderItem : SimpleListFragment<OrderBean>(), OnItemClickListener, OnItemChildClickListener {
    /**
     * Assigned only in adapter(); reading it before that call throws, because it is lateinit.
     */
    private lateinit var myAdapter: MyAdapter
    /**
     * Tab code read from the arguments. It stays the empty string when the key is missing, and
     * request() and MyAdapter then treat the fragment as a non-hall tab.
     */
    private lateinit var orderStatus: String
    var acceptDialog: MaterialDialog? = null

    override fun initView() {
        // Set before super.initView so the tab code already exists if the base setup calls
        // adapter() or request().
        orderStatus = requireArguments().getString("orderStatus", "")
        super.initView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Same list as myAdapter.data, since this fragment only registers itself on myAdapter.
        val data = adapter.data[position] as OrderBean
        if (view.id == R.id.tv_accept_order) {
            // Order acceptance is gated on the stored driver's applyStatus. Empty goes to the auth
            // screen; "1" and "-1" show a tip and open the auth info screen 600 ms later. Any
            // other value, for example "2", opens the accept dialog.
            val info = UserInstance.getInstance().readUserInfo()
            if (TextUtils.isEmpty(info.applyStatus)) {
                showTipDialog("请先去认证")
                baseHandler.postDelayed({ Go2Utils.go(requireContext(), ActivityDriverAuth::class.java) }, 600)
            } else if (TextUtils.equals(info.applyStatus, "1")) {
                showTipDialog("未通过司机认证")
                baseHandler.postDelayed({ Go2Utils.go(requireContext(), ActivityDriverAuthInfo::class.java) }, 600)
            } else if (TextUtils.equals(info.applyStatus, "-1")) {
                showTipDialog("请通过司机认证后再试")
                baseHandler.postDelayed({ Go2Utils.go(requireContext(), ActivityDriverAuthInfo::class.java) }, 600)
            } else {
                showAcceptOrder(data)
            }
        } else if (view.id == R.id.tv_take_pet) { // 取宠，进入取宠页面
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt("Type", 0)
            bundle.putBoolean("fromList", true)
            Go2Utils.go(requireActivity(), ActivityTakePet::class.java, bundle)
        } else if (view.id == R.id.tv_start_take_pet) { // 出发取宠
            // Only shows a confirmation dialog; the doTake request is sent when the driver agrees.
            driverStart(data.id)
        } else if (view.id == R.id.update_pet_info) { // 修改宠物信息
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt("Type", 1)
            bundle.putBoolean("fromList", true)
            Go2Utils.go(requireActivity(), ActivityTakePet::class.java, bundle)
        } else if (view.id == R.id.tv_confirm_receive) { // 确认送达
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt("Type", 2)
            Go2Utils.go(requireActivity(), ActivityTakePet::class.java, bundle)
        } else if (view.id == R.id.tv_cancel) {
            showCancelTakePetDialog(data.id)
        } else {
            // Any other child view opens the detail screen for this tab using the order's id.
            Go2Utils.goDetail(requireContext(), orderStatus, myAdapter.data[position].id, "")
        }
    }

    /**
     * Builds a two-button confirmation dialog. Agree dismisses it and then starts startTakePet;
     * reject only dismisses.
     */
    private fun driverStart(orderId: String) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_driver_start, null, false)
        val dialog = MaterialDialog(requireContext())
        // The inflated view is passed in directly, with vertical padding turned off and no
        // scrolling.
        dialog.customView(null, view, false, true, false, false)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_agree)
        val tvReject = view.findViewById<TextView>(R.id.tv_reject)
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            startTakePet(orderId)
        }
        tvReject.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // Stored after show(), so startDialog always refers to the most recently opened start
        // dialog.
        startDialog = dialog
    }

    var startDialog: MaterialDialog? = null

    /**
     * Posts doTake for the order. On success it reloads the list, shows a tip, and 900 ms later
     * opens that order's detail under the current tab. On failure it shows the server message.
     */
    private fun startTakePet(orderId: String) {
        RequestUtil.post("/driver/doTake", hashMapOf(Pair("orderId", orderId)), object : JsonCallBack<Rsp<String?>?>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String?>?) {
                if (success) {
                    refresh()
                    showTipDialog("已确认出发")
                    baseHandler.postDelayed({ Go2Utils.goDetail(requireContext(), orderStatus, orderId, "") }, 900)

                } else showTipDialog(message)
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun hasRefresh(): Boolean {
        return true
    }

    /**
     * Asks for a cancel reason and raises the soft keyboard on the input right away. The dialog
     * closes only when a non-blank reason is sent.
     */
    private fun showCancelTakePetDialog(orderId: String) {
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_cancel_take_pet, null, false)
        val dialog = MaterialDialog(requireContext())
        dialog.customView(null, view, false, true, false, false)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_agree)
        val tvReject = view.findViewById<TextView>(R.id.tv_reject)
        val editContent = view.findViewById<REditText>(R.id.edit_cancel_reason)
        KeyboardUtils.showSoftInput(editContent)
        tvConfirm.setOnClickListener {
            val input = editContent.text.toString()
            // Blank input such as "   " trims to empty, so the dialog stays open. The text that is
            // sent is the untrimmed input.
            if (TextUtils.isEmpty(input.trim())) {
                showTipDialog("请输入取消原因")
            } else {
                // The request is sent and the dialog dismissed before any response arrives; the
                // result appears as a tip.
                cancelOrder(orderId, input)
                dialog.dismiss()
            }
        }
        tvReject.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Posts the order id and reason while the loading indicator shows. onFinish hides the
     * indicator whatever the outcome, and the list reloads only on success.
     */
    private fun cancelOrder(orderId: String, reason: String) {
        showLoading()
        RequestUtil.post("/driver/cancelOrder",
            hashMapOf(Pair("orderId", orderId), Pair("reason", reason)),
            object : JsonCallBack<Rsp<String?>?>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String?>?) {
                    if (success) {
                        showTipDialog("订单已取消!")
                        refresh()
                    } else {
                        showTipDialog(message)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
    }

    /**
     * Shows the pickup address and appointment time for confirmation. Accepting sends
     * orderLogisticsDemandId rather than id, the same key the hall branch of onItemClick uses for
     * these rows.
     */
    private fun showAcceptOrder(orderBean: OrderBean) {
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_accept_order, null, false)
        val dialog = MaterialDialog(requireContext())
        dialog.customView(null, view, false, true, false, false)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_agree)
        val tvReject = view.findViewById<TextView>(R.id.tv_reject)
        view.findViewById<RTextView>(R.id.tv_to_address).setText(orderBean.deliveryAddress)
        view.findViewById<RTextView>(R.id.tv_to_time).setText(orderBean.appointmentTime)
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            takeOrder(orderBean.orderLogisticsDemandId)
        }
        tvReject.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        acceptDialog = dialog
    }

    /**
     * Accepts an order by its demand id, sending empty strings for lat and lng.
     */
    private fun takeOrder(orderId: String) {
        showLoading()
        RequestUtil.post("/driver/receiptOrder",
            // 经纬度传空
            hashMapOf(Pair("orderId", orderId), Pair("lat", ""), Pair("lng", "")),
            object : JsonCallBack<Rsp<String?>?>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String?>?) {
                    // The list reloads whether or not accepting succeeded. On success, rsp.data is
                    // the id opened in detail under tab "1".
                    refresh()
                    if (success) Go2Utils.goDetail(requireContext(), "1", rsp!!.data, "接单成功")
                    else showTipDialog(message)
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
    }

    /**
     * Fills the shared paging params from the tab code and chooses the endpoint. Example: tab "3"
     * sends type "3" and code 1 to getMyOrderList, while tab "0" sends type "0" and code 2 to
     * getWaitingList1.
     */
    override fun request() {
        params["type"] = orderStatus
        params["code"] = if (orderStatus == "0") 2 // 0大厅，1接宠，2运输，3已完成，4全部
        else
            1
        RequestUtil.post(if (orderStatus == "0") "/driver/getWaitingList1" else "/driver/getMyOrderList"
            , params, object : JsonCallBack<Rsp<PageData<OrderBean>>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<PageData<OrderBean>>?) {
                    // The response goes to the base list handler whatever the success flag is.
                    success(rsp)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The first load is left to the base setup; later resumes reload only after
        // initialisation.
        if (inited) {
            refresh()
        }
    }

    /**
     * Only events of type "REFRESH_ORDER_LIST" reload the list; a null type is ignored. Events
     * arrive because openEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        event.type?.let {
            when (it) {
                "REFRESH_ORDER_LIST" -> {
                    refresh()
                }
            }
        }
    }

    /**
     * orderStatus here is the tab code captured at construction, not the status of any single
     * order. completeOrderIndex is per-adapter state shared across every bind.
     */
    class MyAdapter(var orderStatus: String, layoutResId: Int) :
        SimpleListAdapter<OrderBean>(layoutResId) {

        init {
            // These ids are exactly the views whose clicks onItemChildClick dispatches on.
            addChildClickViewIds(
                R.id.tv_accept_order,
                R.id.tv_cancel,
                R.id.tv_confirm_receive,
                R.id.update_pet_info,
                R.id.tv_take_pet,
                R.id.tv_start_take_pet
            )
        }

        /**
         * Rows are recycled, so every bind first fills the texts and hides all action buttons. It
         * then reveals only the buttons that fit the tab and the order's status.
         */
        override fun convert(holder: BaseViewHolder, orderBean: OrderBean) {
            val imageView = holder.getView<ImageView>(R.id.img_location)
            val fromAddress = holder.getView<RTextView>(R.id.tv_from_address)
            val toAddress = holder.getView<RTextView>(R.id.tv_to_address)
            val tvFromCity = holder.getView<RTextView>(R.id.tv_from_city)
            val tvToCity = holder.getView<RTextView>(R.id.tv_to_city)
            val toTime = holder.getView<RTextView>(R.id.tv_to_time)
            val tvPrice = holder.getView<RTextView>(R.id.tv_price)
            val tvPetInfo = holder.getView<TextView>(R.id.tv_pet_info)
            val tvType = holder.getView<TextView>(R.id.tv_type)
            val label_zhipai = holder.getView<ImageView>(R.id.label_zhipai)
            val label_paisong = holder.getView<ImageView>(R.id.label_paisong)
            val tvDetail = holder.getView<RTextView>(R.id.tv_detail)
            val tvCancel = holder.getView<RTextView>(R.id.tv_cancel)
            val tvAccept = holder.getView<RTextView>(R.id.tv_accept_order)
            val tvStatus = holder.getView<RTextView>(R.id.tv_status)
            val tvTakePet = holder.getView<RTextView>(R.id.tv_take_pet)
            val tvConfirmReceive = holder.getView<RTextView>(R.id.tv_confirm_receive)
            val updatePetInfo = holder.getView<RTextView>(R.id.update_pet_info)
            val startTakePet = holder.getView<RTextView>(R.id.tv_start_take_pet)
            val orderDivider = holder.getView<LinearLayoutCompat>(R.id.order_divider)
            val tvDistance = holder.getView<TextView>(R.id.tv_distance)
            val tvDistanceKm = holder.getView<TextView>(R.id.tv_distance_km)
            val cardView = holder.getView<CardView>(R.id.cardview)
            val tvComplete = holder.getView<RTextView>(R.id.tv_complete)
            val layoutBottom = holder.getView<RelativeLayout>(R.id.layout_bottom)
            tvType.text = orderBean.type
            tvDistance.text = ""
            // The server's distance is shown with a km suffix. tvDistance gets a separately
            // computed value below.
            tvDistanceKm.text = "${orderBean.distance}km"
            tvAccept.isVisible = true
            fromAddress.text = orderBean.deliveryAddress
            toAddress.text = orderBean.receivingAddress
            toTime.text = orderBean.appointmentTime
            tvPrice.text = "￥${orderBean.driverPrice}"
            // Pet info joins the non-empty parts with "/". Example: type "Cat", size "Small" and
            // an empty cage give "Cat/Small".
            var content = "${orderBean.petsType}"
            if (!TextUtils.isEmpty(orderBean.petSize)) {
                content += "/${orderBean.petSize}"
            }
            if (!TextUtils.isEmpty(orderBean.petCage)) {
                content += "/${orderBean.petCage}"
            }
            tvPetInfo.text = content
            tvStatus.text = orderBean.orderStatus
            tvDetail.isVisible = true

            // Replaces the raw status just set with its display label; an unmapped status shows an
            // empty label.
            tvStatus.text = orderStatus(orderBean)
            tvStatus.isVisible = true
            tvDetail.isVisible = false
            tvAccept.isVisible = false
            tvDetail.isVisible = false
            tvCancel.isVisible = false
            tvTakePet.isVisible = false
            updatePetInfo.isVisible = false
            tvConfirmReceive.isVisible = false
            startTakePet.isVisible = false
            tvFromCity.text = orderBean.senderCityName
            tvToCity.text = orderBean.receivingCityName
            // 计算距离
            val current = LocationUtil.getPosition()
            // Distance from the current location to the pickup point. It is left blank when either
            // position is null.
            val targetPoint = LocationUtil.getStrPosition(orderBean.deliveryLat, orderBean.deliveryLng)
            if (current != null && targetPoint != null) {
                tvDistance.text = LocationUtil.getStrDistance(current, targetPoint)
            } else {
                tvDistance.text = ""
            }
            // Hall tab: an unfinished row shows accept, detail and the bottom bar on a white card.
            if (TextUtils.equals(this.orderStatus, "0")) {
                // 由于0 会有已完成的空白数据，完成而不操作的情况，
                tvAccept.isVisible = true
                tvDetail.isVisible = true
                tvComplete.isVisible = false
                layoutBottom.isVisible = true
                cardView.setCardBackgroundColor(context.resources.getColor(R.color.white))
                // The first bound row whose status is one of the three finished values records its
                // adapter position. That position stays fixed until onRefresh resets it to -1.
                if (completeOrderIndex == -1 && (TextUtils.equals(orderBean.orderStatus, "complate")
                            || TextUtils.equals(orderBean.orderStatus, "waitingForAppraise")
                            || TextUtils.equals(orderBean.orderStatus, "complateAppraise")
                            )
                ) {
                    completeOrderIndex = holder.adapterPosition
                }
                // Only the row at the recorded position shows the divider that separates finished
                // orders.
                if (completeOrderIndex == holder.adapterPosition) {
                    // 开始已完成
                    orderDivider.isVisible = true
                } else {
                    orderDivider.isVisible = false
                }
                // Greying depends only on position. Example: with completeOrderIndex 3, rows 3, 4
                // and 5 all lose their actions and turn grey, whatever their own status.
                if (completeOrderIndex > -1 && holder.adapterPosition >= completeOrderIndex) {
                    tvAccept.isVisible = false
                    tvDetail.isVisible = false
                    tvComplete.isVisible = true
                    layoutBottom.isVisible = false
                    cardView.setCardBackgroundColor(context.resources.getColor(R.color.color_divider_line))
                }
            } else {
                tvDetail.isVisible = false
                tvAccept.isVisible = false
                if (TextUtils.equals(orderBean.orderStatus, "acceptedOrder")) { // 已接单（待取宠）
                    tvTakePet.isVisible = true
                } else if (TextUtils.equals(orderBean.orderStatus, "cancelOrder")) {
                    // 已取消 隐藏
                } else if (TextUtils.equals(orderBean.orderStatus, "doTake")) {
                    startTakePet.isVisible = true
                    tvCancel.isVisible = true
                } else if (TextUtils.equals(orderBean.orderStatus, "deliverying")) {
                    // 运输中（待确认送达）
                    updatePetInfo.isVisible = true
                    tvConfirmReceive.isVisible = true
                } else if (TextUtils.equals(orderBean.orderStatus, "receiving")) {
                    //已签收
                } else if (TextUtils.equals(orderBean.orderStatus, "complate")) {
                    //已完成
                }
            }
        }

        /**
         * A value of -1 means no finished row has been bound since the last reset.
         */
        private var completeOrderIndex = -1
        fun setCompleteOrderIndex(completeOrderIndex: Int) {
            this.completeOrderIndex = completeOrderIndex
        }

        private fun distance() {

        }

        /**
         * Maps server status codes to display labels. Codes not listed, such as
         * "waitingForAppraise" and "complateAppraise", return "".
         */
        fun orderStatus(orderBean: OrderBean): String {
            when (orderBean.orderStatus) {
                "acceptedOrder" -> return "待取宠" //已接单
                "doTake" -> return "待出发取宠"
                "cancelOrder" -> return "已取消"
                "deliverying" -> return "运输中"
                "appraised" -> return "已评价" //已评价
                "receiving" -> return "用户已签收" //已签收
                "complate" -> return "已送达" //已完成
            }
            return ""
        }
    }

    /**
     * Builds a new adapter with the current tab code and registers this fragment for both row
     * clicks and child clicks.
     */
    override fun adapter(): SimpleListAdapter<OrderBean> {
        myAdapter = MyAdapter(orderStatus, R.layout.item_home_order)
        myAdapter.setOnItemChildClickListener(this)
        myAdapter.setOnItemClickListener(this)
        return myAdapter
    }

    /**
     * A hall row opens detail by orderLogisticsDemandId, unless its status is one of the same
     * three finished values MyAdapter greys out. Other tabs open detail by id.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        if (TextUtils.equals(orderStatus, "0")) { // 大厅
            val bean = myAdapter.data[position]
            val finished =
                TextUtils.equals(bean.orderStatus, "complate")
                        || TextUtils.equals(bean.orderStatus, "waitingForAppraise")
                        || TextUtils.equals(bean.orderStatus, "complateAppraise")
            if (!finished) { // 已完成的订单不进入详情
                Go2Utils.goDetail(requireContext(), orderStatus, myAdapter.data[position].orderLogisticsDemandId, "")
            }
        } else {
            Go2Utils.goDetail(requireContext(), orderStatus, myAdapter.data[position].id, "")
        }
    }

    override fun initStatusBar() {
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads a tab that becomes visible after initialisation.
        if (isVisibleToUser && inited) {
            refresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The boundary is cleared before reloading, so rebound rows search again for the first
        // finished order.
        myAdapter.setCompleteOrderIndex(-1)
        super.onRefresh(refreshLayout)
    }

    /**
     * getInstance maps the type constants to tab codes: -1 to "0", 1 to "1", 2 to "2", 3 to "3"
     * and 4 to "4". Any other type leaves "orderStatus" unset, so initView reads the empty string.
     * The int stored under "type" is not read by this class.
     */
    companion object {
        const val Order_Hall = -1
        const val Order_WaitJieChong = 1
        const val Order_Service = 2
        const val Order_Complete = 3
        const val Order_All = 4

        @JvmStatic
        fun getInstance(type: Int): Fragment_OrderItem {
            val order = Fragment_OrderItem()
            val bundle = Bundle()
            bundle.putInt("type", type)
            if (type == Order_Hall) {
                bundle.putString("orderStatus", "0")
            } else if (type == Order_All) {
                bundle.putString("orderStatus", "4")
            } else if (type == Order_WaitJieChong) {
                bundle.putString("orderStatus", "1")
            } else if (type == Order_Service) {
                bundle.putString("orderStatus", "2")
            } else if (type == Order_Complete) {
                bundle.putString("orderStatus", "3")
            }
            order.arguments = bundle
            return order
        }
    }
}
