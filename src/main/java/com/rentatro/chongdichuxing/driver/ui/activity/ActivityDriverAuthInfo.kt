/*
 * Shows a driver's submitted authentication details read-only. On start it posts an empty
 * parameter map to the driver apply-info endpoint; on success it fills the text fields, loads five
 * images and restyles the title and progress views by the apply status. The loaded bean is kept in
 * a field so that tapping an image opens a full-screen preview of the matching URL. The submit
 * button leaves this screen for the driver authentication form.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.shinichi.library.ImagePreview

import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.DriverAuthBean
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.common.base.BaseActivity
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.util.Go2Utils

class ActivityDriverAuthInfo : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until the request succeeds. Image taps before then pass null to preview, which
     * ignores them.
     */
    private var driverAuthBean: DriverAuthBean? = null
    /**
     * 布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_driver_auth_info
    }

    override fun initView() {
        // Each id here is routed to onClick; an id left out of this list would never reach its
        // when branch.
        addClickIds(
            R.id.img_pos_1,
            R.id.img_pos_2,
            R.id.img_pos_3,
            R.id.img_pos_4,
            R.id.img_pos_5,
            R.id.btn_submit
        )
        val params = HashMap<String, String>()
        RequestUtil.post(
            "/drivercenter/driverApplyInfo",
            params,
            object : JsonCallBack<Rsp<DriverAuthBean>>() {
                override fun onSuccess(
                    success: Boolean,
                    message: String?,
                    rsp: Rsp<DriverAuthBean>?
                ) {
                    // A failed request and a successful one without data both fall through to the
                    // same tip dialog, which says the data could not be fetched.
                    if (success) {
                        if (rsp?.data != null) {
                            // Returning here is what keeps the error dialog from showing after a
                            // good response.
                            setUpView(rsp.data!!)
                            return
                        }
                    }
                    showTipDialog("获取数据失败")
                }
            }
        )
    }

    private fun setUpView(driverAuthBean: DriverAuthBean) {
        findViewById<TextView>(R.id.et_username).text = driverAuthBean.realName
        findViewById<TextView>(R.id.et_passport).text = driverAuthBean.certificateNum
        findViewById<RTextView>(R.id.tv_car_license_type).text = driverAuthBean.driverLicenseType
        findViewById<TextView>(R.id.et_car_num).text = driverAuthBean.vehicleLicense
        // Stored before the images load so that onClick can look up each image URL for preview.
        this.driverAuthBean = driverAuthBean
        GlideUtil.setImgByUrl(findViewById<ImageView>(R.id.img_pos_1), driverAuthBean.certificateFrontImg)
        GlideUtil.setImgByUrl(findViewById<ImageView>(R.id.img_pos_2), driverAuthBean.certificateReverseImg)
        GlideUtil.setImgByUrl(findViewById<ImageView>(R.id.img_pos_3), driverAuthBean.driverLicenseImg)
        GlideUtil.setImgByUrl(findViewById<ImageView>(R.id.img_pos_4), driverAuthBean.carImg)
        GlideUtil.setImgByUrl(findViewById<ImageView>(R.id.img_pos_5), driverAuthBean.drivingPermitImg)

        // 设置认证状态 （0-通过,1-不通过 -1 审核中）
        when(driverAuthBean.applyStatus){
            "-1" -> {
                // The under-review case only changes the title; an applyStatus other than -1, 0 or
                // 1 matches no branch and leaves the title and progress views as laid out.
                setTitleBar("审核中")
            }
            "0" -> {
                setTitleBar("审核通过")
                // Approved and rejected both grey out step two, hide its text and show the reason
                // under step three; they differ only in the step-three icon and, for rejection,
                // the re-auth label.
                findViewById<TextView>(R.id.title2).setTextColor(resources.getColor(R.color.main_hint_text))
                findViewById<TextView>(R.id.content2).setVisibility(View.GONE)
                findViewById<TextView>(R.id.content3).text = driverAuthBean.reason
                findViewById<ImageView>(R.id.imageView2).setImageResource(R.mipmap.ic_action_normal)
                findViewById<ImageView>(R.id.imageView3).setImageResource(R.mipmap.ic_action_success)
            }
            "1" -> {
                setTitleBar("审核不通过")
                findViewById<TextView>(R.id.title2).setTextColor(resources.getColor(R.color.main_hint_text))
                findViewById<TextView>(R.id.content3).text = driverAuthBean.reason
                findViewById<TextView>(R.id.content2).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.imageView2).setImageResource(R.mipmap.ic_action_normal)
                findViewById<ImageView>(R.id.imageView3).setImageResource(R.mipmap.ic_action_fail)
                // The re-auth label is made visible only in the rejected case.
                findViewById<RTextView>(R.id.tv_re_auth).setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.img_pos_1 -> {
                preview(driverAuthBean?.certificateFrontImg)
            }
            R.id.img_pos_2 -> {
                preview(driverAuthBean?.certificateReverseImg)
            }
            R.id.img_pos_3 -> {
                preview(driverAuthBean?.driverLicenseImg)
            }
            R.id.img_pos_4 -> {
                preview(driverAuthBean?.carImg)
            }
            R.id.img_pos_5 -> {
                preview(driverAuthBean?.drivingPermitImg)
            }
            R.id.btn_submit -> {
                // finish() only schedules the close, so this activity is still a usable context
                // for starting the authentication form on the next line.
                finish()
                Go2Utils.go(this, ActivityDriverAuth::class.java)
            }
        }
    }

    private fun preview(image: String?) {
        // isEmpty is true for both null and an empty string, so the !! below cannot throw.
        if (TextUtils.isEmpty(image)) return
        // Opens a one-image gallery at index 0 with the download button hidden.
        ImagePreview.getInstance()
            .setContext(this)
            .setIndex(0)
            .setImage(image!!)
            .setShowDownButton(false)
            .start()
    }
}
