/*
 * Six string tag constants, three upper-case and three lower-case. As compile-time constants,
 * their values are copied into every caller that uses them.
 */
package com.rentatro.chongdichuxing.driver.config;

public class Types {
    public static final String USER_INFO = "USER_INFO";
    public static final String GAME_USER_INFO = "GAME_USER_INFO";
    public static final String DYNAMIC_DETAIL = "DYNAMIC_DETAIL";
    public static final String USER_SKILL = "user_skill";

    public static final String DYNAMIC_VIDEO_DETAIL = "dynamic_video_detail";
    public static final String SHARE_LIVE_ROOM = "share_live_room";
}
