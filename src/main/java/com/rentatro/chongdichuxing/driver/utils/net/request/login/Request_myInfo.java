/*
 * Request for userCenter/myInfo keyed by user id and type. The three-argument form also carries a
 * page number.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//我的信息
public class Request_myInfo extends IRequestEntity {
    @RequestParam
    public String outUserId;
    @RequestParam
    public String type;
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/myInfo");
    }

    public Request_myInfo(String user, String type, int current) {
        this.outUserId=user;
        this.type = type;
        this._current = current;
    }
    /**
     * Two-argument form leaves _current at its int default of 0.
     */
    public Request_myInfo(String user, String type) {
        this.outUserId=user;
        this.type = type;
    }
}
