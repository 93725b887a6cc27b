/*
 * Runs a driver verification screen that collects a real name, ID number, licence type, plate
 * number and five photos, uploads the photos, and then posts the whole form. Each of the five
 * image slots asks for storage and camera permission and then opens a one-image picker, using the
 * slot number 1 to 5 as the request code. onActivityResult then stores the picked file in the
 * matching fileN field and shows a preview of it. The apply button runs uploadMedia, which
 * validates every field and sends the five files in a fixed order to UploadUtil2. The upload
 * callback passes the returned URLs to submitForm, which places each URL in the form by its list
 * index.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastAction
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureParameterStyle
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ruffian.library.widget.RTextView
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.fragment.ChooseCarLicenseTypeFragment
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GlideEngine
import com.rentatro.chongdichuxing.driver.utils.glide.GlideCacheEngine
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.common.base.BaseActivity
import com.rentatro.common.callback.ActivityResultListener
import com.rentatro.common.model.MediaUpload
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.Rsp
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.UploadUtil2
import java.io.File

/**
 * As a ChooseCarLicenseTypeFragment.ChooseCallBack, this screen receives the licence type through
 * choose(). As a PopupWindow.OnDismissListener, it closes itself when a dismiss is reported.
 */
class ActivityDriverAuth : BaseActivity(), View.OnClickListener, PopupWindow.OnDismissListener, ActivityResultListener,
    ChooseCarLicenseTypeFragment.ChooseCallBack {

    /**
     * 删除图片回调
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
    /**
     * Built once by initWeixinStyle during initView; no other shown code writes this field.
     */
    private var mPictureParameterStyle: PictureParameterStyle? = null

    /**
     * Slot N is filled only by the result for request code N from img_pos_N, so file1 to file5 are
     * the hand-held ID, the ID emblem side, the driving licence, the vehicle and the vehicle
     * licence. A null field means that slot has no photo yet, and uploadMedia refuses to submit
     * while any of the five is null.
     */
    var file1 : File ?= null
    var file2 : File ?= null
    var file3 : File ?= null
    var file4 : File ?= null
    var file5 : File ?= null

    /**
     * Assigned in initView before the callback is attached; uploadMedia would throw
     * UninitializedPropertyAccessException if it ran before that assignment.
     */
    private lateinit var uploadUtil: UploadUtil2
    override fun initView() {
        uploadUtil = UploadUtil2()

        setTitleBar("司机认证")
        // This registration is paired with the unregister call in onDestroy, which uses the same
        // receiver and action; if one of them changes, the other must change with it.
        BroadcastManager.getInstance(this).run {
            registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION)
        }
        initWeixinStyle()
        addClickIds(
            R.id.img_pos_1,
            R.id.img_pos_2,
            R.id.img_pos_3,
            R.id.img_pos_4,
            R.id.img_pos_5,
            R.id.tv_apply_driver,
            R.id.tab_license_type
        )
        // The callback is set only once, here, and serves every later submit attempt. submitForm
        // reads urls[0] to urls[4], so a success with fewer than five URLs would throw
        // IndexOutOfBoundsException.
        uploadUtil.setUploadCallback(object : UploadUtil2.UploadCallback {
            override fun success(urls: ArrayList<String>) {
                // Only the success path continues to the form post; an error hides the loading
                // dialog and says so, and the form can be sent again.
                submitForm(urls)
            }

            override fun error() {
                // Hiding the dialog first lets the tip dialog show and leaves the screen usable
                // for another try.
                hideLoading()
                showTipDialog("图片上传出错")
            }

            override fun onStep(url: String?) {
            }


        })

    }

    fun initWeixinStyle() {
        // Only this method writes the field, and it does so on this first line, so none of the
        // following !! accesses can throw.
        mPictureParameterStyle = PictureParameterStyle()
        // 完成按钮文字
        mPictureParameterStyle!!.pictureCompleteText = "确定"
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false
        // 是否开启右下角已完成(0/9)字体颜色绘制
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle!!.isOpenCheckNumStyle = true
        // 状态栏背景色
        mPictureParameterStyle!!.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 头部标题栏背景色
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        // 图片列表背景色
        mPictureParameterStyle!!.pictureContainerBackgroundColor = Color.WHITE

        // 以下参数分别如为针对标题栏单独设置属性 - - 与标题栏背景色相呼应
        mPictureParameterStyle!!.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        mPictureParameterStyle!!.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        mPictureParameterStyle!!.pictureLeftBackIcon = R.drawable.picture_icon_close
        mPictureParameterStyle!!.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
        mPictureParameterStyle!!.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e)

        // 针对标题栏右边文字设置属性
        mPictureParameterStyle!!.pictureRightDefaultTextColor =
            ContextCompat.getColor(this, R.color.picture_color_53575e)
        mPictureParameterStyle!!.pictureRightSelectedTextColor =
            ContextCompat.getColor(this, R.color.picture_color_white)

        // 底部背景色
        mPictureParameterStyle!!.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey)
        // 已选数量圆点背景样式
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // 预览文字字体颜色
        mPictureParameterStyle!!.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
        // 不可预览文字字体颜色
        mPictureParameterStyle!!.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b)
        // 已完成文字字体颜色
        mPictureParameterStyle!!.pictureCompleteTextColor =
            ContextCompat.getColor(this, R.color.picture_color_fa632d)
        // 不可编辑文字字体颜色
        mPictureParameterStyle!!.pictureUnCompleteTextColor =
            ContextCompat.getColor(this, R.color.picture_color_9b)
        // 预览界面底部背景色
        mPictureParameterStyle!!.picturePreviewBottomBgColor =
            ContextCompat.getColor(this, R.color.picture_color_half_grey)
        // 对勾选中样式
        mPictureParameterStyle!!.pictureCheckedStyle = R.drawable.picture_wechat_num_selector

        // 微信底部选中样式背景
        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg
        mPictureParameterStyle!!.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg
        // 外部预览删除按钮样式
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
        // 原图按钮勾选样式
        mPictureParameterStyle!!.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
        // 图片列表底部左侧原图字体颜色
        mPictureParameterStyle!!.pictureOriginalFontColor = Color.WHITE
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = true
        // 设置NavBar Color
        mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
        // 设置PictureWeChatTitleWidget Bar Color
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        // 设置PictureWeChatChooseWidget Drawable
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        // 微信的标题返回箭头
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back

    }

    /**
     * The four text values are read again from the views at send time, not taken from
     * uploadMedia's checks, and each one is trimmed. For example, "  Li Lei " is sent as realName
     * "Li Lei".
     */
    private fun submitForm(images : ArrayList<String> ){
        val map = HashMap<String, Any>()


        val username = findViewById<EditText>(R.id.et_username)

        map.put("realName", username.text.trim().toString())

        val passport = findViewById<EditText>(R.id.et_passport)

        map.put("certificateNum", passport.text.trim().toString())

        val tv_car_license_type = findViewById<RTextView>(R.id.tv_car_license_type)

        map.put("driverLicenseType", tv_car_license_type.text.trim().toString())

        val car_num = findViewById<EditText>(R.id.et_car_num)

        map.put("vehicleLicense", car_num.text.trim().toString())

        // 图片
        map["certificateFrontImg"] = images[0]

        map["certificateReverseImg"] = images[1]

        map["driverLicenseImg"] = images[2]

        map["carImg"] = images[3]

        map["drivingPermitImg"] = images[4]


        // The screen finishes only when success is true. In any other case the views and the file1
        // to file5 fields stay as they are, so pressing apply again uploads all five files anew.
        RequestUtil.post("/drivercenter/driverApply", map, object : JsonCallBack<Rsp<Any>>() {
            override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<Any>?) {
                if (success) finish()
            }
        })


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_driver_auth
    }

    /**
     * Picker results are handled by the onActivityResult override further down, not here.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * The value written here is what uploadMedia checks for emptiness and what submitForm sends as
     * driverLicenseType. Until a type is chosen, that check blocks the upload.
     */
    override fun choose(licenseType: String) {
        val tv_car_license_type = findViewById<RTextView>(R.id.tv_car_license_type)

        tv_car_license_type.text = licenseType
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Any reported popup dismiss closes the whole screen, and everything entered so far is lost.
     */
    override fun onDismiss() {

        finish()
    }

    /**
     * The five image branches differ only in the number passed to selectAllFromPhoto. If
     * permission is denied, nothing happens, and the slot keeps its previous file.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_pos_1->{
                Acp.getInstance(this).request(AcpOptions
                    .Builder()
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .build(), object : AcpListener{
                    override fun onGranted() {
                        selectAllFromPhoto(1)
                    }

                    override fun onDenied(permissions: MutableList<String>) {

                    }

                })

            }

            R.id.img_pos_2->{

                Acp.getInstance(this).request(AcpOptions
                    .Builder()
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .build(), object : AcpListener{
                    override fun onGranted() {
                        selectAllFromPhoto(2)
                    }

                    override fun onDenied(permissions: MutableList<String>) {

                    }

                })
            }

            R.id.img_pos_3->{
                Acp.getInstance(this).request(AcpOptions
                    .Builder()
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .build(), object : AcpListener{
                    override fun onGranted() {
                        selectAllFromPhoto(3)
                    }

                    override fun onDenied(permissions: MutableList<String>) {

                    }

                })

            }

            R.id.img_pos_4->{
                Acp.getInstance(this).request(AcpOptions
                    .Builder()
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .build(), object : AcpListener{
                    override fun onGranted() {
                        selectAllFromPhoto(4)
                    }

                    override fun onDenied(permissions: MutableList<String>) {

                    }

                })

            }

            R.id.img_pos_5->{
                Acp.getInstance(this).request(AcpOptions
                    .Builder()
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .build(), object : AcpListener{
                    override fun onGranted() {
                        selectAllFromPhoto(5)
                    }

                    override fun onDenied(permissions: MutableList<String>) {

                    }

                })
            }

            R.id.tv_apply_driver->{
                uploadMedia()
            }


            R.id.tab_license_type->{

                // The empty tag means the fragment cannot be found again by tag; its result comes
                // back only through choose().
                ChooseCarLicenseTypeFragment().show(supportFragmentManager, "")

            }

        }
    }


    /**
     * pos is used both as the slot number and as the request code, and onActivityResult maps it
     * back to fileN and img_pos_N. Compression is on and cropping is off, so a result usually
     * arrives compressed and not cut.
     */
    private fun selectAllFromPhoto(pos : Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(4)// 每行显示个数
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .cameraFileName(".png")
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .isZoomAnim(true)// 图片列表点击 滑动 动画效果

            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .hideBottomControls(true)// 是否隐藏uCrop工具栏
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框
            .showCropGrid(true)// 是否显示裁剪矩形网格
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .synOrAsy(true)// 同步压缩
            .isDragFrame(true)// 是否可拖动裁剪框(固定)
            .forResult(pos)//结果回调onActivityResult code
    }


    /**
     * 上传媒体
     */
    private fun uploadMedia() {

        // The checks run in a fixed order: name, ID number, licence type, plate, and then file1 to
        // file5. The first failure shows one tip and returns. For example, with an empty name and
        // no photos, only the name prompt appears, and input made only of spaces counts as empty
        // because it is trimmed.
        val username: EditText = findViewById(R.id.et_username)

        val user = username.text.trim().toString()

        if(TextUtils.isEmpty(user)){

            showTipDialog("请输入真实姓名")

            return
        }

        val passport: EditText = findViewById(R.id.et_passport)

        if(TextUtils.isEmpty(passport.text.trim().toString())){

            showTipDialog("请输入身份证号码")

            return
        }

        val tv_car_license_type: RTextView = findViewById(R.id.tv_car_license_type)

        if(TextUtils.isEmpty(tv_car_license_type.text.trim().toString())){

            showTipDialog("请选择驾照类型")

            return
        }

        val car_num: EditText = findViewById(R.id.et_car_num)

        if(TextUtils.isEmpty(car_num.text.trim().toString())){

            showTipDialog("请输入车牌号码")

            return
        }


        if(file1 == null){
            showTipDialog("请选择手持身份证照片")
            return
        }

        if(file2==null){
            showTipDialog("请选择身份证国徽面照片")
            return
        }

        if(file3 == null){
            showTipDialog("请选择驾驶证照片")
            return
        }
        if(file4 == null){
            showTipDialog("请选择车辆照片")
            return
        }
        if(file5 == null){
            showTipDialog("请选择行驶证照片")
            return
        }

        // The loading dialog stays up until the upload callback reports; only the error path shown
        // here hides it.
        showLoading("正在提交认证材料...")

        // The order in which items are added fixes the order of the URLs that submitForm reads by
        // index.
        val list = ArrayList<MediaUpload>()

        val upload = MediaUpload()
        upload.file = file1
        list.add(upload)

        val upload2 = MediaUpload()
        upload2.file = file2
        list.add(upload2)

        val upload3 = MediaUpload()
        upload3.file = file3
        list.add(upload3)

        val upload4 = MediaUpload()
        upload4.file = file4
        list.add(upload4)

        val upload5 = MediaUpload()
        upload5.file = file5
        list.add(upload5)

        uploadUtil.upload(list, true)


    }

    /**
     * Only RESULT_OK with a request code from 1 to 5 is handled. A cancelled pick leaves the
     * slot's earlier file and preview in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){
            if(requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4 || requestCode == 5){
                //图片选择结果回调
                val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                // A null or empty selection is ignored, so the slot is not cleared.
                if( selectList != null && selectList.size > 0){

                    val localMedia = selectList[0]

                    var path = ""
                    // The path is chosen in this order: cut but not compressed gives the cut path;
                    // compressed gives the compress path, and the second part of that test adds no
                    // new case; otherwise the Android Q copy is used, or the real path if that
                    // copy is empty. For example, if isCut is false and isCompressed is true,
                    // getCompressPath is used.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        path = localMedia.getCutPath()
                    } else if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = localMedia.getCompressPath()
                    } else {
                        // 原图
                        path = if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                            localMedia.getAndroidQToPath()
                        } else {
                            localMedia.getRealPath()
                        }
                    }

                    // The File is built from the path without checking that it exists. A bad path
                    // shows up only later, in the preview or the upload.
                    val file: File = File(path)

                    // Picking again for the same slot overwrites both the field and the preview,
                    // so only the latest pick is uploaded.
                    when(requestCode){
                        1-> {
                            file1 = file
                            GlideUtil.setImgByFile(findViewById<ImageView>(R.id.img_pos_1), file)

                        }
                        2-> {
                            file2 = file
                            GlideUtil.setImgByFile(findViewById<ImageView>(R.id.img_pos_2), file)
                        }
                        3-> {
                            file3 = file
                            GlideUtil.setImgByFile(findViewById<ImageView>(R.id.img_pos_3), file)
                        }
                        4-> {
                            file4 = file
                            GlideUtil.setImgByFile(findViewById<ImageView>(R.id.img_pos_4), file)
                        }
                        5-> {
                            file5 = file
                            GlideUtil.setImgByFile(findViewById<ImageView>(R.id.img_pos_5), file)
                        }
                    }


                }

            }
        }

    }

    companion object {
        /**
         * No extras are passed; the screen builds all its state from its own views and picker
         * results.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, ActivityDriverAuth::class.java))
        }
    }


}
