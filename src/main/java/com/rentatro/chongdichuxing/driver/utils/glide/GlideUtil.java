/*
 * Static helpers that load network urls, files, picked local media and drawable resource ids into
 * an ImageView with Glide. Most apply centre crop, the default avatar as placeholder, full disk
 * caching and normal priority. The url loaders catch and print any exception so the call never
 * throws to the caller, while the file, media and resource loaders let exceptions propagate.
 */
package com.rentatro.chongdichuxing.driver.utils.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentatro.chongdichuxing.driver.R;

import java.io.File;

/**
 * 加载loading图标
 */
public class GlideUtil {

    //loading 占位图
    public static int LoadIngRes = R.mipmap.ic_default_avatar;
    //error 占位图
    public static int LoadErrRes = R.mipmap.ic_default_avatar;


    /**
     * @describe：　加载url网络图片
     */
    public static void setImgByUrl(ImageView imageView, String url) {
        try {
            //图片优先级  Priority.HIGH，Priority.NORMAL
            RequestOptions options = new RequestOptions().centerCrop().placeholder(LoadIngRes).error(LoadErrRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.NORMAL);
            // The request is tied to the view's context, so Glide follows that context's
            // lifecycle.
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as setImgByUrl, but fitCenter scales the whole image inside the view instead of
     * cropping it.
     */
    public static void setImgByUrlFitCenter(ImageView imageView, String url) {
        try {
            //图片优先级  Priority.HIGH，Priority.NORMAL
            RequestOptions options = new RequestOptions().fitCenter().placeholder(LoadIngRes).error(LoadErrRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.NORMAL);
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the avatar resource directly, so reassigning LoadIngRes or LoadErrRes does not change
     * avatar loading.
     */
    public static void setAvatar(ImageView imageView, String url) {
        try {
            //图片优先级  Priority.HIGH，Priority.NORMAL
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.NORMAL);
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * @describe：　加载文件图片
     */
    public static void setImgByFile(ImageView imageView, File file) {
        //图片优先级  Priority.HIGH，Priority.NORMAL
        RequestOptions options = new RequestOptions().centerCrop().placeholder(LoadIngRes).error(LoadErrRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        // Has no try/catch, unlike the url loaders.
        Glide.with(imageView.getContext()).load(file).apply(options).into(imageView);
    }

    /**
     * @describe：　加载本地相册资源,兼容版本Android Q
     */
    public static void setLocalImage(ImageView image, LocalMedia localMedia) {
        // A content-scheme path of an untouched original is loaded as a Uri; a cropped or
        // compressed result, or any plain path, is passed as a string.
        String path = PictureSelectorFileUtils.getPath(localMedia);
        //适配Android Q
        Object model = PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path;
        // No error image and no priority are set for local media.
        Glide.with(image.getContext())
                .load(model)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    /**
     * @describe：　加载本地图片的资源 id
     */
    public static void setImgByUrl(ImageView imageView, int resID) {
        //图片优先级  Priority.HIGH，Priority.NORMAL
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(LoadIngRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        // Overload for resource ids; it sets only a placeholder, with no error image.
        Glide.with(imageView.getContext()).load(resID).apply(options).into(imageView);
    }


}
