/*
 * Fetches the review of one order from the orderInfo/orderComment path. The order is identified by
 * the orderInfoId set in the constructor.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 获取评价详情
 */
public class Request_orderCommentDetail extends IRequestEntity {
    @RequestParam
    public String orderInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/orderComment");
    }

    /**
     * The id is kept as passed, including null.
     */
    public Request_orderCommentDetail(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
