/*
 * Shows the signed-in driver's avatar, nickname and phone from the locally cached user, and lets
 * the driver change the avatar. An avatar tap asks for storage and camera permissions, then opens
 * a single-image picker with a square crop; the picked file comes back through onActivityResult
 * under request code 123. That file goes to UploadUtil2, whose success callback passes the first
 * returned URL to updateAvatar. updateAvatar saves the URL on the server and then in the cached
 * user. Nickname and phone taps open other routed screens, and onResume rereads the cache so edits
 * made there appear on return.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureParameterStyle
import com.makeramen.roundedimageview.RoundedImageView
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GlideEngine
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.chongdichuxing.driver.utils.glide.GlideCacheEngine
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.entity.User
import com.rentatro.common.model.MediaUpload
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.net.UploadUtil2
import com.rentatro.common.util.Go2Utils

import java.io.File

/**
 * Route path used to open this screen by name, the same way onClick opens the phone and nickname
 * screens through Go2Utils.goModule.
 */
@Route(path = "/user/userInfo")
class FragmentUserInfo : BaseFragment(), View.OnClickListener {
    /**
     * Set by initWeixinStyle; the !! accesses there depend on the assignment made on that method's
     * first line.
     */
    private var mPictureParameterStyle: PictureParameterStyle? = null
    /**
     * Assigned only in initView, so onActivityResult would throw
     * UninitializedPropertyAccessException if it ran before initView.
     */
    private lateinit var uploadUtil: UploadUtil2
    /**
     * Rereads the cached user on every resume rather than once, so a nickname or phone changed on
     * another screen, or an avatar saved by updateAvatar, shows when the driver comes back.
     */
    override fun onResume() {
        super.onResume()
        val user = UserInstance.getInstance().readUserInfo()
        val avatar = requireView().findViewById<RoundedImageView>(R.id.avatar)
        GlideUtil.setImgByUrl(avatar, user.headPortrait)
        val nickname = requireView().findViewById<TextView>(R.id.et_nickname)
        nickname.text = user.nickName
        val tvTel = requireView().findViewById<TextView>(R.id.tv_tel)
        tvTel.text = user.phone
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_userinfo
    }

    override fun initView() {
        setTitle("个人信息")
        initWeixinStyle()
        // These three ids are the ones onClick branches on; any other clicked view falls through
        // its when and does nothing.
        addClickIds(R.id.change_phone, R.id.tab_user_avatar, R.id.tab_nickname)

        uploadUtil = UploadUtil2()
        // Only success acts: onStep and error are empty, so a failed upload shows nothing to the
        // driver. For success(["a", "b"]) the avatar becomes "a"; an empty list passes "" and
        // updateAvatar shows its empty-avatar tip instead of sending a request.
        uploadUtil.setUploadCallback(object : UploadUtil2.UploadCallback {
            override fun onStep(url: String?) {}
            override fun success(urls: ArrayList<String>) {
                updateAvatar(if (urls.size > 0) urls[0] else "")
            }

            override fun error() {}
        })
    }

    /**
     * Builds a dark-title-bar style for the image picker. It reads colours through requireContext,
     * so it must run while the fragment is attached, as it does from initView.
     */
    fun initWeixinStyle() {
        mPictureParameterStyle = PictureParameterStyle()
        mPictureParameterStyle!!.pictureCompleteText = "确定"
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false // 是否开启状态栏字体颜色切换
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        mPictureParameterStyle!!.isOpenCheckNumStyle = true
        mPictureParameterStyle!!.pictureStatusBarColor =
                Color.parseColor("#393a3e") // 状态栏背景色
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor =
                Color.parseColor("#393a3e") // 头部标题栏背景色
        mPictureParameterStyle!!.pictureContainerBackgroundColor =
                Color.WHITE // 整个页面容器背景色

        mPictureParameterStyle!!.pictureTitleUpResId =
                R.drawable.picture_icon_wechat_up
        mPictureParameterStyle!!.pictureTitleDownResId =
                R.drawable.picture_icon_wechat_down
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle =
                R.drawable.picture_orange_oval
        mPictureParameterStyle!!.pictureLeftBackIcon =
                R.drawable.picture_icon_close
        mPictureParameterStyle!!.pictureTitleTextColor = ContextCompat.getColor(
                requireContext(), R.color.picture_color_white
        )
        mPictureParameterStyle!!.pictureCancelTextColor = ContextCompat.getColor(
                requireContext(), R.color.picture_color_53575e
        )

        mPictureParameterStyle!!.pictureRightDefaultTextColor =
                ContextCompat.getColor(
                        requireContext(), R.color.picture_color_53575e
                )

        mPictureParameterStyle!!.pictureRightSelectedTextColor =
                ContextCompat.getColor(requireContext(), R.color.picture_color_white)

        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle =
                R.drawable.picture_send_button_default_bg

        mPictureParameterStyle!!.pictureCompleteBackgroundStyle =
                R.drawable.picture_send_button_bg
        mPictureParameterStyle!!.pictureCheckedStyle =
                R.drawable.picture_wechat_num_selector
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle =
                R.drawable.picture_album_bg
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        mPictureParameterStyle!!.pictureBottomBgColor = ContextCompat.getColor(
                requireContext(), R.color.picture_color_grey
        )
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        mPictureParameterStyle!!.picturePreviewTextColor =
                ContextCompat.getColor(requireContext(), R.color.picture_color_white)
        mPictureParameterStyle!!.pictureUnPreviewTextColor =
                ContextCompat.getColor(requireContext(), R.color.picture_color_9b)
        mPictureParameterStyle!!.pictureCompleteTextColor =
                ContextCompat.getColor(requireContext(), R.color.picture_color_fa632d)
        mPictureParameterStyle!!.pictureUnCompleteTextColor =
                ContextCompat.getColor(requireContext(), R.color.picture_color_9b)
        mPictureParameterStyle!!.picturePreviewBottomBgColor = ContextCompat.getColor(
                requireContext(), R.color.picture_color_half_grey
        )
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle =
                R.drawable.picture_icon_delete
        mPictureParameterStyle!!.pictureOriginalControlStyle =
                R.drawable.picture_original_wechat_checkbox
        mPictureParameterStyle!!.pictureOriginalFontColor = Color.WHITE
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = true
        mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_phone -> {
                Go2Utils.goModule(requireContext(), "/user/EditPhone")
            }
            R.id.tab_user_avatar -> {
                // Requests both storage permissions and the camera together, since the picker also
                // offers a camera button. The gallery opens only from onGranted; onDenied is
                // empty, so refusing leaves the screen unchanged.
                Acp.getInstance(requireContext())
                    .request(
                        AcpOptions.Builder()
                            .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                            .build(), object : AcpListener {
                            override fun onGranted() {
                                selectAllFromPhoto()
                            }

                            override fun onDenied(permissions: MutableList<String>) {
                            }
                        }
                    )
            }
            R.id.tab_nickname -> {
                Go2Utils.goModule(requireContext(), "/user/setnickname")
            }
        }
    }

    /**
     * Opens the gallery for exactly one image (min and max both 1). The image is cropped to a 1:1
     * frame and compressed when it is 100 KB or larger. The forResult code must stay equal to the
     * 123 branch in onActivityResult, or picked images are ignored.
     */
    private fun selectAllFromPhoto() {
        val selectionMode: Int = PictureConfig.SINGLE
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1) // 最大图片选择数量
            .loadImageEngine(GlideEngine.createGlideEngine()) // 自定义图片加载引擎
            .minSelectNum(1) // 最小选择数量
            .imageSpanCount(4) // 每行显示个数
            .selectionMode(selectionMode) // 多选 or 单选
            .previewImage(true) // 是否可预览图片
            .isCamera(true) // 是否显示拍照按钮
            .cameraFileName(".png") // 重命名拍照文件名
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .enableCrop(true) // 是否裁剪
            .compress(true) // 是否压缩
            .hideBottomControls(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .synOrAsy(true) // 同步true或异步false 压缩
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .forResult(123) // 结果在 onActivityResult 中按此请求码处理

    }

    /**
     * Rejects an empty URL with a tip and sends no request. Otherwise it posts only the
     * headPortrait field and updates local state after the server reports success.
     */
    private fun updateAvatar(img: String) {
        if (TextUtils.isEmpty(img)) {
            showTipDialog("头像不能为空")
            return
        }
        // The loading indicator is hidden in both onSuccess and onFinish, so hideLoading may run
        // twice for one request.
        showLoading()
        RequestUtil.post(
            "/drivercenter/updatebaseinfo",
            hashMapOf("headPortrait" to img),
            object : JsonCallBack<Rsp<User>>() {
                override fun onSuccess(success: Boolean, message: String?, rsp: Rsp<User>?) {
                    hideLoading()
                    if (success) {
                        // The tip dialog needs the fragment's view, so it is skipped when the
                        // response arrives after the view is gone. The cache update below still
                        // happens.
                        if (view != null) showTipDialog("头像修改成功")
                        // Reads the whole cached user and changes only the avatar before saving,
                        // so nickname, phone and other cached fields are kept.
                        val user = UserInstance.getInstance().readUserInfo()
                        user.headPortrait = img
                        UserInstance.getInstance().saveUserInfo(user)
                        // A response arriving after the fragment's view is gone only updates the
                        // cache.
                        view?.findViewById<RoundedImageView>(R.id.avatar)?.let { GlideUtil.setImgByUrl(it, img) }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
    }

    /**
     * Acts only on RESULT_OK with request code 123. A cancelled picker or any other request code
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                123 -> {
                    // A null Intent skips the block, so nothing is uploaded.
                    data?.run {
                        val selectList = PictureSelector.obtainMultipleResult(this)
                        run {
                            if (selectList == null || selectList.size <= 0) {
                                // Because run is inline, this return exits onActivityResult
                                // itself, not just the lambda.
                                return
                            }
                            val media = selectList[0]
                            // Picks the file that matches the picker's processing. Cropped but not
                            // compressed gives cutPath; any compressed result gives compressPath;
                            // otherwise it uses androidQToPath when non-empty, else realPath. For
                            // example, isCut=true and isCompressed=true fails the first test and
                            // passes the second, giving compressPath.
                            val path: String = if (media.isCut && !media.isCompressed) {
                                media.cutPath
                            } else if (media.isCompressed || media.isCut && media.isCompressed) {
                                media.compressPath
                            } else if (!TextUtils.isEmpty(media.androidQToPath)) {
                                media.androidQToPath
                            } else {
                                media.realPath
                            }
                            val file = File(path)
                            val mediaUploads = ArrayList<MediaUpload>()
                            val upload = MediaUpload()
                            upload.file = file
                            mediaUploads.add(upload)
                            // Sends a one-element list. When the upload succeeds, the callback set
                            // in initView calls updateAvatar with the first returned URL.
                            uploadUtil.upload(mediaUploads, true)
                        }
                    }

                }
            }
        }

    }

}
