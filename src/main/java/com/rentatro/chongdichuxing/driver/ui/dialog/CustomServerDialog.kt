/*
 * Shows a confirmation dialog built from a custom layout and, if the user taps the call button,
 * asks for the call-phone permission and then dials a fixed number. Both buttons dismiss the
 * dialog first. Only the call button goes on to callServer, which handles the permission request
 * and the dial.
 */
package com.rentatro.chongdichuxing.driver.ui.dialog

import android.Manifest
import android.app.Activity
import android.view.LayoutInflater
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R

class CustomServerDialog {
    fun showCustomServer(context: Activity) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_server_new, null, false)
        val dialog = MaterialDialog(context)
        // noVerticalPadding stops the dialog library from adding its own top and bottom padding
        // around the inflated layout.
        dialog.customView(view = contentView, noVerticalPadding = true)
        val tvOk = contentView.findViewById<RTextView>(R.id.tv_call)
        val tvCancel = contentView.findViewById<RTextView>(R.id.tv_cancel)
        tvOk.setOnClickListener {
            // The dialog is dismissed before the permission prompt, so it is already gone whether
            // the permission is granted or denied.
            dialog.dismiss()
            callServer(context)
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }

    private fun callServer(context: Activity) {
        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // This runs only after CALL_PHONE is granted. On denial, onDenied shows a
                        // short toast and nothing is dialed.
                        PhoneUtils.call("000-0000-0000")
                    }

                    override fun onDenied() {
                        Toast.makeText(context, "已拒绝拨打电话权限", Toast.LENGTH_SHORT).show()
                    }
                }).request()

    }
}
