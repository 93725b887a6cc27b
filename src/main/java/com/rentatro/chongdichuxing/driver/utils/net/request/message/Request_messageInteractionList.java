/*
 * Paged message request for messageSystem/pageData. sourceType is fixed to "interactiverinfo", and
 * that value is what separates it from the order-message request, which hits the same endpoint
 * with "orderinfo".
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.message;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//消息列表接口
public class Request_messageInteractionList extends IRequestEntity {
    @RequestParam
    public String sourceType="interactiverinfo";
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("messageSystem/pageData");
    }

    public Request_messageInteractionList(int current) {
        this._current=current;
    }
}
