/*
 * Shows a bottom sheet where a driver enters a quote for an order and posts it to the server.
 * newInstance passes the order id and an optional earlier CompeteBean; when the bean is present,
 * it pre-fills the transport type, price and remark. Once the view exists, a request to
 * /driver/initPlace fills the service-label check boxes and the name of an already chosen
 * transport type. A transport type picked later arrives as a CHOOSE_DRIVER_TYPE EventBus message
 * and replaces driverType. submit checks the inputs and posts them to /driver/setPrice. The
 * EventBus subscription lasts from onCreate to onDestroy.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.luck.picture.lib.tools.SPUtils
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.CompeteBean
import com.rentatro.chongdichuxing.driver.entity.PlaceBean
import com.rentatro.chongdichuxing.driver.entity.ServiceLabel
import com.rentatro.chongdichuxing.driver.entity.TransferType
import com.rentatro.chongdichuxing.driver.ui.activity.WebActivity
import com.rentatro.common.base.ModuleActivity
import com.rentatro.common.config.Urls
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.EventBusUtils
import com.rentatro.common.util.Go2Utils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompeteFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Read from the "id" argument in onCreate, falling back to an empty string, and sent unchanged
     * as orderId by submit.
     */
    private lateinit var orderId: String
    private var from = 0
    private var activity: Activity? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Transport type code sent by submit, which refuses to post while it is null or empty; it
     * comes from the pre-filled bean or from a CHOOSE_DRIVER_TYPE event.
     */
    private var driverType: String? = null
    private var competeBean: CompeteBean? = null
    private var chooseCallBack: ChooseTransferTypeFragment.ChooseCallBack? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)
        // The serializable is null when newInstance got a null bean, so competeBean stays null and
        // the form starts blank.
        requireArguments().getSerializable("data")?.let {
            competeBean = it as CompeteBean
        }
        orderId = requireArguments().getString("id", "")
        from = arguments?.getInt("Position", 0)!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts require the host to be a ModuleActivity; if several attached fragments
        // implement ChooseCallBack, the loop keeps the last one.
        activity = context as Activity
        val fragments: List<Fragment?> = (activity as ModuleActivity).supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is ChooseTransferTypeFragment.ChooseCallBack) {
                chooseCallBack = fragment
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val view = requireView()
        // Deferred with post so the view already sits inside the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior; setting isHideable to false
        // stops the sheet from being swiped away.
        view.post {
            val parent = view.parent as View
            val params = parent.layoutParams
            val behavior = (params as CoordinatorLayout.LayoutParams).behavior
            mBottomSheetBehavior = behavior as BottomSheetBehavior<FrameLayout>
            mBottomSheetBehavior?.isHideable = false
            parent.setBackgroundColor(Color.TRANSPARENT)
            // re-apply the current window attributes of the dialog
            val attributes = dialog?.window?.attributes
            dialog?.window?.attributes = attributes
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_compete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlace()
        // The agreement choice is stored in the "app" preferences and defaults to false; only a
        // true value enables the submit button here, otherwise the button keeps its state from the
        // layout.
        val isAgree = SPUtils.getInstance("app").getBoolean("agree_driver_compete_license", false)
        requireView().findViewById<MaterialCheckBox>(R.id.cb_agree).isChecked = isAgree
        if (requireView().findViewById<MaterialCheckBox>(R.id.cb_agree).isChecked) {
            requireView().findViewById<RTextView>(R.id.tab_submit).isEnabled = true
        }
        requireView().findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.tab_choose_driver_type)
            .setOnClickListener(this)
        requireView().findViewById<RTextView>(R.id.tab_submit).setOnClickListener(this)
        // Registered after the stored value is applied, so the initial assignment writes nothing
        // back; from then on every toggle updates both the button and the stored flag.
        requireView().findViewById<MaterialCheckBox>(R.id.cb_agree)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<RTextView>(R.id.tab_submit).isEnabled = isChecked
                SPUtils.getInstance("app").put("agree_driver_compete_license", isChecked)
            }

        // Copying the bean's transport type into driverType lets a resubmitted quote pass the type
        // check without a new pick; the visible type name is only filled after initPlace answers.
        if (competeBean != null) {
            driverType = competeBean?.transportType
            requireView().findViewById<REditText>(R.id.tv_remark).setText(competeBean?.remark)
            requireView().findViewById<EditText>(R.id.tv_price).setText(competeBean?.price)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_user_agreement -> {
                val bundle = Bundle()
                bundle.putString("url", Urls.agreementUrl("introduction"))
                bundle.putString("title", "示例应用软件用户使用协议")
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }
            R.id.tab_choose_driver_type -> {
                // Does nothing until initPlace has succeeded with a list of transport ways, so
                // taps before the answer or after a failed request are ignored.
                if (placeBean?.transportways != null) {
                    ChooseTransferTypeFragment.newInstance(placeBean?.transportways!!)
                        .show(childFragmentManager, "choose_type")
                }
            }
            R.id.tab_submit -> submit()
        }
    }

    private var placeBean: PlaceBean? = null
    private fun initPlace() {
        RequestUtil.post(
            "/driver/initPlace",
            HashMap<String, String?>(),
            object : JsonCallBack<Rsp<PlaceBean?>?>() {

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<PlaceBean?>?
                ) {
                    // A sheet closed before the answer has no view left to fill.
                    if (success && view != null) {
                        // For example, a bean with transportType "2" shows the name of the
                        // transport way whose code is "2"; with no match, the label keeps its
                        // layout text.
                        placeBean = rsp?.data
                        if (placeBean?.serlabels != null) {
                            setServiceLabels(placeBean!!.serlabels)
                        }
                        if (placeBean?.transportways != null && competeBean != null) {
                            for (type in placeBean!!.transportways) {
                                if (TextUtils.equals(type.code, competeBean!!.transportType)) {
                                    requireView().findViewById<TextView>(R.id.tv_driver_type).text =
                                        type.name
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    private fun submit() {
        // Checks run in order, type first and then price, and each failure shows a toast and
        // returns without a request.
        val price = requireView().findViewById<EditText>(R.id.tv_price).getText().toString()
        val remark = requireView().findViewById<REditText>(R.id.tv_remark).getText().toString()
        if (TextUtils.isEmpty(driverType)) {
            Toast.makeText(context, "请选择运输方式", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(context, "请输入您的报价", Toast.LENGTH_SHORT).show()
            return
        }
        // Checked labels are joined with commas and the trailing comma is cut: checking "A" and
        // "C" builds "A,C," and sends "A,C"; with none checked, the empty string is sent.
        var serviceLabel = ""
        //服务选择
        val count: Int = requireView().findViewById<LinearLayoutCompat>(R.id.service_container)
            .getChildCount()
        for (i in 0 until count) {
            // The cast holds because setServiceLabels fills this container with CheckBoxes only.
            val cb: CheckBox = requireView().findViewById<LinearLayoutCompat>(R.id.service_container)
                .getChildAt(i) as CheckBox
            if (cb.isChecked()) {
                serviceLabel += cb.getText().toString() + ","
            }
        }
        if (serviceLabel.endsWith(",")) {
            serviceLabel = serviceLabel.substring(0, serviceLabel.length - 1)
        }
        // The price goes out as the typed text without parsing, and the remark is sent under the
        // "message" key.
        val params: MutableMap<String, String?> = HashMap()
        params["orderId"] = orderId
        params["price"] = price
        params["transportType"] = driverType
        params["serviceLabel"] = serviceLabel
        params["message"] = remark
        RequestUtil.post(
            "/driver/setPrice",
            params,
            object : JsonCallBack<Rsp<PlaceBean?>?>() {


                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<PlaceBean?>?
                ) {
                    if (success) {
                        // Broadcast before dismiss so other screens can refresh after a successful
                        // quote. The toasts use the host activity kept from onAttach, since the
                        // sheet may have been closed (and its context dropped) before the answer.
                        EventBusUtils.sendMessage(MessageEvent("COMPETE_SUCCESS"))
                        Toast.makeText(activity, "报价成功!", Toast.LENGTH_SHORT).show()
                        dismiss()
                    } else {
                        // Shows the server's message when there is one, otherwise a fixed failure
                        // text; the sheet stays open so the driver can retry.
                        Toast.makeText(
                            activity,
                            if (message == null) "报价失败" else message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        )
    }

    private fun setServiceLabels(types: List<ServiceLabel>) {
        // Clearing first keeps a repeated answer from adding duplicate boxes.
        requireView().findViewById<LinearLayoutCompat>(R.id.service_container).removeAllViews()
        for (type in types) {
            // Each label becomes an unchecked CheckBox with 12sp text, whose text is later read
            // back by submit as the label value.
            val checkBox = CheckBox(getActivity())
            checkBox.setText(type.content)
            checkBox.setTextSize(12.0f)
            requireView().findViewById<LinearLayoutCompat>(R.id.service_container).addView(checkBox)
        }
    }

    /**
     * Delivered on the main thread so the label can be changed directly; event types other than
     * CHOOSE_DRIVER_TYPE are ignored, and that type requires a TransferType in data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        when (event.type) {
            "CHOOSE_DRIVER_TYPE" -> {
                val type = event.data as TransferType
                requireView().findViewById<TextView>(R.id.tv_driver_type).text = type.name
                driverType = type.code
            }
        }
    }

    /**
     * Paired with the registration in onCreate so events stop reaching a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    companion object {
        /**
         * The bundle keys "id" and "data" match the ones onCreate reads; a null competeBean opens
         * an empty form.
         */
        fun newInstance(orderId: String, competeBean: CompeteBean?): CompeteFragment {
            val fragment = CompeteFragment()
            val bundle = Bundle()
            bundle.putString("id", orderId)
            bundle.putSerializable("data", competeBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
