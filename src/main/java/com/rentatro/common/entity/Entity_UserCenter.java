package com.rentatro.common.entity;

import com.rentatro.common.base.BaseModel;

/**
 * The signed-in user as UserInfo keeps it (Gson from the stored JSON); the avatar and decorations
 * come from BaseModel.
 */
public class Entity_UserCenter extends BaseModel {
    private String userId;
    /**
     * Gson fills fields by their names, so renaming one stops JSON that is already stored from
     * being read into it.
     */
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
