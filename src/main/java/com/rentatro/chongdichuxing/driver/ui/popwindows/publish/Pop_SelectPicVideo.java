/*
 * Shows a popup for choosing several images or a single video from the gallery, plus a public
 * entry point for a mixed picker, and hands the picked LocalMedia list to a listener. Each choice
 * requests permissions through Acp. On grant it builds a PictureSelector styled by the
 * PictureParameterStyle prepared in the constructor and launches it with one of three request
 * codes. activityResult, registered with the host activity at construction, dispatches on that
 * code and forwards the whole list with a flag marking images or video. The selected list is
 * passed to the image and mixed pickers as preselected items, and callers keep it up to date
 * through setSelected.
 */
package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.base.BasePopwindow;
import com.rentatro.chongdichuxing.driver.utils.AppUtil;
import com.rentatro.chongdichuxing.driver.utils.L;
import com.rentatro.chongdichuxing.driver.utils.glide.GlideCacheEngine;
import com.rentatro.common.base.BaseActivity;
import com.rentatro.common.callback.ActivityResultListener;
import com.rentatro.common.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Pop_SelectPicVideo implements View.OnClickListener, ActivityResultListener {
    private View popupView;
    protected TextView tv_SelectPic, tv_SelectVideo;
    protected OnPhotoSelectListener onPhotoSelectListener;
    private BasePopwindow popupWindow;
    protected Object tag;
    /**
     * Default cap of nine for the image picker. The video picker passes the same value as both its
     * minimum and maximum count, although it runs in single mode.
     */
    private int maxPic = 9;
    /**
     * A list owned by this popup: setSelected copies into it rather than keeping the caller's
     * list. getSelected returns this same live list, so a caller's edits change what the next
     * picker shows as preselected.
     */
    private List<LocalMedia> selected = new ArrayList<>();
    private WeakReference<BaseActivity> weakReference;


    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener onPhotoSelectListener) {
        this.onPhotoSelectListener = onPhotoSelectListener;
    }

    /**
     * initWeixinStyle runs inside the constructor because every launcher passes
     * mPictureParameterStyle, and it reads colors through the weak reference while the activity
     * that was just passed in is still reachable.
     */
    public Pop_SelectPicVideo(BaseActivity context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_select_picvideo, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Registers for the activity's result callbacks; without it activityResult is never called
        // and picks are lost.
        context.setOnActivityResultListeners(this);
        initWeixinStyle();
        initView();
    }

    private void initView() {
        // Tapping the root view outside the two options only dismisses the popup, because onClick
        // matches no case for it.
        popupView.setOnClickListener(this);
        tv_SelectPic = popupView.findViewById(R.id.tv_SelectPic);
        tv_SelectVideo = popupView.findViewById(R.id.tv_SelectVideo);
        tv_SelectPic.setOnClickListener(this);
        tv_SelectVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_SelectPic://选择图片
                checkPicPermiss();
                break;
            case R.id.tv_SelectVideo://选择视频
                checkVideoPermiss();
                break;
        }
        // Dismiss runs right after the permission request is issued, so the popup is gone before
        // the grant or denial arrives.
        dismiss();
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView(weakReference.get()), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles visibility, showing a hidden popup or hiding a visible one.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public List<LocalMedia> getSelected() {
        return selected;
    }

    /**
     * Replaces the contents in place. Passing null throws a NullPointerException from addAll after
     * the list has already been cleared.
     */
    public void setSelected(List<LocalMedia> selected) {
        this.selected.clear();
        this.selected.addAll(selected);
    }

    /**
     * Built once in initWeixinStyle and shared by all three pickers; it stays null until that
     * method has run.
     */
    private PictureParameterStyle mPictureParameterStyle;


    /**
     * Sets up a dark title and navigation bar, a white grid, numbered check marks and colored
     * complete-button text. Every color resource is resolved once here from the activity, and the
     * same style object is reused for every launch.
     */
    public void initWeixinStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.pictureCompleteText = "确定";
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = Color.WHITE;
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_white);

        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_white);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_9b);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_9b);

        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(weakReference.get(), R.color.picture_color_half_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;

        mPictureParameterStyle.pictureOriginalFontColor = Color.WHITE;
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;

        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
    }

    /**
     * Request codes for the mixed, image-only and video-only pickers. activityResult switches on
     * these same constants, so they must not clash with other request codes the host activity
     * handles.
     */
    public static final int CHOOSE_All = 287, CHOOSE_Pic = 288, CHOOSE_Video = 289;

    /**
     * 选择相册
     */
    private void selectAllFromPhoto(int maxCount, int max_videoCount) {
        // Mixed gallery: images and videos share one grid, up to maxCount items with at most one
        // video. The minimum is zero, so confirming with nothing selected is allowed. Videos are
        // listed only up to 30 seconds, and recordings must last 2 to 30 seconds. Earlier
        // selections are shown pre-checked.
        PictureSelector.create(weakReference.get())
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxCount)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(0)
                .setPictureStyle(mPictureParameterStyle)
                // 每行显示个数
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                // 是否可预览图片
                .previewImage(true)
                // 是否显示拍照按钮
                .isCamera(true)
                // 拍照保存图片格式后缀
                .cameraFileName(".png")
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                // 图片列表点击 缩放效果
                .isZoomAnim(true)
                // 是否裁剪
                .enableCrop(false)
                // 是否压缩
                .compress(true)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(true)//可拖动裁切框
                .isWithVideoImage(true)

                .maxVideoSelectNum(1) // 视频可选最大数
                .minVideoSelectNum(0)
                .videoMaxSecond(30)
                .recordVideoMinSecond(2)

                .isWeChatStyle(false)
                .recordVideoMinSecond(2)//秒
                // 录制视频秒数
                .recordVideoSecond(30)
                .selectionMedia(selected)
                .forResult(CHOOSE_All);//结果回调onActivityResult code
    }


    /**
     * 选择相册多图
     */
    private void selectPicFromPhoto() {
        // Image gallery: several images, from one up to maxPic, with a camera tile in the grid.
        // Cropping is off, and earlier selections from the selected list are shown pre-checked.
        PictureSelector.create(weakReference.get())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxPic)
                .setPictureStyle(mPictureParameterStyle)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                // 每行显示个数
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                // 是否可预览图片
                .previewImage(true)
                // 是否显示拍照按钮
                .isCamera(true)
                // 拍照保存图片格式后缀
                .cameraFileName(".png")
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                // 图片列表点击 缩放效果
                .isZoomAnim(true)
                // 是否裁剪
                .enableCrop(false)
                // 是否压缩
                .compress(true)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(true)//可拖动裁切框

                .isWeChatStyle(false)
                .selectionMedia(selected)
                .forResult(CHOOSE_Pic);//结果回调onActivityResult code
    }

    /**
     * 选择视频
     *
     */
    private void selectVideoFromPhoto() {
        // Video gallery: one video, with a camera tile for recording. Listed videos must run 2 to
        // 30 seconds and recordings 2 to 30 seconds. No preselection is passed, so earlier choices
        // are not shown here.
        PictureSelector.create(weakReference.get())
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(maxPic)
                .setPictureStyle(mPictureParameterStyle)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(maxPic)
                // 每行显示个数
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                // 是否可预览图片
                .previewImage(true)
                // 是否显示拍照按钮
                .isCamera(true)
                .isWeChatStyle(true)
                // 图片列表点击 缩放效果
                .isZoomAnim(true)
                // 是否裁剪
                .enableCrop(true)
                // 是否压缩
                .compress(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoMaxSecond(30)
                .videoMinSecond(2)
                .isWeChatStyle(false)
                .isDragFrame(true)
                .recordVideoMinSecond(2)
                // 录制视频秒数
                .recordVideoSecond(30)
                .forResult(CHOOSE_Video);//结果回调onActivityResult code
    }


    /**
     * Public entry point for the mixed picker that asks for storage and camera permissions. On
     * grant it opens the picker with a cap of three items, of which one may be a video.
     */
    public void checkAllPermiss2() {
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        selectAllFromPhoto(3, 1);

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toa(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * Asks for CAMERA along with storage because the image grid includes a camera tile.
     */
    public void checkPicPermiss() {
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        selectPicFromPhoto();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toa(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * Adds RECORD_AUDIO to the permissions because the video picker can record video with sound.
     */
    public void checkVideoPermiss() {
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        selectVideoFromPhoto();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toa(permissions.toString() + "权限拒绝");
                    }
                });
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled picks produce no callback. Each branch calls back
        // only for a non-empty list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CHOOSE_All:
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        if (result != null && result.size() > 0) {
                            //选择后全部回调给你 自己判别
                            if (onPhotoSelectListener != null) {
                                // isPicture is true here even when the list holds the chosen
                                // video, so a listener has to check each item's type.
                                onPhotoSelectListener.onSelectFile(true, true, result);
                            }
                        }
                        break;
                    case CHOOSE_Pic:
                        List<LocalMedia> mediaList1 = PictureSelector.obtainMultipleResult(data);
                        if (mediaList1 != null && mediaList1.size() > 0) {
                            //选择图片回调
                            if (onPhotoSelectListener != null) {
                                onPhotoSelectListener.onSelectFile(true, true, mediaList1);
                            }
                            // The listener has already been called with the list. This check
                            // inspects only the first item's compressed copy and shows a failure
                            // toast if it is missing; it does not take the callback back.
                            LocalMedia localMedia = mediaList1.get(0);
                            File file = new File(TextUtils.isEmpty(localMedia.getCompressPath()) ? "" : localMedia.getCompressPath());//压缩之后的地址
                            L.i("file图片-----》", file.exists() + "");
                            if (!file.exists()) {
                                Toa("获取图片失败");
                            }
                        }
                        break;
                    case CHOOSE_Video:
                        List<LocalMedia> mediaList2 = PictureSelector.obtainMultipleResult(data);
                        if (mediaList2 != null && mediaList2.size() > 0) {
                            LocalMedia localMedia = mediaList2.get(0);
                            //选择视频回调
                            if (onPhotoSelectListener != null) {
                                // Video results arrive with isPicture set to false, and the list
                                // holds the single chosen video.
                                onPhotoSelectListener.onSelectFile(false, true, mediaList2);
                            }
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Receives the full result list for every request code, with isCompress always true and
     * isPicture telling the video result apart.
     */
    public interface OnPhotoSelectListener {
        /**
         * @param isPicture    是否图片
         * @param isCompress   是否需要压缩
         * @param resultMedias
         */
        void onSelectFile(boolean isPicture, boolean isCompress, List<LocalMedia> resultMedias);
    }

    /**
     * Creates the Luban/image directory under external storage and returns its path whatever
     * mkdirs reports.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    protected void Toa(String msg) {
        ToastUtils.show(msg);
    }

    public int getMaxPic() {
        return maxPic;
    }

    /**
     * Read only when the image or video picker is built, so set it before the user taps an option.
     */
    public void setMaxPic(int maxPic) {
        this.maxPic = maxPic;
    }
}
