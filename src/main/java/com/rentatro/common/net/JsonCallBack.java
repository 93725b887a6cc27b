package com.rentatro.common.net;

/**
 * Callback of RequestUtil, on the main thread: onSuccess (success false on an error envelope or a
 * failed call, t null when nothing could be parsed), then onFinish. T is read from the subclass's
 * type argument, e.g. Rsp&lt;User&gt;.
 */
public abstract class JsonCallBack<T> {
    public abstract void onSuccess(boolean success, String message, T t);

    /**
     * Runs after onSuccess on every answer, failed ones included; it does nothing by default.
     */
    public void onFinish() {
    }
}
