package com.rentatro.chongdichuxing.driver.utils.net.request.base;

public class INetUtil {

    public static final String RootUrl = "https://driver-api.example/";

    public static final int RequestType_Post = 0;
    public static final int RequestType_Get = 1;

    /**
     * Joins the root, which ends with a slash, and the path with one slash, so "Users/getUserInfo"
     * and "/Users/getUserInfo" both become the root followed by "Users/getUserInfo".
     */
    public static String getRequestUrl(String url) {
        return RootUrl + url.replaceFirst("^/", "");
    }
}
