/*
 * Counterpart of Request_DecorateSet that cancels a user's decoration. It carries the same
 * userDecorateInfoId field, set through its setter, and targets the /userDecorateInfo/cancel path
 * via INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.decorate;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_DecorateUnSet extends IRequestEntity {
    /**
     * Null unless setUserDecorateInfoId runs first, as no constructor assigns it.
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
        return INetUtil.getRequestUrl("/userDecorateInfo/cancel");
    }
}
