/*
 * Plain holder of one bank or bank card as the server sends it. It has only getters, so instances
 * come filled from parsed responses such as the Rsp<List<BankBean>> that ChooseBankFragment reads.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * A bank of /driverBankCard/list, or the driver's card from getMyCard (bankId names its bank).
 */
public class BankBean implements Serializable {

    private String id;
    private String bankId;
    /**
     * This is the label of each row in ChooseBankFragment; a null name leaves that row's text
     * empty.
     */
    private String bankName;
    private String cardNumber;
    private String bankAddress;
    private String holderName;

    public String getId() {
        return id;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getHolderName() {
        return holderName;
    }
}
