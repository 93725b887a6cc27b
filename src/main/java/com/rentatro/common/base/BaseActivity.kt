/*
 * Builds every screen in onCreate in a fixed order and undoes it in onDestroy. The order is:
 * EventBus registration when openEventBus says so, the shared layout, the title bar's back action,
 * the page's layout, status bar styling, then initView. The loading dialog and the tip dialog sit
 * in separate fields, so closing one never closes the other. baseHandler's delayed tip dismissals
 * are cleared on destroy, and activity results are handed to every registered listener.
 */
package com.rentatro.common.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.rentatro.common.R
import com.rentatro.common.callback.ActivityResultListener
import com.rentatro.common.widget.TitleBar
import org.greenrobot.eventbus.EventBus

/**
 * Base for screens shown in the shared ui_base layout, as BaseFragment: a TitleBar on top and the
 * page's own layout in the plain container (the refresh layout stays hidden), then initView.
 */
abstract class BaseActivity : AppCompatActivity(), IViewInterface {
    lateinit var toolbar: TitleBar

    private var baseLoadingDialog: QMUITipDialog? = null
    private var baseQmuiTipDialog: QMUITipDialog? = null
    private val activityResultListeners = LinkedHashSet<ActivityResultListener>()

    val baseHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy unregisters under the same check, so an override must return the same value at
        // both times.
        if (openEventBus()) EventBus.getDefault().register(this)
        setContentView(R.layout.ui_base)
        toolbar = findViewById(R.id.toolbar)
        toolbar.setCallback { onBackPressed() }
        findViewById<View>(R.id.refreshLayout).visibility = View.GONE
        // attachToRoot true adds the page to fragment_container now, before initView looks its
        // views up.
        layoutInflater.inflate(getLayoutId(), findViewById<ViewGroup>(R.id.fragment_container), true)
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).transparentStatusBar().init()
        toolbar.setTopPadding()
        initView()
    }

    fun setTitleBar(title: String) {
        toolbar.setTitleView(title)
    }

    fun hideToolBar() {
        toolbar.visibility = View.GONE
    }

    /** Wires the ids to the activity itself when it implements View.OnClickListener. */
    open fun addClickIds(vararg ids: Int) {
        // as? gives null for an activity that is not a listener, so nothing is wired; ids with no
        // view are skipped.
        val listener = this as? View.OnClickListener ?: return
        for (id in ids) findViewById<View>(id)?.setOnClickListener(listener)
    }

    fun showLoading(message: String = "") {
        // Closes any earlier loading dialog first; otherwise the field would be overwritten while
        // that dialog stays open.
        hideLoading()
        baseLoadingDialog = QMUITipDialog.Builder(this)
            .setTipWord(message)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()
        // The dialog is built but not shown once the activity is finishing.
        if (!isFinishing) baseLoadingDialog?.show()
    }

    fun hideLoading() {
        baseLoadingDialog?.dismiss()
    }

    /** Empty messages are ignored; each tip replaces the previous one and closes after 1200 ms. */
    open fun showTipDialog(message: String?, type: BaseFragment.Status = BaseFragment.Status.NOTHING) {
        if (TextUtils.isEmpty(message)) return
        baseQmuiTipDialog?.dismiss()
        val iconType = when (type) {
            BaseFragment.Status.SUCCESS -> QMUITipDialog.Builder.ICON_TYPE_SUCCESS
            BaseFragment.Status.FAILED -> QMUITipDialog.Builder.ICON_TYPE_FAIL
            BaseFragment.Status.INFO -> QMUITipDialog.Builder.ICON_TYPE_INFO
            BaseFragment.Status.LOADING -> QMUITipDialog.Builder.ICON_TYPE_LOADING
            BaseFragment.Status.NOTHING -> QMUITipDialog.Builder.ICON_TYPE_NOTHING
        }
        baseQmuiTipDialog = QMUITipDialog.Builder(this)
            .setTipWord(message)
            .setIconType(iconType)
            .create()
        if (!isFinishing) baseQmuiTipDialog?.show()
        // Captures this tip so the 1200 ms dismissal closes it even if a later call has already
        // replaced the field.
        val tip = baseQmuiTipDialog
        baseHandler.postDelayed({ tip?.dismiss() }, 1200)
    }

    /** Adds a listener for activity results; a listener added twice is called once. */
    fun setOnActivityResultListeners(listener: ActivityResultListener) {
        activityResultListeners.add(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Iterates a copy, so a listener may add listeners while results are handed out.
        for (listener in activityResultListeners.toList()) listener.activityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending tip dismissals so none runs after destroy.
        baseHandler.removeCallbacksAndMessages(null)
        hideLoading()
        baseQmuiTipDialog?.dismiss()
        activityResultListeners.clear()
        if (openEventBus()) EventBus.getDefault().unregister(this)
    }

    open fun openEventBus(): Boolean {
        return false
    }
}
