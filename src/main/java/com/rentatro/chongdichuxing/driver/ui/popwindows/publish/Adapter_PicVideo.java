/*
 * Binds each Entity_ImgInfo of a picture grid to a thumbnail cell. An item whose resId is -1 is
 * the add cell: it shows a camera or feedback icon and hides the delete icon. Any other item loads
 * its file through GlideUtil, shows the delete icon, and shows a video badge when it is a video.
 */
package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.utils.glide.GlideUtil;

import java.util.List;

public class Adapter_PicVideo extends BaseQuickAdapter<Entity_ImgInfo, BaseViewHolder> {

    /**
     * When greater than 0, the add cell shows img_feedback_default instead of ic_camera.
     */
    private int feedBackImage;
    private int max;

    public void setFeedBackImage(int feedBackImage) {
        this.feedBackImage = feedBackImage;
    }

    public void setMax(int max) {
        this.max = max;
        notifyDataSetChanged();
    }

    protected Context context;
    public Adapter_PicVideo(List<Entity_ImgInfo> data, Context context) {
        super(R.layout.adapter_pic_video, data);
        this.context = context;
        // Registers the delete icon for child clicks, so taps on it go to the item-child click
        // listener, not the item click listener.
        addChildClickViewIds(R.id.iv_delete_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Entity_ImgInfo data) {
        int position = helper.getAdapterPosition();
        ImageView SelectImage = helper.getView(R.id.riv_SelectImage);
        ImageView iv_delete_file = helper.getView(R.id.iv_delete_file);
        ImageView img_video = helper.getView(R.id.img_video);
        // Cells are recycled, so the badge is reset to hidden first; otherwise a video badge from
        // an earlier item would remain on a non-video item.
        img_video.setVisibility(View.GONE);

        if (data.getResId() == -1) {
            iv_delete_file.setVisibility(View.GONE);
            if (feedBackImage>0) {
                SelectImage.setImageResource(R.mipmap.img_feedback_default);
            } else {
                SelectImage.setImageResource(R.mipmap.ic_camera);
            }
        } else {
            GlideUtil.setImgByFile(SelectImage, data.getFile());
            iv_delete_file.setVisibility(View.VISIBLE);
            if (data.isVideo()) {
                img_video.setVisibility(View.VISIBLE);
            }
        }
        // Stores the adapter position on the image view under the R.id.image key.
        SelectImage.setTag(R.id.image, position);

    }
}
