/*
 * Shows the details of one waiting order so a driver can grab it, and lets the driver accept it.
 * initView reads the order id from the arguments, wires the click handlers and the image grid,
 * then calls refresh. refresh posts the id to the waiting-order-detail endpoint and fills the pet,
 * address, price, distance and extra-service views from the returned OrderBean, which it also
 * keeps in orderBean. Tapping accept checks the stored user's applyStatus, and only some values
 * open a confirmation dialog whose agree button calls takeOrder to post the receipt request.
 * Pull-to-refresh repeats the detail load, and tapping an image opens a preview over the current
 * images list.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.chongdichuxing.driver.view.RatioImageView
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

/**
 * Registered under this route path so it can be opened by path, while newInstance builds it
 * directly. initView calls requireArguments, so either way the fragment must be given an arguments
 * Bundle or it throws on setup.
 */
@Route(path = "/order/Accept")
class FragmentAcceptOrder : BaseFragment(), View.OnClickListener, OnItemClickListener {
    companion object {
        /**
         * Stores the id under the "orderId" key, which is the exact key initView reads back.
         */
        fun newInstance(orderId: String): FragmentAcceptOrder {
            val args = Bundle()
            args.putString("orderId", orderId)
            val fragment = FragmentAcceptOrder()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in initView before the first refresh. Both the detail request and takeOrder send this
     * value. If the Bundle lacks the key, it becomes "" and requests go out with an empty id.
     */
    lateinit var orderId: String
    /**
     * Holds the petsImg URLs from the latest load. The same list is handed to the adapter, so a
     * grid position in onItemClick indexes the matching URL in the preview.
     */
    var images = ArrayList<String>()

    /**
     * Keeps the base class's refresh handling, then reloads the order detail, which calls
     * finishRefresh when the response arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_accept
    }

    /**
     * Created in initView before refresh runs, because the detail callback calls setNewInstance on
     * it.
     */
    private lateinit var adapter: MyAdapter

    override fun initView() {
        setTitle("抢单")
        enableRefresh(true)
        // The non-null default makes the !! hold when the key is absent. Only a missing Bundle
        // fails, inside requireArguments.
        orderId = requireArguments().getString("orderId", "")!!
        // The accept button uses this fragment as its listener directly. The two toggle ids are
        // handed to the base class through addClickIds below.
        requireView().findViewById<RTextView>(R.id.tv_accept).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.images_list).let {
            // Shows pet photos four per row.
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = MyAdapter(R.layout.item_pet_image)
            adapter.setOnItemClickListener(this)
            it.adapter = adapter
        }
        addClickIds(
            R.id.tab_toggle_order_extra_show,
            R.id.tab_toggle_pet_extra_show
        )
        // Runs last, so the adapter and listeners exist before any response can arrive.
        refresh()
    }

    override fun hasRefresh(): Boolean {
        return true
    }

    protected fun refresh() {
        RequestUtil.post("/driver/getWaitingOrderDetail",
            hashMapOf<String, Any?>(
                "orderId" to orderId
            ),
            object : JsonCallBack<Rsp<OrderBean>>() {
                override fun onSuccess(success: Boolean, message: String, rsp: Rsp<OrderBean>?) {
                    // Called before the success check, so the refresh indicator stops on failure
                    // too. On failure or a null rsp every view keeps its previous content.
                    finishRefresh()
                    if (success && null != rsp) {
                        rsp.data.let { data ->
                            orderBean = data
                            // The pet, address and order boxes are only made visible once a detail
                            // response has been applied.
                            requireView().findViewById<RTextView>(R.id.tv_order_info_order_time).text =
                                data.create_time
                            requireView().findViewById<LinearLayout>(R.id.box_pet_info).visibility =
                                View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.box_address_info).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.box_order_info).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.label_type).text =
                                data.petsType
                            requireView().findViewById<RTextView>(R.id.tv_from).text =
                                data.deliveryAddress
                            requireView().findViewById<RTextView>(R.id.tv_to).text =
                                data.receivingAddress
                            requireView().findViewById<RTextView>(R.id.tv_time).text =
                                data.appraiseOrderTime
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_type).text =
                                data.petsType
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_weight).text =
                                data.petsWeight
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_brief).text =
                                data.message
                            // Overwrites the appraiseOrderTime set above, so tv_time ends up
                            // showing appointmentTime.
                            requireView().findViewById<RTextView>(R.id.tv_time).text =
                                data.appointmentTime
                            requireView().findViewById<RTextView>(R.id.tv_order_info_price).text =
                                "￥${data.driverPrice}"
                            requireView().findViewById<TextView>(R.id.label_travel_type).text =
                                data.type
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_certificate).text =
                                data.isQuarantineCertificate
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_size).text =
                                data.petSize
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_travel_type).text =
                                data.type
                            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_cage).text =
                                data.petCage

                            // Rebuilds label_type as the pet type plus "/size" and "/cage" when
                            // those are non-empty. For example, type "Cat", size "Small" and an
                            // empty cage give "Cat/Small". This replaces the plain petsType set
                            // earlier.
                            val type = StringBuilder()
                            type.append(data.petsType)
                            if (!TextUtils.isEmpty(data.petSize)) {
                                type.append("/${data.petSize}")
                            }
                            if (!TextUtils.isEmpty(data.petCage)) {
                                type.append("/${data.petCage}")
                            }
                            requireView().findViewById<TextView>(R.id.label_type).text =
                                type.toString()

                            // Splits the comma-separated URLs, so "a.jpg,b.jpg" gives two grid
                            // items. A null petsImg leaves the previous list and grid untouched.
                            // An empty string gives one empty entry.
                            data.petsImg?.split(",")?.let {
                                images = ArrayList()
                                for (url in it) {
                                    images.add(url)
                                }
                                adapter.setNewInstance(images)
                            }
                            // Shows the distance from the device's current position to the
                            // delivery point. The inner let yields null when the delivery position
                            // can't be built, so the elvis branch clears the text when either
                            // position is unavailable.
                            LocationUtil.getPosition()?.let { from ->
                                LocationUtil.getStrPosition(data.deliveryLat, data.deliveryLng)
                                    ?.let { end ->
                                        requireView().findViewById<TextView>(R.id.tv_distance_from).text =
                                            LocationUtil.getStrDistance(from, end)
                                    }
                            } ?: let {
                                requireView().findViewById<TextView>(R.id.tv_distance_from).text = ""
                            }
                            // Appends the unit to the server's distance, so 12.5 is shown as
                            // "12.5km".
                            requireView().findViewById<TextView>(R.id.tv_distance_to).text =
                                "${data.distance}km"

                            // An empty service text shows the placeholder and hides the label row.
                            // Otherwise the placeholder is hidden and one label is inflated per
                            // comma-separated entry.
                            if (TextUtils.isEmpty(data.getAddServiceText())) {
                                requireView().findViewById<TextView>(R.id.tv_no_extra_service).visibility =
                                    View.VISIBLE
                                requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_no_extra_service).visibility =
                                    View.GONE
                                requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout).visibility =
                                    View.VISIBLE
                                data.getAddServiceText()
                                    .let { addService ->
                                        addService.split(",")
                                            .let {
                                                if (it.size > 0) {
                                                    // Clears labels from any earlier load so a refresh
                                                    // does not duplicate them.
                                                    requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout)
                                                        .removeAllViews()
                                                    for (label in it) {
                                                        // Inflated with a null parent, so the item root's
                                                        // layout attributes are not applied. The
                                                        // FlexboxLayout supplies default layout params on
                                                        // addView.
                                                        val textView = LayoutInflater.from(
                                                            requireContext()
                                                        )
                                                            .inflate(
                                                                R.layout.item_order_comment_label,
                                                                null
                                                            )
                                                        textView.findViewById<RTextView>(R.id.tv_content_label).text =
                                                            label
                                                        requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout)
                                                            .addView(textView)
                                                    }
                                                }
                                            }
                                    }
                            }

                        }
                    }
                }
            })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tab_toggle_order_extra_show -> {
                // A rotation of exactly 90 means expanded, and tapping collapses the box. Any
                // other rotation, including whatever the layout starts with, counts as collapsed,
                // so tapping expands it.
                if (requireView().findViewById<ImageView>(R.id.tab_toggle_order_extra_show).rotation == 90f) {
                    requireView().findViewById<ImageView>(R.id.tab_toggle_order_extra_show).rotation =
                        -90f
                    requireView().findViewById<LinearLayout>(R.id.box_order_extra_info).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.tab_toggle_order_extra_show).rotation =
                        90f
                    requireView().findViewById<LinearLayout>(R.id.box_order_extra_info).visibility =
                        View.VISIBLE
                }
            }
            R.id.tv_accept -> {
                // Chooses the outcome by applyStatus. Empty sends the driver to the auth screen.
                // "1" and "-1" send the driver to the auth info screen with different tips. Any
                // other value opens the accept dialog.
                val user = UserInstance.getInstance().readUserInfo()
                if (TextUtils.isEmpty(user.applyStatus)) {
                    showTipDialog("请先去认证")
                    // Navigation waits 600 ms so the tip is shown before the new screen opens.
                    baseHandler.postDelayed({
                        Go2Utils.go(requireContext(), ActivityDriverAuth::class.java)
                    }, 600)
                } else if (TextUtils.equals(user.applyStatus, "1")) {
                    showTipDialog("未通过司机认证")
                    baseHandler.postDelayed({
                        Go2Utils.go(requireContext(), ActivityDriverAuthInfo::class.java)
                    }, 600)
                } else if (TextUtils.equals(user.applyStatus, "-1")) {
                    showTipDialog("请通过司机认证后再试")
                    baseHandler.postDelayed({
                        Go2Utils.go(requireContext(), ActivityDriverAuthInfo::class.java)
                    }, 600)
                } else {
                    showAcceptOrder()
                }
            }
            R.id.tab_toggle_pet_extra_show -> {
                // Same expand/collapse rule as the order toggle, applied to the pet extra box.
                if (requireView().findViewById<ImageView>(R.id.tab_toggle_pet_extra_show).rotation == 90f) {
                    requireView().findViewById<ImageView>(R.id.tab_toggle_pet_extra_show).rotation =
                        -90f
                    requireView().findViewById<LinearLayout>(R.id.box_pet_extra_info).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.tab_toggle_pet_extra_show).rotation =
                        90f
                    requireView().findViewById<LinearLayout>(R.id.box_pet_extra_info).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * References the most recently shown confirmation dialog. A new dialog replaces it on each
     * accept tap.
     */
    var acceptDialog: MaterialDialog? = null

    /**
     * Filled by each successful detail load and read by showAcceptOrder.
     */
    var orderBean: OrderBean? = null

    /**
     * Inflates a fresh dialog on every call. Agree dismisses it before starting the receipt
     * request, and reject only dismisses it.
     */
    private fun showAcceptOrder() {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_accept_order, null, false)
        val dialog = MaterialDialog(requireContext()).customView(view = view, noVerticalPadding = true)
        val agree = view.findViewById<TextView>(R.id.tv_agree)
        val reject = view.findViewById<TextView>(R.id.tv_reject)
        val tvTo = view.findViewById<RTextView>(R.id.tv_to_address)
        // orderBean is null until the first detail load succeeds, so tapping accept early shows
        // an empty time and address in the dialog.
        view.findViewById<RTextView>(R.id.tv_to_time).text=orderBean?.appointmentTime
        // The dialog's tv_to_address shows the delivery address, not the receiving address shown as tv_to
        // on the main screen.
        tvTo.text=orderBean?.deliveryAddress
        agree.setOnClickListener {
            dialog.dismiss()
            takeOrder()
        }
        reject.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        acceptDialog = dialog
    }

    /**
     * Shows the loading state, then posts the order id with empty lat and lng. onFinish hides the
     * loading state whatever the outcome. On success the hosting activity is finished and the
     * detail screen is opened with the returned data string. On failure the server message is
     * shown.
     */
    internal fun takeOrder() {
        showLoading()
        RequestUtil.post("/driver/receiptOrder",
            hashMapOf<String, Any?>(
                "orderId" to orderId,
                "lat" to "",
                "lng" to ""
            ),
            object : JsonCallBack<Rsp<String>>() {
                override fun onSuccess(success: Boolean, message: String, rsp: Rsp<String>?) {
                    if (success) {
                        showTipDialog("接单成功!")
                        requireActivity().finish()
                        // The !! assumes a successful response always carries rsp.
                        Go2Utils.goDetail(requireContext(), "", rsp!!.data, "")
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
     * Opens the preview at the tapped position over the full images list, with the download button
     * hidden.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ImagePreview.getInstance().setContext(requireActivity()).setIndex(position)
            .setImageList(images).setShowDownButton(false).start()

    }

    /**
     * Binds each URL in the list to the item's image view through GlideUtil.
     */
    class MyAdapter(layout: Int) : SimpleListAdapter<String>(layout) {
        override fun convert(baseViewHolder: BaseViewHolder, url: String) {
            GlideUtil.setImgByUrl(baseViewHolder.getView<RatioImageView>(R.id.image), url)
        }

    }

}
