/*
 * Wallet screen that shows the driver's bound bank card and current balance, and submits a
 * withdrawal amount. initView registers the three buttons, then loads the card and the balance,
 * each with its own request. Later resumes reload only the card. A successful withdrawal resets
 * the amount field to "0" and reloads the balance so the new figure appears. The card button reads
 * "修改" when a card came back and "添加" otherwise.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.view.View
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.BankBean
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils
import kotlinx.android.synthetic.main.fragment_with_draw.*

@Route(path = "/user/UserWithDraw")
class FragmentUserWithDraw : BaseFragment(), View.OnClickListener {


    override fun onResume() {
        super.onResume()
        // The first load happens in initView. Once inited is true, each resume fetches the card
        // again, for example after returning from the bank card screen, so an added or changed
        // card shows up.
        if (inited) {
            fetchData()
        }
    }

    override fun initView() {
        setTitle("钱包")
        addClickIds(R.id.tab_add_or_edit_card, R.id.tab_submit, R.id.tab_take_all_money)
        fetchData()
        fetchWalletInfo()
    }

    // Any unsuccessful response or missing data clears both card fields and labels the button for
    // adding, so stale card details from an earlier load do not stay on screen.
    private fun fetchData() {
        RequestUtil.post("/driverBankCard/getMyCard", HashMap(), object : JsonCallBack<Rsp<BankBean>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<BankBean>?) {
                val data=rsp?.data
                if (success && data!=null) {
                    tv_bank_name.text=data.bankName
                    tv_card_num.text=data.cardNumber
                    tab_add_or_edit_card.text="修改"
                }else{
                    tv_bank_name.text=""
                    tv_card_num.text=""
                    tab_add_or_edit_card.text="添加"
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_with_draw

    private fun setUpViews() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tab_submit -> {
                submit()
            }
            R.id.tab_add_or_edit_card -> {
                //银行卡信息
                Go2Utils.goModule(requireContext(),"/user/UserBankCard")
            }
            // The shown balance text is copied as it is into the amount field; submit then parses
            // it like any typed value.
            R.id.tab_take_all_money -> {
                et_money.setText(tv_all_money.text.toString())
            }
        }
    }

    // Empty input and non-positive values share one message and stop before any request. The raw
    // typed string, not the parsed float, is sent as applyMoney, so "12.50" goes out as "12.50".
    // The amount is not compared with the balance here; if the server refuses, its message is
    // shown instead.
    private fun submit() {
        val amount = et_money.text.toString();
        if (TextUtils.isEmpty(amount)) {
            showTipDialog("提现金额必须大于0")
            return
        }
        // Text that is not a number, such as "." or "1,5", is refused with the same message.
        if ((amount.toFloatOrNull() ?: 0f)<=0){
            showTipDialog("提现金额必须大于0")
            return
        }
        showLoading()
        RequestUtil.post("/withdraw/withdraw", hashMapOf("applyMoney" to amount), object : JsonCallBack<Rsp<User>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                if (success) {
                    // The field is reset to "0" rather than emptied. Submitting it again fails the
                    // positive-amount check.
                    et_money.setText("0")
                    showTipDialog("提交成功", Status.SUCCESS)
                    fetchWalletInfo()
                } else {
                    showTipDialog(message)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    // The balance label changes only when the call succeeds and carries user data; otherwise it
    // keeps its previous text.
    private fun fetchWalletInfo() {
        RequestUtil.post("/drivercenter/loadmine", HashMap(), object : JsonCallBack<Rsp<User>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                if (success) {
                    val user = rsp?.data
                    if (user != null) {
                        tv_all_money.text = user.driverCurrentMoney
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
