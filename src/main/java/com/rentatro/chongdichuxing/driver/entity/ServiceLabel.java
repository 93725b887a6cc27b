package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * An extra service a driver can offer in a bid.
 */
public class ServiceLabel implements Serializable {

    /**
     * The label text shown for the service.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
