package com.rentatro.chongdichuxing.driver.base;

import android.app.Application;
import android.content.Intent;

/**
 * The application delegate SampleApplication names for Tinker, with the constructor Tinker calls.
 * The app's work stays in MyApplication (the manifest's application), so nothing is handed on.
 * The served tinker-android-loader has no com.tencent.tinker.entry.ApplicationLike to extend.
 */
public class SampleApplicationLike {

    /**
     * Every argument is dropped. The parameter list must stay as it is so Tinker's call still
     * matches.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
    }
}
