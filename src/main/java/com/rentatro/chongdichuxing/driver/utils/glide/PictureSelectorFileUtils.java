/*
 * Picks which path of a selected LocalMedia to use: the crop output when only cropped, the
 * compressed output whenever compressed, otherwise the original path.
 */
package com.rentatro.chongdichuxing.driver.utils.glide;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * @describe:　　获取图片路径
 */
public class PictureSelectorFileUtils {

    /**
     * @return 图片选择后的真实路径
     */
    public static String getPath(LocalMedia media) {
        // A null media or an empty original path yields null, even if a crop or compress path
        // exists.
        if (null != media && !TextUtils.isEmpty(media.getPath())) {
            String imagePath;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                imagePath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                imagePath = media.getCompressPath();
            } else {
                // 原图
                imagePath = media.getPath();
            }
            return imagePath;
        }
        return null;
    }
}
