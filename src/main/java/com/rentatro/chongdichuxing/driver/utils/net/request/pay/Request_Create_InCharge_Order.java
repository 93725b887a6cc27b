/*
 * Builds the request that creates a recharge order for a given recharge id, sending the id as a
 * `@RequestParam` field to the "recharges/save" path.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.pay;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 生成充值订单接口
 *
 */

public class Request_Create_InCharge_Order extends IRequestEntity {
    /**
     * Public and annotated, so it is the value the request carries; the setter below can replace
     * it after construction.
     */
    @RequestParam
    public String rechargeId;
    public Request_Create_InCharge_Order(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("recharges/save");
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }
}
