/*
 * Describes a request that accepts one order through orderInfo/receiveOrder. The constructor sets
 * its only parameter, orderInfoId.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 接受订单
 */
public class Request_receiveOrder extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/receiveOrder");
    }

    /**
     * The id is stored unchanged, without any check.
     */
    public Request_receiveOrder(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
