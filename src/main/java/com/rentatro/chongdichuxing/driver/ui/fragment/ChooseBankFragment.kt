/*
 * Bank chooser in a bottom sheet: once its view exists it requests /driverBankCard/list and adds a
 * tappable row for each returned bank. A tap dismisses the sheet and passes the bean to the host's
 * ChooseCallBack. The file also holds keepSheetShown and addOption, the view helpers the other
 * choosers share.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.BankBean
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp

/**
 * Bottom sheet listing the banks of /driverBankCard/list; the tapped bank goes to the host
 * fragment (or else the activity) implementing ChooseCallBack.
 */
class ChooseBankFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): ChooseBankFragment {

            val args = Bundle()

            val fragment = ChooseBankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Called from onStart, once the view sits in the sheet's container that keepSheetShown
        // reaches through parent.
        requireView().keepSheetShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        // The request goes out each time the view is created; the empty map sends no parameters.
        RequestUtil.post("/driverBankCard/list", HashMap<String, Any?>(), object : JsonCallBack<Rsp<List<BankBean>>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<List<BankBean>>?) {
                // The reply can arrive after the view is gone; then getView() is null and the
                // reply is dropped.
                val container = getView()?.findViewById<LinearLayout>(R.id.bank_container) ?: return
                if (!success) {
                    Toast.makeText(context, message ?: "获取银行列表失败", Toast.LENGTH_SHORT).show()
                    return
                }
                // A null rsp or data adds no rows and shows no message, leaving only the cancel
                // button.
                rsp?.data?.forEach { bank -> container.addOption(bank.bankName) { choose(bank) } }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
        }
    }

    private fun choose(bank: BankBean) {
        // Looks in the parent fragment first, then the activity, and is read before dismiss()
        // while the fragment is still attached. If neither implements ChooseCallBack, the tap only
        // closes the sheet.
        val callBack = parentFragment as? ChooseCallBack ?: activity as? ChooseCallBack
        dismiss()
        callBack?.choose(bank)
    }

    interface ChooseCallBack {

        fun choose(bankBean: BankBean)

    }
}

/** The sheet stays up when dragged down, over a transparent container, as the app's other sheets. */
internal fun View.keepSheetShown() = post {
    // Posted so it runs after the sheet is laid out. The parent must be a child of a
    // CoordinatorLayout with a BottomSheetBehavior, or the casts throw.
    val parent = parent as View
    ((parent.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).isHideable = false
    parent.setBackgroundColor(Color.TRANSPARENT)
}

/** Adds a 50dp option row (with a divider line under it) as the choosers' layouts show them. */
internal fun LinearLayout.addOption(text: String?, onClick: () -> Unit) {
    val option = TextView(context)
    option.gravity = Gravity.CENTER
    option.text = text
    option.textSize = 16f
    option.setTextColor(Color.parseColor("#333333"))
    option.setOnClickListener { onClick() }
    addView(option, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 50f)))
    val divider = View(context)
    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_divider_line))
    // Each option adds a row and this divider, so the last option also ends in a line. At density
    // 3 the row is 150px and the divider 2px.
    addView(divider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 0.5f)))
}
