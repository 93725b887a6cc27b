/*
 * Describes a request that marks one order as started through the orderInfo/startOrder path. It
 * sends only the orderInfoId.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 *  开始服务
 */
public class Request_startService extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/startOrder");
    }

    /**
     * The id is stored without validation.
     */
    public Request_startService(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
