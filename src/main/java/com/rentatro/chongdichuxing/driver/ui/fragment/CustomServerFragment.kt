/*
 * Shows a bottom sheet with a call action and a cancel action. The call action requests the
 * CALL_PHONE permission, dials a fixed number once it is granted, and closes the sheet at once.
 * onStart sets up the sheet container after layout: it turns off swipe-to-hide and makes the
 * container background transparent.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.common.App

class CustomServerFragment : BottomSheetDialogFragment(),View.OnClickListener {
    private var activity: Activity? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an Activity.
        activity = context as Activity
    }

    override fun onStart() {
        super.onStart()
        val view = requireView()
        // Posted so that the parent is the sheet container holding the BottomSheetBehavior in its
        // CoordinatorLayout params; it is then locked against hiding and given a transparent
        // background.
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
        return inflater.inflate(R.layout.dialog_custom_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_action).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_action -> {
                call()
                // The sheet dismisses straight away, while the permission callback runs later;
                // onDenied therefore uses the application, as getActivity() may be null by then.
                dismiss()
            }
            R.id.tv_cancel-> dismiss()
        }
    }

    private fun call() {
        // The denial toast uses the application instance, so it still shows after the sheet has
        // gone.
        PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(object : PermissionUtils.SimpleCallback{
            override fun onGranted() {
                PhoneUtils.call("400-0000-000")
            }

            override fun onDenied() {
                Toast.makeText(App.instance,"已拒绝拨打电话权限", Toast.LENGTH_SHORT).show()
            }
        }).request()
    }



    companion object {
        /**
         * The bundle stays empty because this sheet reads no arguments.
         */
        fun newInstance(): CustomServerFragment {
            val fragment = CustomServerFragment()
            val bundle = Bundle()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
