/*
 * Listener that adds a callback for results served from cache to the ordinary success and fail
 * callbacks.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

/**
 * 具有支持缓存的接口回调
 *
 */

public interface OnNetCacheResponseListener<T> extends OnNetResponseListener<T> {

    /**
     * Receives the code, message and entity of a cached result.
     */
    public void onCacheSuccess(int code, String msg, T t);
}
