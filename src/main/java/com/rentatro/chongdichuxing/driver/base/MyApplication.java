/*
 * Sets up process-wide services and storage paths at startup and tracks whether the app is in the
 * foreground. onCreate stores the static instance, passes itself to Api.init, configures OkGo,
 * Umeng and the Baidu map SDK, creates the media directories, then installs a lifecycle observer.
 * The observer shares four fields. MainActivity creation and destruction toggle
 * isMainActivityIsCreated, and resume and pause of the last visible activity toggle
 * isAppInForeground. A pending nextOnForegroundIntent, if set, starts on a resume that finds the
 * app flagged as background while MainActivity exists.
 */
package com.rentatro.chongdichuxing.driver.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity;
import com.rentatro.chongdichuxing.driver.utils.net.OkGoUtil;
import com.rentatro.common.App;

import java.io.File;
import java.util.Set;

public class MyApplication extends App {
    /**
     * 保存下载的文件都在此目录
     */
    public static String DOWNPath;
    /**
     * 保存拍照 照片 在此目录
     */
    public static String DCIM_PHOTOPath;
    /**
     * 保存拍照 视频 在此目录
     */
    public static String DCIM_VideoPath;
    /**
     * 压缩图片的目录
     */
    public static String CompressPath;
    /**
     * 压缩视频的保存目录
     */
    public static String CompressVideoPath;
    public static MyApplication instance;


    // 是否进入了 MainActivity
    private boolean isMainActivityIsCreated;

    // app 处于前台时 isAppInForeground = true
    private boolean isAppInForeground;

    // nextOnForegroundIntent 用于保存切换到前台活动时要启动的intent
    private Intent nextOnForegroundIntent;

    // lastVisibleActivityName 用于保存程序在前台的最后一个活动的类名，
    // 只有该活动 onPause 时才认为程序进入了后台
    private String lastVisibleActivityName;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before anything else, since getCompressVideoPath reads it statically.
        instance = this;
        // Api.init runs early so that Api.Instance() and Api.getInstance() work in everything
        // started afterwards.
        Api.init(this);
        OkGoUtil.initOkGo(this);
        initUmeng("YOUR_UMENG_APPKEY", "test");

        SDKInitializer.initialize(this);
        //设置百度地图SDK使用的坐标类型为 BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

        initFile(this);
        observeAppInBackground();
    }

    /**
     * Creates each directory only if it is missing and stores its absolute path in a static field.
     * Any exception skips the remaining steps and leaves their fields null.
     */
    public static void initFile(Context context) {
        try {
            // getExternalFilesDir may return null when storage is unavailable; CompressPath then
            // stays unset while the paths below are still set.
            File file = context.getExternalFilesDir("CompressImage");
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
            if (file != null) CompressPath = file.getAbsolutePath();
            // Downloads, photos and videos go into a cdcx subfolder of the shared public folders,
            // while compressed images stay in app-specific storage.
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "cdcx");
            if (!file.exists()) {
                file.mkdirs();
            }
            DOWNPath = file.getAbsolutePath();
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "cdcx/photo");
            if (!file.exists()) {
                file.mkdirs();
            }
            DCIM_PHOTOPath = file.getAbsolutePath();
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "cdcx/video");
            if (!file.exists()) {
                file.mkdirs();
            }
            DCIM_VideoPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getCompressVideoPath() {
        // Rebuilt on every call from the cache dir, so CompressVideoPath is set only once this has
        // run. It needs instance, which onCreate sets.
        File file = new File(instance.getExternalCacheDir(), "cdcx/compressVideo/");
        if (!file.exists()) {
            file.mkdirs();
        }
        CompressVideoPath = file.getAbsolutePath();
        return file;
    }

    public void initUmeng(String appkey, String channelId) {
        UMConfigure.setLogEnabled(false); //关闭友盟日志
        UMConfigure.init(getApplicationContext(), appkey, channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET",
                "http://sns.whalecloud.com");
        // QQ AppID AppKey
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
    }

    /**
     * 观察APP是否处于后台
     */
    private void observeAppInBackground() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isMainActivityIsCreated) {
                    // The queued intent fires only when a resume finds the app flagged as
                    // background while MainActivity is alive. It is then cleared so it starts
                    // once.
                    if (!isAppInForeground && nextOnForegroundIntent != null) {
                        activity.startActivity(nextOnForegroundIntent);
                        nextOnForegroundIntent = null;
                    }
                }
                // Recorded so that onActivityPaused can tell whether the pausing activity is the
                // one shown last.
                lastVisibleActivityName = activity.getClass().getSimpleName();
                isAppInForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Compared by simple name, so only a pause of the most recently resumed class
                // clears the flag.
                if (activity.getClass().getSimpleName().equals(lastVisibleActivityName))
                    isAppInForeground = false;
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    // Set during MainActivity's creation and cleared on its destruction, so a
                    // queued intent waits until MainActivity exists.
                    isMainActivityIsCreated = true;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    isMainActivityIsCreated = false;
                }
            }
        });
    }

    /**
     * 极光推送别名设置
     */
    private void initJPush() {
        // Registers the fixed alias with no tags. The result callback does nothing with the
        // response code.
        JPushInterface.setAliasAndTags(getApplicationContext(), "chongdichuxing_driver", null, new TagAliasCallback() {


            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });
    }
}
