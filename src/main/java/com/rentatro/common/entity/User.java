/*
 * Carries one user's account data as plain strings: id, phone, nickname, head portrait, type,
 * apply status and a token, plus money, integral and count figures. Each field has a getter and
 * setter that store values unchecked, so every field is null until set.
 */
package com.rentatro.common.entity;

public class User {

    /**
     * Every count here, complateCount, totalComplateNum, driverAcceptedCount and praiseCount, is a
     * String, so callers must parse it before comparing or adding.
     */
    private String complateCount;
    /**
     * notCreditedMoney, driverCurrentMoney, incomeMoney and currentMoney are separate Strings;
     * nothing here derives one from another or keeps them consistent.
     */
    private String notCreditedMoney;
    private String driverCurrentMoney;
    private String id;
    private String incomeMoney;
    private String phone;
    private String nickName;
    /**
     * currentIntegral and incomeIntegral are independent Strings with no relation enforced between
     * them.
     */
    private String currentIntegral;
    private String totalComplateNum;
    private String driverAcceptedCount;
    private String praiseCount;
    private String currentMoney;
    private String headPortrait;
    private String applyStatus;
    private String type;
    private String incomeIntegral;
    /**
     * token is kept like every other field, as a String with no check; this class does not
     * validate or clear it.
     */
    private String token;

    public String getComplateCount() {
        return complateCount;
    }

    public void setComplateCount(String complateCount) {
        this.complateCount = complateCount;
    }

    public String getNotCreditedMoney() {
        return notCreditedMoney;
    }

    public void setNotCreditedMoney(String notCreditedMoney) {
        this.notCreditedMoney = notCreditedMoney;
    }

    public String getDriverCurrentMoney() {
        return driverCurrentMoney;
    }

    public void setDriverCurrentMoney(String driverCurrentMoney) {
        this.driverCurrentMoney = driverCurrentMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCurrentIntegral() {
        return currentIntegral;
    }

    public void setCurrentIntegral(String currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public String getTotalComplateNum() {
        return totalComplateNum;
    }

    public void setTotalComplateNum(String totalComplateNum) {
        this.totalComplateNum = totalComplateNum;
    }

    public String getDriverAcceptedCount() {
        return driverAcceptedCount;
    }

    public void setDriverAcceptedCount(String driverAcceptedCount) {
        this.driverAcceptedCount = driverAcceptedCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getIncomeIntegral() {
        return incomeIntegral;
    }

    public void setIncomeIntegral(String incomeIntegral) {
        this.incomeIntegral = incomeIntegral;
    }

    public String getToken() {
        return token;
    }

    /**
     * Accepts null or any string unchanged, replacing the previous token.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
