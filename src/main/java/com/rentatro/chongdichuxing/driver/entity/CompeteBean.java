/*
 * Read-only view of one bid row. Every field is text as received, so whoever reads price or isMyBj
 * compares or parses it as a string.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * One driver's bid on an order; isMyBj "0" marks the current driver's own bid.
 */
public class CompeteBean implements Serializable {

    private String transportType;
    private String priceName;
    private String price;
    private String serviceLabel;
    private String message;
    private String remark;
    /**
     * Compared with the string "0"; null or any other value does not mark the driver's own bid.
     */
    private String isMyBj;

    public String getTransportType() {
        return transportType;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceLabel() {
        return serviceLabel;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsMyBj() {
        return isMyBj;
    }
}
