// Stand-in for Umeng share's platform keys (an outside service): only the members this app calls.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) { }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) { }

    public static void setQQZone(String appId, String appKey) { }
}
