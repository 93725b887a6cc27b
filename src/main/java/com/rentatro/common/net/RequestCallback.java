package com.rentatro.common.net;

import com.lzy.okgo.model.Response;

/**
 * <p>描述：callback的封装</p>
 * <p>
 * 1. onError ：网络请求异常回调<br>
 * </p>
 */
public interface RequestCallback<T> {
    /**
     * Called when the network request succeeds, with the typed response.
     */
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

}
