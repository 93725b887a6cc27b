package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * One step of an order's travel log; img and videoUrl are comma-separated URL lists.
 */
public class OrderLog implements Serializable {

    private String messageName;
    private String message;
    /**
     * Creation time as text in the server's form; nothing here parses it.
     */
    private String create_time;
    /**
     * Split on commas to get the single URLs; videoUrl is laid out the same way.
     */
    private String img;
    private String videoUrl;

    public String getMessageName() {
        return messageName;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImg() {
        return img;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
