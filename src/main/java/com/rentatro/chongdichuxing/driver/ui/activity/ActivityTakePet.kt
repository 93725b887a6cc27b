/*
 * This screen collects up to three photos and at most one recorded video, uploads them, and posts
 * the resulting URLs with the driver's location to one of three order endpoints picked by
 * orderType. Photos come from Pop_SelectPicVideo into both gridMoreImgUtil and selectedImageFiles.
 * The video grid starts with a placeholder that launches the recorder, and activityResult puts the
 * recording into selectedVideoFiles. On submit, uploadMedia either uploads at once or first
 * re-encodes the video with FFmpeg, and UploadUtil's success callback then dispatches by
 * orderType. selectedImageFiles, popSelectPic's selected list and the grid must stay index-aligned
 * through every delete.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.broadcast.BroadcastAction
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureParameterStyle
import com.zalteren.recordermanager.data.bean.RecordVideoRequestOption
import com.zalteren.recordermanager.data.bean.RecordVideoResultInfo
import com.zalteren.recordermanager.feature.record.RecorderManagerFactory
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.base.MyApplication
import com.rentatro.chongdichuxing.driver.entity.OrderBean
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.Adapter_PicVideo
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.Entity_ImgInfo
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GlideEngine
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.GridMoreImgUtil
import com.rentatro.chongdichuxing.driver.ui.popwindows.publish.Pop_SelectPicVideo
import com.rentatro.common.base.BaseActivity
import com.rentatro.common.base.BaseFragment
import com.rentatro.common.callback.ActivityResultListener
import com.rentatro.common.model.MediaUpload
import com.rentatro.common.net.JsonCallBack
import com.rentatro.common.net.RequestUtil
import com.rentatro.common.net.Rsp
import com.rentatro.common.net.UploadUtil
import com.rentatro.common.util.Go2Utils

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import kotlinx.android.synthetic.main.activity_take_pet.*

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the listener for its own views: tv_submit clicks, the video grid's item and child
 * clicks, activity results routed through setOnActivityResultListeners, and popup dismissal, which
 * finishes the screen.
 */
class ActivityTakePet : BaseActivity(), View.OnClickListener, PopupWindow.OnDismissListener, ActivityResultListener, OnItemChildClickListener, OnItemClickListener {

    /**
     * When true, a successful pickup or delivery opens the order's detail screen right after this
     * one finishes.
     */
    private var fromList = false
    private var orderType = 0
    /**
     * Read from the "data" extra, so it is null when started through open(); each request then
     * sends a null orderId.
     */
    private var orderBean: OrderBean? = null

    /**
     * Owns the picker's current selection (popSelectPic.selected), which preview and delete index
     * into; both it and the grid are capped at three pictures in initView.
     */
    protected var popSelectPic: Pop_SelectPicVideo? = null
    protected var gridMoreImgUtil: GridMoreImgUtil? = null

    /**
     * Built by initWeixinStyle and passed to PictureSelector when the photo grid opens its
     * external preview.
     */
    private var mPictureParameterStyle: PictureParameterStyle? = null

    private lateinit var uploadUtil : UploadUtil

    companion object {
        /**
         * Starts with no extras, so orderType is 0 (pickup), fromList is false and orderBean is
         * null.
         */
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, ActivityTakePet::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empties the directory where runFFmpegRxJava writes compressed videos, so output files
        // from earlier visits do not pile up.
        MyApplication.getCompressVideoPath().deleteRecursively()
        // getExternalFilesDir can return null when external storage is unavailable, hence the safe
        // call.
        getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.deleteRecursively()
    }

    override fun getLayoutId() = R.layout.activity_take_pet

    /**
     * Holds one item at a time: the placeholder with resId -1, or the single recorded video that
     * replaces it.
     */
    private lateinit var videoAdapter: Adapter_PicVideo
    /**
     * Upload lists: selectedImageFiles mirrors the picker selection by index, and
     * selectedVideoFiles holds at most one recording.
     */
    private var selectedImageFiles = ArrayList<File>()
    private var selectedVideoFiles = ArrayList<File>()
    private var videoCoverFile: File? = null

    override fun initView() {
        videoAdapter = Adapter_PicVideo(ArrayList(), this)
        videoAdapter.setOnItemChildClickListener(this)
        videoAdapter.setOnItemClickListener(this)
        rv_Select2.layoutManager = GridLayoutManager(this, 3)
        rv_Select2.adapter = videoAdapter
        // resId -1 marks the "record" placeholder; onItemClick starts recording when this item is
        // tapped.
        val mEntity = Entity_ImgInfo()
        mEntity.resId = -1
        videoAdapter.addData(mEntity)
        videoAdapter.notifyDataSetChanged()
        uploadUtil = UploadUtil()

        // "Type" picks the mode: 0 is pet pickup and shows the pickup-code field with no video; 1
        // is a pet info update; any other value is delivery confirmation. Without extras (open())
        // it is a pickup with no order.
        orderType = intent.getIntExtra("Type", 0)
        if(orderType == 0) {
            setTitleBar("取宠")
            code_layout.visibility = View.VISIBLE
            tv_submit.text = "取宠"
            video_layout.visibility = View.GONE
        } else if(orderType == 1) {
            tv_submit.text = "更新"
            setTitleBar("更新宠物信息")
            video_layout.visibility = View.VISIBLE
        } else {
            setTitleBar("确认送达")
            tv_submit.text = "确认送达"
            video_layout.visibility = View.VISIBLE
        }
        // Only pickup and delivery read this flag, after success, to decide whether to open the
        // order detail.
        fromList = intent.getBooleanExtra("fromList", false)
        orderBean = intent.getSerializableExtra("data") as OrderBean?

        gridMoreImgUtil = GridMoreImgUtil(rv_Select, this)
        // Caps the photo grid at three, matching the picker's setMaxPic(3) below.
        gridMoreImgUtil!!.setMaxPicNum(3)

        popSelectPic = Pop_SelectPicVideo(this)
        popSelectPic!!.setMaxPic(3)
        popSelectPic!!.setOnPhotoSelectListener(object : Pop_SelectPicVideo.OnPhotoSelectListener {
            override fun onSelectFile(isPicture: Boolean, isCompress: Boolean, resultMedias: List<LocalMedia>?) {
                // Videos chosen in the picker are ignored; the only video source on this screen is
                // the recorder.
                if (!isPicture) return
                gridMoreImgUtil!!.setEmptyView(true)
                rv_Select.visibility = View.VISIBLE
                // The list is rebuilt from resultMedias rather than appended to, so its indices
                // match the selection handed back through setSelected.
                selectedImageFiles.clear()
                for (i in resultMedias!!.indices) {
                    val info = Entity_ImgInfo()
                    val mediaEntity = resultMedias[i]
                    val path: String
                    // Path choice: cropped but not compressed gives cutPath; any compressed item
                    // gives compressPath, e.g. isCut=true and isCompressed=true falls into the
                    // second branch; otherwise androidQToPath if non-empty, else realPath.
                    if (mediaEntity.isCut && !mediaEntity.isCompressed) { // 裁剪过
                        path = mediaEntity.cutPath
                    } else if (mediaEntity.isCompressed || mediaEntity.isCut && mediaEntity.isCompressed) { // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = mediaEntity.compressPath
                    } else { // 原图
                        path = if (!TextUtils.isEmpty(mediaEntity.androidQToPath)) {
                            mediaEntity.androidQToPath
                        } else {
                            mediaEntity.realPath
                        }
                    }
                    info.isVideo = PictureMimeType.isHasVideo(mediaEntity.mimeType)
                    info.file = File(path)
                    // resId 1 marks a real media item, as opposed to the -1 placeholder.
                    info.resId = 1
                    gridMoreImgUtil!!.setRealData(info)
                    selectedImageFiles.add(File(path))
                }
                // Feeds the selection back to the popup so that a later preview or delete by
                // position refers to these same items.
                popSelectPic!!.setSelected(resultMedias)
            }
        })

        // Routes onActivityResult to activityResult below, which handles the recorder's output.
        setOnActivityResultListeners(this)
        gridMoreImgUtil!!.setEmptyView(true)
        // Deletions made inside the external preview arrive as this broadcast; the receiver is
        // unregistered in onDestroy.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION)
        initWeixinStyle()
        addClickIds(
                R.id.tv_submit
        )

        // Created before the permission request, because requestLocation dereferences it with !!
        // once permission is granted.
        mLocationClient = LocationClient(applicationContext)
        mLocationClient!!.registerLocationListener(MyLocationListener())

        gridMoreImgUtil!!.setChoosePictureImage(object : GridMoreImgUtil.ChoosePictureImage {
            override fun choose() {
                if (popSelectPic != null)
                    popSelectPic!!.checkPicPermiss()
            }

            override fun preview(position: Int) {
                // Opens the library's external preview at the tapped position over
                // popSelectPic.selected; deletions made there come back through broadcastReceiver.
                PictureSelector.create(this@ActivityTakePet).openGallery(PictureMimeType.ofAll()).maxSelectNum(6).setPictureStyle(mPictureParameterStyle)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, popSelectPic!!.selected)
            }

            override fun delete(position: Int) {
                // Only selectedImageFiles is bounds-checked; the selector list and the grid are
                // removed at the same index, which relies on all three staying aligned.
                if (selectedImageFiles.size > position) selectedImageFiles.removeAt(position)
                popSelectPic!!.selected.removeAt(position)
                gridMoreImgUtil!!.removeData(position)
                if (gridMoreImgUtil!!.picFiles == null || gridMoreImgUtil!!.picFiles.size == 0) {
                    enableSubmit(false)
                }
            }
        })

        uploadUtil.setUploadCallback(object : UploadUtil.UploadCallback{
            override fun error(msg: String) {
                // Loading is hidden here on failure; on success each request's onFinish hides it
                // instead.
                hideLoading()
                showTipDialog("图片/视频上传出错")
            }

            override fun onStep(url: String?, isComplete: Boolean) {

            }

            // imgStr and videoStr are what UploadUtil reports after uploading; pickup sends only
            // the images, while the other two modes also send the video string, which may be null.
            override fun success(imgStr: String, videoStr: String?) {
                if(orderType == 0)
                    submitForm(imgStr)
                else if(orderType == 1)
                    updatePetInfo(imgStr, videoStr)
                else confirmReceive(imgStr, videoStr)
            }
        })

        // Location is fetched only after the permission is granted; if it is denied, latLng stays
        // null and every request sends the string "null" for lat and lng.
        Acp.getInstance(this).request(AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).build(), object : AcpListener {
            override fun onGranted() {
                requestLocation()
            }

            override fun onDenied(permissions: List<String>) {

            }
        })
    }

    private fun enableSubmit(enable: Boolean) {
    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        /**
         * Overwrites latLng with each fix; the submit methods read whatever value is current when
         * the upload finishes.
         */
        override fun onReceiveLocation(location: BDLocation) {
            latLng = LatLng(location.latitude, location.longitude)
        }
    }

    var mLocationClient: LocationClient? = null
    private var latLng: LatLng? = null

    /**
     * initLocation must run first so the options are set on the client before start() begins
     * locating.
     */
    private fun requestLocation() {
        initLocation()
        mLocationClient!!.start()
    }

    private fun initLocation() {
        // Asks for a single fix that includes an address and POI list; the 5000 ms scan span is
        // set alongside it.
        val option = LocationClientOption()
        option.setScanSpan(5000)
        option.isNeedLocationPoiList = true
        option.setOnceLocation(true)
        option.isNeedAddress = true
        mLocationClient!!.setLocOption(option)
    }

    /**
     * Handles deletions made from the picture selector's external preview, keeping popSelectPic's
     * selection, the grid and the upload list in step.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BroadcastAction.ACTION_DELETE_PREVIEW_POSITION -> {
                    //外部预览单张图片删除
                    val position = intent.extras!!.getInt("position")
                    if (selectedImageFiles.size > position) selectedImageFiles.removeAt(position)
                    // Only emptiness is checked here, so the index must still be valid in the
                    // selector's list.
                    if (popSelectPic!!.getSelected().size > 0) popSelectPic!!.getSelected().removeAt(position)
                    gridMoreImgUtil!!.removeData(position)
                    if (gridMoreImgUtil!!.picFiles == null || gridMoreImgUtil!!.picFiles.size == 0) {
                        enableSubmit(false)
                    }
                }
            }
        }
    }

    /**
     * Configures the picker and preview look (dark title and status bars, numbered check marks,
     * white container, delete button in external preview) using drawables and colors from
     * resources.
     */
    fun initWeixinStyle() {
        mPictureParameterStyle = PictureParameterStyle()
        mPictureParameterStyle!!.pictureCompleteText = "确定"
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        // 选择数字模式
        mPictureParameterStyle!!.isOpenCheckNumStyle = true
        mPictureParameterStyle!!.pictureStatusBarColor = Color.parseColor("#393a3e")
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        mPictureParameterStyle!!.pictureContainerBackgroundColor = Color.WHITE
        mPictureParameterStyle!!.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        mPictureParameterStyle!!.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
        // 相册文件夹列表选中圆点
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        // 相册返回箭头
        mPictureParameterStyle!!.pictureLeftBackIcon = R.drawable.picture_icon_close
        // 标题栏字体颜色
        mPictureParameterStyle!!.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle!!.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e)
        mPictureParameterStyle!!.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e)
        mPictureParameterStyle!!.pictureRightSelectedTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
        // 相册列表底部背景色
        mPictureParameterStyle!!.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey)
        // 已选数量圆点背景样式
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle!!.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white)
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle!!.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b)
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle!!.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d)
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle!!.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b)
        // 预览界面底部背景色
        mPictureParameterStyle!!.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey)

        //微信式预览左下角请选择按钮样式
        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg
        mPictureParameterStyle!!.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg
        mPictureParameterStyle!!.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
        // 相册标题背景样式
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        // 微信式预览勾选样式
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        // 微信样式 外部预览删除按钮样式
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
        // 微信样式 原图控制按钮样式
        mPictureParameterStyle!!.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
        // 微信原图字体颜色
        mPictureParameterStyle!!.pictureOriginalFontColor = Color.WHITE
        // 外部预览界面删除按钮是否显示
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = true
        // 微信标题栏返回样式
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
    }

    /**
     * Pickup: posts the typed pickup code, image URLs and location to /driver/takeOrder; the
     * response data is not used.
     */
    private fun submitForm(imgs: String) {
        val code = et_code.text.toString()
        val map = HashMap<String, Any?>()
        map["orderId"] = orderBean?.id
        // A null latLng makes latLng?.latitude null, and calling toString() on that gives the
        // string "null".
        map["lat"] = latLng?.latitude.toString()
        map["lng"] = latLng?.longitude.toString()
        map["pickupCode"] = code
        map["driverTakePetsImg"] = imgs
        RequestUtil.post("/driver/takeOrder", map, object : JsonCallBack<Rsp<OrderBean>>() {
            override fun onSuccess(success: Boolean, msg: String?, data: Rsp<OrderBean>?) {
                if (success) {
                    showTipDialog("取宠成功!", BaseFragment.Status.SUCCESS)
                    // The 1200 ms delay keeps the success tip visible before the activity finishes
                    // and, when fromList is set, opens the detail screen.
                    baseHandler.postDelayed({
                        finish()
                        if (fromList) Go2Utils.goDetail(this@ActivityTakePet, "", orderBean?.id, "")
                    }, 1200)
                } else {
                    showTipDialog(msg)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    /**
     * Update mode: posts images, the optional video and the location to /driver/uploadVideo, then
     * finishes after the success tip, with no navigation afterwards.
     */
    private fun updatePetInfo(imgs: String, video: String?) {
        val map = HashMap<String, Any?>()
        map["orderId"] = orderBean?.id
        map["lat"] = latLng?.latitude.toString()
        map["lng"] = latLng?.longitude.toString()
        map["imgUrl"] = imgs
        map["video"] = video
        RequestUtil.post("/driver/uploadVideo", map, object : JsonCallBack<Rsp<OrderBean>>() {
            override fun onSuccess(success: Boolean, msg: String?, data: Rsp<OrderBean>?) {
                if (success) {
                    showTipDialog("宠物信息更新成功!", BaseFragment.Status.SUCCESS)
                    baseHandler.postDelayed({
                        finish()
                    }, 1200)
                } else {
                    showTipDialog(msg)
                }
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    /**
     * Delivery: posts to /driver/complateOrder; when fromList is set, it opens the "/order/Detail"
     * module with orderId in a Bundle rather than calling goDetail.
     */
    private fun confirmReceive(imgs: String, video: String?) {
        val map = HashMap<String, Any?>()
        map["orderId"] = orderBean?.id
        map["lat"] = latLng?.latitude.toString()
        map["lng"] = latLng?.longitude.toString()
        map["imgUrl"] = imgs
        map["video"] = video
        RequestUtil.post("/driver/complateOrder", map, object : JsonCallBack<Rsp<OrderBean>>() {
            override fun onSuccess(success: Boolean, msg: String?, data: Rsp<OrderBean>?) {
                if (success) {
                    showTipDialog("已确认送达!", BaseFragment.Status.SUCCESS)
                    baseHandler.postDelayed({
                        finish()
                        if (fromList) {
                            val bundle = Bundle()
                            bundle.putString("orderId", orderBean?.id)
                            Go2Utils.goModule(this@ActivityTakePet, "/order/Detail", bundle)
                        }
                    }, 1200)
                } else {
                    showTipDialog(msg)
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
        // Stops location updates and drops the preview-delete receiver that was registered in
        // initView.
        videoCoverFile?.delete()
        mLocationClient?.stop()
        if (broadcastReceiver != null) BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123456 is the request code passed to startRecordVideo in startRecord; results with other
        // codes or without data are ignored.
        if ( requestCode == 123456 && resultCode == Activity.RESULT_OK && data != null) {
            val info =
                    data.getParcelableExtra<Parcelable>("EXTRA_record_video_result_info") as RecordVideoResultInfo
            val mEntity = Entity_ImgInfo()
            mEntity.file = File(info.filePath)
            mEntity.isVideo = true
            mEntity.resId = 1
            // Removes whatever sits at index 0 (the placeholder or an earlier recording) so the
            // adapter again holds exactly one item.
            videoAdapter.removeAt(0)
            videoAdapter.addData(mEntity)
            videoAdapter.notifyDataSetChanged()
            // A new recording replaces any previous one, so at most one video is ever uploaded.
            selectedVideoFiles.clear()
            selectedVideoFiles.add(mEntity.file)
        }
    }

    /**
     * Any popup that registers this activity as its dismiss listener closes the whole screen when
     * it is dismissed.
     */
    override fun onDismiss() { finish() }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_submit -> {
                uploadMedia()
            }
        }
    }

    private fun startRecord() {
        val recordVideoRequestOption = RecordVideoRequestOption()
        // The recording length is capped through the library option maxDuration = 30, and the
        // result comes back to activityResult under code 123456.
        recordVideoRequestOption.maxDuration = 30
        val manager = RecorderManagerFactory.getRecordVideoRequest()
        manager.startRecordVideo(this, 123456, recordVideoRequestOption)
    }

    /**
     * Needs at least one image or video. With no video, the files upload at once; otherwise the
     * video is compressed first and MyRxFFmpegSubscriber starts the upload.
     */
    private fun uploadMedia() {
        if (selectedImageFiles.size <= 0 && selectedVideoFiles.size <= 0) {
            showTipDialog("请选择至少一张图片或视频!")
        } else {
            showLoading("正在上传中...")
            // arr is used only in the no-video branch; the video branch builds its own list after
            // compression.
            val arr = getUploadMedias()
            if(selectedVideoFiles.size == 0) {
                uploadUtil.upload(arr, true)
                return
            }
            runFFmpegRxJava(selectedVideoFiles[0].absolutePath)
        }
    }

    var myRxFFmpegSubscriber: MyRxFFmpegSubscriber? = null
    /**
     * Receives the FFmpeg result. On finish it uploads the images plus the compressed file at
     * resultPath. On error it falls back to the original recording through getUploadMedias. On
     * cancel it only hides the loading dialog.
     */
    inner class MyRxFFmpegSubscriber(var activityTakePet: ActivityTakePet, var resultPath: String) : RxFFmpegSubscriber() {
        override fun onFinish() {
            // The lists are checked again because they can change while FFmpeg runs.
            if (selectedImageFiles.size <= 0 && selectedVideoFiles.size <= 0) {
                showTipDialog("请选择至少一张图片或视频!")
            } else {
                val arr = ArrayList<MediaUpload>()
                for(f in selectedImageFiles) {
                    val entity = MediaUpload()
                    entity.setFile(f)
                    entity.setVideo(false)
                    arr.add(entity)
                }
                val entity = MediaUpload()
                entity.setFile(File(resultPath))
                entity.setVideo(true)
                arr.add(entity)
                uploadUtil.upload(arr, true)
            }
        }

        override fun onCancel() {
            hideLoading()
        }
        override fun onError(message: String) {
            // Uploads the uncompressed recording and the images so that submission still goes
            // ahead.
            uploadUtil.upload(getUploadMedias(), true)
        }
        override fun onProgress(progress: Int, progressTime: Long) { }
    }

    private fun runFFmpegRxJava(path: String) {
        // The output name comes from the current milliseconds, e.g.
        // <compressDir>/1700000000000.mp4, in the directory that onCreate empties.
        val outPutPath: String = MyApplication.getCompressVideoPath().toString() + File.separator + System.currentTimeMillis() +  ".mp4"
        val fileOutPutPath = File(outPutPath)
        if(!fileOutPutPath.exists()) fileOutPutPath.createNewFile()
        // Builds the argument list "-i <input> -preset superfast <output>", which re-encodes the
        // recording with a fast preset.
        val commands = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(path)
        commands.append("-preset")
        commands.append("superfast")
        commands.append(outPutPath)
        // A field keeps a reference to the subscriber while the command runs asynchronously.
        myRxFFmpegSubscriber = MyRxFFmpegSubscriber(this, outPutPath)
        try {
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(myRxFFmpegSubscriber!!)
        }catch (e: Exception) {

        }
    }

    /**
     * Lists the images first and then the video, each flagged through setVideo, in the form
     * UploadUtil.upload expects.
     */
    private fun getUploadMedias(): ArrayList<MediaUpload> {
        val arr = ArrayList<MediaUpload>()
        for(f in selectedImageFiles) {
            val entity = MediaUpload()
            entity.setFile(f)
            entity.setVideo(false)
            arr.add(entity)
        }
        for(f in selectedVideoFiles) {
            val entity = MediaUpload()
            entity.setFile(f)
            entity.setVideo(true)
            arr.add(entity)
        }
        return arr
    }

    /**
     * The only child view handled is the delete control. Tapping it restores the lone placeholder
     * and drops the recorded file from the upload.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedVideoFiles.clear()
        // Clearing to an empty list and then adding one item keeps the single-item invariant that
        // activityResult's removeAt(0) depends on.
        videoAdapter.setNewData(ArrayList())
        val mEntity = Entity_ImgInfo()
        mEntity.resId = -1
        videoAdapter.addData(mEntity)
        videoAdapter.notifyDataSetChanged()
    }

    /**
     * Tapping the placeholder starts the recorder; tapping a recorded item plays its file through
     * PictureSelector's external video preview.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mEntity: Entity_ImgInfo = videoAdapter.getItem(position)
        if (mEntity.resId == -1) {
            startRecord()
        } else {
            PictureSelector.create(this).externalPictureVideo(mEntity.file!!.absolutePath)
        }
    }
}
