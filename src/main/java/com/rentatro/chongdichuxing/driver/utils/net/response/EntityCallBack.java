/*
 * Abstract OkGo callback that turns each HTTP response into a `BaseResponse`, leaving the result
 * handlers to subclasses.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.rentatro.chongdichuxing.driver.utils.gson.GsonUtil;

import okhttp3.Response;

public abstract class EntityCallBack extends AbsCallback<BaseResponse> {

    private StringConvert convert= new StringConvert();

    @Override
    public BaseResponse convertResponse(Response response) throws Throwable {
        // Body is read as text first, so the response can be closed before parsing.
        String result= convert.convertResponse(response);
        response.close();
        // An empty or null body yields null instead of a parse attempt.
        if (!TextUtils.isEmpty(result)){
            return  GsonUtil.getInstance().jsonToObj(result,BaseResponse.class);
        }
        return null;
    }
}
