/*
 * Lazily created singleton around the `SPUtils` preference store named "app". It also holds the
 * key names used with that store.
 */
package com.rentatro.chongdichuxing.driver.utils.sp;

import com.blankj.utilcode.util.SPUtils;

/**
 * app用到的sp管理类
 *
 */

public class AppSPUtils {

    public static AppSPUtils appSPUtils;

    private AppSPUtils(){
        spUtils=  SPUtils.getInstance("app");
    }

    /**
     * The first call creates the instance and every later call returns that same instance.
     */
    public static AppSPUtils getInstance() {
        if (appSPUtils== null){

            appSPUtils = new AppSPUtils();
        }
        return appSPUtils;
    }

    private SPUtils spUtils;


    public void delete(){
        // Removes every key in the "app" store, not only `AD_IMAGE_LIST`.
        spUtils.clear();
    }

    /** 广告中的相关图片*/
    public static final String AD_IMAGE_LIST="ad_image_list";

}
