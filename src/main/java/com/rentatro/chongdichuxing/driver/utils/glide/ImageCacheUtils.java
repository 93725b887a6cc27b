package com.rentatro.chongdichuxing.driver.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {

    /**
     * Glide 4's cached file for url, downloaded first when not cached; blocks, so call it off the
     * main thread. Null when it cannot be had.
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            // submit().get() waits for the download; any failure, interruption included, is caught
            // here and becomes null.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
