/*
 * Settings screen for a signed-in driver: it shows the stored phone number, the size of the app's
 * external cache and the app version, and reacts to taps on each settings row. onResume refreshes
 * the phone and cache size each time the screen returns, and onClick sends each row to a screen, a
 * web page, a cache wipe or a version tip. Logging out is a chain: a confirm dialog, then a server
 * call, then local sign-out once that call finishes.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.lzy.okgo.OkGo
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.activity.WebActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.ui.activity.mine.Activity_Feedback
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.config.Urls
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

/**
 * ARouter registers this fragment under "/user/setting" so it can be opened by path.
 */
@Route(path = "/user/setting")
class FragmentSetting : BaseFragment(), View.OnClickListener {
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the phone number and cache size are re-read
        // after returning from another screen such as the phone editor.
        addClickIds(
            arrayOf(
                R.id.tab_logout,
                R.id.change_phone,
                R.id.tab_driver_privacy,
                R.id.tab_clear_cache,
                R.id.tab_fallback,
                R.id.tab_user_agreement,
                R.id.tab_driver_agreement,
                R.id.tab_about_us,
                R.id.tab_version
            )
        )
        // readUserInfo's result is used without a null check, so a stored user is expected here.
        val userInfo = UserInstance.getInstance().readUserInfo()
        requireView().findViewById<TextView>(R.id.tv_tel).text = userInfo.phone
        requireView().findViewById<TextView>(R.id.tv_cache_size).text = Formatter.formatFileSize(
            requireContext(),
            FileUtils.getLength(requireContext().externalCacheDir)
        )
    }

    /**
     * The version name cannot change while the app runs, so it is set once when the view is built.
     */
    override fun initView() {
        setTitle("设置")
        requireView().findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersionName()
    }

    override fun getLayoutId(): Int = R.layout.fragment_usersetting

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tab_logout -> {
                showLogout()
            }

            R.id.change_phone -> {
                Go2Utils.goModule(requireContext(), "/user/EditPhone")
            }

            R.id.tab_clear_cache -> {
                // Only the directory's contents are deleted. The size is then measured again from
                // disk instead of being set to zero, so any files that could not be removed are
                // still counted.
                FileUtils.deleteAllInDir(requireContext().externalCacheDir)
                requireView().findViewById<TextView>(R.id.tv_cache_size).text =
                    Formatter.formatFileSize(
                        requireContext(),
                        FileUtils.getLength(requireContext().externalCacheDir)
                    )
            }

            R.id.tab_fallback -> {
                Activity_Feedback.open(requireContext())
            }

            R.id.tab_user_agreement -> {
                // Each web row passes the page address and the title to WebActivity under the
                // "url" and "title" keys.
                val bundle = Bundle()
                bundle.putString("url", Urls.agreementUrl("introduction"))
                bundle.putString("title", "宠滴出行软件用户使用协议")
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }

            R.id.tab_driver_agreement -> {
                val bundle = Bundle()
                bundle.putString("url", Urls.agreementUrl("userPriceIntro"))
                bundle.putString("title", "宠滴出行司机出车准备")
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }

            R.id.tab_about_us -> {
                val bundle = Bundle()
                bundle.putString("url", "http://www.company.example")
                bundle.putString("title", "关于我们")
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }

            R.id.tab_version -> {
                // The tip repeats the version name already shown in the row.
                showTipDialog("当前版本 ${AppUtils.getAppVersionName()}")
            }


            R.id.tab_driver_privacy -> {
                val bundle = Bundle()
                bundle.putString("url", Urls.agreementUrl("storeRegister"))
                bundle.putString("title", "个人信息保护及隐私政策")
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }
        }

    }

    /**
     * The dialog is built before the listeners are attached so both button lambdas can dismiss it.
     * Confirming dismisses the dialog first and then starts logout.
     */
    private fun showLogout() {
        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_logout_tip, null, false)
        val dialog = MaterialDialog(requireContext()).customView(view = layout, noVerticalPadding = true)

        val tvAgree = layout.findViewById<TextView>(R.id.tv_agree)
        val tvReject = layout.findViewById<TextView>(R.id.tv_reject)
        layout.findViewById<RTextView>(2131297321)
        layout.findViewById<RTextView>(2131297317)
        tvAgree.setOnClickListener {
            dialog.dismiss()
            logout()
        }
        tvReject.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    internal fun logout() {
        // The body is an empty map, and onSuccess ignores the result, so the server's reply has no
        // effect on what happens next.
        RequestUtil.post("/user/logout", HashMap<String, Any>(), object : JsonCallBack<Rsp<Any>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<Any>?) = Unit
            // Local sign-out runs once the call has finished (its cancelAll would otherwise cancel
            // the logout itself), so the user is signed out on this device whatever the outcome.
            override fun onFinish() {
                super.onFinish()
                setLogout()
            }
        }
        )
    }


    /**
     * Every pending OkGo request is cancelled and the stored user is cleared. The host activity is
     * finished and the login screen is opened through goFirst. requireActivity throws if the
     * fragment is no longer attached when onFinish arrives.
     */
    private fun setLogout() {
        OkGo.getInstance().cancelAll()
        UserInstance.getInstance().logout()
        requireActivity().finish()
        Go2Utils.goFirst(context, Activity_Login::class.java)
    }


}
