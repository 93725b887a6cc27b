/*
 * Shows the driver's balance, phone, name, praise and completed-order counts, avatar and an
 * approval badge, and routes taps to other screens. initView fills the views at once from the
 * locally cached user. Then fetchUserInfo, run on every resume and pull-to-refresh, loads
 * "/drivercenter/loadmine", stores the result in UserInstance and redraws through setUpViews. The
 * driver-auth tap decides its target from that cache, so it reflects the most recent successful
 * load.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lb.auto_fit_textview.AutoResizeTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuth
import com.rentatro.chongdichuxing.driver.ui.activity.ActivityDriverAuthInfo
import com.rentatro.chongdichuxing.driver.ui.activity.WebActivity
import com.rentatro.chongdichuxing.driver.ui.dialog.CustomServerDialog
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.config.Urls
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

class FragmentMine : BaseFragment(), View.OnClickListener {

    /**
     * Each read of instance builds a new FragmentMine; nothing is kept between calls.
     */
    companion object {
        @JvmStatic
        val instance: FragmentMine
            get() = FragmentMine()
    }

    override fun onResume() {
        super.onResume()
        fetchUserInfo()
    }

    override fun initView() {
        hideToolbar()
        enableRefresh(true)
        toolbar.hideBackView()
        setTitle("个人中心")
        val user = UserInstance.getInstance().readUserInfo()
        setUpViews(user)
        toolbar.setBackColor(Color.parseColor("#FDD000"))
        addClickIds(R.id.img_back, R.id.custom_server, R.id.tab_user_info, R.id.tab_wallet, R.id.tab_setting, R.id.tab_driver_auth, R.id.tab_with_draw, R.id.tab_enterprise_auth, R.id.tab_driver_manual)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        fetchUserInfo()
    }

    private fun fetchUserInfo() {
        val params = HashMap<String, String>()
        RequestUtil.post("/drivercenter/loadmine", params, object : JsonCallBack<Rsp<User>>() {

            // finishRefresh runs first so the pull-to-refresh indicator stops even when the
            // response reports failure or carries no data.
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                finishRefresh()
                val user = rsp?.data
                if (success && user != null) {
                    val userOld = UserInstance.getInstance().readUserInfo()
                    // The loaded user replaces the cached record as a whole, so the locally held
                    // token is copied onto it before saving; otherwise the stored token would
                    // become whatever the response carries.
                    user.token = userOld.token
                    UserInstance.getInstance().saveUserInfo(user, false)
                    setUpViews(user)
                }
            }
        })
    }

    /**
     * Every view is found through requireView, which throws if the fragment has no view, so this
     * must run only while the view exists; it is called from initView and from the load callback.
     */
    private fun setUpViews(user: User) {
        val tv_money = requireView().findViewById<TextView>(R.id.tv_money)
        tv_money.text = user.driverCurrentMoney
        val tv_user_phone = requireView().findViewById<TextView>(R.id.tv_user_phone)
        tv_user_phone.text = user.phone
        val user_name = requireView().findViewById<TextView>(R.id.tv_user_name)
        user_name.text = user.nickName
        val tv_good_praise_num = requireView().findViewById<AutoResizeTextView>(R.id.tv_good_praise_num)
        tv_good_praise_num.text = user.praiseCount
        val tv_order_num = requireView().findViewById<AutoResizeTextView>(R.id.tv_order_num)
        tv_order_num.text = user.complateCount
        GlideUtil.setAvatar(requireView().findViewById<RoundedImageView>(R.id.img_avatar), user.headPortrait)
        // Only applyStatus "0" sets the badge visible; this method never hides it, so for other
        // values the view keeps the visibility it already had.
        if (TextUtils.equals(user.applyStatus, "0")) {
            requireView().findViewById<ImageView>(R.id.img_driver_authed).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.custom_server -> {
                val dialog = CustomServerDialog()
                dialog.showCustomServer(requireActivity())
            }
            R.id.tab_user_info -> Go2Utils.goModule(requireContext(), "/user/userInfo")
            R.id.tab_wallet -> Go2Utils.goModule(requireContext(), "/user/UserWallet")
            R.id.tab_setting -> Go2Utils.goModule(requireContext(), "/user/setting")
            R.id.tab_with_draw -> Go2Utils.goModule(requireContext(), "/user/UserWithDraw")
            // Reads the cached user at tap time: a null or empty applyStatus opens
            // ActivityDriverAuth, and any other value, including "0", opens
            // ActivityDriverAuthInfo.
            R.id.tab_driver_auth -> {
                val user = UserInstance.getInstance().readUserInfo()
                if (TextUtils.isEmpty(user.applyStatus)) {
                    Go2Utils.go(requireContext(), ActivityDriverAuth::class.java)
                } else {
                    Go2Utils.go(requireContext(), ActivityDriverAuthInfo::class.java)
                }
            }
            R.id.tab_driver_manual -> {
                val bundle = Bundle().apply {
                    // The manual URL comes from Urls.agreementUrl with the key "userPriceIntro"
                    // and is opened in WebActivity through the "url" and "title" extras.
                    putString("url", Urls.agreementUrl("userPriceIntro"))
                    putString("title", "司机手册")
                }
                Go2Utils.go(requireContext(), WebActivity::class.java, bundle)
            }
            // img_back opens the same user info route as tab_user_info.
            R.id.img_back -> Go2Utils.goModule(requireContext(), "/user/userInfo")
        }
    }

    override fun getLayoutId() = R.layout.fragment_mine_new

    override fun hasRefresh() = true

    /**
     * Empty override so the base class's status bar handling is not run for this screen.
     */
    override fun initStatusBar() {}

}
