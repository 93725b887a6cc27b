/*
 * User-center profile request. The constructor's id is stored as outUserId to say whose info to
 * fetch from userCenter/getUserCenterInfo.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//用户信息
public class Request_getUserCenterInfo extends IRequestEntity {
    @RequestParam
    public String outUserId;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/getUserCenterInfo");
    }

    /**
     * A null id is stored as given; no check is made here.
     */
    public Request_getUserCenterInfo(String id) {
        this.outUserId = id;
    }
}
