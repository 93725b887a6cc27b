package com.rentatro.common.net;

/**
 * The server's envelope {success, code, msg, data}, data parsed as T.
 */
public class Rsp<T> {
    public boolean success;
    /**
     * RequestUtil sends a logout event when this is 2 or 3.
     */
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return success;
    }
}
