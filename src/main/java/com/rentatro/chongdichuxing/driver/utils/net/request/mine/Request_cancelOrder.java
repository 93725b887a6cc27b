/*
 * Describes a request that cancels one order through the orderInfo/cancelOrder path. The
 * orderInfoId set in the constructor is its only @RequestParam field.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 取消订单
 */
public class Request_cancelOrder extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/cancelOrder");
    }

    /**
     * The id is stored as given, without checks.
     */
    public Request_cancelOrder(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
