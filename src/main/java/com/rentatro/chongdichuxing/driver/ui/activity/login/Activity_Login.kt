/*
 * Runs the phone-and-SMS-code login screen. onClick checks the input, then calls sendSMS2Req or
 * loginReq. sendSMS2Req starts a countdown on the shared handler, which rewrites tv_get_code once
 * a second from delayTime until the count runs out and the button is enabled again. A successful
 * loginReq saves the phone under the "login" preference key that initData reads, sets up the
 * database for the user id, saves the user and opens MainActivity.
 */
package com.rentatro.chongdichuxing.driver.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.luck.picture.lib.tools.SPUtils
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.base.BaseActivity
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.WebActivity
import com.rentatro.chongdichuxing.driver.utils.AppUtil
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.chongdichuxing.driver.utils.net.OkGoUtil
import com.rentatro.chongdichuxing.driver.view.toolbar.OnToolBarListener
import com.rentatro.common.App
import com.rentatro.common.config.Urls
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录界面
 */
class Activity_Login : BaseActivity(), OnToolBarListener, View.OnClickListener {

    override fun initData() {
        // Reads the number that loginReq saved after the last successful login; with the empty
        // default the field stays blank.
        val lastPhone: String = SPUtils.getInstance("login").getString("loginTel", "")
        if (!TextUtils.isEmpty(lastPhone)) {
            et_Account.setText(lastPhone)
        }
    }

    override fun bindEvent() {
        super.bindEvent()
        // All three listeners go to this activity's onClick, which tells the views apart by id.
        tv_user_agreement.setOnClickListener(this)
        bt_login.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_login

    override fun onLeftEvent(view: View) {
        this.finish()
    }

    override fun onRightEvent(view: View, isRight: Boolean) {}


    // Posts phone and verificationCode to /user/register; onFinish hides the loading dialog opened
    // here, whether the reply succeeded or not.
    private fun loginReq(phone: String, verificationCode: String) {
        showLoading("正在登陆中...")
        OkGoUtil.getInstance().deleteCache()
        val params: HashMap<String, String> = HashMap()
        params["phone"] = phone
        params["verificationCode"] = verificationCode
        RequestUtil.post(
            "/user/register",
            params,
            object : JsonCallBack<Rsp<User>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                    if (success) {
                        // Saving under loginTel lets initData prefill the number next time; the
                        // database is set up with the returned id before the user is saved.
                        SPUtils.getInstance("login").put("loginTel", et_Account.text.toString())
                        App.instance.setUpDatabase(rsp!!.data.id)
                        UserInstance.getInstance().saveUserInfo(rsp.data, true)
                        Go2Utils.goFirst(this@Activity_Login, MainActivity::class.java)
                        finish()
                    } else
                        showTipDialog(message)
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            }
        )
    }

    // Seconds left in the resend countdown; 60 is the start value and the value restored when a
    // countdown ends or a send fails.
    private var delayTime = 60
    private fun sendSMS2Req(phone: String) {
        showLoading("验证码发送中...")
        // Disabled before the request so a second tap cannot send another SMS while this one is
        // pending; the failure branch enables it again.
        tv_get_code.isEnabled = false
        val params: HashMap<String, String> = HashMap()
        params["phone"] = phone
        RequestUtil.post(
            "/user/sendSMS2",
            params,
            object : JsonCallBack<Rsp<String>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String>?) {
                    if (success) {
                        // Removing any pending tick first keeps one countdown chain alive; with
                        // two chains, each would decrement delayTime and the label would drop two
                        // steps per second.
                        handler.removeMessages(100)
                        handler.sendEmptyMessageDelayed(100, 1000)
                        showTipDialog("验证码发送成功")
                    } else {
                        handler.removeMessages(100)
                        showTipDialog(message)
                        // Reset so the next successful send starts a full count.
                        delayTime = 60
                        tv_get_code.text = "获取验证码"
                        tv_get_code.isEnabled = true
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            }
        )
    }

    // Drives the countdown on message 100. While delayTime is above zero, each tick decrements it,
    // shows the value and schedules the next tick one second later. From 60, the first tick shows
    // 59 and the 60th shows 0. The 61st tick finds 0, restores 60 and the label, and enables the
    // button, about 61 seconds after the send.
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                if (delayTime > 0) {
                    delayTime--
                    tv_get_code.text = delayTime.toString()
                    tv_get_code.isEnabled = false
                    sendEmptyMessageDelayed(100, 1000)
                } else {
                    delayTime = 60
                    tv_get_code.text = "获取验证码"
                    tv_get_code.isEnabled = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so the chain stops and no longer updates views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        // Filled only by the agreement branch.
        val bundle = Bundle()
        when (v?.id) {
            R.id.bt_login -> {
                // Trimmed here as in the get-code branch, so spaces typed around the number pass.
                val phone: String = et_Account.text.trim().toString()
                if (TextUtils.isEmpty(phone)) {
                    showTipDialog("请输入手机号")
                    return
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showTipDialog("手机号格式错误")
                    return
                }
                val verCode = et_Pwd.text.toString()
                if (TextUtils.isEmpty(verCode)) {
                    showTipDialog("请输入验证码")
                    return
                }
                // Consent is checked last, after phone and code pass, so field errors are shown
                // first.
                if (!cb_agree.isChecked) {
                    showTipDialog("请阅读并勾选《用户协议》")
                    return
                }
                AppUtil.hideSofeInputMethod(this, et_Pwd)
                loginReq(phone, verCode)
            }
            R.id.tv_get_code -> {
                val phone: String = et_Account.text.trim().toString()
                if (TextUtils.isEmpty(phone)) {
                    showTipDialog("请输入手机号")
                    return
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showTipDialog("手机号格式错误")
                    return
                }
                sendSMS2Req(phone)
            }
            R.id.tv_user_agreement -> {
                bundle.putString(
                    "url",
                    Urls.agreementUrl("introduction")
                )
                bundle.putString("title", "宠滴出行软件用户使用协议")
                Go2Utils.go(this, WebActivity::class.java, bundle)
            }
        }
    }

    companion object {
        /**
         * Makes open a static method, so Java callers can write Activity_Login.open(context).
         */
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, Activity_Login::class.java))
        }
    }

}
