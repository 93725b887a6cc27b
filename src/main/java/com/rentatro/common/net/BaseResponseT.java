/*
 * Holds a server answer whose rescode, success and message are read through getters, while data is
 * a public field.
 */
package com.rentatro.common.net;

/**
 * 服务器返回的数据信息, data parsed as T.
 */
public class BaseResponseT<T> {
    private int rescode;
    private boolean success;
    private String message;
    public T data;

    public int getRescode() {
        return rescode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
