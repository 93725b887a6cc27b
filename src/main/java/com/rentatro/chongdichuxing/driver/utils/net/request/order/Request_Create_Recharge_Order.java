/*
 * Request entity that saves a recharge order for the recharge id passed to its constructor. The id
 * is stored in rechargeId, and the URL comes from the /recharges/save path via INetUtil.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 创建充值订单
 */
public class Request_Create_Recharge_Order extends IRequestEntity {
    @RequestParam
    public String rechargeId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("/recharges/save");
    }

    /**
     * The only constructor, so every instance is created with its rechargeId, which may be null.
     */
    public Request_Create_Recharge_Order(String rechargeId){
        this.rechargeId = rechargeId;
    }
}
