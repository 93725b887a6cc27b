/*
 * Defines four constant event name strings, each equal to its own field name, for code that posts
 * or matches events.
 */
package com.rentatro.common.event;

public class EventTypes {

    /**
     * 单个用户登出
     */
    public static final String UserLogOut = "UserLogOut";

    public static final String CHOOSE_DRIVER_TYPE = "CHOOSE_DRIVER_TYPE";

    public static final String COMPETE_SUCCESS = "COMPETE_SUCCESS";

    public static final String REFRESH_ORDER_LIST = "REFRESH_ORDER_LIST";

}
