/*
 * Groups the five optional decoration entries that BaseModel consults before its own flat URL
 * fields. Any slot may be null, and BaseModel then uses its fallback field.
 */
package com.rentatro.common.base;

import java.io.Serializable;

/**
 * Describe:拓展属性表
 */
public class PrivilegeMap implements Serializable{
    /**
     * Each slot pairs with the same-named getter in BaseModel, which returns the slot's image URL
     * whenever the slot is set.
     */
    private Decoration_Info message_bubble;
    private Decoration_Info chat_background;
    private Decoration_Info entrance;
    private Decoration_Info head_portrait_box;
    private Decoration_Info homePage;

    public Decoration_Info getMessage_bubble() {
        return message_bubble;
    }

    public void setMessage_bubble(Decoration_Info message_bubble) {
        this.message_bubble = message_bubble;
    }

    public Decoration_Info getChat_background() {
        return chat_background;
    }

    public void setChat_background(Decoration_Info chat_background) {
        this.chat_background = chat_background;
    }

    public Decoration_Info getEntrance() {
        return entrance;
    }

    public void setEntrance(Decoration_Info entrance) {
        this.entrance = entrance;
    }

    public Decoration_Info getHead_portrait_box() {
        return head_portrait_box;
    }

    public void setHead_portrait_box(Decoration_Info head_portrait_box) {
        this.head_portrait_box = head_portrait_box;
    }

    /**
     * homePage keeps camelCase unlike the other snake_case slots, matching BaseModel's homePage
     * field.
     */
    public Decoration_Info getHomePage() {
        return homePage;
    }

    public void setHomePage(Decoration_Info homePage) {
        this.homePage = homePage;
    }
}
