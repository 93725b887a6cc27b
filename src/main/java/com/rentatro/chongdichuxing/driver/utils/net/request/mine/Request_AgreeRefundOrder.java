/*
 * Describes a request that accepts a refund application for one order. Its only parameter is
 * orderInfoId, and getRequestUrl builds the address from the orderInfo/acceptApplyRefund path
 * through INetUtil.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 接受退款申请
 */
public class Request_AgreeRefundOrder extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/acceptApplyRefund");
    }

    /**
     * The id is stored exactly as passed, with no check for null or empty values.
     */
    public Request_AgreeRefundOrder(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
