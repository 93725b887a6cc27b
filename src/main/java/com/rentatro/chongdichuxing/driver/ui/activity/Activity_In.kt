/*
 * Acts as the entry gate. On first run it shows a privacy-policy dialog; once the agreement flag
 * is stored in SPUtils, it routes straight to login or the main screen. The agree_privacy_policy
 * key is shared by initData, onBackPressed and the agree button. The dialog is kept in a field so
 * that back presses can close it. Links in the dialog text open the policy pages in WebActivity.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.binaryfork.spanny.Spanny
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.base.BaseActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.utils.CustomLinkMovementMethod
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.chongdichuxing.driver.view.toolbar.OnToolBarListener
import com.rentatro.common.App
import com.rentatro.common.config.Urls
import com.rentatro.common.util.Go2Utils
import com.rentatro.common.util.SPUtils

class Activity_In : BaseActivity(), OnToolBarListener {

    override fun initData() {
        // A missing flag reads as false, so a fresh install sees the dialog.
        if (!SPUtils.getBoolean("agree_privacy_policy", false)) {
            showPrivacyPolicy()
        } else {
            openMain()
        }
    }

    override fun bindEvent() {
        super.bindEvent()

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_in
    }

    override fun onLeftEvent(view: View) {
        finish()
    }

    override fun onRightEvent(view: View, isRight: Boolean) {

    }

    /**
     * 跳转
     */
    fun openMain() {
        // An empty or absent stored userId skips database setup but still continues to the login
        // check below.
        val user_id = SPUtils.getString("userId", "")
        if (!TextUtils.isEmpty(user_id)) {
            App.instance.setUpDatabase(user_id)
        }
        // Login is chosen when there is no user instance or no saved user info; either way this
        // activity finishes, so back does not return to it.
        if ((UserInstance.getInstance() == null
                    || UserInstance.getInstance().readUserInfo() == null)
        ) {
            //非空判断
            Activity_Login.open(this)
            finish()
        } else {
            MainActivity.open(this)
            finish()
        }
    }

    override fun onBackPressed() {
        // Once the policy is agreed, back presses do nothing here because there is no else branch.
        // Before that, back closes the dialog and this activity, or falls back to default handling
        // if no dialog was stored.
        if (!SPUtils.getBoolean("agree_privacy_policy", false)) {
            //不同意
            privacyPolicyDialog?.let {
                it.dismiss()
                finish()
            } ?: kotlin.run {
                super.onBackPressed()
            }
        }
    }


    private var privacyPolicyDialog: MaterialDialog? = null

    private fun showPrivacyPolicy() {

        val privacyPolicyView =
            LayoutInflater.from(this).inflate(R.layout.layout_privacy_policy, null, false)
        val privacyPolicy = MaterialDialog(this)
        privacyPolicy.customView(view = privacyPolicyView, horizontalPadding = true)
        val handleAgree = privacyPolicyView.findViewById<TextView>(R.id.tv_agree)
        val handleReject = privacyPolicyView.findViewById<TextView>(R.id.tv_reject)
        val handlePrivacyPolicy = privacyPolicyView.findViewById<TextView>(R.id.tv_privacy_policy)

        // A movement method is what lets a TextView pass taps to the ClickableSpans set below.
        handlePrivacyPolicy.movementMethod = CustomLinkMovementMethod.getInstance()
        val appName = "宠滴出行软件"

        val spanny = Spanny()
        spanny.append("为了更好落实、贯彻国家网络安全管理制度,我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。您可以点击")
            .append("《个人信息保护及隐私政策》").append("、").append("《${appName}用户使用协议》").append("阅读完整的协议内容")
        // The spans use fixed character offsets into the appended text, so editing any appended
        // piece before or inside the links moves which characters are clickable.
        spanny.setSpan(
            CustomClickableSpan(
                Urls.agreementUrl("storeRegister"), "个人信息保护及隐私政策", privacyPolicy.context
            ), 60, 73, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanny.setSpan(
            CustomClickableSpan(
                Urls.agreementUrl("introduction"), "${appName}用户使用协议", privacyPolicy.context
            ), 74, 88, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        handlePrivacyPolicy.text = spanny

        handleAgree.setOnClickListener {
            // Persisting the flag before openMain means later launches skip the dialog.
            SPUtils.setBoolean("agree_privacy_policy", true)
            privacyPolicy.dismiss()
            openMain()
        }
        handleReject.setOnClickListener {
            // Rejecting stores nothing, so the dialog appears again on the next launch.
            privacyPolicy.dismiss()
            finish()
        }
        privacyPolicy.show()
        privacyPolicyDialog = privacyPolicy

    }


    /**
     * A clickable link that opens WebActivity with the url and title passed in the bundle, using
     * the dialog's context.
     */
    class CustomClickableSpan(
        private var url: String,
        private var title: String,
        private var context: Context
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            Go2Utils.go(context, WebActivity::class.java, Bundle().apply {
                putString("url", url)
                putString("title", title)
            })

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Overrides the default link color and sets a white background behind the link text.
            ds.color = Color.parseColor("#0000AD")
            ds.bgColor = Color.WHITE
        }
    }

    companion object {
        /**
         * 开启到当前页面
         */
        fun open(mContext: Context) {
            // Starts this screen without extra flags or data.
            mContext.startActivity(Intent(mContext, Activity_In::class.java))
        }
    }


}
