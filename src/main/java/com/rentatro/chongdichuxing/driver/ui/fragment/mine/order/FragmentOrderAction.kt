/*
 * Lets the user act on an order. It reads an order id and a mode from its arguments and wires
 * three clickable views: one picks a place on a map screen, one picks a date and time from a
 * bottom picker, and one confirms. Each picked value is written into a text view. The map result
 * returns through a launcher registered when the fragment is constructed, and that screen opens
 * only after a permission request succeeds. Confirming shows a dialog whose back button closes it.
 * The "OrderCunfang" mode changes the title and button text; other modes keep the layout defaults.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.baidu.mapapi.model.LatLng
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.TimeUtils
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.activity.publish.Activity_Map
import com.rentatro.common.base.BaseFragment

import java.util.Date

@Route(path = "/order/Action")
class FragmentOrderAction : BaseFragment(), View.OnClickListener {
    lateinit var orderId: String
    lateinit var type: String
    var mapLauncher: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult must run before the fragment is created, so it is called from the
     * constructor path rather than from a click handler, where registering late would throw.
     */
    init {
        mapLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result whose intent has a "latLng" extra updates the city
                    // text. A cancelled screen or a missing extra leaves the text unchanged.
                    result.data?.let { data ->
                        if (data.hasExtra("latLng")) {
                            val latLng = data.getParcelableExtra<LatLng>("latLng")
                            val address = data.getStringExtra("address")
                            // If the "address" extra is absent, getStringExtra returns null and
                            // the city text is cleared.
                            requireView().findViewById<TextView>(R.id.tv_city).text = address
                        }
                    }
                }
            }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_jieli
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments bundle. A missing key gives
        // an empty string, so an absent "Type" falls to the else branch of initView.
        orderId = requireArguments().getString("orderId", "")
        type = requireArguments().getString("Type", "")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun initView() {
        requireView().findViewById<RTextView>(R.id.tv_accept).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.tb_choose_city).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.tb_choose_date).setOnClickListener(this)
        // The text and title are set after the click listeners are attached; the listeners stay
        // the same in every mode.
        when (type) {
            "OrderCunfang" -> {
                setTitle("存放站点")
                requireView().findViewById<RTextView>(R.id.tv_accept).text = "确定存放"
            }
            else -> {

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_accept -> {
                JieliOrder()
            }

            R.id.tb_choose_city -> {
                // The map screen opens only when all four permissions are granted. On denial,
                // onDenied does nothing, so the tap has no visible effect.
                Acp.getInstance(requireContext()).request(AcpOptions.Builder()
                    .setPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .build(),
                    object : AcpListener {
                        override fun onGranted() {
                            mapLauncher.launch(Intent(requireActivity(), Activity_Map::class.java))
                        }

                        override fun onDenied(permissions: MutableList<String>?) {
                        }
                    })
            }

            R.id.tb_choose_date -> {
                chooseDate()
            }
        }
    }


    private fun chooseDate() {
        // The setType flags turn on year, month, day, hour and minute and turn off seconds. A pick
        // of March 5 at 14:07 is shown as "03-05 14:07", so the year is chosen but not displayed.
        val pvTime = TimePickerBuilder(requireContext(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val dateStr = TimeUtils.date2String(date, "MM-dd HH:mm")
                requireView().findViewById<TextView>(R.id.tv_time).text = dateStr
            }
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .isDialog(true)
            .build()

        // The dialog exists only because isDialog(true) is set. The container is given full width
        // and bottom gravity so the picker sits along the bottom edge.
        pvTime.dialog?.let {
            // 宽度铺满并靠底部显示
            val param = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            param.leftMargin = 0
            param.rightMargin = 0

            pvTime.dialogContainerLayout.layoutParams = param

            // 设置动画
            it.window?.let { window ->
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
            }
        }

        pvTime.show()
    }

    /**
     * The layout is inflated with no parent because the dialog's custom view hosts it. The back
     * listener refers to the dialog, which is fully built before any click can happen.
     */
    private fun JieliOrder() {
        var layout =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_publish_result_dialog, null, false)
        val dialog: MaterialDialog = MaterialDialog(requireContext()).apply {
            this.customView(view = layout, noVerticalPadding = true)
        }
        layout.findViewById<TextView>(R.id.tv_back).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

}
