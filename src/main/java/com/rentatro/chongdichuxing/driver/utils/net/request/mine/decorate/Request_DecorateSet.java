/*
 * Request entity that selects a user's decoration. The caller sets userDecorateInfoId, and
 * getRequestUrl resolves the userDecorateInfo/select path through INetUtil.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.decorate;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_DecorateSet extends IRequestEntity {
    /**
     * No constructor assigns it, so it stays null until setUserDecorateInfoId is called.
     */
    @RequestParam
    public String userDecorateInfoId;

    public String getUserDecorateInfoId() {
        return userDecorateInfoId;
    }

    public void setUserDecorateInfoId(String userDecorateInfoId) {
        this.userDecorateInfoId = userDecorateInfoId;
    }

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userDecorateInfo/select");
    }
}
