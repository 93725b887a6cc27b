/*
 * Follows or unfollows another user for a screen that supplies a Context. Both request methods run
 * the same guards in the same order (empty id, the user's own id, not logged in) before sending a
 * Request_focusUser or Request_cancelFocus through OkGoUtil with an Object response type. Results
 * are shown as toasts. A registered OnFocusListener is called back with this instance, the target
 * id and true for follow or false for unfollow, but only when the server reports success. The
 * index field lets a caller tag an instance with a number and read it back inside the callback.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.focusUser;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login;
import com.rentatro.chongdichuxing.driver.utils.UserInstance;
import com.rentatro.chongdichuxing.driver.utils.net.OkGoUtil;
import com.rentatro.chongdichuxing.driver.utils.net.response.OnNetResponseListener;
import com.rentatro.common.util.ToastUtils;

public class FocusUtil {
    /**
     * Used for the Toast calls and to open the login screen.
     */
    Context context;

    public FocusUtil(Context context){
        this.context = context;
    }

    /**
     * Written at the start of every focusUserReq or cancelFocusReq call, before any check, so it
     * holds the last id passed in, even an empty one.
     */
    private String userId;

    /**
     * 关注用户，未登录时跳转登录页面
     * @param userId 需要关注的用户id
     */
    public void focusUserReq(String userId){
        this.userId = userId;
        // An empty or null id ends the call silently, with no toast and no request.
        if (TextUtils.isEmpty(userId)) return;

        // Checked before the login state, so trying to follow yourself never opens the login
        // screen.
        if (TextUtils.equals(UserInstance.getInstance().getUid(),userId)){
            Toast.makeText(context, "不能关注自己哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // Offline users are sent to the login page and no request is made; nothing in this class
        // retries the follow after login.
        if (!UserInstance.getInstance().isOnline()) {
            Activity_Login.open(context);
            return;
        }
        // The callbacks capture the userId parameter, not the field, so a later call that
        // overwrites the field does not change which id this response reports.
        OkGoUtil.getInstance().sendRequest(Object.class, new Request_focusUser(userId), new OnNetResponseListener<Object>() {
            @Override
            public void onResponseSucess(boolean isSucess, int code, String msg, Object data) {
                // The success toast and the listener follow isSucess; a failure shows the server
                // message.
                ToastUtils.show(isSucess ? "关注成功" : msg);
                // When isSucess is false the server message is shown, but the listener is not
                // called.
                if (onFocusListener != null && isSucess){
                    onFocusListener.onFocus(FocusUtil.this, userId,true);
                }
            }

            @Override
            public void onResponseFail(int code, String msg) {
                // Transport-level failure: code and msg are ignored, a fixed message is shown, and
                // the listener is not called.
                ToastUtils.show("获取数据失败");
            }
        });
    }

    /**
     * 取消关注用户，未登录时跳转登录页面
     * @param userId 需要取消关注的用户id
     */
    public void cancelFocusReq(String userId){
        // Same guard order as focusUserReq; only the request type, the success toast and the false
        // flag passed to onFocus differ.
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) return;

        if (TextUtils.equals(UserInstance.getInstance().getUid(),userId)){
            Toast.makeText(context, "不能关注自己哦", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!UserInstance.getInstance().isOnline()) {
            Activity_Login.open(context);
            return;
        }
        // As in focusUserReq, the callback reports the captured parameter rather than the shared
        // field.
        OkGoUtil.getInstance().sendRequest(Object.class, new Request_cancelFocus(userId), new OnNetResponseListener<Object>() {
            @Override
            public void onResponseSucess(boolean isSucess, int code, String msg, Object data) {
                // Here the toast shows the server message, and the listener is told only when
                // isSucess is true.
                ToastUtils.show(msg);
                if (onFocusListener != null && isSucess){
                    onFocusListener.onFocus(FocusUtil.this, userId,false);
                }
            }

            @Override
            public void onResponseFail(int code, String msg) {
                ToastUtils.show("获取数据失败");
            }
        });
    }

    /**
     * Optional; while null, results only produce toasts.
     */
    private OnFocusListener onFocusListener;

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }
    /**
     * isFocus is true after a successful follow and false after a successful unfollow.
     */
    public interface OnFocusListener{
        public void onFocus(FocusUtil focusUtil,String userId , boolean isFocus);
    }

    /**
     * Not read by FocusUtil itself; because onFocus receives the instance, a listener shared by
     * several instances can call getIndex to tell them apart.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
