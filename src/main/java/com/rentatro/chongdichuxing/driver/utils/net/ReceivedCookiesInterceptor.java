/*
 * Interceptor that lets each request proceed, then joins the name=value part of every Set-Cookie
 * header into one string and overwrites the stored "cookies" with it. Responses without Set-Cookie
 * leave the stored value as it was.
 */
package com.rentatro.chongdichuxing.driver.utils.net;

import com.rentatro.common.util.SPUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets (name=value pairs) in SPUtils "cookies" for WebActivity.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String c : cookies) {
                if (sb.length() > 0) sb.append("; ");
                // Drops the attributes after the first ';': "a=1; Path=/" and "b=2; HttpOnly" are
                // stored as "a=1; b=2".
                sb.append(c.split(";", 2)[0]);
            }
            SPUtils.setString("cookies", sb.toString());
        }
        return response;
    }
}
