/*
 * Builds a paged selectThumbList request for one community info id.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 点赞详情
 */

public class Request_selectThumbList extends IRequestEntity {

    /**
     * The page number, sent under the key _current. Because it is a primitive, it is sent even
     * when it is 0.
     */
    @RequestParam
    public int _current;

    @RequestParam
    public String communityInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/selectThumbList");
    }

    /**
     * Each value is keyed by its field name, so the order of assignment does not affect the keys.
     */
    public Request_selectThumbList(String communityInfoId, int _current) {
        this.communityInfoId = communityInfoId;
        this._current = _current;
    }
}
