/*
 * Keeps the logged-in user as one lazily created, process-wide instance. The User is cached in
 * memory, its id is mirrored in shared preferences and its record is kept in the user DAO. The
 * save methods write the id, set the cache and insert into the DAO. readUserInfo refills an empty
 * cache from the DAO using the stored id, and getUid, getToken and isOnline all go through it.
 * logout clears all three stores.
 */
package com.rentatro.chongdichuxing.driver.utils;

import android.text.TextUtils;

import com.rentatro.chongdichuxing.driver.utils.sp.AppSPUtils;
import com.rentatro.common.App;
import com.rentatro.common.dao.UserDaoManager;
import com.rentatro.common.entity.User;
import com.rentatro.common.util.SPUtils;

/**
 * @describe:　　作用是保存用户的相关资料
 */
public class UserInstance {

    public static UserInstance mSingleton;
    public User entityUser;

    private UserInstance() {

    }

    /**
     * Double-checked locking, so the lock is taken only while the instance is still null.
     */
    public static UserInstance getInstance() {
        if (mSingleton == null) {
            synchronized (UserInstance.class) {
                if (mSingleton == null) {
                    mSingleton = new UserInstance();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Stores the user exactly as given, token included, with no merge from the previously saved
     * user.
     */
    public void saveUserInfo(User user, boolean online) {
        SPUtils.setString("userId", user.getId());
        entityUser = user;
        UserDaoManager.INSTANCE.insert(user);
    }

    public void saveUserInfo(User user) {
        SPUtils.setString("userId", user.getId());
        // The old user is read before the cache is overwritten so its token can be carried over; a
        // non-empty old token replaces whatever token the new user brings.
        User oldUser = readUserInfo();
        if (user != null) {
            if (oldUser != null && !TextUtils.isEmpty(oldUser.getToken())) {
                user.setToken(oldUser.getToken());
            }
            entityUser = user;
        }
        UserDaoManager.INSTANCE.insert(user);
    }

    public User readUserInfo() {
        if (entityUser == null) {
            String uid = SPUtils.getString("userId", "");
            // If the DAO is not available, the cache stays null and null is returned.
            if (App.userDao() != null)
                entityUser = App.userDao().findById(uid);
        }
        return entityUser;
    }

    public void logout() {
        entityUser = null;
        String uid = SPUtils.getString("userId", "");
        // The record is deleted using the id read before the stored id is blanked below, so this
        // order matters.
        UserDaoManager.INSTANCE.delete(uid);
        AppSPUtils.getInstance().delete();
        SPUtils.setString("userId", "");
    }

    public String getUid() {
        if (entityUser == null) {
            readUserInfo();
        }
        return entityUser == null ? null : entityUser.getId();
    }

    public String getToken() {
        if (entityUser == null) {
            readUserInfo();
        }
        return entityUser == null ? null : entityUser.getToken();
    }

    /**
     * "Online" here means a user can be found in the cache or in the DAO.
     */
    public boolean isOnline() {
        if (entityUser == null)
            readUserInfo();
        return entityUser != null;
    }

}
