/*
 * Common base for screens. onCreate runs in a fixed order: window feature, super.onCreate, entry
 * into the Api activity list, the subclass layout, status bar styling, ButterKnife binding,
 * optional EventBus registration, then initData and bindEvent. Both finish and onDestroy drop the
 * activity from that list. onDestroy also cancels delayed handler work and dismisses the dialogs.
 * onActivityResult passes results to the share SDK and to every registered
 * OnActivityResultListener. Subclasses opt in to EventBus, double-back-to-exit and the status bar
 * font colour through overridable hooks.
 */
package com.rentatro.chongdichuxing.driver.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.UMShareAPI;
import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.utils.DialogUtil;
import com.rentatro.common.util.ToastUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    private final Handler baseHandler = new Handler();
    protected boolean BackState = false;
    protected long backTime = -1;

    private QMUITipDialog baseLoadingDialog;
    private QMUITipDialog baseQmuiTipDialog;
    private Dialog mProgressDialog;

    protected SparseArray<OnActivityResultListener> onActivityResultListeners;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Api.getApiInstance().pushActivityObj(this);
        setContentView(getContentViewId());
        statusInit();
        // Binding follows setContentView because ButterKnife looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registration comes before initData, so events posted there already reach this activity.
        // onDestroy unregisters under the same hook.
        if (openEventBus())
            EventBus.getDefault().register(this);
        initData();
        bindEvent();
    }

    /**
     * 添加点击事件
     *
     * @param ids
     */
    public void addClickIds(Integer[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // A subclass that does not implement View.OnClickListener gets no listeners. Each id
            // must exist in the layout for findViewById to return a view.
            if (this instanceof View.OnClickListener) {
                this.findViewById(ids[i]).setOnClickListener((View.OnClickListener) this);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (onActivityResultListeners != null) {
            // Listeners are dropped on finish, so results that arrive later are not dispatched.
            onActivityResultListeners.clear();
            onActivityResultListeners = null;
        }
        // Passing false keeps qiutActivityObj from calling finish() again, which would re-enter
        // this method.
        Api.getApiInstance().qiutActivityObj(this, false);
    }

    protected void statusInit() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_bg)
                .statusBarDarkFont(statusBarTvColorIsBlack())
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the 900 ms tip auto-dismiss, so
        // none runs after destruction.
        baseHandler.removeCallbacksAndMessages(null);
        hideLoading();
        if (mProgressDialog != null) mProgressDialog.dismiss();
        if (baseQmuiTipDialog != null) baseQmuiTipDialog.dismiss();
        // Also left when destroyed without finish(), e.g. on a configuration change.
        Api.getApiInstance().qiutActivityObj(this, false);
        if (openEventBus())
            EventBus.getDefault().unregister(this);
    }

    protected void Toa(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 显示等待框
     */
    protected void showLoading(String tips) {
        // Dismisses any previous loading dialog first, so only one is on screen and the field
        // always refers to the one shown.
        hideLoading();
        baseLoadingDialog = new QMUITipDialog.Builder(this)
                .setTipWord(tips)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        baseLoadingDialog.show();
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        if (baseLoadingDialog != null) {
            baseLoadingDialog.dismiss();
        }
    }

    /**
     * 显示提示框，900毫秒后自动关闭
     */
    protected void showTipDialog(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (baseQmuiTipDialog != null) {
            baseQmuiTipDialog.dismiss();
        }
        baseQmuiTipDialog = new QMUITipDialog.Builder(this)
                .setTipWord(msg)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .create();
        baseQmuiTipDialog.show();
        // The auto-dismiss closes this dialog, not a newer one shown within 900 ms.
        QMUITipDialog tip = baseQmuiTipDialog;
        baseHandler.postDelayed(() -> {
            tip.dismiss();
        }, 900);
    }

    /**
     * 隐藏提示框
     */
    protected void hideTipDialog() {
        if (baseQmuiTipDialog != null) {
            // hide() keeps the dialog instance, whereas showTipDialog and onDestroy dismiss it.
            baseQmuiTipDialog.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (BackState && keyCode == KeyEvent.KEYCODE_BACK) {
            long millis = new Date().getTime();
            // Two back presses within 2000 ms finish the activity. For example, presses at 10000
            // and 11500 ms differ by 1500, so the second one finishes. Because backTime starts at
            // -1, the first press always shows the toast.
            if ((millis - backTime) > 2000) {
                Toa("再按一次退出APP");
                backTime = millis;
                return false;
            } else {
                finish();
            }
            // While BackState is set, back is consumed in both branches, so the default back
            // handling never runs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置返回键类型
     *
     * @param backType
     */
    public void setBackType(boolean backType) {
        this.BackState = backType;
    }

    /**
     * 是否注册Eventbus
     */
    protected boolean openEventBus() {
        return false;
    }

    /**
     * 设置 状态栏TextType是否为黑色
     */
    protected boolean statusBarTvColorIsBlack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever the request code, then to the
        // listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (onActivityResultListeners != null && onActivityResultListeners.size() > 0) {
            for (int i = 0; i < onActivityResultListeners.size(); i++) {
                OnActivityResultListener item = onActivityResultListeners.valueAt(i);
                item.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void setOnActivityResultListeners(OnActivityResultListener listener) {
        if (listener == null) return;
        if (onActivityResultListeners == null) {
            onActivityResultListeners = new SparseArray<>();
        }
        // Keyed by hashCode, so adding the same listener twice keeps one entry, and a different
        // listener with an equal hash replaces the earlier one.
        onActivityResultListeners.put(listener.hashCode(), listener);
    }

    public abstract int getContentViewId();

    public abstract void initData();

    public void bindEvent() {
    }

    protected void showLoadingDialog(String text) {
        // The dialog is built once with the first text. Later texts reach it only through
        // tvProgress, and only while the dialog is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createProgressDiaolg(this, text, false);
        }

        if (!mProgressDialog.isShowing()) {

            if (text != null) {
                TextView tvProgress = mProgressDialog.findViewById(R.id.tvProgress);

                if (tvProgress != null) {
                    tvProgress.setText(text);
                }
            }


            mProgressDialog.show();
        }
    }

    protected void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createProgressDiaolg(this, "正在刷新中...", false);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (mProgressDialog == null) {
            // Even hiding creates a dialog when none exists. A new dialog is not showing, so it is
            // left as is.
            mProgressDialog = DialogUtil.createProgressDiaolg(this, "正在刷新中...", false);
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate in place of the default AppCompat one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

}
