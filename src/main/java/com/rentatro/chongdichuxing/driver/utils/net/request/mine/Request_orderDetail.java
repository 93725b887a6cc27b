/*
 * Fetches the details of one order from the orderInfo/orderDetail path. It sends only the
 * orderInfoId given to the constructor.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 订单详情
 */
public class Request_orderDetail extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/orderDetail");
    }

    /**
     * 订单id
     */
    @RequestParam
    public String orderInfoId;


    /**
     * This constructor is the only place the id is set, and it does not check the value.
     */
    public Request_orderDetail(String orderInfoId) {
        this.orderInfoId = orderInfoId;

    }
}
