/*
 * Request entity for loading one decoration's details. It holds a decorateInfoId, reachable
 * through a getter and setter, and builds its URL by passing the decorateInfo/detail path to
 * INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.decorate;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_DecorateDetail extends IRequestEntity {

    public Request_DecorateDetail(){

    }

    /**
     * The empty constructor leaves this null, so it must be set before the request is sent.
     */
    @RequestParam
    public String decorateInfoId;

    public String getDecorateInfoId() {
        return decorateInfoId;
    }

    public void setDecorateInfoId(String decorateInfoId) {
        this.decorateInfoId = decorateInfoId;
    }

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("decorateInfo/detail");
    }

}
