/*
 * Lets a driver view, add, edit or delete the bank card that receives payouts. initView asks the
 * server for the current card. A returned card fills the form, shows the delete button and puts
 * the screen into edit mode through bankBean. The bank is picked in ChooseBankFragment, which
 * reports back through choose into localBankBean. Saving checks the form and posts to the add or
 * edit endpoint depending on bankBean, while deleting asks for confirmation first; after a
 * success, either one closes the host activity one second later.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.BankBean
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseBankFragment
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp

@Route(path = "/user/UserBankCard")
class FragmentBackCard: BaseFragment(),View.OnClickListener,ChooseBankFragment.ChooseCallBack{
    override fun getLayoutId(): Int {
        return R.layout.fragment_back_card_info
    }

    /**
     * Set from the server's getMyCard reply; non-null means the screen is in edit mode, and it
     * decides the endpoint and gives the bank id sent when no other bank is chosen.
     */
    var bankBean :BankBean? = null
    /**
     * Bank picked in the chooser dialog; its id is sent in place of the loaded card's bank id.
     */
    private var localBankBean : BankBean? = null

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        setTitle("收款信息")
        // Registers the three tabs with the base class so that onClick below handles their taps.
        addClickIds(arrayOf(R.id.tab_choose_bank,R.id.tab_save,R.id.tab_delete))
        RequestUtil.post("/driverBankCard/getMyCard", hashMapOf<String, Any?>(), object :JsonCallBack<Rsp<BankBean>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<BankBean>?) {
                // bankBean is stored before success is checked, so any data in the reply switches
                // submit to the edit endpoint, even when the form is left unfilled.
                bankBean = rsp?.data
                if (success && bankBean != null){
                    requireView().findViewById<EditText>(R.id.tv_user_name).setText(bankBean!!.holderName)
                    requireView().findViewById<TextView>(R.id.tv_back_name).text = bankBean!!.bankName
                    requireView().findViewById<EditText>(R.id.et_bank_detail_name).setText(bankBean!!.bankAddress)
                    requireView().findViewById<EditText>(R.id.et_bank_card_num).setText(bankBean!!.cardNumber)
                    // Delete is offered only when a card was returned; with no card the button is
                    // hidden, since there is nothing to delete.
                    requireView().findViewById<RTextView>(R.id.tab_delete).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RTextView>(R.id.tab_delete).visibility = View.GONE
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tab_choose_bank ->{
                // This fragment implements ChooseBankFragment.ChooseCallBack, and its choose
                // method stores the pick.
                ChooseBankFragment.newInstance().show(childFragmentManager,"123")
            }
            R.id.tab_save ->{
                submit()
            }
            R.id.tab_delete ->{
                // Deleting needs confirmation: only the agree button in the custom dialog calls
                // deleteBankCard, after closing the dialog; the reject button just closes it.
                val dialog = MaterialDialog(requireActivity())
                    .customView(R.layout.dialog_delete_bank_card_tip)
                val tvCancel = dialog.view.findViewById<TextView>(R.id.tv_reject)
                val tvSure = dialog.view.findViewById<TextView>(R.id.tv_agree)
                tvSure.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        deleteBankCard()
                    }
                })
                tvCancel.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                            dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Deletes the loaded card by its id. On success it shows a tip and finishes the host activity
     * after 1000 ms so the tip can be seen; on failure it shows the server message and the screen
     * stays open.
     */
    fun deleteBankCard(){
        showLoading()
        RequestUtil.post("/driverBankCard/delete", hashMapOf<String,Any?>("id" to bankBean?.id), object :JsonCallBack<Rsp<String>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<String>?) {
                if (success){
                    showTipDialog("删除成功", BaseFragment.Status.SUCCESS)
                    baseHandler.postDelayed(Runnable { requireActivity().finish() },1000)
                }else{
                    showTipDialog(message,BaseFragment.Status.INFO)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    /**
     * Checks the fields in a fixed order (holder name, bank, branch, card number) and stops at the
     * first missing one with a tip, so each tap reports only one problem. Text is trimmed first,
     * so input of spaces alone counts as empty.
     */
    private fun submit(){
        val userName = requireView().findViewById<EditText>(R.id.tv_user_name).text.toString().trim()
        // A freshly chosen bank wins; otherwise an existing card keeps its own bank id
        val bankId = if (localBankBean != null) localBankBean?.id else bankBean?.bankId
        val bankDetailName = requireView().findViewById<EditText>(R.id.et_bank_detail_name).text.toString().trim()
        val bankCardNum = requireView().findViewById<EditText>(R.id.et_bank_card_num).text.toString().trim()
        if (TextUtils.isEmpty(userName)){
            showTipDialog("请输入收款人姓名")
            return
        }
        if (bankBean == null && localBankBean == null){
            showTipDialog("请选择所属银行")
            return
        }
        if (TextUtils.isEmpty(bankDetailName)){
            showTipDialog("请输入开户行")
            return
        }

        if (TextUtils.isEmpty(bankCardNum)){
            showTipDialog("请输入卡号")
            return
        }
        showLoading("正在提交")
        // With a loaded card of id 7 this posts to edit with id 7; with no card it posts to add
        // and sends id as null.
        RequestUtil.post(if (bankBean != null) "/driverBankCard/edit" else "/driverBankCard/add", hashMapOf<String,Any?>("id" to bankBean?.id, "bankId" to bankId,
            "cardNumber" to bankCardNum, "bankAddress" to bankDetailName, "holderName" to userName), object :JsonCallBack<Rsp<User>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                // On failure the server's message is shown; the loading indicator is removed in
                // onFinish.
                if (success){
                    showTipDialog(if (bankBean != null) "修改成功" else "提交成功",BaseFragment.Status.SUCCESS)
                    baseHandler.postDelayed(Runnable { requireActivity().finish() },1000)
                } else showTipDialog(message)
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    /**
     * Called by the chooser. The label is updated at once, but the choice reaches the server only
     * when submit runs.
     */
    override fun choose(bankBean: BankBean) {
        localBankBean = bankBean
        requireView().findViewById<TextView>(R.id.tv_back_name).setText(bankBean.bankName)
    }

}
