/*
 * Wraps a parsed `BaseResponse` and reduces it to a status code, a message, a success flag and the
 * data re-serialized as a JSON string. The constructor serializes the data once, and every typed
 * getter parses that stored string again with `GsonUtil`. A null response or missing data leaves
 * the string null, so every getter then returns null.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rentatro.chongdichuxing.driver.utils.gson.GsonUtil;

import java.lang.reflect.Type;

/**
 * 对请求返回的数据进行一些预处理
 *
 */
public class OkResponse {


    private BaseResponse baseResponse;
    /**
     * JSON form of the response data, set only by `_dataParse`.
     */
    private String data;

    public OkResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
        _dataParse();
    }

    public String getData() {
        return data;
    }

    public  int getCode(){
        // -999 marks a missing response, since no server code exists then.
        return baseResponse == null ? -999 : baseResponse.getCode();
    }
    public boolean isSucess(){
        // Either the success flag or code 0 counts as success.
        return baseResponse != null && (baseResponse.success || baseResponse.getCode() == 0);
    }

    public String getMsg(){
        // With no response, the fixed failure text "数据获取失败" is returned.
        return  baseResponse == null ? "数据获取失败" : baseResponse.getMsg();
    }

    private void _dataParse(){
        // With no response or null data, `data` stays null.
        if (baseResponse != null && baseResponse.getData() != null){
            data=GsonUtil.getInstance().objToJson(baseResponse.getData());
        }

    }
    public <T> T getDataToEntity(Class<T> clazz){
        return  !TextUtils.isEmpty(data) ? GsonUtil.getInstance().jsonToObj(data,clazz) : null;
    }

    public <T> T getDataToEntityByType(){

        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<T>(){}.getType();
            return GsonUtil.getInstance().jsonToObj(data, type);
        }
        return null;
    }

    /**
     * The caller passes the full `Type`, so generic targets such as a list of entities keep their
     * element type.
     */
    public <T> T getDataToEntityByType(Type t){

        return  !TextUtils.isEmpty(data) ? GsonUtil.getInstance().jsonToObj(data,t) : null;
    }

    public <T> T getDataToEntity(){
        return  !TextUtils.isEmpty(data) ? GsonUtil.getInstance().jsonToObj(data, new TypeToken<T>() {}.getType()) : null;
    }
}
