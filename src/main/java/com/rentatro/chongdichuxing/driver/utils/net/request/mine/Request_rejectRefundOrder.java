/*
 * Describes a request that turns down a refund application for one order through
 * orderInfo/refuseRefund. The orderInfoId is its only parameter.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 拒绝退款申请
 */
public class Request_rejectRefundOrder extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/refuseRefund");
    }

    /**
     * The id is kept exactly as passed.
     */
    public Request_rejectRefundOrder(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
