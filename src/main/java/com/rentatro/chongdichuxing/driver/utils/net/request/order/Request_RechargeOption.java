/*
 * Request entity for the recharge option list. Callers set rechargeType and moneyType through
 * setters, while type is preset to android, and the URL resolves /recharges/getList via
 * INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 查询充值选项
 */
public class Request_RechargeOption extends IRequestEntity {
    /**
     * No constructor assigns this or moneyType, so both stay null until their setters run.
     */
    @RequestParam
    public String rechargeType;
    @RequestParam
    public String moneyType;
    /**
     * Has no setter, so only direct field access can change the preset value.
     */
    @RequestParam
    public String type = "android";

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("/recharges/getList");
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }
}
