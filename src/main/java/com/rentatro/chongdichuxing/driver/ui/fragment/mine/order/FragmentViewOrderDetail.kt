/*
 * Shows one driver order in full and lets the driver act on it according to its status. The order
 * id and two flags come from the fragment arguments in initView, which wires the lists and click
 * targets and then calls refresh. refresh posts to one of two detail endpoints, and a successful
 * reply goes through setUpView, which fills every section and shows only the action buttons for
 * the current status. It then caches the order in orderBean, which the click handlers, call
 * dialogs and navigation callback read later. Start, cancel and pet-update actions either post and
 * reload, or open ActivityTakePet with the cached order and a Type code.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.ruffian.library.widget.RView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.MediaBean
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.entity.OrderLog
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityTakePet
import com.rentatro.chongdichuxing.driver.ui.dialog.CustomServerDialog
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseNavMapFragment
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.chongdichuxing.driver.utils.MapUtil
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils
import per.wsj.library.AndRatingBar

/**
 * Reachable through the router under this path, as well as through newInstance below.
 */
@Route(path = "/order/OrderViewDetail")
class FragmentViewOrderDetail : BaseFragment(), View.OnClickListener,
    ChooseNavMapFragment.ChooseCallBack, OnItemClickListener {
    /**
     * Assigned from the arguments in initView; refresh reads it, so any refresh before initView
     * has run would throw on this uninitialized lateinit.
     */
    lateinit var orderId: String
    /**
     * Chooses the endpoint in refresh: true loads the bid order detail, false loads the driver's
     * own order.
     */
    private var isCompete: Boolean = false
    /**
     * When true, setUpView hides the travel log section.
     */
    private var fromHome: Boolean = false
    lateinit var adapter: MyAdapter
    /**
     * Image grid adapter reused from FragmentAcceptOrder; its rows are the strings held in images.
     */
    private lateinit var imageAdapter: FragmentAcceptOrder.MyAdapter
    /**
     * Last order loaded by refresh; the ActivityTakePet launches, both call dialogs and choose
     * read it, so it stays null until the first successful load.
     */
    var orderBean: OrderBean? = null
    /**
     * Pet image URLs split from petsImg; the grid adapter and the full-screen preview both use
     * this list, so a tap's position indexes into it.
     */
    var images = ArrayList<String>()

    /**
     * Holds the most recent start confirmation dialog built by driverStart.
     */
    var startDialog: MaterialDialog? = null
    /**
     * Both showCallReceiver and showCallSender store their dialog here, so it holds whichever was
     * shown last.
     */
    var acceptDialog: MaterialDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading indicator shown here is hidden by the first detail response in refresh.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // The first load is triggered at the end of initView; the inited flag keeps onResume from
        // loading again before then, and afterwards every return to this screen reloads, for
        // example after ActivityTakePet closes.
        if (inited){
            refresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        refresh()
    }

    /**
     * Reposts the detail request for orderId and, on success, rebuilds the whole view;
     * pull-to-refresh, onResume and the successful start and cancel calls all come back through
     * here.
     */
    private fun refresh() {
        val url: String = if (isCompete) {
            "/driver/getBidOrderDetail"
        } else {
            "/driver/getMyOrderDetail"
        }

        // The code parameter is always sent as 1 alongside the order id.
        RequestUtil.post(url, hashMapOf("orderId" to orderId, "code" to 1),
            object : JsonCallBack<Rsp<OrderBean>>() {
                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<OrderBean>?
                ) {
                    // The loading indicator and pull-to-refresh end on every reply, successful or
                    // not, so a failed request leaves the previous content on screen.
                    hideLoading()
                    finishRefresh()
                    if (success && rsp?.data != null) {

                        // setUpView receives the data as a parameter, so it does not depend on the
                        // field assigned on the next line.
                        setUpView(rsp.data!!)
                        this@FragmentViewOrderDetail.orderBean = rsp?.data;
                    }

                }
            })
    }

    /**
     * Turns the server's status code into the label shown in tv_order_status; for example
     * "deliverying" yields its in-transit label, and any code not listed, including null, yields
     * an empty string.
     */
    fun orderStatus(orderBean: OrderBean): String {
        return when (orderBean.orderStatus) {
            "appraised" -> {
                "已评价"
            }
            "cancelOrder" -> {
                "已取消"
            }
            "doTake" -> {
                "待出发取宠"
            }
            "deliverying" -> {
                "运输中"
            }
            "acceptedOrder" -> {
                "待取宠"
            }
            "complate" -> {
                "已送达"
            }
            "receiving" -> {
                "用户已签收"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Runs once the view exists: it sets up both lists and the click targets, reads the arguments,
     * adds the toolbar menu, enables pull-to-refresh and starts the first load.
     */
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.images_list).apply {
            // Four images per row.
            layoutManager = GridLayoutManager(this@FragmentViewOrderDetail.requireContext(), 4)
            imageAdapter = FragmentAcceptOrder.MyAdapter(R.layout.item_pet_image)
            imageAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Nothing is previewed while the image list is empty.
                    if (images?.isEmpty() == true) {
                        return
                    }
                    // Opens a full-screen preview of every pet image, starting at the tapped
                    // position, with the download button hidden.
                    ImagePreview
                        .getInstance()
                        .setContext(this@FragmentViewOrderDetail.requireActivity())
                        .setIndex(position)
                        .setImageList(images)
                        .setShowDownButton(false)
                        .start()
                }
            })
            adapter = imageAdapter
        }

        requireView().findViewById<ImageView>(R.id.img_nav_1).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_nav_2).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.tab_receiver).setOnClickListener(this)
        // Each id here is sent to this fragment's onClick, where the when block dispatches on the
        // view id.
        addClickIds(
            R.id.img_menu,
            R.id.tv_start_take_pet1,
            R.id.tv_take_pet1,
            R.id.tab_sender_info,
            R.id.tab_receiver_info,
            R.id.tv_cancel1,
            R.id.tv_take_pet1,
            R.id.tv_update_pet_info1,
            R.id.tv_confirm_receive1,
            R.id.tv_driver_call,
            R.id.tab_sender_nav,
            R.id.tab_receiver_nav,
            R.id.tab_toggle_order_extra_show,
            R.id.tab_toggle_pet_extra_show
        )
        // A missing orderId argument becomes an empty string, so the lateinit is always assigned.
        orderId = requireArguments().getString("orderId", "")!!
        isCompete = requireArguments().getBoolean("isCompete", false)
        fromHome = requireArguments().getBoolean("fromHome", false)
        setTitle("订单详情")
        // The travel-log adapter gets the order id at construction; its convert method only reads
        // each log row.
        adapter = MyAdapter(orderId, R.layout.item_travel_log)
        adapter.setOnItemClickListener(this)
        // Taps on a log row's detail control open the media preview for that entry's photos and
        // videos.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseQuickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean = baseQuickAdapter.getItem(position) as OrderLog
                val img = bean.img
                val videoUrl = bean.videoUrl

                // Collects photos first and then videos; for example img "a.jpg,b.jpg" and
                // videoUrl "c.mp4" give three entries, and only the last is flagged as video.
                val list = ArrayList<MediaBean>()

                if (!TextUtils.isEmpty(img)) {
                    img?.split(",")?.forEach {
                        MediaBean().apply {
                            url = it
                            list.add(this)
                        }
                    }
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoUrl?.split(",")?.forEach {
                        MediaBean().apply {
                            url = it
                            video = true
                            list.add(this)
                        }
                    }
                }
                // With no images and no video there is nothing to preview, so the tap does
                // nothing.
                if (list.isEmpty()) {
                    return
                }
                // The list goes to the media preview module as a serializable extra under "data".
                Go2Utils.goModule(requireContext(), "/user/prevmedia", Bundle().apply {
                    putSerializable("data", list)
                })
            }
        })
        requireView().findViewById<RecyclerView>(R.id.log_list).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.log_list).adapter = adapter;
        // Adds a text item to the toolbar that opens the customer-service dialog.
        val textMenu = toolbar.textMenu
        textMenu.text = "联系客服"
        textMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CustomServerDialog()
                    .showCustomServer(
                        this@FragmentViewOrderDetail.requireActivity()
                    )
            }

        })
        toolbar.addRightMenu(textMenu)

        // Pull-to-refresh is enabled before the first load starts.
        enableRefresh(true)
        refresh()
    }

    /**
     * Fills every section from one order and sets the bottom action buttons by status; refresh
     * calls it on each successful load, so it must reset anything an earlier call may have set.
     */
    fun setUpView(orderBean: OrderBean) {
        // Stops here if the address box cannot be found in the current view.
        if (requireView().findViewById<RelativeLayout>(R.id.box_address_info) == null) {
            return
        }
        // These sections are revealed only once data has arrived.
        requireView().findViewById<RelativeLayout>(R.id.box_address_info).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.box_order_info).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.box_contact_info).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.box_log_info).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.box_pet_info).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.tab_order_num).visibility = View.VISIBLE
        requireView().findViewById<RTextView>(R.id.tv_order_info_order_time).text =
            orderBean.create_time
        requireView().findViewById<RTextView>(R.id.tv_order_info_order_num).text =
            orderBean.orderNum
        // Sender and receiver lines are name and phone joined by one space.
        requireView().findViewById<TextView>(R.id.tv_sender).text =
            "${orderBean.deliveryName} ${orderBean.deliveryTelephone}"
        requireView().findViewById<TextView>(R.id.tv_receiver).text =
            "${orderBean.receivingName} ${orderBean.receivingTelephone}"
        requireView().findViewById<TextView>(R.id.label_travel_type).text =
            orderBean.type
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_cage).text =
            orderBean.petCage
        requireView().findViewById<RTextView>(R.id.tv_from).text = orderBean.deliveryAddress
        requireView().findViewById<RTextView>(R.id.tv_to).text = orderBean.receivingAddress
        requireView().findViewById<RTextView>(R.id.tv_time).text =
            "${orderBean.appointmentTime} 取宠"
        // Replaces the travel-log list with this order's entries.
        adapter.setNewInstance(orderBean.orderLogList)
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_type).text =
            orderBean.petsType
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_weight).text =
            orderBean.petsWeight
        // Cleared first and then set from message further down.
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_brief).text = ""

        // Every action button is hidden first, so after a status change the reload does not leave
        // buttons from the previous status visible; the status branches below turn the right ones
        // back on.
        requireView().findViewById<RTextView>(R.id.tv_take_pet1).visibility = View.GONE
        requireView().findViewById<RTextView>(R.id.tv_cancel1).visibility = View.GONE
        requireView().findViewById<RTextView>(R.id.tv_start_take_pet1).visibility = View.GONE
        requireView().findViewById<RTextView>(R.id.tv_update_pet_info1).visibility = View.GONE
        requireView().findViewById<RTextView>(R.id.tv_confirm_receive1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_driver_name).text = orderBean.receivingName
        requireView().findViewById<RTextView>(R.id.tv_driver_phone).text =
            orderBean.receivingTelephone
        // The price is shown with a yuan sign in front, for example driverPrice 120 becomes
        // "￥120".
        requireView().findViewById<RTextView>(R.id.tv_order_info_price).text =
            "￥" + "${orderBean.driverPrice}"
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_brief).text =
            (orderBean.message)
        // The certificate row appears only when that field has text, and then shows the field's
        // own value.
        if (TextUtils.isEmpty(orderBean.isQuarantineCertificate)) {
            requireView().findViewById<RelativeLayout>(R.id.tab_pet_certificate).visibility =
                View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.tab_pet_certificate).visibility =
                View.VISIBLE
            requireView().findViewById<RTextView>(R.id.tv_order_info_pet_certificate).text =
                orderBean.isQuarantineCertificate
        }
        // The server distance is shown as is with a "km" suffix, for example "3.2" becomes
        // "3.2km".
        requireView().findViewById<TextView>(R.id.tv_distance_to).text =
            orderBean.distance + "km"
        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_size).text = orderBean.petSize

        requireView().findViewById<RTextView>(R.id.tv_order_info_pet_travel_type).text =
            orderBean.type
        GlideUtil.setImgByUrl(
            requireView().findViewById<RoundedImageView>(R.id.img_driver_avatar),
            orderBean.driverHeadPortrait
        )
        // The pet image grid is rebuilt from the comma-separated petsImg, for example
        // "a.jpg,b.jpg" gives two tiles; when petsImg is null the earlier list and grid are kept.
        orderBean.petsImg?.split(",")?.let {
            images = ArrayList()
            it.forEach {
                images.add(it)
            }
            imageAdapter.setNewInstance(images)
        }
        // Builds a type line such as "Cat/Small/Large cage", leaving out size or cage when they
        // are empty.
        val sb = StringBuilder()
        sb.append("${orderBean.petsType}")
        if (!TextUtils.isEmpty(orderBean.petSize)) {
            sb.append("/${orderBean.petSize}")
        }
        if (!TextUtils.isEmpty(orderBean.petCage)) {
            sb.append("/${orderBean.petCage}")
        }
        requireView().findViewById<TextView>(R.id.label_type).text = sb.toString()
        // The distance from the driver's current position to the sender is filled only when both
        // positions are available; otherwise the field is blanked.
        val position = LocationUtil.position
        val senderPosition = LocationUtil.getStrPosition(orderBean.deliveryLat, orderBean.deliveryLng)
        if (position != null
            && senderPosition != null) {

            requireView().findViewById<TextView>(R.id.tv_distance_from).text =
                LocationUtil.getStrDistance(position, senderPosition)
        } else {
            requireView().findViewById<TextView>(R.id.tv_distance_from).text =""
        }

        // Only the three active statuses show the bottom action bar, and each swaps bottom_view
        // out for it; the other statuses leave the bar as the layout defines it.
        if (TextUtils.equals(orderBean.orderStatus, "acceptedOrder")) {//订单待取宠
            //显示取宠按钮
            requireView().findViewById<RTextView>(R.id.tv_take_pet1).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_view).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.bottom_action_layout).visibility = View.VISIBLE
        } else if (TextUtils.equals(orderBean.orderStatus, "doTake")) {//待出发取宠
            //显示开始取宠 和 退单按钮
            requireView().findViewById<RTextView>(R.id.tv_start_take_pet1).visibility = View.VISIBLE
            requireView().findViewById<RTextView>(R.id.tv_cancel1).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.bottom_action_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_view).visibility = View.GONE
        } else if (TextUtils.equals(orderBean.orderStatus, "deliverying")) {//运输中
            //显示修改宠物状态  确认送达
            requireView().findViewById<RTextView>(R.id.tv_update_pet_info1).visibility = View.VISIBLE
            requireView().findViewById<RTextView>(R.id.tv_confirm_receive1).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.bottom_action_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_view).visibility = View.GONE
        } else if (TextUtils.equals(orderBean.orderStatus, "receiving")) {
            //用户已签收
        } else if (TextUtils.equals(orderBean.orderStatus, "complate")) {
            //已送达

        } else if (TextUtils.equals(orderBean.orderStatus, "appraised")) {
            //已评价
            requireView().findViewById<RelativeLayout>(R.id.comment_layout).visibility = View.VISIBLE
            // Appraised orders show the customer's comment, rating and labels.
            requireView().findViewById<TextView>(R.id.tv_comment_content).text =
                orderBean.appraiseContent
            // The score is used only when it is all digits; empty or not digits falls back to 5,
            // so "4" shows 4 stars while "4.5" shows 5.
            requireView().findViewById<AndRatingBar>(R.id.rb_ratting)
                .setRating(
                    if (TextUtils.isEmpty(orderBean.appraiseScore) || !TextUtils.isDigitsOnly(
                            orderBean.appraiseScore
                        )
                    ) 5f else orderBean.appraiseScore!!.toFloat()
                )
            // Each non-empty comma-separated label becomes a chip; the layout is emptied first so
            // repeated reloads do not duplicate chips.
            val list = orderBean.appraiseLable?.split(",")
            if (list != null && list.isNotEmpty()) {
                requireView().findViewById<FlexboxLayout>(R.id.comment_content_layout)
                    .removeAllViews()
                //展示
                list.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        val labelView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.item_order_comment_label, null)
                        labelView.findViewById<RTextView>(R.id.tv_content_label).text = it
                        requireView().findViewById<FlexboxLayout>(R.id.comment_content_layout)
                            .addView(labelView)
                    }
                }
            }
        }

        // The status text is set for every status, using orderStatus.
        requireView().findViewById<RTextView>(R.id.tv_order_status).text = orderStatus(orderBean)

        if (fromHome) {
            //从首页进入时隐藏行程日志
            requireView().findViewById<RelativeLayout>(R.id.layout_travel_log).visibility = View.GONE
        }


        // No extra-service text shows a placeholder; otherwise each comma-separated service
        // becomes a chip, built the same way as the comment labels.
        if (TextUtils.isEmpty(orderBean?.addServiceText)) {
            requireView().findViewById<TextView>(R.id.tv_no_extra_service).visibility = View.VISIBLE
            requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_no_extra_service).visibility = View.GONE
            requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout).visibility =
                View.VISIBLE
            val list = orderBean?.addServiceText?.split(",")
            if (list != null && list.isNotEmpty()) {
                requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout)
                    .removeAllViews()
                //展示
                list.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        val labelView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.item_order_comment_label, null)
                        labelView.findViewById<RTextView>(R.id.tv_content_label).text = it
                        requireView().findViewById<FlexboxLayout>(R.id.extra_service_layout)
                            .addView(labelView)
                    }
                }
            }
        }
    }

    /**
     * Dispatches the click targets registered in initView, opens dialogs or other screens, and
     * flips the two collapsible sections.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_menu -> {
                val layout = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_order_detail_menu, null, false)
                val tvMenu1 = layout.findViewById<TextView>(R.id.tv_menu1)
                val tvMenu2 = layout.findViewById<TextView>(R.id.tv_menu2)
                // Declared before it is assigned so the two menu item listeners below can dismiss
                // the popup they belong to.
                var qmuiPopup: QMUIPopup? = null
                // A popup 80dp wide, preferably below the menu icon, with arrow and shadow, built
                // from the inflated menu layout.
                qmuiPopup = QMUIPopups.popup(requireContext(),
                    QMUIDisplayHelper.dp2px(requireContext(), 80))
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .view(layout)
                    .edgeProtection(QMUIDisplayHelper.dp2px(requireContext(), 12))
                    .offsetX(QMUIDisplayHelper.dp2px(requireContext(), 12))
                    .offsetYIfBottom(QMUIDisplayHelper.dp2px(requireContext(), 5))
                    .shadow(true)
                    .arrow(true)
                    .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    .onDismiss(PopupWindow.OnDismissListener {

                    })
                    .show(v)
                tvMenu1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        qmuiPopup?.dismiss()
                        // The first menu item opens the order action module with the type
                        // "OrderCunfang" and this order's id.
                        Go2Utils.goModule(requireContext(), "/order/Action", Bundle().apply {
                            putString("Type", "OrderCunfang")
                            putString("orderId", orderId)
                        })
                    }
                })
                // The second menu item only closes the popup.
                tvMenu2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        qmuiPopup?.dismiss()
                    }
                })


            }
            R.id.tv_cancel1 -> {
                // Asks for a reason before cancelling.
                showCancelTakePetDialog(orderId);

            }
            R.id.tv_start_take_pet1 -> {
                // Asks for confirmation before posting the start.
                driverStart(orderId)

            }
            // The three pet actions open ActivityTakePet with the cached order; Type 0 is used
            // from the awaiting-pickup status, 1 and 2 from the in-transit status, per the buttons
            // setUpView shows.
            R.id.tv_take_pet1 -> {
                Go2Utils.go(requireActivity(), ActivityTakePet::class.java, Bundle().apply {
                    putSerializable("data", this@FragmentViewOrderDetail.orderBean);
                    putInt("Type", 0);
                })

            }
            R.id.tv_update_pet_info1 -> {
                Go2Utils.go(requireActivity(), ActivityTakePet::class.java, Bundle().apply {
                    putSerializable("data", this@FragmentViewOrderDetail.orderBean);
                    putInt("Type", 1);
                })

            }
            R.id.tv_confirm_receive1 -> {
                Go2Utils.go(requireActivity(), ActivityTakePet::class.java, Bundle().apply {
                    putSerializable("data", this@FragmentViewOrderDetail.orderBean);
                    putInt("Type", 2);
                })
            }
            R.id.tv_driver_call -> {
                //拨打电话
                showCallReceiver()
            }
            R.id.tab_sender_nav -> {
                // The number given to newInstance matches the from value that choose tests: 1
                // means the sender's coordinates, 2 the receiver's.
                ChooseNavMapFragment.newInstance(1).show(childFragmentManager, "1")
            }
            R.id.tab_receiver_nav -> {
                ChooseNavMapFragment.newInstance(2).show(childFragmentManager, "2")
            }
            // Tapping the sender or receiver info asks before calling that party.
            R.id.tab_sender_info -> {
                showCallSender()
            }
            R.id.tab_receiver_info -> {
                showCallReceiver()
            }
            R.id.tab_toggle_order_extra_show -> {
                // Rotation 90 marks the section as expanded; a tap collapses it to -90, and any
                // other rotation expands it.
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
            R.id.tab_toggle_pet_extra_show -> {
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
     * Draws the travel log as a timeline in adapter order: the first entry is highlighted and has
     * no upper connector, the last has no lower connector, and the rest show both.
     */
    class MyAdapter(var orderId: String, layoutResId: Int) : SimpleListAdapter<OrderLog>(layoutResId) {
        init {
            // Registers these row views for child clicks, which the fragment handles with the
            // media preview.
            addChildClickViewIds(R.id.tv_accept_order, R.id.tab_update_detail)
        }
        override fun convert(helper: BaseViewHolder, item: OrderLog) {
            val tvStatusLabel = helper.getView<TextView>(R.id.tv_status_label)
            val tvStatusBrief = helper.getView<TextView>(R.id.tv_status_brief)
            val tvStatusTime = helper.getView<TextView>(R.id.tv_status_time)
            val statusView = helper.getView<RView>(R.id.status_point)
            val lineTop = helper.getView<View>(R.id.line_top)
            val lineBottom = helper.getView<View>(R.id.line_bottom)
            val tvStatusDetail = helper.getView<RTextView>(R.id.tab_update_detail)
            val adapterPosition = helper.adapterPosition
            tvStatusLabel.text = item.messageName
            tvStatusBrief.text = item.message
            tvStatusTime.text = item.create_time
            // With a single entry the first branch wins, so that row keeps its lower connector
            // visible.
            if (adapterPosition == 0) {
                tvStatusLabel.setTextColor(Color.parseColor("#09BB07"))
                statusView.helper.backgroundColorNormal = Color.parseColor("#09BB07")
                lineTop.visibility = View.GONE
                lineBottom.visibility = View.VISIBLE
            } else if (adapterPosition == itemCount - 1) {
                tvStatusLabel.setTextColor(Color.parseColor("#B0B0B0"))
                statusView.helper.backgroundColorNormal = Color.parseColor("#B0B0B0")
                lineBottom.visibility = View.GONE
                lineTop.visibility = View.VISIBLE
            } else {
                tvStatusLabel.setTextColor(Color.parseColor("#B0B0B0"))
                statusView.helper.backgroundColorNormal = Color.parseColor("#B0B0B0")
                lineBottom.visibility = View.VISIBLE
                lineTop.visibility = View.VISIBLE
            }

            // The detail control appears only when the entry has a photo or a video, which is also
            // when the child-click handler has something to show.
            if (TextUtils.isEmpty(item.videoUrl) && TextUtils.isEmpty(item.img)) {
                tvStatusDetail.visibility = View.GONE
            } else {
                tvStatusDetail.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Shows the start-trip confirmation; agreeing closes it and posts the start, rejecting only
     * closes it.
     */
    private fun driverStart(orderId: String?) {
        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_driver_start, null, false)
        val dialog = MaterialDialog(requireContext()).apply {
            customView(view = layout, noVerticalPadding = true)
        }
        layout.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            startTakePet(orderId)
        }

        layout.findViewById<TextView>(R.id.tv_reject).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        startDialog = dialog
    }

    /**
     * Posts the start for the order and, on success, reloads so the buttons move on from the
     * awaiting-start status.
     */
    fun startTakePet(orderId: String?) {
        RequestUtil.post("/driver/doTake", hashMapOf("orderId" to orderId),
            object : JsonCallBack<Rsp<String>>() {
                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<String>?
                ) {
                    if (success) {
                        showTipDialog("已确认出发")
                        refresh()
                    } else {
                        showTipDialog(message)
                    }
                }

                // onFinish hides the loading indicator for both outcomes.
                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
    }

    /**
     * Shows the cancel dialog and opens the keyboard on its reason field.
     */
    private fun showCancelTakePetDialog(orderId: String?) {
        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_cancel_take_pet, null, false)
        val dialog = MaterialDialog(requireContext()).apply {
            customView(view = layout, noVerticalPadding = true)
        }
        layout.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            /**
             *     POST /driver/cancelOrder
             * 请求参数：
             * reason: 取消原因
             * orderId: 订单id
             */
            val reason = layout.findViewById<REditText>(R.id.edit_cancel_reason).text.toString()
            // A blank or whitespace-only reason keeps the dialog open and shows a prompt; a valid
            // one sends the cancellation and closes it.
            if (TextUtils.isEmpty(reason.trim())) {
                showTipDialog("请输入取消原因")
                return@setOnClickListener
            }
            cancelOrder(orderId, reason)
            dialog.dismiss()
        }
        KeyboardUtils.showSoftInput(layout.findViewById<REditText>(R.id.edit_cancel_reason));
        layout.findViewById<TextView>(R.id.tv_reject).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows loading, posts the cancellation with its reason and reloads on success; on failure the
     * server message is shown.
     */
    fun cancelOrder(orderId: String?, reason: String) {
        showLoading()
        RequestUtil.post("/driver/cancelOrder",
            hashMapOf("orderId" to orderId, "reason" to reason),
            object : JsonCallBack<Rsp<String>>() {
                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<String>?
                ) {

                    if (success) {
                        showTipDialog("订单已取消")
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
     * Confirms before dialing the receiver's phone from the cached order.
     */
    private fun showCallReceiver() {
        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_call_receiver, null, false)
        val dialog = MaterialDialog(requireContext()).apply {
            customView(view = layout, noVerticalPadding = true)
        }
        layout.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            call(orderBean?.receivingTelephone)
        }

        layout.findViewById<TextView>(R.id.tv_reject).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        acceptDialog = dialog
    }
    /**
     * Same flow as showCallReceiver but dials the sender's phone.
     */
    private fun showCallSender() {
        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_call_sender, null, false)
        val dialog = MaterialDialog(requireContext()).apply {
            customView(view = layout, noVerticalPadding = true)
        }
        layout.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            call(orderBean?.deliveryTelephone)
        }

        layout.findViewById<TextView>(R.id.tv_reject).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        acceptDialog = dialog
    }

    /**
     * Does nothing for an empty or null number; otherwise it asks for the call permission and
     * dials only when granted, or shows a toast when denied.
     */
    fun call(phone: String?) {
        if (TextUtils.isEmpty(phone)) {
            return
        }
        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PhoneUtils.call(phone!!)
                }

                override fun onDenied() {
                    Toast.makeText(requireActivity(), "已拒绝拨打电话权限", Toast.LENGTH_SHORT)
                        .show()
                }
            })
            .request()
    }

    /**
     * Called back with the chosen target and map option; it opens turn-by-turn navigation to the
     * sender (from 1) or the receiver (any other value).
     */
    override fun choose(from: Int, pos: Int) {
        val lat = orderBean?.deliveryLat?.toDoubleOrNull()
        val lng = orderBean?.deliveryLng?.toDoubleOrNull()

        val lat2 = orderBean?.receivingLat?.toDoubleOrNull()
        val lng2 = orderBean?.receivingLng?.toDoubleOrNull()
        // All four coordinates must parse as doubles, even though only one pair is used; for
        // example an empty receivingLat stops navigation to the sender as well.
        if (lat == null || lng == null || lat2 == null || lng2 == null) {
            return
        }
        val endLat: Double
        val endLng: Double
        if (from == 1) {
            endLat = lat
            endLng = lng
        } else {
            endLat = lat2
            endLng = lng2
        }


        // pos 1, 2 and 3 each pick one map app, passing 0.0 and empty names for the start point
        // and only the destination; a false return shows a tip asking the user to install that
        // app, and any other pos does nothing.
        when (pos) {
            1 -> {//百度地图
                if (!MapUtil.openBaiDuNavi(
                        requireContext(), 0.0, 0.0, "",
                        endLat, endLng, ""
                    )
                ) {
                    showTipDialog("请先安装百度地图")
                }
            }

            2 -> {
                if (!MapUtil.openGaoDeNavi(
                        requireContext(), 0.0, 0.0, "",
                        endLat, endLng, ""
                    )
                ) {
                    showTipDialog("请先安装高德地图")
                }
            }

            3 -> {
                if (!MapUtil.openTencentMap(
                        requireContext(),
                        0.0, 0.0, "", endLat, endLng, ""
                    )
                ) {
                    showTipDialog("请先安装腾讯地图")
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_view_order_detail
    }

    /**
     * Tells the base fragment that this screen supports pull-to-refresh, which ends in onRefresh.
     */
    override fun hasRefresh(): Boolean {
        return true
    }

    /**
     * Registered on the log adapter in initView but has no body, so taps on a row do nothing; the
     * media preview is opened only by the child views.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    companion object {
        /**
         * Puts only the order id in the arguments, so isCompete and fromHome keep their false
         * defaults and the own-order endpoint is used.
         */
        fun newInstance(orderId: String): FragmentViewOrderDetail {
            val args = Bundle().apply {
                putString("orderId", orderId);
            }
            return FragmentViewOrderDetail().apply {
                arguments = args
            }
        }
    }
}
