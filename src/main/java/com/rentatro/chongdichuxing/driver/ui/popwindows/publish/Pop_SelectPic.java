/*
 * Shows a full-screen popup with two choices, pick from the gallery or take a photo, and turns the
 * choice into one compressed, cropped image file for a caller. A click first asks for storage
 * permissions through Acp, plus camera permission for the photo option, and only on grant opens
 * PictureSelector with a request code. The popup closes right after the click, whatever the
 * permission outcome. The result comes back through onActivityResult, which the constructor
 * registers with the host activity, so the request codes stored here must match the ones passed to
 * forResult. The compressed copy of the first returned item, if it is on disk, goes to the
 * OnPhotoSelectListener.
 */
package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.base.BaseActivity;
import com.rentatro.chongdichuxing.driver.base.BasePopwindow;
import com.rentatro.chongdichuxing.driver.base.OnActivityResultListener;
import com.rentatro.chongdichuxing.driver.utils.AppUtil;
import com.rentatro.chongdichuxing.driver.utils.L;
import com.rentatro.common.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class Pop_SelectPic implements View.OnClickListener, OnActivityResultListener {
    private View popupView;
    protected TextView tv_SelectPic, tv_SelectCamera;
    protected OnPhotoSelectListener onPhotoSelectListener;
    private BasePopwindow popupWindow;
    protected Object tag;
    /**
     * Upper bound passed to maxSelectNum by both pickers. The gallery also passes it as
     * minSelectNum, so with the default of 1 exactly one image must be chosen.
     */
    private int maxPic = 1;
    /**
     * These request codes are passed to forResult and compared in onActivityResult. Change them
     * through the setters before a pick starts, or a result already on its way will match neither
     * branch.
     */
    protected int SelectPicFromPhotoCode = PictureConfig.CHOOSE_REQUEST;
    protected int SelectPicFromCaremaCode = PictureConfig.REQUEST_CAMERA;
    /**
     * The host activity is held weakly so the popup does not keep it alive; show() and both
     * pickers read it back with get() each time.
     */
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
     * Inflates the layout, sizes the popup to fill its parent, and makes it focusable and closable
     * by an outside touch. A background drawable is set as well, which older platform versions
     * need before outside touches dismiss a PopupWindow.
     */
    public Pop_SelectPic(BaseActivity context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Registers this popup for the activity's result callbacks; without it onActivityResult is
        // never called and finished picks are lost.
        context.setOnActivityResultListeners(this);
        initView();
    }

    private void initView() {
        // A click on the root view falls through the switch in onClick and only dismisses the
        // popup.
        popupView.setOnClickListener(this);
        tv_SelectPic = popupView.findViewById(R.id.tv_SelectPic);
        tv_SelectCamera = popupView.findViewById(R.id.tv_SelectCamera);
        tv_SelectPic.setOnClickListener(this);
        tv_SelectCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_SelectPic://打开相册
                checkPicPermiss();
                break;
            case R.id.tv_SelectCamera://打开相机
                checkPicPermissFromCamera();
                break;
        }
        // Dismiss runs after the permission request is issued, so the popup closes at once, before
        // the user grants or denies anything.
        dismiss();
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        // Showing is guarded by isShowing, so repeated calls do nothing; dismiss has the matching
        // guard.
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
     * Toggles visibility: it shows a hidden popup and hides a visible one.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * 选择相册
     */
    private void selectPicFromPhoto() {
        // Gallery flow: images only, one pick, no camera tile in the grid, and a crop that starts
        // at 1:1 but whose frame the user may reshape because freestyle crop is on. Compressed
        // files are written to the directory that getPath() prepares.
        PictureSelector.create(weakReference.get())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxPic)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(maxPic)
                // 每行显示个数
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                // 是否可预览图片
                .previewImage(true)
                // 是否显示拍照按钮
                .isCamera(false)
                // 拍照保存图片格式后缀
                .cameraFileName(".png")
                // 图片列表点击 缩放效果
                .isZoomAnim(true)
                // 是否裁剪
                .enableCrop(true)
                // 是否压缩
                .compress(true)
                .withAspectRatio(1, 1)//1/1
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                .synOrAsy(true)
                .compressSavePath(getPath())
                .isDragFrame(true)
                .forResult(SelectPicFromPhotoCode);//结果回调onActivityResult code
    }

    private void checkPicPermiss() {
        // Asks for both storage permissions. On grant the gallery opens; on denial a toast shows
        // the list of refused permission names followed by the denial text.
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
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

    private void checkPicPermissFromCamera() {
        // Same as the gallery check, but it also needs CAMERA before the camera flow can start.
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        selectFromCamera();

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toa(permissions.toString() + "权限拒绝");
                    }
                });
    }

    private void selectFromCamera() {
        // Camera flow: takes one photo, then crops and compresses it. Unlike the gallery, no
        // compressSavePath is set here, so the library chooses where compressed files go.
        PictureSelector.create(weakReference.get())
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(maxPic)
                .minSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                // 是否压缩
                .compress(true)
                // 拍照保存图片格式后缀
                .cameraFileName(".png")
                .loadImageEngine(GlideEngine.createGlideEngine())
                .hideBottomControls(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .previewEggs(false)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                .forResult(SelectPicFromCaremaCode);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick reaches neither the listener nor a toast.
        // Each branch reads only the first item, which matches the single-pick setup.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if(requestCode == SelectPicFromPhotoCode){
                    List<LocalMedia> mediaList1 = PictureSelector.obtainMultipleResult(data);
                    if (mediaList1 != null && mediaList1.size() > 0) {
                        LocalMedia localMedia = mediaList1.get(0);
                        // Only the compressed copy is considered. If that file is not on disk the
                        // user gets a failure toast instead of a callback.
                        File file = new File(TextUtils.isEmpty(localMedia.getCompressPath()) ? "" : localMedia.getCompressPath());//压缩之后的地址
                        L.i("file图片-----》", file.exists() + "");
                        if(file.exists()){
                            if (onPhotoSelectListener != null) {
                                // Both flags are passed as true in either branch, so a listener
                                // cannot tell gallery from camera by them.
                                onPhotoSelectListener.onSelectFile(true, true, file);
                            }
                        }else{
                            Toa("获取图片失败");
                        }
                    }
                }else if(requestCode == SelectPicFromCaremaCode){
                    List<LocalMedia> mediaList2 = PictureSelector.obtainMultipleResult(data);
                    if (mediaList2 != null && mediaList2.size() > 0) {
                        LocalMedia localMedia = mediaList2.get(0);
                        File file = new File(TextUtils.isEmpty(localMedia.getCompressPath()) ? "" : localMedia.getCompressPath());//压缩之后的地址
                        L.i("file视频-----》", file.exists() + "");
                        if(file.exists()){
                            if (onPhotoSelectListener != null) {
                                onPhotoSelectListener.onSelectFile(true, true, file);
                            }
                        }else{
                            Toa("获取图片失败");
                        }
                    }
                }
                break;
        }

    }

    /**
     * Receives the one resulting file; every call in this class passes true for both flags.
     */
    public interface OnPhotoSelectListener {
        /**
         * @param isPhoto    是否图片
         * @param isCompress 是否需要压缩
         * @param file
         */
        void onSelectFile(boolean isPhoto, boolean isCompress, File file);
    }

    /**
     * Creates the Luban/image directory under external storage and returns its path whether mkdirs
     * created it, found it already there, or failed.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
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
     * Read only when a picker is built, so set it before the user taps an option.
     */
    public void setMaxPic(int maxPic) {
        this.maxPic = maxPic;
    }

    public void setSelectPicFromPhotoCode(int selectPicFromPhotoCode) {
        SelectPicFromPhotoCode = selectPicFromPhotoCode;
    }

    public void setSelectPicFromCaremaCode(int selectPicFromCaremaCode) {
        SelectPicFromCaremaCode = selectPicFromCaremaCode;
    }

}
