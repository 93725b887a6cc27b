/*
 * Sends a realName to the user/applyauth path. The name is the only @RequestParam field and is
 * fixed by the constructor.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 申请实名认证
 */
public class Request_balance extends IRequestEntity {


    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/applyauth");
    }

    @RequestParam
    public String realName;


    /**
     * The name is stored unchanged, and an empty or null name is not caught here.
     */
    public Request_balance(String realName) {
        this.realName = realName;
    }
}
