/*
 * Sends a review of one order to the orderInfo/commentOrder path. The constructor sets only the
 * order id and rank. labelDesc, content and isAnonym stay null unless the caller assigns them.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 评价
 */
public class Request_commentOrder extends IRequestEntity {

    @RequestParam
    public String orderInfoId;

    @RequestParam
    public String rank;

    @RequestParam
    public String labelDesc;

    @RequestParam
    public String content;

    @RequestParam
    public String isAnonym;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/commentOrder");
    }

    /**
     * rank is kept as a String, so whatever scale the caller uses goes out unchanged.
     */
    public Request_commentOrder(String orderInfoId, String rank) {
        this.orderInfoId = orderInfoId;
        this.rank = rank;

    }
}
