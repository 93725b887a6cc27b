/*
 * Shows the driver's bidding orders as a refreshable list, one page per POST to the bid-list
 * endpoint, with each row filled in by MyAdapter.convert. The list reloads when the fragment
 * resumes, when it becomes visible to the user, and when a "REFRESH_ORDER_LIST" EventBus message
 * arrives. Tapping a row or its detail button opens the order detail route with isCompete and
 * fromHome set to true. The bid-status button opens the compete detail route with the whole
 * OrderBean. adapter() must run before onRefresh or any click handler, because it is the only
 * place myAdapter is assigned.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Fragment_OrderCompeteItem :
    SimpleListFragment<OrderBean>(), OnItemClickListener, OnItemChildClickListener {
    /**
     * This is lateinit and set only in adapter(). Reading it earlier, for example in onRefresh,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var myAdapter: Fragment_OrderCompeteItem.MyAdapter
    var acceptDialog: MaterialDialog? = null
    var startDialog: MaterialDialog? = null

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so refresh() can touch views. Any other
     * event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        when (event.type) {
            "REFRESH_ORDER_LIST" -> {
                refresh()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The instance gets an empty Bundle, so the fragment reads no launch arguments.
         */
        @JvmStatic
        fun getInstance(): Fragment_OrderCompeteItem {
            val fragment = Fragment_OrderCompeteItem()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is intentionally empty, so the fragment leaves the status bar as it is.
     */
    override fun initStatusBar() {

    }

    /**
     * The fragment is registered for both whole-row clicks and child-view clicks. The child ids
     * themselves are declared in MyAdapter's init block.
     */
    override fun adapter(): SimpleListAdapter<OrderBean> {
        myAdapter = MyAdapter(R.layout.item_home_order_compete).apply {
            setOnItemChildClickListener(this@Fragment_OrderCompeteItem)
            setOnItemClickListener(this@Fragment_OrderCompeteItem)
        }
        return myAdapter
    }

    override fun hasRefresh(): Boolean {
        return true
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
    }



    override fun onResume() {
        super.onResume()
        // The inited guard stops a request on a resume that happens before the view is set up.
        if (inited) refresh()
    }

    /**
     * This covers pager-hosted use, where the fragment can become visible without a new onResume.
     * The list reloads only once the fragment is already initialized.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && inited) refresh()
    }

    override fun request() {
        // The list rows come from this endpoint. params supplies the request body, and
        // success() fills the adapter from the page.
        RequestUtil.post("/driver//getBidList", params, object : JsonCallBack<Rsp<PageData<OrderBean>>>() {
            // The success flag and message are not checked. rsp, which may be null, is passed
            // straight to success().
            override fun onSuccess(success: Boolean, message: String, rsp: Rsp<PageData<OrderBean>>?) {
                this@Fragment_OrderCompeteItem.success(rsp)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The completeOrderIndex is set back to -1, its starting value, before the base class
        // reloads.
        myAdapter.setCompleteOrderIndex(-1)
        super.onRefresh(refreshLayout)
    }

    /**
     * The position indexes both adapter.data and myAdapter.data. Both refer to the same adapter,
     * because adapter() registers this fragment only on myAdapter.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        var bean = adapter.data[position] as OrderBean
        when (view.id) {
            // This is the same route and flags as a whole-row click, so the detail button and the
            // row behave the same.
            R.id.tv_detail -> {
                val bundle = Bundle()
                bundle.putString("orderId", myAdapter.data[position].orderLogisticsDemandId)
                bundle.putBoolean("isCompete", true)
                bundle.putBoolean("fromHome", true)
                Go2Utils.goModule(context, "/order/OrderViewDetail", bundle)
            }
            R.id.tv_bid_status -> {
                val bundle = Bundle()
                // The full row is passed as a Serializable under "data", with its id also passed
                // separately as "orderId".
                bundle.putSerializable("data", myAdapter.data[position])
                bundle.putString("orderId", myAdapter.data[position].orderLogisticsDemandId)
                Go2Utils.goModule(requireContext(), "/order/OrderCompeteDetail", bundle)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val bundle = Bundle()
        bundle.putString("orderId", myAdapter.data[position].orderLogisticsDemandId)
        bundle.putBoolean("isCompete", true)
        bundle.putBoolean("fromHome", true)
        Go2Utils.goModule(context, "/order/OrderViewDetail", bundle)
    }

    class MyAdapter(layout: Int) : SimpleListAdapter<OrderBean>(layout) {

        /**
         * Only these two ids raise onItemChildClick; taps elsewhere on the row go to onItemClick.
         */
        init {
            addChildClickViewIds(R.id.tv_detail)
            addChildClickViewIds(R.id.tv_bid_status)
        }

        /**
         * -1 means no row is marked. In the code shown it is only written, never read.
         */
        private var completeOrderIndex = -1

        fun setCompleteOrderIndex(completeOrderIndex: Int) {
            this.completeOrderIndex = completeOrderIndex
        }

        /**
         * Rows are recycled, so every view state that any row might change is set explicitly on
         * each bind.
         */
        override fun convert(helper: BaseViewHolder, bean: OrderBean) {
            val img_location = helper.getView<ImageView>(R.id.img_location)
            val deliveryAddress = helper.getView<RTextView>(R.id.tv_from_address)
            val receivingAddress = helper.getView<RTextView>(R.id.tv_to_address)
            val fromCity = helper.getView<RTextView>(R.id.tv_from_city)
            val toCity = helper.getView<RTextView>(R.id.tv_to_city)
            val appointmentTime = helper.getView<RTextView>(R.id.tv_time)
            val driverPrice = helper.getView<RTextView>(R.id.tv_price)
            val money_layout = helper.getView<LinearLayout>(R.id.money_layout)
            val tv_pets = helper.getView<TextView>(R.id.tv_pets)
            val tv_type = helper.getView<TextView>(R.id.tv_type)
            val tv_detail = helper.getView<RTextView>(R.id.tv_detail)
            val tv_bid_status = helper.getView<RTextView>(R.id.tv_bid_status)
            // The price-block layout is hidden on every row, while tv_price is still filled in.
            money_layout.visibility = View.GONE
            val tv_distance = helper.getView<TextView>(R.id.tv_distance)
            val tv_distance_all = helper.getView<TextView>(R.id.tv_distance_all)
            val cardview = helper.getView<CardView>(R.id.cardview)
            val tv_complete = helper.getView<RTextView>(R.id.tv_complete)
            val bottom_layout= helper.getView<RelativeLayout>(R.id.bottom_layout)
            tv_type.text = bean.type
            // The distance is cleared first so a recycled row never shows the previous order's
            // value.
            tv_distance.text = ""
            tv_distance_all.text = "${bean.distance}km"
            deliveryAddress.text = bean.deliveryAddress
            receivingAddress.text = bean.receivingAddress
            appointmentTime.text = bean.appointmentTime
            // The price is prefixed with the fullwidth yen sign U+FFE5.
            driverPrice.text = "\uFFE5${bean.driverPrice}"

            // This builds a slash-joined pet summary, skipping an empty size or cage. For example,
            // type "Cat", size "Small" and an empty cage give "Cat/Small".
            val builder: StringBuilder = StringBuilder()
            builder.apply {
                append(bean.petsType)
                if (!TextUtils.isEmpty(bean.petSize)) {
                    append("/${bean.petSize}")
                }
                if (!TextUtils.isEmpty(bean.petCage)) {
                    append("/${bean.petCage}")
                }
            }
            tv_pets.text = builder.toString()
            fromCity.text = bean.senderCityName
            toCity.text = bean.receivingCityName
            // This is the distance from the driver's current position to the order's delivery
            // point. If either position is null, the field is left blank.
            val currentBdLocation = LocationUtil.getPosition()
            val ddBdLocation = LocationUtil.getStrPosition(bean.deliveryLat, bean.deliveryLng)
            if (currentBdLocation != null && ddBdLocation != null) {
                tv_distance.text = LocationUtil.getStrDistance(currentBdLocation, ddBdLocation)
            }else{
                tv_distance.text = ""
            }
            tv_detail.visibility = View.VISIBLE
            tv_complete.visibility = View.GONE
            bottom_layout.visibility = View.VISIBLE
            cardview.setCardBackgroundColor(context.resources.getColor(R.color.white))
            if(TextUtils.equals(bean.isMyBj,"0")){
                tv_bid_status.text="我已出价"
            }else{
                tv_bid_status.text="待我出价"
            }
        }
    }

}
