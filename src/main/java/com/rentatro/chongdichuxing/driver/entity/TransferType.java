package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * A transport way a bid can name: code is sent, name shown.
 */
public class TransferType implements Serializable {

    private String code;
    /**
     * The label the transport-way sheet shows for each row.
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
