/*
 * Shows one bid order's details and lets the driver bid on it, change or cancel a bid, or navigate
 * to its pickup or drop-off point. refresh posts orderId to "/driver/getBidOrderDetail", and a
 * successful response goes to setUpView, which fills the address, pet, distance and bid-list views
 * and switches the bid buttons. Reloads come from initView, later resumes, pull-to-refresh, a
 * successful cancel and the COMPETE_SUCCESS event. orderId must be set in initView before any
 * refresh, and orderBean stays null until the first successful load, so navigation does nothing
 * before then.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.CompeteBean
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.dialog.CustomServerDialog
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseNavMapFragment
import com.rentatro.chongdichuxing.driver.ui.fragment.CompeteFragment
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.chongdichuxing.driver.utils.MapUtil
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.model.PageData
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.EventBusUtils
import com.rentatro.common.util.Go2Utils

import kotlin.Pair

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path lets other screens open this fragment by path, passing the order id in the
 * arguments under "orderId".
 */
@Route(path = "/order/OrderCompeteDetail")
class FragmentOrderCompeteDetail : BaseFragment(), View.OnClickListener, OnItemClickListener,
    ChooseNavMapFragment.ChooseCallBack {
    /**
     * Set in initView from the arguments; refresh reads it, so a refresh that runs before initView
     * would throw for an uninitialized property.
     */
    lateinit var orderId: String
    lateinit var adapter: MyAdapter
    /**
     * The last order that loaded successfully; choose reads its pickup and drop-off coordinates.
     */
    private var orderBean: OrderBean? = null
    /**
     * The driver's own bid, taken from myBidPrice on each load and handed to the bid dialog; it is
     * null when the order carries none.
     */
    private var competeBean: CompeteBean? = null
    override fun getLayoutId() = R.layout.fragment_order_compete_detail

    override fun hasRefresh(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life and unregistered in onDestroy, so events can
        // arrive while no view exists; setUpView's view check covers that case.
        EventBusUtils.register(this)
        // The loading state stays up until the first response reaches onSuccess.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // initView already loads once, so this only reloads on resumes after the base class marks
        // the fragment inited, such as returning from the detail screen.
        if (inited) {
            refresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        refresh()
    }

    /**
     * Posts a single orderId parameter.
     */
    private fun refresh() {
        RequestUtil.post(
            "/driver/getBidOrderDetail",
            hashMapOf<String, String>(Pair("orderId", orderId)),
            object : JsonCallBack<Rsp<OrderBean>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<OrderBean>?) {
                    // Loading and the refresh animation end on every response, failed or not, so
                    // spinners never hang on an error.
                    hideLoading()
                    finishRefresh()
                    // A failed or empty response leaves the current views and orderBean as they
                    // were.
                    if (success && rsp?.data != null) {
                        setUpView(rsp.data)
                        orderBean = rsp.data
                    }
                }
            })
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.img_nav_1).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_nav_2).visibility = View.VISIBLE
        // Clicks on these ids reach onClick below, one branch per id.
        addClickIds(
            arrayOf(
                R.id.action_detail, R.id.tab_compete, R.id.tab_cancel_compete,
                R.id.tab_sender_nav, R.id.tab_receiver_nav
            )
        )
        // The "" default means orderId is never null; a missing argument sends an empty orderId to
        // the server.
        orderId = requireArguments().getString("orderId", "")!!
        setTitle("订单详情")
        adapter = MyAdapter(R.layout.item_compete_log)
        // Item clicks reach onItemClick, which does nothing.
        adapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.log_list)
            .setLayoutManager(LinearLayoutManager(
                requireContext()
            ))
        requireView().findViewById<RecyclerView>(R.id.log_list).setAdapter(adapter)
        val textMenu = toolbar.textMenu
        textMenu.text = "联系客服"
        // The toolbar's text menu opens the customer-service dialog.
        textMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CustomServerDialog().showCustomServer(requireActivity())
            }
        })
        toolbar.addRightMenu(textMenu)
        enableRefresh(true)
        refresh()
    }

    /**
     * The box_address_info lookup is the only guard here. If the layout lacks that view, or the
     * view is gone when a late response arrives, nothing is filled in and competeBean keeps its
     * previous value.
     */
    fun setUpView(orderBean: OrderBean) {
        if (view?.findViewById<View>(R.id.box_address_info) == null) {
            return
        }
        // Replaced on every load, including with null, so a cancelled bid no longer reaches the
        // bid dialog.
        competeBean = orderBean.myBidPrice
        requireView().findViewById<View>(R.id.box_address_info).visibility = View.VISIBLE
        requireView().findViewById<RTextView>(R.id.tv_from).text = orderBean.deliveryAddress
        requireView().findViewById<RTextView>(R.id.tv_to).text = orderBean.receivingAddress
        requireView().findViewById<RTextView>(R.id.tv_time).text =
            orderBean.appointmentTime + " " + "取宠"
        // The empty hint shows for both a null and an empty bid list; the adapter's data is
        // replaced wholesale either way.
        if (orderBean.bidPriceList == null || orderBean.bidPriceList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.empty_text).visibility = View.GONE
        }
        adapter.setNewInstance(orderBean.bidPriceList)
        requireView().findViewById<TextView>(R.id.tv_distance_to).text = orderBean.distance + "km"
        // The label joins the non-empty parts with "/": petsType "cat", petSize "small" and an
        // empty petCage give "cat/small".
        val stringBuilder = StringBuilder()
        stringBuilder.append(orderBean.petsType)
        if (!TextUtils.isEmpty(orderBean.petSize)) {
            stringBuilder.append("/" + orderBean.petSize)
        }
        if (!TextUtils.isEmpty(orderBean.petCage)) {
            stringBuilder.append("/" + orderBean.petCage)
        }
        requireView().findViewById<TextView>(R.id.label_type).text = stringBuilder.toString()
        // The pickup distance is worked out locally from the driver's current position. It is left
        // blank when either position is null, for example before a location fix or when
        // getStrPosition yields null for the order's coordinates.
        val mCurLocation = LocationUtil.position
        val orderPosition =
            LocationUtil.getStrPosition(orderBean.deliveryLat, orderBean.deliveryLng)
        if (mCurLocation != null && orderPosition != null) {
            val strDistance = LocationUtil.getStrDistance(mCurLocation, orderPosition)
            requireView().findViewById<TextView>(R.id.tv_distance_from).text = strDistance
        } else {
            requireView().findViewById<TextView>(R.id.tv_distance_from).text = ""
        }

        // isChangePrice "0" is the only case where bid buttons show; any other value hides both.
        // Inside that case, isMyBj "0" labels tab_compete "修改报价" and shows the cancel
        // button. Any other isMyBj value relabels tab_compete to "出价" and hides cancel. This
        // matches the adapter, which outlines items whose isMyBj is "0".
        if (TextUtils.equals(orderBean.isChangePrice, "0")) {
            requireView().findViewById<RTextView>(R.id.tab_compete).visibility = View.VISIBLE
            if (TextUtils.equals(orderBean.isMyBj, "0")) {
                requireView().findViewById<RTextView>(R.id.tab_compete).text = "修改报价"
                requireView().findViewById<RTextView>(R.id.tab_cancel_compete).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<RTextView>(R.id.tab_compete).text = "出价"
                requireView().findViewById<RTextView>(R.id.tab_cancel_compete).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<RTextView>(R.id.tab_cancel_compete).visibility = View.GONE
            requireView().findViewById<RTextView>(R.id.tab_compete).visibility = View.GONE
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the full order view with isCompete set to true.
            R.id.action_detail -> {
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                bundle.putBoolean("isCompete", true)
                Go2Utils.goModule(requireContext(), "/order/OrderViewDetail", bundle)
            }
            R.id.tab_compete -> {
                // The bid dialog receives competeBean, null when the driver has no bid; a
                // COMPETE_SUCCESS event then reloads this screen.
                CompeteFragment.newInstance(orderId, competeBean)
                    .show(childFragmentManager, "123")
            }
            R.id.tab_cancel_compete -> {
                // On success, the reload redraws the buttons from the server's isMyBj; on failure
                // only a toast shows, and the server message is ignored.
                RequestUtil.post(
                    "/driver/cancelBid",
                    hashMapOf<String, String>(Pair("orderId", orderId)),
                    object : JsonCallBack<Rsp<PageData<String?>?>?>() {
                        override fun onSuccess(
                            success: Boolean,
                            message: String?,
                            rsp: Rsp<PageData<String?>?>?
                        ) {
                            if (success) {
                                Toast.makeText(context, "报价取消成功!", Toast.LENGTH_SHORT).show()
                                refresh()
                            } else {
                                Toast.makeText(context, "报价取消失败!", Toast.LENGTH_SHORT).show()
                            }
                        }

                    })
            }

            R.id.tab_sender_nav -> {
                // choose treats from == 1 as the pickup point, so the sender tab passes 1 and the
                // receiver tab passes 2.
                ChooseNavMapFragment.newInstance(1).show(childFragmentManager, "1")
            }

            R.id.tab_receiver_nav -> {
                ChooseNavMapFragment.newInstance(2).show(childFragmentManager, "2")
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     * Binds each bid row and outlines the driver's own bid (isMyBj "0") with a 1dp stroke. The
     * stroke is set in both branches because recycled holders would otherwise keep a previous
     * row's outline.
     */
    inner class MyAdapter(layoutResId: Int) :
        SimpleListAdapter<CompeteBean>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: CompeteBean) {
            val cardView = holder.getView<MaterialCardView>(R.id.materialCardView)
            holder.setText(R.id.tv_title, "运输方式：" + item.priceName)
                .setText(R.id.tv_driver_price, "报价：" + item.price)
                .setText(R.id.tv_driver_service, "增值服务：" + item.serviceLabel)
                .setText(R.id.tv_driver_message, item.message)
            if (TextUtils.equals(item.isMyBj, "0")) {
                cardView.strokeWidth = SizeUtils.dp2px(1f)
            } else {
                cardView.strokeWidth = SizeUtils.dp2px(0f)
            }
        }
    }

    /**
     * Delivered on the main thread, so refresh and the view updates run there; event types other
     * than COMPETE_SUCCESS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        when (event.type) {
            "COMPETE_SUCCESS" -> {
                refresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    /**
     * Called back by the navigation chooser with the point, from, and the chosen map, pos.
     */
    override fun choose(from: Int, pos: Int) {
        val startLat = orderBean?.deliveryLat?.toDoubleOrNull()
        val startLon = orderBean?.deliveryLng?.toDoubleOrNull()

        val destLat = orderBean?.receivingLat?.toDoubleOrNull()
        val destLon = orderBean?.receivingLng?.toDoubleOrNull()

        // All four coordinates must parse, even though only one point is used; a missing or
        // non-numeric value, or no loaded order yet, returns silently.
        if (startLat == null || startLon == null || destLat == null || destLon == null) {
            return
        }
        // from == 1 navigates to the pickup point, otherwise to the drop-off point
        val lat = if (from == 1) startLat else destLat
        val lon = if (from == 1) startLon else destLon
        // pos chooses one of the three MapUtil openers, 1, 2 or 3; any other value does nothing.
        // Each opener gets a 0.0, 0.0 origin and empty names, so only the destination is given. A
        // false return shows a tip asking the driver to install that map.
        when (pos) {
            1 -> {
                val success = MapUtil.openBaiDuNavi(
                    requireContext(), 0.0, 0.0,
                    "", lat, lon, ""
                )
                if (!success) {
                    showTipDialog("请先安装百度地图")
                }
            }
            2 -> {
                val success = MapUtil.openGaoDeNavi(
                    requireContext(), 0.0, 0.0,
                    "", lat, lon, ""
                )
                if (!success) {
                    showTipDialog("请先安装高德地图")
                }
            }
            3 -> {
                val success = MapUtil.openTencentMap(
                    requireContext(), 0.0, 0.0,
                    "", lat, lon, ""
                );
                if (!success) {
                    showTipDialog("请先安装腾讯地图")
                }
            }
        }

    }

    companion object {
        /**
         * Puts orderId under the same "orderId" key that initView reads.
         */
        fun newInstance(orderId: String): FragmentOrderCompeteDetail {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            val fragment = FragmentOrderCompeteDetail()
            fragment.arguments = bundle
            return fragment
        }
    }
}
