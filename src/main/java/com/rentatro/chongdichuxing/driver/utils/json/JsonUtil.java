/*
 * Parses JSON into a given class with fastjson rather than Gson; on any exception it prints the
 * stack trace, logs the message and the input through L, and returns null.
 */
package com.rentatro.chongdichuxing.driver.utils.json;

import com.alibaba.fastjson.JSON;
import com.rentatro.chongdichuxing.driver.utils.L;

public class JsonUtil {


    public static final String TAG = "json_util";

    /**
     * 解析json数据，失败时返回 null
     */
    public static <T> T jsonToObj(String json, Class<T> tClass) {
        T obj = null;
        try {
            obj = JSON.parseObject(json,tClass);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "JsonToObj 解析失败：\nError Msg:" + e.getMessage() + "\nJson = " + json);
        }
        return obj;
    }

}
