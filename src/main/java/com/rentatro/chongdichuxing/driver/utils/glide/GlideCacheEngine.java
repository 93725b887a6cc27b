/*
 * Gives the picture selector a cache path for an image url, using one lazily created engine that
 * looks up the Glide 4.x cache file through ImageCacheUtils.
 */
package com.rentatro.chongdichuxing.driver.utils.glide;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * @describe:　　Glide获取缓存路径
 */
public class GlideCacheEngine implements CacheResourcesEngine {
    private static GlideCacheEngine instance;
    private final static int GLIDE_VERSION = 4;

    private GlideCacheEngine() {
    }

    /**
     * Double-checked locking keeps one shared engine.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        File file = ImageCacheUtils.getCacheFileTo4x(context, url);
        // An empty string, not null, means no cached file was found.
        return file != null ? file.getAbsolutePath() : "";
    }
}
