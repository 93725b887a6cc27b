/*
 * Shows the driver's bids as a pull-to-refresh list, fetched from /driver/getMyBidList through the
 * SimpleListFragment base, which takes its adapter from adapter() and its rows from request() via
 * success(rsp). The list reloads on resume and when the page becomes visible, both only once the
 * inherited inited flag is set. It also reloads on a "REFRESH_ORDER_LIST" EventBus message and on
 * pull-to-refresh, which first clears the adapter's completeOrderIndex. Row and button taps open
 * order modules keyed by orderLogisticsDemandId. MyAdapter binds each OrderBean and greys out
 * every row from completeOrderIndex onward.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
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

/**
 * 已竞价
 * */
class Fragment_MyOrderCompeteItem : SimpleListFragment<OrderBean>(), OnItemClickListener, OnItemChildClickListener {

    /**
     * Assigned only in adapter(). The click handlers and onRefresh read it, so they rely on the
     * base class having called adapter() first; a lateinit read before that throws.
     */
    private lateinit var myAdapter:MyAdapter

    companion object{
        @JvmStatic
        fun getInstance(): Fragment_MyOrderCompeteItem {
            // Attaches an empty argument Bundle; nothing is put in it.
            val fragment = Fragment_MyOrderCompeteItem()
            fragment.arguments = Bundle()
            return fragment
        }
    }
    override fun initStatusBar() {
    }

    override fun initView() {
        super.initView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        var orderBean = adapter.data[position] as OrderBean
        // On the accept view the outcome depends on applyStatus. An empty status shows a tip and
        // opens ActivityDriverAuth. A status of "1" or "-1" shows a different tip and opens
        // ActivityDriverAuthInfo. Any other status does nothing.
        if(view.id == R.id.tv_accept_order){
            var userEntity = UserInstance.getInstance().readUserInfo()
            if(TextUtils.isEmpty(userEntity.applyStatus)){
                showTipDialog("请先去认证")
                // The screen is opened 600 ms after the tip dialog is shown, through the inherited
                // baseHandler.
                baseHandler.postDelayed(Runnable {
                    Go2Utils.go(requireContext(),ActivityDriverAuth::class.java)
                }, 600)
            }else if(TextUtils.equals(userEntity.applyStatus,"1")){
                showTipDialog("未通过司机认证")
                baseHandler.postDelayed(Runnable {
                    Go2Utils.go(requireContext(),ActivityDriverAuthInfo::class.java)
                }, 600)
            }else if(TextUtils.equals(userEntity.applyStatus,"-1")){
                showTipDialog("请通过司机认证后再试")
                baseHandler.postDelayed(Runnable {
                    Go2Utils.go(requireContext(),ActivityDriverAuthInfo::class.java)
                }, 600)
            }
        }else if(view.id == R.id.tv_detail){
            // Builds the same extras as onItemClick: the order id plus isCompete=true.
            var bundle = Bundle()
            bundle.putString("orderId",myAdapter.data.get(position).orderLogisticsDemandId)
            bundle.putBoolean("isCompete",true)
            Go2Utils.goModule(context, "/order/OrderViewDetail",bundle)
        }else if(view.id == R.id.tv_compete){
            // The compete-detail module receives the whole OrderBean serialized under "data" as
            // well as its id.
            Go2Utils.goModule(requireContext(),"/order/OrderCompeteDetail",Bundle().apply {
                putSerializable("data",myAdapter.data[position])
                putString("orderId",myAdapter.data[position].orderLogisticsDemandId)
            })
        }
    }

    /**
     * On success it shows a tip and calls refresh() to reload the list; otherwise it shows the
     * server's msg. onFinish hides the loading indicator on either path.
     */
    private fun cancelOrder(orderId:String,reason:String){
        showLoading()
        RequestUtil.post("/driver/cancelOrder", hashMapOf("orderId" to orderId,"reason" to reason),object:
            JsonCallBack<Rsp<String>>() {
            override fun onSuccess(isSucc: Boolean, msg: String?, rsp: Rsp<String>?) {
                if(isSucc){
                    showTipDialog("订单已取消!")
                    refresh()
                }else{
                    showTipDialog(msg)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        var bundle = Bundle()
        bundle.putString("orderId",myAdapter.data.get(position).orderLogisticsDemandId)
        bundle.putBoolean("isCompete",true)
        Go2Utils.goModule(context, "/order/OrderViewDetail",bundle)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only after the base class has set inited.
        if(inited){
            refresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Fires when a pager makes this page visible, again only after initialisation.
        if (isVisibleToUser && inited){
            refresh()
        }
    }

    override fun request() {
        // params come from the base class, and rsp goes to success() whatever isSucc is, so
        // handling of failures and empty pages is left to the base class.
        RequestUtil.post("/driver/getMyBidList",params,object:JsonCallBack<Rsp<PageData<OrderBean>>>(){
            override fun onSuccess(isSucc: Boolean, msg: String?, rsp: Rsp<PageData<OrderBean>>?) {
                success(rsp)
            }
        })
    }

    override fun openEventBus(): Boolean {
        // Returning true makes the base class register this fragment with EventBus, which is what
        // lets onEventMessage receive events.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        // Delivered on the main thread. Only "REFRESH_ORDER_LIST" triggers a reload, and every
        // other type is ignored.
        when (event.type) {
            "REFRESH_ORDER_LIST" -> {
                refresh()
            }
        }
    }

    override fun hasRefresh(): Boolean {
        return true
    }

    override fun adapter(): SimpleListAdapter<OrderBean> {
        // Creating the adapter here also sets myAdapter, and this fragment becomes both its row
        // and child click listener.
        myAdapter = MyAdapter(R.layout.item_home_order_my_compete)
        myAdapter.setOnItemChildClickListener(this)
        myAdapter.setOnItemClickListener(this)
        return myAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the greyed-out range before the base class reloads, so fresh rows all bind in
        // their normal state.
        myAdapter.setCompleteOrderIndex(-1)
        super.onRefresh(refreshLayout)
    }

    class MyAdapter(layoutResId: Int) : SimpleListAdapter<OrderBean>(layoutResId) {
        init {
            // Only these two ids are registered as child click views, so onItemChildClick receives
            // taps only from them.
            addChildClickViewIds(R.id.tv_compete, R.id.tv_detail)
        }

        /**
         * -1 means no row is marked. For k ≥ 0, row k shows the divider and rows k, k+1, … show
         * tv_complete, hide rl_container and get the divider-coloured card. For example, with k =
         * 3 rows 0–2 stay normal and rows 3 and later are greyed.
         */
        private var completeOrderIndex = -1

        fun setCompleteOrderIndex(index: Int){
            completeOrderIndex = index
        }

        override fun convert(helper: BaseViewHolder, item: OrderBean) {
            val imgLocation = helper.getView<ImageView>(R.id.img_location)
            val tvDeliveryAddress = helper.getView<RTextView>(R.id.tv_deliveryAddress)
            val tvReceivingAddress = helper.getView<RTextView>(R.id.tv_receivingAddress)
            val tvFromCity = helper.getView<RTextView>(R.id.tv_from_city)
            val tvToCity = helper.getView<RTextView>(R.id.tv_to_city)
            val tvAppointmentTime = helper.getView<RTextView>(R.id.tv_appointmentTime)
            val tvDriverPrice = helper.getView<RTextView>(R.id.tv_earning)
            val tvPets = helper.getView<TextView>(R.id.tv_pets)
            val tvType = helper.getView<TextView>(R.id.tv_type)
            val imgLabelZhipai = helper.getView<ImageView>(R.id.label_zhipai)
            val imgLabelPaisong = helper.getView<ImageView>(R.id.label_paisong)
            val tvDetail = helper.getView<RTextView>(R.id.tv_detail)
            val tvOrderStatus = helper.getView<RTextView>(R.id.tv_orderStatus)
            val tvCompete = helper.getView<RTextView>(R.id.tv_compete)
            val orderDivider = helper.getView<LinearLayoutCompat>(R.id.order_divider)
            val tvDistance = helper.getView<TextView>(R.id.tv_distance)
            val tvDistanceKm = helper.getView<TextView>(R.id.tv_distance_km)
            val cardView = helper.getView<CardView>(R.id.cardview)
            val tvComplete = helper.getView<RTextView>(R.id.tv_complete)
            val rlContainer = helper.getView<RelativeLayout>(R.id.rl_container)

            tvType.text = item.type
            tvDistance.text = ""
            // tvDistanceKm shows the server-supplied item.distance, while tvDistance below is
            // computed from the device location.
            tvDistanceKm.text = "${item.distance}km"
            tvDeliveryAddress.text = item.deliveryAddress
            tvReceivingAddress.text = item.receivingAddress
            tvAppointmentTime.text = item.appointmentTime
            tvDriverPrice.text = "￥${item.driverPrice}"
            // Joins the pet fields with "/" and skips empty size or cage. For example, petsType
            // "cat", petSize "" and petCage "large" give "cat/large".
            val builder = StringBuilder()
            builder.append(item.petsType)
            if (!TextUtils.isEmpty(item.petSize)){
                builder.append("/" + item.petSize)
            }
            if (!TextUtils.isEmpty(item.petCage)){
                builder.append("/" + item.petCage)
            }
            tvPets.text = builder.toString()
            tvOrderStatus.text = item.orderStatus
            tvDetail.visibility = View.VISIBLE
            tvOrderStatus.text = item.orderStatusText
            tvOrderStatus.visibility = View.VISIBLE
            tvDetail.visibility = View.GONE
            tvFromCity.text = item.senderCityName
            tvToCity.text = item.receivingCityName
            val position = LocationUtil.getPosition()
            val location = LocationUtil.getStrPosition(item.deliveryLat, item.deliveryLng)
            // The distance appears only when both the current position and the delivery
            // coordinates resolve; otherwise the text is cleared.
            if (position != null && location != null){ //有距离才显示
                tvDistance.text = LocationUtil.getStrDistance(position, location)
            } else{
                tvDistance.text = ""
            }
            // The compete button shows only when isChangePrice is "0". It reads "我要改价" only when
            // isMyBj is also "0"; otherwise it stays visible with empty text.
            if(TextUtils.equals(item.isChangePrice,"0")){
                tvCompete.visibility = View.VISIBLE
                if (TextUtils.equals(item.isMyBj,"0")){
                    tvCompete.text = "我要改价"
                }else{
                    tvCompete.text = ""
                }
            }else {
                tvCompete.visibility = View.GONE
            }
            // These defaults are reset on every bind because RecyclerView reuses view holders,
            // which would otherwise keep the greyed state of an earlier row.
            tvDetail.visibility = View.VISIBLE
            tvComplete.visibility = View.GONE
            rlContainer.visibility = View.VISIBLE
            cardView.setCardBackgroundColor(context.resources.getColor(R.color.white))
            // Compares against helper.adapterPosition, the holder's current position in the
            // adapter, not an index stored on the item.
            if(completeOrderIndex == helper.adapterPosition){
                orderDivider.visibility = View.VISIBLE
            }else{
                orderDivider.visibility = View.GONE
            }

            // Greying applies only when an index is set and this row is at or after it.
            if(completeOrderIndex > -1 && helper.adapterPosition >= completeOrderIndex){
                tvDetail.visibility = View.GONE
                tvComplete.visibility = View.VISIBLE
                rlContainer.visibility = View.GONE
                cardView.setCardBackgroundColor(context.resources.getColor(R.color.color_divider_line))
            }

        }

        private fun distance() {

        }


    }
}
