/*
 * Read-only system message row, filled from a parsed response since it has no setters. Every field
 * is text, the unread flag included.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * A system message; status "1" is unread, linkValue the order it points to.
 */
public class SysMessage implements Serializable {

    private String id;
    private String type;
    private String typeName;
    private String noticeContent;
    private String linkValue;
    /**
     * Compared as text with "1"; any other value, null included, is not unread.
     */
    private String status;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
