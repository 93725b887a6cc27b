/*
 * Requests one page of the "userCenter/myInfo" endpoint, with the type field fixed to "community"
 * and only the page number supplied by the caller.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.skill;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_pageCommunityInfo extends IRequestEntity {
    /**
     * Preset and never set by the constructor, so every instance sends "community".
     */
    @RequestParam
    public String type="community";
    @RequestParam
    public int _current;

    public Request_pageCommunityInfo(int _current) {

        this._current = _current;
    }

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/myInfo");
    }
}
