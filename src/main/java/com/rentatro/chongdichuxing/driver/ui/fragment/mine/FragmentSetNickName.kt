/*
 * Lets the driver change their nickname. onResume pre-fills the field from the locally stored
 * user. Saving posts the new name to the server; only after the server accepts it is the name
 * written into the stored user and the activity closed.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp

@Route(path = "/user/setnickname")
class FragmentSetNickName: BaseFragment(),View.OnClickListener{
    override fun getLayoutId(): Int {
        return R.layout.fragment_set_nickname
    }

    override fun onResume() {
        super.onResume()
        // Filled from the locally stored user info while empty, so edits not yet saved are kept.
        val userInfo = UserInstance.getInstance().readUserInfo()
        val et = requireView().findViewById<EditText>(R.id.et_nickname)
        if (et.text.isEmpty()) et.setText(userInfo.nickName)
    }

    override fun initView() {
        setTitle("设置昵称")
        addClickIds(arrayOf(R.id.tv_save))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_save -> {
                updateNickName()
            }
        }
    }

    private fun updateNickName(){
        // The untrimmed text is what gets sent and stored; trimming is used only to reject names
        // made of spaces alone.
        val nickName = requireView().findViewById<EditText>(R.id.et_nickname).text.toString()
        if (TextUtils.isEmpty(nickName.trim())){
            showTipDialog("昵称不能为空")
            return
        }
        showLoading()
        RequestUtil.post("/drivercenter/updatebaseinfo", hashMapOf<String,Any?>("nickName" to nickName), object : JsonCallBack<Rsp<User>>(){
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                // On failure no tip is shown here and the screen stays open; the loading indicator
                // is hidden in onFinish.
                if (success){
                    showTipDialog("修改成功")
                    // The stored user is read again and only nickName is changed, so the other
                    // saved fields keep their values.
                    val userInfo = UserInstance.getInstance().readUserInfo()
                    userInfo.nickName = nickName
                    UserInstance.getInstance().saveUserInfo(userInfo)
                    requireActivity().finish()
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

}
