/*
 * Shows the driver's wallet balances and links to the withdrawal and income screens. initView
 * registers the three tabs and loads the balances from loadmine. onClick turns each tab into a
 * route path opened through Go2Utils.goModule.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.TextView

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

@Route(path = "/user/UserWallet")
class FragmentUserWallet : BaseFragment(),View.OnClickListener{
    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        setTitle("钱包")
        addClickIds(arrayOf(R.id.tab_with_draw,R.id.tab_with_draw_detail,R.id.tab_income_detail));
        // The balances are requested here and not from onResume, which adds nothing to the base
        // call.
        fetchWalletInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tab_with_draw ->{
                Go2Utils.goModule(requireActivity(), "/user/UserWithDraw")
            }
            R.id.tab_with_draw_detail ->{
                Go2Utils.goModule(requireActivity(), "/user/UserWithDrawDetail")
            }
            R.id.tab_income_detail ->{
                // This path matches the route declared on FragmentInComeDetail.
                Go2Utils.goModule(requireActivity(), "/user/UserInComeDetail")
            }
        }
    }

    private fun fetchWalletInfo(){
        RequestUtil.post("/drivercenter/loadmine", hashMapOf<String,Any?>(), object : JsonCallBack<Rsp<User>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                val wallInfo = rsp?.data
                // The amounts are shown as plain text from the server, with no formatting applied
                // here, unless the screen was left before the answer.
                if (success && wallInfo != null && view != null){
                    // The withdrawable and not-yet-credited amounts come from fields of the User
                    // returned by loadmine.
                    requireView().findViewById<TextView>(R.id.tv_can_with_draw_money).text = wallInfo.driverCurrentMoney
                    requireView().findViewById<TextView>(R.id.tv_cant_with_draw_money).text = wallInfo.notCreditedMoney
                }
            }

            // Nothing is hidden here because this request never showed a loading indicator.
            override fun onFinish() {
                super.onFinish()
            }
        })
    }

}
