/*
 * Abstract OkGo callback whose converted result is the raw response body text, with parsing left
 * to subclasses.
 */
package com.rentatro.chongdichuxing.driver.utils.net.response;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        //以下示例是根据你的数据格式，自己去解析数据
        ResponseBody body = response.body();
        // The body can be read only once, so this text is the only copy.
        return body.string();
    }

}
