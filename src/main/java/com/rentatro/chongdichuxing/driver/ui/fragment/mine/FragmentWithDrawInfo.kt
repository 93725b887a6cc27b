/*
 * Shows the details and review outcome of one withdrawal. initView reads the id passed under
 * "data" and fetches the record. The fields are filled in only when data comes back. The status
 * code then chooses the icon, the second title and its message.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.WithDrawLog
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import kotlinx.android.synthetic.main.fragment_with_draw_progress_info.*

@Route(path = "/user/UserWithDrawProgress")
class FragmentWithDrawInfo : BaseFragment(), View.OnClickListener{
    // Null until initView runs; then it is the passed id, or an empty string when the arguments
    // lack the key.
    var withDrawId: String? = null
    override fun getLayoutId() = R.layout.fragment_with_draw_progress_info

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        setTitle("提现进度")
        withDrawId = arguments?.getString("data", "")
        fetchData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {

            }
        }
    }

    // The id is sent whatever its value. On failure or when data is null the views are left as the
    // layout defines them.
    private fun fetchData() {
        RequestUtil.post("/withdraw/withdrawInfo",
            hashMapOf("id" to withDrawId), object : JsonCallBack<Rsp<WithDrawLog>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<WithDrawLog>?) {
                    val data=rsp?.data
                    if (success && data!=null) {
                        setUpViews(data)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    private fun setUpViews(item: WithDrawLog) {
        tv_money.text = item.applyMoney
        tv_bank_account.text = item.bankName
        tv_username.text = item.userName
        tv_bank_card_num.text = item.cardNum
        tv_create_time.text = item.create_time
        // "over" shows the success icon and the 48-hour arrival text. "fail" shows the fail icon,
        // reveals the contact-service view and uses the reviewer's opinion as the message.
        // "application" and unknown codes keep the layout's defaults.
        when (item.applyStatus) {
            "over" -> {
                statuImage.setImageResource(R.mipmap.ic_action_success)
                title2.text = "已通过"
                content2.text = "提现申请已通过，预计48H内到账"
            }
            "fail" -> {
                statuImage.setImageResource(R.mipmap.ic_action_fail)
                title2.text = "审核被拒"
                tv_contact_server.visibility=View.VISIBLE
                content2.text = item.sysAuditOpinion
            }
            "application" -> {
            }
        }
    }

    override fun hasRefresh(): Boolean {
        return true
    }
}
