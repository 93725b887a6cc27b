package com.rentatro.chongdichuxing.driver.utils.net.response;

/**
 * The server's envelope {success, code, msg, data}; OkResponse reads data again as an entity.
 */
public class BaseResponse {
    public boolean success;
    private int code;
    private String msg;
    /**
     * Gson leaves data as maps, lists and primitives, as the field type is Object.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
