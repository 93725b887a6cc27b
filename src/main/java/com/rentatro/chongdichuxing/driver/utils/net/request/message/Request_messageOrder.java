/*
 * Paged order-message request that shares messageSystem/pageData with the interaction list. Only
 * the fixed sourceType value "orderinfo" tells the two requests apart.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.message;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//获取订单消息列表
public class Request_messageOrder extends IRequestEntity {
    @RequestParam
    public String sourceType="orderinfo";
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("messageSystem/pageData");
    }

    public Request_messageOrder(int current) {
        this._current=current;
    }
}
