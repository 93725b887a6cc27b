/*
 * A bottom-sheet dialog offering seven text options and a cancel button. Tapping any option
 * dismisses the sheet and hands the tapped text to the host activity, if it implements
 * ChooseCallBack. onStart posts work to the view so that, once the view is attached, it can read
 * the BottomSheetBehavior from the parent's CoordinatorLayout params, disable hiding, and clear
 * the parent's background.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rentatro.chongdichuxing.driver.R

class ChooseCarLicenseTypeFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * This is set in onAttach, but the click handler uses requireActivity instead.
     */
    private var activity: Activity? = null

    companion object {
        fun newInstance(): ChooseCarLicenseTypeFragment {

            // The arguments bundle stays empty; no parameters are passed in.
            val args = Bundle()

            val fragment = ChooseCarLicenseTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onStart() {
        super.onStart()
        with(view!!) {
            // Posting defers the lookup until after the view is attached. At that point its
            // parent's layout params hold the sheet's BottomSheetBehavior.
            post {
                val parent = this.parent as View
                val params = parent.layoutParams

                val behavior = (params as CoordinatorLayout.LayoutParams).behavior
                mBottomSheetBehavior = behavior as BottomSheetBehavior<FrameLayout>

                //获得mBottomSheetBehavior后便可以对相应的属性进行设置,如
                mBottomSheetBehavior?.setHideable(false)//禁止下拉隐藏弹窗

                // Making the sheet container transparent lets the inflated layout's own background
                // show.
                parent.setBackgroundColor(Color.TRANSPARENT)
                val attributes = dialog?.window?.attributes
                // Writing the window attributes back re-applies them to the dialog's window.
                dialog?.window?.attributes = attributes
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_choose_car_license_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_1).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_3).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_4).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_5).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_6).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_7).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Cancel only dismisses. Every other id registered in onViewCreated is one of the seven
        // options.
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            else -> {
                dismiss()
                // The sheet is dismissed before this check, so a host that does not implement
                // ChooseCallBack just sees the sheet close. The result passed on is the tapped
                // TextView's displayed text.
                if (requireActivity() is ChooseCallBack) {
                    (requireActivity() as ChooseCallBack).choose((v as TextView).text.toString())
                }
            }
        }
    }

    interface ChooseCallBack {

        /**
         * Receives the exact visible text of the option that was tapped.
         */
        fun choose(result: String)

    }

}
