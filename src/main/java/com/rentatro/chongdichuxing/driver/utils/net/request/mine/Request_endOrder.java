/*
 * Describes a request that ends one order through orderInfo/endOrder. Its only parameter is the
 * orderInfoId set in the constructor.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 结束订单
 */
public class Request_endOrder extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/endOrder");
    }

    /**
     * The id is stored as given, without validation.
     */
    public Request_endOrder(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
