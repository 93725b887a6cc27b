/*
 * Holds the logged-in user in a lazily created, process-wide singleton. The user entity is loaded
 * from the "UserInstance" preferences under the key "userInfoStr" and parsed from JSON with Gson.
 * getUid, getToken and isOnline each start that load when no user is cached, so a missing or empty
 * stored string leaves the user null and they return null or false. readUserInfo reads storage
 * only while entityUser is null.
 */
package com.rentatro.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rentatro.common.entity.Entity_UserCenter;

/**
 * <pre>
 *     desc   : 登录信息存储操作类
 *
 * </pre>
 */

public class UserInfo {

    public static final String TAG = "UserInstance";

    private UserInfo() {
    }

    public static UserInfo mSingleton = null;


    public static UserInfo getInstance() {
        if (mSingleton == null) {
            synchronized (UserInfo.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating an instance.
                if (mSingleton == null) {
                    mSingleton = new UserInfo();
                }
            }
        }
        return mSingleton;
    }

    //存储全局用户对象
    public Entity_UserCenter entityUser;


    public Entity_UserCenter readUserInfo() {
        if (entityUser == null) {
            com.blankj.utilcode.util.SPUtils spUtils = com.blankj.utilcode.util.SPUtils.getInstance(TAG);
            String userInfoStr = spUtils.getString("userInfoStr", null);
            if (!TextUtils.isEmpty(userInfoStr)) {
                entityUser = new Gson().fromJson(userInfoStr,Entity_UserCenter.class);
            }
        }
        return entityUser;
    }

    public String getUid() {
        if (entityUser == null) {
            readUserInfo();
        }
        return entityUser == null ? null : entityUser.getUserId();
    }

    public String getToken() {
        if (entityUser == null) {
            readUserInfo();
        }
        return entityUser == null ? null : entityUser.getToken();
    }


    public boolean isOnline() {
        if (entityUser == null) {
            readUserInfo();
        }
        return entityUser != null ;
    }
}
