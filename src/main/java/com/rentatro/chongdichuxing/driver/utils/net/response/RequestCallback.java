/*
 * Single callback that reports success, code, message and entity together.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

/**
 * 回调
 *
 */

public interface RequestCallback<T> {

    public  void onResponse(boolean sucess,int code,String msg ,T t);


}
