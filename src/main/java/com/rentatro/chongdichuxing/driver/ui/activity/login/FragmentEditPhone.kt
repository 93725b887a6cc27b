/*
 * Lets the signed-in driver replace the phone number on the account. onClick checks the input;
 * tv_get_code then calls sendSMS2Req, and tab_submit calls changePhone once the number differs
 * from the stored one. A successful SMS request starts a once-a-second countdown on handler, which
 * shares delayTime with sendSMS2Req. A successful change writes the new number into the locally
 * saved user and finishes the host activity.
 */
package com.rentatro.chongdichuxing.driver.ui.activity.login

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.utils.AppUtil
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import kotlinx.android.synthetic.main.activity_new_phone.*

/**
 * 修改手机号码
 */
@Route(path = "/user/EditPhone")
class FragmentEditPhone : BaseFragment(), View.OnClickListener {

    override fun initView() {
        setTitle("修改手机号")
        tab_submit.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_new_phone


    // Countdown seconds; handler counts them down from 60 and sets them back to 60 when they reach
    // zero.
    private var delayTime = 60
    private fun sendSMS2Req(phone: String) {
        val params: HashMap<String, String> = HashMap()
        params["phone"] = phone
        RequestUtil.post(
            "/user/sendSMS2",
            params,
            object : JsonCallBack<Rsp<String>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String>?) {
                    // The button is disabled only after the server accepts the send; clearing the
                    // pending tick first keeps a single countdown running.
                    if (success) {
                        handler.removeMessages(100)
                        handler.sendEmptyMessageDelayed(100, 1000)
                        tv_get_code.isEnabled = false
                    } else showTipDialog(message)
                }
            }
        )
    }


    // From 60 the label shows 59 down to 0 over 60 seconds. The tick after 0 restores the label
    // and the 60-second start and enables the button.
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
        // Stops the countdown so no tick reaches the fragment's views after it is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_get_code -> {
                val phone: String = et_Account.text.toString()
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
            R.id.tab_submit -> {
                val phone: String = et_Account.text.trim().toString()
                if (TextUtils.isEmpty(phone)) {
                    showTipDialog("请输入手机号")
                    return
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showTipDialog("手机号格式错误")
                    return
                }

                // Compared with the cached user, so submitting the current number is rejected
                // without a request.
                val user: User = UserInstance.getInstance().readUserInfo()
                if (user.phone == phone) {
                    showTipDialog("新手机号不能与旧手机号相同")
                    return
                }

                val verCode = et_Pwd.text.toString()
                if (TextUtils.isEmpty(verCode)) {
                    showTipDialog("请输入验证码")
                    return
                }
                AppUtil.hideSofeInputMethod(requireContext(), et_Pwd)
                changePhone(phone, verCode)
            }
        }
    }

    // Posts the new phone and code to /drivercenter/bindPhone; the loading shown here is hidden in
    // onFinish.
    private fun changePhone(phone: String, verCode: String) {
        showLoading()
        val params = HashMap<String, String>()
        params["phone"] = phone
        params["verificationCode"] = verCode
        RequestUtil.post(
            "/drivercenter/bindPhone",
            params,
            object : JsonCallBack<Rsp<User>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                    if (success) {
                        showTipDialog("手机号修改成功!")
                        // Only the phone of the cached user is changed and saved; the rest of the
                        // stored profile stays as it was, and the returned User is not read.
                        val user = UserInstance.getInstance().readUserInfo()
                        user.phone = phone
                        UserInstance.getInstance().saveUserInfo(user)
                        requireActivity().finish()
                    } else {
                        showTipDialog(message)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            }
        )
    }
}
