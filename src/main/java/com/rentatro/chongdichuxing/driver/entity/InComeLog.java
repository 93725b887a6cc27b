/*
 * Serializable holder for one income log entry with 17 fields, every one a String. The fields
 * cover money and integral amounts for income and expenditure, current money and integral values,
 * the driver and source ids, the source name and type, a remark, a delete flag, and create and
 * update times. Each getter and setter pair reads or assigns one field directly, with no parsing,
 * checks or copying.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set alters the derived one and breaks
 * reading of earlier serialized instances.
 */
public class InComeLog implements Serializable {

    private String create_time;
    /**
     * Amount and integral values are Strings rather than numbers, and this class does no
     * arithmetic or rounding. For example, a caller adding incomeMoney to currentMoney must parse
     * both and handle null, because that is what an unset field returns.
     */
    private String currentIntegral;
    private String currentMoney;
    private String driverId;
    private String expenditureMoney;
    private String expenditureOnlineIntegral;
    private String expenditureThirdMoney;
    private String id;
    private String incomeIntegral;
    private String incomeMoney;
    /**
     * is_delete is a String here, so it reads null when unset. DriverAuthBean's is_delete is an
     * int that reads 0, so the two flags need conversion before they can be compared.
     */
    private String is_delete;
    private String money;
    private String remark;
    /**
     * sourceId, sourceName and sourceType are independent Strings, and nothing here keeps them
     * consistent with one another.
     */
    private String sourceId;
    private String sourceName;
    private String sourceType;
    private String update_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCurrentIntegral() {
        return currentIntegral;
    }

    public void setCurrentIntegral(String currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getExpenditureMoney() {
        return expenditureMoney;
    }

    public void setExpenditureMoney(String expenditureMoney) {
        this.expenditureMoney = expenditureMoney;
    }

    public String getExpenditureOnlineIntegral() {
        return expenditureOnlineIntegral;
    }

    public void setExpenditureOnlineIntegral(String expenditureOnlineIntegral) {
        this.expenditureOnlineIntegral = expenditureOnlineIntegral;
    }

    public String getExpenditureThirdMoney() {
        return expenditureThirdMoney;
    }

    public void setExpenditureThirdMoney(String expenditureThirdMoney) {
        this.expenditureThirdMoney = expenditureThirdMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncomeIntegral() {
        return incomeIntegral;
    }

    public void setIncomeIntegral(String incomeIntegral) {
        this.incomeIntegral = incomeIntegral;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
