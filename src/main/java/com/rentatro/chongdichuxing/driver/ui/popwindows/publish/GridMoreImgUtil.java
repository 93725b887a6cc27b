/*
 * Manages a RecyclerView grid of picked pictures backed by the entityImgInfos list and
 * Adapter_PicVideo. While there is room below maxPicNum, a shared placeholder item with resId -1
 * sits last as the add cell. A tap on the placeholder calls choose() on the ChoosePictureImage
 * callback, a tap on a real item calls preview, and the delete icon calls delete. Picked images
 * come back through activityResult, which the constructor registers with the activity, and are
 * added via onSelectFile and setRealData. The add cell appears only after setEmptyView is called,
 * and getPicIds, getPicFiles and getRealDataNum read back only the real items.
 */
package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.rentatro.chongdichuxing.driver.utils.L;
import com.rentatro.common.base.BaseActivity;
import com.rentatro.common.callback.ActivityResultListener;
import com.rentatro.common.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("CheckResult")
public class GridMoreImgUtil implements Pop_SelectPic.OnPhotoSelectListener, OnItemClickListener, ActivityResultListener, OnItemChildClickListener {

    protected RecyclerView gridView;

    protected Pop_SelectPic popSelectPic;
    protected String CompressPath;
    protected Adapter_PicVideo adapterImgs;
    protected Entity_ImgInfo entityImgInfo;
    protected List<Entity_ImgInfo> entityImgInfos;
    /**
     * Held weakly, so get() returns null once the activity is gone.
     */
    protected WeakReference<BaseActivity> mContext;
    /**
     * Counts real pictures. With 9, the ninth real item is added without a placeholder after it,
     * and further additions are ignored.
     */
    protected int maxPicNum = 9;
    private int spanCount = 3;
    private int feedBackImage = 0;

    /**
     *构造 初始化
     */
    public GridMoreImgUtil(@NonNull RecyclerView gridView, @NonNull BaseActivity context) {
        mContext = new WeakReference<>(context);
        context.setOnActivityResultListeners(this);
        this.gridView = gridView;
        // Runs after the result listener is already registered but before initGridView touches the
        // view, throwing with this message on null.
        Objects.requireNonNull(gridView,"gridView"+"不能为空");
        initGridView(); //初始化
    }

    /**
     *构造 初始化
     */
    public GridMoreImgUtil(@NonNull RecyclerView gridView, @NonNull BaseActivity context,int spanCount,int feedBackImage) {
        mContext = new WeakReference<>(context);
        context.setOnActivityResultListeners(this);
        this.gridView = gridView;
        Objects.requireNonNull(gridView,"gridView"+"不能为空");
        initGridView(spanCount,feedBackImage); //初始化
    }
    /**
     * 初始化
     */
    private void initGridView() {
        // Fixed at three columns, and feedBackImage stays 0, so the add cell shows the camera
        // icon.
        gridView.setLayoutManager(new GridLayoutManager(mContext.get(), 3));

        entityImgInfos = new ArrayList<>();
        adapterImgs = new Adapter_PicVideo(entityImgInfos, mContext.get());
        gridView.setAdapter(adapterImgs);
        adapterImgs.setOnItemClickListener(this);
        adapterImgs.setOnItemChildClickListener(this);
    }
    /**
     * 初始化
     */
    private void initGridView(int spanCount,int feedBackImage) {
        gridView.setLayoutManager(new GridLayoutManager(mContext.get(), spanCount));

        entityImgInfos = new ArrayList<>();
        adapterImgs = new Adapter_PicVideo(entityImgInfos, mContext.get());
        // Must be set before the adapter is attached, so the first bind already picks the right
        // placeholder icon.
        adapterImgs.setFeedBackImage(feedBackImage);
        gridView.setAdapter(adapterImgs);
        adapterImgs.setOnItemClickListener(this);
        adapterImgs.setOnItemChildClickListener(this);
    }

    /**
     * 设置  添加页
     */
    public void setEmptyView(boolean isClearAll) {
        // Created once and reused, so the same placeholder instance is added each time.
        if (entityImgInfo == null) {
            entityImgInfo = new Entity_ImgInfo();
            entityImgInfo.setResId(-1);
            entityImgInfo.setUrlId("res:ic_camera");
        }
        // true leaves only the placeholder. false appends it after the existing items, and
        // setRealData and removeData call it that way only when the last item is real.
        if (isClearAll)
            entityImgInfos.clear();
        entityImgInfos.add(entityImgInfo);
        adapterImgs.notifyDataSetChanged();//刷新显示
    }


    /**
     *  把隐藏的添加图片放在最后,使其显示
     */
    public void setRealData(Entity_ImgInfo entityLoadPicInfo) {
        if (entityLoadPicInfo != null) {
            if (entityImgInfos == null) {
                entityImgInfos = new ArrayList<>();
            }
            // Full check. With maxPicNum 9 and 9 real items, index 8 is real and the call returns.
            // With 8 real items plus the placeholder, index 8 is the placeholder, so adding
            // continues.
            if (entityImgInfos.size() > maxPicNum - 1 && entityImgInfos.get(maxPicNum - 1).getResId() != -1) {
                return;
            }
            // Drops the trailing placeholder so the new picture takes its slot; it is appended
            // again below if room remains.
            if (entityImgInfos.size() > 0 && entityImgInfos.get(entityImgInfos.size() - 1).getResId() == -1) {
                entityImgInfos.remove(entityImgInfos.size() - 1);
                adapterImgs.notifyDataSetChanged();//刷新显示
            }
            entityImgInfos.add(entityLoadPicInfo);
            adapterImgs.notifyDataSetChanged();
            if (entityImgInfos.size() < maxPicNum) {
                setEmptyView(false);
            }
        }
    }

    /**
     * 获得实际图片id
     */

    public String getPicIds() {
        // Joins the resIds of real items with commas. Three files added through onSelectFile all
        // carry resId 1 and give "1,1,1". No real items gives "".
        String picIds = "";
        if (entityImgInfos != null) {
            for (int i = 0; i < entityImgInfos.size(); i++) {
                if (entityImgInfos.get(i).getResId() != -1) {
                    picIds += entityImgInfos.get(i).getResId() + ",";
                }
            }
            while (!TextUtils.isEmpty(picIds) && picIds.endsWith(",")) {
                picIds = picIds.substring(0, picIds.length() - 1);
            }
        }
        return picIds;
    }

    /**
     * 获得实际图片路径
     */

    public List<File> getPicFiles() {
        // Returns null when the list is null or empty, but an empty list when only the placeholder
        // is present.
        if (entityImgInfos != null && entityImgInfos.size() > 0) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < entityImgInfos.size(); i++) {
                if (entityImgInfos.get(i).getResId() != -1) {
                    fileList.add(entityImgInfos.get(i).getFile());
                }
            }
            return fileList;
        }
        return null;
    }

    /**
     * 刪除
     */
    public void removeData(int position) {
        // An out-of-range position removes nothing, but the placeholder check below still runs.
        if (position > -1 && adapterImgs != null && entityImgInfos != null && entityImgInfos.size() > position){
            entityImgInfos.remove(position);
            adapterImgs.notifyDataSetChanged();

        }
        //刪除后没有 避免问题 重新添加一个 “+”
        if (entityImgInfos.size() > 0 && entityImgInfos.get(entityImgInfos.size() - 1).getResId() != -1) {
            setEmptyView(false);
            adapterImgs.notifyDataSetChanged();
        }
    }

    /**
     * 获得实际图片数量
     */
    public int getRealDataNum() {
        if (entityImgInfos != null && entityImgInfos.size() > 0) {
            int size = entityImgInfos.size();
            // Checks only the last item, relying on the placeholder never sitting anywhere but
            // last.
            return entityImgInfos.get(size - 1).getResId() == -1 ? size - 1 : size;
        }
        return 0;
    }

    public int getMaxPicNum() {
        return maxPicNum;
    }

    public void setMaxPicNum(int maxPicNum) {
        this.maxPicNum = maxPicNum;
    }

    /**
     * Creates the app-specific external folder "CompressImage". If the folder is unavailable, the
     * exception is swallowed and the previous CompressPath, initially null, is returned.
     */
    public String getCompressPath() {
        try {
            File path = mContext.get().getExternalFilesDir("CompressImage");
            if (path != null && !path.exists()) {
                path.mkdirs();
            }
            CompressPath = path.getAbsolutePath();
        } catch (Exception e) {
                //ignore
        }
        return CompressPath;
    }

    /**
     * Supplied by the host through setChoosePictureImage; the grid only reports taps and changes
     * no items itself.
     */
    public interface ChoosePictureImage {

        void choose();

        void preview(int position);

        void delete(int position);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A real item leads to preview and the placeholder leads to choose; choose is skipped when
        // no callback is set.
        if (adapterImgs.getItem(position).getResId() != -1 ) {
            choosePictureImage.preview(position);
        }else {
            if (choosePictureImage != null) {
                choosePictureImage.choose();
            }
        }
    }

    private ChoosePictureImage choosePictureImage;

    public void setChoosePictureImage(ChoosePictureImage choosePictureImage) {
        this.choosePictureImage = choosePictureImage;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //添加内容的子控件点击事件
        if (choosePictureImage != null) {
            // The list is not changed here; an item is removed only when removeData is called.
            choosePictureImage.delete(position);
        }
    }

    @Override
    public void onSelectFile(boolean isPhoto, boolean isCompress, File file) {
        // resId 1 marks a locally picked file; any value other than -1 counts as a real picture.
        Entity_ImgInfo entity = new Entity_ImgInfo();
        entity.setFile(file);
        entity.setResId(1);
        setRealData(entity);
    }

    private OnGridItemClickListener onGridItemClickListener;
    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }


    private void selectPicFromPhoto() {
        // Opens a single-selection gallery with camera and compression. The result reaches the
        // activity with CHOOSE_REQUEST and comes back here through activityResult.
        PictureSelector.create(mContext.get())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true) //是否可预览图片
                .isCamera(true)
                .cameraFileName(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //拍摄内容 或 相册
    private void checkPicPermiss() {
        // Requests storage read and write. Granting opens the gallery; denial shows a toast
        // listing the denied permissions.
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .build();
        Acp.getInstance(mContext.get()).request(options, new AcpListener() {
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

    private String getPath() {
        // Builds a folder under the external storage root and tries to create it. The mkdirs
        // result is not checked, so the path is returned even if creation failed.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }


    protected void Toa(String toa) {
        ToastUtils.show(toa);
    }


    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected item is used, through its compressed file; a missing file or
        // compressed path shows a failure toast instead of adding it.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia lm = selectList.get(0);

                File file = new File(TextUtils.isEmpty(lm.getCompressPath()) ? "" : lm.getCompressPath());

                L.i("file图片-----》",file.exists()+"");
                if (file.exists()) {
                    // Goes through setRealData, so the picture is dropped without notice when the
                    // grid is already full.
                    onSelectFile(true,true,file);
                }else {
                    Toa("获取图片失败");
                }
            }
        }

    }
}
