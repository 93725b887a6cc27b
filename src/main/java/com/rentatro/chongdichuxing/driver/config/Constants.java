/*
 * Two shared string constants, inlined into any caller at compile time.
 */
package com.rentatro.chongdichuxing.driver.config;

public class Constants {

    public static final String OrderCunfang = "OrderCunfang";

    public static final String AGREE_PRIVACY_POLICY = "agree_privacy_policy";
}
