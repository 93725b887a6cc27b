package com.rentatro.chongdichuxing.driver.ui.activity.publish

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.utils.LocationUtil
import com.rentatro.common.base.BaseActivity

/**
 * Place picker: the driver types the place name and confirms. Returns RESULT_OK with "address"
 * and "latLng", the driver's stored position (no map is drawn: the Baidu map SDK is a stand-in).
 */
class Activity_Map : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }

    override fun initView() {
        setTitleBar("选择地点")
        addClickIds(R.id.tv_confirm)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // Trimmed first, so a name of only blanks counts as empty and shows the tip.
                val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
                if (TextUtils.isEmpty(address)) {
                    showTipDialog("请输入地点名称")
                    return
                }
                val data = Intent()
                // Null when no position was stored yet, so the caller can get a result with no
                // usable latLng.
                data.putExtra("latLng", LocationUtil.position)
                data.putExtra("address", address)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }
}
