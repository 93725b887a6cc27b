/*
 * Listener with separate callbacks for failed and successful responses.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

/**
 * 数据返回接口
 */

public interface OnNetResponseListener<T> {

    public  void onResponseFail(int code,String msg);
    /**
     * The first flag tells whether the result came from the network cache.
     */
    public  void onResponseSucess(boolean netCache,int code,String msg ,T t);

}
