/*
 * Read-only record of one withdrawal request. It has no setters, so it is only filled from parsed
 * responses.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * A withdrawal request; applyStatus is application, over or fail.
 */
public class WithDrawLog implements Serializable {

    private String id;
    /**
     * The amount is text as sent, so the reader shows or parses it; it is never held as a number
     * here.
     */
    private String applyMoney;
    /**
     * Holds one of the three status strings named above, compared as text.
     */
    private String applyStatus;
    private String bankName;
    private String userName;
    private String cardNum;
    private String sysAuditOpinion;
    private String create_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getSysAuditOpinion() {
        return sysAuditOpinion;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
