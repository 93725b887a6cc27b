/*
 * Tinker loader entry point that enables every patch type and names the application-like class and
 * the loader that Tinker runs.
 */
package com.rentatro.chongdichuxing.driver.base;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.rentatro.chongdichuxing.driver.base.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
