/*
 * Provides a shared shell for screen fragments: onCreateView inflates a common frame holding a
 * title bar, a pull-to-refresh layout and a plain container, then puts the subclass layout from
 * getLayoutId into the refresh layout when hasRefresh returns true, or into the container with the
 * refresh layout hidden. onViewCreated then marks the fragment inited, runs initStatusBar and
 * initView, and shows an optional entry message from the arguments. Loading and tip dialogs live
 * in two separate fields, so closing one leaves the other open. onDestroy clears pending handler
 * work, dismisses both dialogs, cancels network requests tagged with the host activity and
 * unregisters from EventBus when openEventBus allows it.
 */
package com.rentatro.common.base

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lzy.okgo.OkGo
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.rentatro.common.R
import com.rentatro.common.widget.TitleBar
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), IViewInterface, OnRefreshListener, OnLoadMoreListener, TitleBar.TitleBarEventCallback {
    /**
     * These views are assigned in onCreateView; reading them before the view is created throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var toolbar: TitleBar
    open lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var fragmentContainer: FrameLayout

    private var baseLoadingDialog: QMUITipDialog? = null
    private var baseQmuiTipDialog: QMUITipDialog? = null
    /**
     * Set true in onViewCreated and never reset here, so it stays true even after the view is
     * destroyed.
     */
    var inited = false

    enum class Status {
        NOTHING, LOADING, SUCCESS, FAILED, INFO
    }

    /**
     * Bound to the thread that created the fragment. Posted callbacks are cleared on destroy, so
     * no pending tip runs after the fragment is gone.
     */
    val baseHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // openEventBus is read again in onDestroy to unregister, so a subclass must return the
        // same value both times or the register and unregister calls get out of step.
        if (openEventBus()) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.ui_base, container, false)
        toolbar = root.findViewById(R.id.toolbar)
        toolbar.setCallback(this)
        smartRefreshLayout = root.findViewById(R.id.refreshLayout)
        fragmentContainer = root.findViewById(R.id.fragment_container)
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setOnLoadMoreListener(this)
        // The container is passed only to resolve layout params during inflation; the child is
        // then added with explicit MATCH_PARENT params in either branch.
        val child = inflater.inflate(getLayoutId(), container, false)
        if (hasRefresh()) {
            smartRefreshLayout.addView(child, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        } else {
            smartRefreshLayout.visibility = View.GONE
            fragmentContainer.addView(child, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        return root
    }

    open fun setPadding() {
        toolbar.setTopPadding()
    }

    /**
     * Delegates to the array overload, so overriding that one also changes this path.
     */
    fun addClickIds(vararg ids: Int) = addClickIds(ids.toTypedArray())

    open fun addClickIds(ids: Array<Int>) {
        for (id in ids) {
            // Ids are skipped unless the subclass implements View.OnClickListener, and ids that
            // are not found in the view are skipped by the null-safe call.
            if (this is View.OnClickListener) {
                findViewById<View>(id)?.setOnClickListener(this)
            }
        }
    }

    open fun initStatusBar() {
        setPadding()
    }

    open fun statusBarColor(): Int {
        return R.color.main_bg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inited = true
        initStatusBar()
        initView()
        // A missing arguments bundle or a missing key ends as null or empty text, which this check
        // skips, so nothing is shown.
        val arg = arguments?.getString("EnterMessage", "")
        if (!TextUtils.isEmpty(arg)) {
            showTipDialog(arg, Status.NOTHING)
        }
    }

    /**
     * Returns null before onCreateView and after the view is destroyed, since the fragment has no
     * view then.
     */
    fun <T : View> findViewById(id: Int): T? {
        return view?.findViewById<T>(id)
    }

    fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    fun showToolBar() {
        toolbar.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        toolbar.setTitleView(title)
    }

    fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun enableRefresh(enable: Boolean) {
        smartRefreshLayout.setEnableRefresh(enable)
    }

    fun enableLoadMore(enable: Boolean) {
        smartRefreshLayout.setEnableLoadMore(enable)
    }

    fun enablePureScrol(enable: Boolean) {
        smartRefreshLayout.setEnablePureScrollMode(enable)
    }

    fun finishRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    open fun hasRefresh(): Boolean {
        return false
    }

    protected fun showLoading(message: String = "") {
        // Dismisses any earlier loading dialog first, so repeated calls don't stack spinners.
        hideLoading()
        baseLoadingDialog = QMUITipDialog.Builder(requireActivity())
            .setTipWord(message)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()
        // requireActivity throws if the fragment is no longer attached; when the activity is
        // finishing the dialog is built but not shown.
        if (!requireActivity().isFinishing) baseLoadingDialog?.show()
    }

    fun hideLoading() {
        baseLoadingDialog?.dismiss()
    }

    /**
     * 成功，失败，通用提示，带倒计时。用于延时提示
     */
    protected open fun showTopDialogDelay(message: String, delay: Long = 900) {
        // showTipDialog does not cancel this; only removeCallbacksAndMessages in onDestroy does,
        // so two delayed calls each show in turn.
        baseHandler.postDelayed({
            showTipDialog(message)
        }, delay)
    }

    /**
     * Empty or null messages are ignored. Each new tip replaces the previous one and closes itself
     * after 1200 ms; the delayed dismiss targets its own tip, so a newer tip stays its full time.
     */
    open fun showTipDialog(message: String?, type: Status = Status.NOTHING) {
        if (!TextUtils.isEmpty(message)) {
            baseQmuiTipDialog?.dismiss()
            // The when is used as an expression, so it must cover every Status value; adding a
            // value to the enum needs a branch here.
            val iconType = when (type) {
                Status.SUCCESS -> QMUITipDialog.Builder.ICON_TYPE_SUCCESS
                Status.FAILED -> QMUITipDialog.Builder.ICON_TYPE_FAIL
                Status.INFO -> QMUITipDialog.Builder.ICON_TYPE_INFO
                Status.LOADING -> QMUITipDialog.Builder.ICON_TYPE_LOADING
                Status.NOTHING -> QMUITipDialog.Builder.ICON_TYPE_NOTHING
            }
            baseQmuiTipDialog = QMUITipDialog.Builder(requireActivity())
                .setTipWord(message)
                .setIconType(iconType)
                .create()
            if (!requireActivity().isFinishing) baseQmuiTipDialog?.show()
            val tip = baseQmuiTipDialog
            baseHandler.postDelayed({
                tip?.dismiss()
            }, 1200)
        }

    }

    protected open fun hideTipDialog() {
        baseQmuiTipDialog?.dismiss()
    }

    override fun onBackPress() {
        // Closes the whole host activity rather than popping this fragment.
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        baseHandler.removeCallbacksAndMessages(null)
        hideLoading()
        hideTipDialog()
        // Cancels the OkGo requests of this fragment's screen, not other screens'.
        OkGo.getInstance().cancelTag(activity)
        if (openEventBus()) EventBus.getDefault().unregister(this)
    }

    open fun openEventBus(): Boolean {
        return false
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

}
