/*
 * Collects written feedback and up to three pictures or videos, uploads the media, then posts the
 * trimmed text together with the uploaded image and video strings returned by the uploader.
 * initView must run first: it creates the grid, the picker popup and the uploader, registers the
 * preview-delete receiver and installs the upload callback that sends the feedback request. Three
 * lists are kept index-aligned: the picker's selected media, the grid's files and mediaUploads.
 * onSelectFile rebuilds all three, while delete() and the broadcast receiver remove one index from
 * each. On submit, the text is trimmed by hand and, if the grid holds files, a copy of
 * mediaUploads is handed to the uploader.
 */
package com.rentatro.chongdichuxing.driver.ui.activity.mine

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastAction
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureParameterStyle
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.Entity_ImgInfo
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GlideEngine
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GridMoreImgUtil
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.Pop_SelectPicVideo
import com.rentatro.chongdichuxing.driver.view.toolbar.OnToolBarListener
import com.rentatro.common.base.BaseActivity
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.model.MediaUpload
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.net.UploadUtil
import java.io.File
import java.util.ArrayList

/**
 * Acts as the listener for its own toolbar, the picker popup and the image grid, so the grid calls
 * back into delete, choose and preview, and the popup calls back into onSelectFile.
 */
class Activity_Feedback : BaseActivity(), View.OnClickListener,
    OnToolBarListener,
    Pop_SelectPicVideo.OnPhotoSelectListener,
    PopupWindow.OnDismissListener,
    GridMoreImgUtil.ChoosePictureImage {

    /**
     * Created in initView; most methods dereference it with !!, so they must not run before
     * initView.
     */
    private var gridMoreImgUtil: GridMoreImgUtil? = null
    private var popSelectPicVideo: Pop_SelectPicVideo? = null
    /**
     * lateinit: onClick and the upload callback touch it, so initView has to assign it before the
     * submit button can be used.
     */
    private lateinit var uploadUtil: UploadUtil
    /**
     * Built by initWeixin and passed to the picture selector in preview.
     */
    private var mPictureParameterStyle: PictureParameterStyle? = null
    /**
     * Deleted in onDestroy when set.
     */
    private var videoCoverFile: File? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_publish_feedback
    }

    protected fun getPopSelectPicVideo(): Pop_SelectPicVideo? {
        return popSelectPicVideo
    }

    protected fun setPopSelectPicVideo(popSelectPicVideo: Pop_SelectPicVideo?) {
        this.popSelectPicVideo = popSelectPicVideo
    }

    protected fun getGridMoreImgUtil(): GridMoreImgUtil? {
        return gridMoreImgUtil
    }

    protected fun setGridMoreImgUtil(gridMoreImgUtil: GridMoreImgUtil?) {
        this.gridMoreImgUtil = gridMoreImgUtil
    }

    companion object {
        @JvmStatic
        fun open(context:Context){
            context.startActivity(Intent(context, Activity_Feedback::class.java))
        }
    }

    /**
     * Steps run in order: the grid and popup exist before the receiver, click ids and text watcher
     * can reach them, and the upload callback is set before any submit can call upload.
     */
    override fun initView() {
        setTitleBar("意见反馈")
        gridMoreImgUtil = null
        uploadUtil = UploadUtil()
        gridMoreImgUtil = GridMoreImgUtil(
            findViewById(R.id.rv_Select),
            this@Activity_Feedback,
            4,
            R.mipmap.img_feedback_default
        )

        // The grid and the popup are both limited to 3, so the grid can never show more items than
        // the picker can select.
        gridMoreImgUtil?.maxPicNum = 3
        //图片视频选择弹窗
        popSelectPicVideo = Pop_SelectPicVideo(this)
        popSelectPicVideo!!.maxPic = 3
        popSelectPicVideo!!.setOnPhotoSelectListener(this)

        gridMoreImgUtil!!.setEmptyView(true)
        // Paired with the unregister call in onDestroy, so the receiver lives only as long as this
        // screen.
        BroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver,
            BroadcastAction.ACTION_DELETE_PREVIEW_POSITION
        )

        initWeixin()
        addClickIds(R.id.mBtn_Submit)
        gridMoreImgUtil!!.setChoosePictureImage(this)
        val editText = findViewById<EditText>(R.id.et_PublishInfo)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shows how many characters remain out of 100, recomputed from the full text on
                // each change; for example, 37 characters gives "63".
                findViewById<TextView>(R.id.tv_count).text =
                    (100 - charSequence.length).toString()
                enableSubmit(false)
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        uploadUtil.setUploadCallback(object : UploadUtil.UploadCallback {
            override fun onStep(url: String, isVideo: Boolean) {

            }

            // An upload failure hides the loading indicator and shows the failure message.
            override fun error(msg: String) {
                hideLoading()
                showTipDialog(msg, BaseFragment.Status.FAILED)
            }

            // Runs only after the uploader reports success, reading the text again at that moment,
            // so edits made while uploading are what gets sent; videos may be null.
            override fun success(images: String, videos: String?) {
                val content = findViewById<EditText>(R.id.et_PublishInfo).text
                RequestUtil.post("/drivercenter/feedback", hashMapOf(
                    "content" to content.trim().toString(),
                    "img" to images,
                    "video" to videos
                ), object : JsonCallBack<Rsp<String>>() {
                    // Both outcomes hide the loading shown on submit before the result dialog
                    // appears.
                    override fun onSuccess(isSuccess: Boolean, msg: String, data: Rsp<String>?) {
                        hideLoading()
                        if (isSuccess) {
                            showTipDialog("感谢您的反馈", BaseFragment.Status.SUCCESS)
                        } else {
                            showTipDialog(msg, BaseFragment.Status.FAILED)
                        }
                    }
                })
            }

        })
    }

    private fun enableSubmit(enable: Boolean) {
    }

    /**
     * 初始化微信样式
     */
    private fun initWeixin() {
        // Fills a fresh style object on each call; initView calls it once, before preview can use
        // the result.
        mPictureParameterStyle = PictureParameterStyle()
        mPictureParameterStyle?.let {
            it.pictureCompleteText = "确定"
            // 是否改变状态栏字体颜色(黑白切换)
            it.isChangeStatusBarFontColor = false
            // 是否开启右下角已完成(0/9)风格
            it.isOpenCompletedNumStyle = false
            // 是否开启类似QQ相册带数字选择风格
            it.isOpenCheckNumStyle = true
            // 相册状态栏背景色
            it.pictureStatusBarColor = Color.parseColor("#393a3e")
            // 相册列表标题栏背景色
            it.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
            //相册父容器背景色
            it.pictureContainerBackgroundColor = Color.WHITE
            //  相册界面勾选的上拉箭头和下拉箭头
            it.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
            it.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
            //  相册文件夹列表选中图标样式
            it.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
            // 相册返回箭头
            it.pictureLeftBackIcon = R.drawable.picture_icon_close
            // 标题栏字体颜色
            it.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
            // 相册右侧取消按钮字体颜色
            it.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e)
            // 相册列表右侧默认字体颜色
            it.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e)
            // 相册列表右侧选中字体颜色
            it.pictureRightSelectedTextColor =
                ContextCompat.getColor(this, R.color.picture_color_white)
            // 相册列表 未完成按钮背景样式
            it.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg
            it.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg
            // 相册列表勾选图片样式
            it.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
            // 相册标题背景样式
            it.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
            // 微信样式 选择器勾选样式
            it.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
            //  微信样式 相册标题 back样式
            it.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
            //  相册列表底部背景色
            it.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey)
            //  图片列表勾选样式
            it.pictureCheckNumBgStyle = R.drawable.picture_num_oval
            // 相册列表 底部预览按钮字体颜色
            it.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
            // 相册列表 未预览按钮字体颜色
            it.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b)
            //图片列表 完成按钮字体颜色
            it.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d)
            // 图片列表 未完成按钮字体颜色
            it.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b)
            // 预览界面底部背景色
            it.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey)
            // 外部预览界面删除按钮样式
            it.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
            // 原图按钮勾选样式  需设置.isOriginalImageControl(true);才有效
            it.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
            // 原图文字颜色 需设置.isOriginalImageControl(true);才有效
            it.pictureOriginalFontColor = Color.WHITE
            // 外部预览界面是否显示删除按钮
            it.pictureExternalPreviewGonePreviewDelete = true
            //底部导航条背景颜色
            it.pictureNavBarColor = Color.parseColor("#393a3e")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the cover file from disk when the screen is destroyed.
        if (videoCoverFile != null) {
            videoCoverFile?.delete()
        }
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this)
                .unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION)
        }
    }

    override fun onRightEvent(v: View, isRight: Boolean) {

    }

    /**
     * The toolbar's left button behaves exactly like the system back button.
     */
    override fun onLeftEvent(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Only a RESULT_OK reply that carries data for the CHOOSE_Video request is examined.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == Pop_SelectPicVideo.CHOOSE_Video) {
                    //图片选择返回
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0) {
                        val localMedia = selectList[0]
                    }
                }
            }
        }
    }

    /**
     * When invoked as a dismiss listener, closes the whole screen.
     */
    override fun onDismiss() {
        finish()
    }

    /**
     * 点击删除图片
     */
    override fun delete(position: Int) {
        // Removes the same index from the picker selection, the grid and the upload queue, keeping
        // the three lists aligned. The position must be valid in all of them.
        popSelectPicVideo!!.selected.removeAt(position)
        gridMoreImgUtil!!.removeData(position)
        mediaUploads.removeAt(position)
        if (gridMoreImgUtil!!.picFiles == null || gridMoreImgUtil!!.picFiles.size == 0) {
            enableSubmit(false)
        }
    }

    /**
     * Adding a picture goes through the popup's permission check before any selection opens.
     */
    override fun choose() {
        popSelectPicVideo!!.checkAllPermiss2()
    }

    /**
     * 预览,点击图，微信长按
     */
    override fun preview(position: Int) {
        // Previews the popup's current selection starting at the tapped index; deleting from this
        // preview arrives back through the ACTION_DELETE_PREVIEW_POSITION broadcast handled below.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofAll()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .maxSelectNum(3).maxVideoSelectNum(1).videoMaxSecond(30)
            .setPictureStyle(mPictureParameterStyle)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, popSelectPicVideo!!.selected)
    }

    /**
     * Replaces the whole selection rather than appending; a null list returns at once and leaves
     * the grid, uploads and selection unchanged.
     */
    override fun onSelectFile(isPicture: Boolean, isCompress: Boolean, localMedias: List<LocalMedia>?) {
        if (localMedias == null) {
            return
        }

        gridMoreImgUtil!!.setEmptyView(true)
        // Cleared and refilled in the same loop as the grid, so index i of mediaUploads matches
        // index i of localMedias.
        mediaUploads.clear()

        var info : Entity_ImgInfo
        var path : String
        run {
            var i = 0
            val j = localMedias.size
            while (i < j) {
                info = Entity_ImgInfo()
                val selectMedia: LocalMedia = localMedias[i]
                // Picks the file that reflects the edits: cut only gives cutPath, compressed (cut
                // or not) gives compressPath, otherwise androidQToPath when not empty, else
                // realPath; for example, a cut and compressed image takes the second branch and
                // uses compressPath.
                path = if (selectMedia.isCut && !selectMedia.isCompressed) {
                    // 裁剪过
                    selectMedia.cutPath
                } else if (selectMedia.isCompressed || selectMedia.isCut && selectMedia.isCompressed) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    selectMedia.compressPath
                } else {
                    // 原图
                    if (!TextUtils.isEmpty(selectMedia.androidQToPath)) {
                        selectMedia.androidQToPath
                    } else {
                        selectMedia.realPath
                    }
                }
                // The same mime-type check marks both the grid entry and the upload entry, so both
                // treat the item the same way.
                val isVideo : Boolean = PictureMimeType.isHasVideo(selectMedia.mimeType)
                info.video = isVideo
                info.file = File(path)
                info.resId = 1
                gridMoreImgUtil!!.setRealData(info)
                val mediaUpload = MediaUpload()
                mediaUpload.file = File(path)
                mediaUpload.isVideo = isVideo
                mediaUploads.add(mediaUpload)
                i++
            }
        }


        // Stored last so preview and delete work on the same list, and the same indices, that the
        // grid was just built from.
        popSelectPicVideo!!.selected = localMedias
    }

    /**
     * Upload queue kept parallel to the grid; onClick copies it before handing it to the uploader.
     */
    var mediaUploads = ArrayList<MediaUpload>()
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtn_Submit -> {
                val editText = findViewById<EditText>(R.id.et_PublishInfo)
                val content = editText!!.text.toString()
                // Manual trim: skips characters up to ' ' from the front, then from the back; "
                // ab \n" ends with start 2 and end 3, giving "ab", while an all-blank "   " leaves
                // start 3 past end 2, so the slice below is empty.
                var isCheckLast = false
                var start = 0
                var end = content.length - 1

                while (start <= end) {
                    // 先从头部去空白字符，遇到非空白后改为从尾部检查
                    val currentChar = if (!isCheckLast) content[start] else content[end]
                    // 比较ASCII码
                    val checkChar = currentChar <= ' ' //等同于currentChar<=32在ASCII中空格为32
                    if (!isCheckLast) {
                        if (checkChar) {
                            start++
                        } else {
                            isCheckLast = true
                        }
                    } else {
                        if (checkChar) {
                            end--
                        } else {
                            break
                        }
                    }
                }

                // Empty text after trimming only shows a prompt; no upload starts.
                if (TextUtils.isEmpty(content.subSequence(start, end + 1).toString())) {
                    showTipDialog("请输入您的意见或问题")
                } else {
                    // The upload, and so the feedback post made in its success callback, starts
                    // only when the grid holds at least one file.
                    if (gridMoreImgUtil!!.picFiles != null && gridMoreImgUtil!!.picFiles.size > 0) {
                        showLoading("正在提交...")
                        // Passes a copy, so the upload works on its own list object rather than
                        // the field that onSelectFile refills.
                        val list = ArrayList<MediaUpload>()
                        // The copy is taken here so later changes to mediaUploads leave the list
                        // already passed to the uploader as it was.
                        list.addAll(mediaUploads)
                        uploadUtil.upload(list, true)
                    }
                }
            }
        }
    }

    /**
     * 广播接收器
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles deletes made from the external preview the same way delete() handles grid taps,
        // keeping the three lists aligned.
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    BroadcastAction.ACTION_DELETE_PREVIEW_POSITION -> {
                        val bundle = intent.extras
                        // The position comes from the broadcast's "position" extra and is used as
                        // an index into all three lists.
                        val position = bundle!!.getInt("position")
                        popSelectPicVideo!!.selected.removeAt(position)
                        gridMoreImgUtil!!.removeData(position)
                        mediaUploads.removeAt(position)
                        if (gridMoreImgUtil!!.picFiles == null || gridMoreImgUtil!!.picFiles.size == 0) {
                            enableSubmit(false)
                        }
                    }
                }
            }
        }
    }

}
