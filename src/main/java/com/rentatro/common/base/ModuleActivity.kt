/*
 * Hosts one routed fragment per screen: it reads a route path and a FullScreen flag from the
 * launch extras, asks ARouter to build that destination with all extras passed along, and puts the
 * result into the container with commitAllowingStateLoss. The FullScreen flag also turns on fade
 * transitions, both when the screen opens and when finish is called.
 */
package com.rentatro.common.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.OkGo
import com.rentatro.common.R

class ModuleActivity : AppCompatActivity() {
    var fullScreen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module)
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .init()
        // extras!! throws if the activity is started without extras, so callers must always pass
        // at least the path.
        fullScreen = intent.extras!!.getBoolean("FullScreen", false)
        if (fullScreen) overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)

        val path = intent.extras!!.getString("path", "")
        ARouter.getInstance().build(path).with(intent.extras)
                .navigation().let {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container, it as Fragment)
                            .commitAllowingStateLoss()
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only this screen's requests: the screen below may already have sent its own.
        OkGo.getInstance().cancelTag(this)
    }

    override fun finish() {
        super.finish()
        if (fullScreen) overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)

    }
}
