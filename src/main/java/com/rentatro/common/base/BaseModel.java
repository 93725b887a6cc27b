/*
 * Serializable base for user-like models that carries avatar and decoration image URLs. Each
 * decoration getter prefers the image URL of the matching entry in decorateMap and falls back to
 * the flat field written by its setter. A map entry therefore hides any value set directly.
 */
package com.rentatro.common.base;

import com.rentatro.common.entity.Entity_UserCenter;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Separate from head_portrait_box: its getter never consults decorateMap.
     */
    private String headPortraitBox;

    public String getHeadPortraitBox() {
        return headPortraitBox;
    }

    public void setHeadPortraitBox(String headPortraitBox) {
        this.headPortraitBox = headPortraitBox;
    }

    /**
     * Public as well as exposed through accessors, so it can be written without the setter.
     */
    public String headPortrait;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    private PrivilegeMap decorateMap;
    private String message_bubble;
    private String chat_background;
    private String entrance;
    private String head_portrait_box;
    private String homePage;

    public PrivilegeMap getDecorateMap() {
        return decorateMap;
    }

    public void setDecorateMap(PrivilegeMap decorateMap) {
        this.decorateMap = decorateMap;
    }

    public String getMessage_bubble() {
        // Falls back only when the map or this entry is null; if the entry exists but its image
        // URL is null, null is returned rather than message_bubble.
        if(getDecorateMap() == null || getDecorateMap().getMessage_bubble() == null) {
            return message_bubble;
        }
        return getDecorateMap().getMessage_bubble().getImgUrl();
    }

    public void setMessage_bubble(String message_bubble) {
        this.message_bubble = message_bubble;
    }

    public String getChat_background() {
        if(getDecorateMap() == null || getDecorateMap().getChat_background() == null) {
            return chat_background;
        }
        return getDecorateMap().getChat_background().getImgUrl();
    }

    public void setChat_background(String chat_background) {
        this.chat_background = chat_background;
    }

    public String getEntrance() {
        if(getDecorateMap() == null || getDecorateMap().getEntrance() == null) {
            return entrance;
        }
        return getDecorateMap().getEntrance().getImgUrl();
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getHead_portrait_box() {
        if(getDecorateMap() == null || getDecorateMap().getHead_portrait_box() == null) {
            return head_portrait_box;
        }
        return getDecorateMap().getHead_portrait_box().getImgUrl();
    }

    public void setHead_portrait_box(String head_portrait_box) {
        this.head_portrait_box = head_portrait_box;
    }

    public String getHomePage() {
        if(getDecorateMap() == null || getDecorateMap().getHomePage() == null) {
            return homePage;
        }
        return getDecorateMap().getHomePage().getImgUrl();
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    /**
     * Always null in this class, so callers get no user unless a subclass overrides it.
     */
    public Entity_UserCenter getUser() {
        return null;
    }
}
