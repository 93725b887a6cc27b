/*
 * String keys shared by the code that writes a value and the code that reads it back. The values
 * are case-sensitive and mix styles, so use the constant rather than retyping its text.
 */
package com.rentatro.common.config;

/**
 * 常量名
 * import注意不要导成 androidx.navigation.Navigator;
 */
public class Names {
    public static final String Path = "path";
    public static final String Title = "title";
    public static final String Url = "url";
    public static final String Position = "Position";
    public static final String EnterMessage = "EnterMessage";
    public static final String OrderStatus = "orderStatus";
    public static final String OrderId = "orderId";
    /**
     * The value is the HTTP Authorization header name, not a token itself.
     */
    public static final String Token = "Authorization";
    public static final String Status = "Status";
    public static final String Mobile = "mobile";
    public static final String Data = "data";
    public static final String Type = "Type";
    public static final String UserId = "user_id";
    public static final String FullScreen = "FullScreen";

}
