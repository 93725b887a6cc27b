/*
 * Builds a paged topicInfo/pageData request with a hot flag and a page number.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 超话详情
 */

public class Request_topicInfoPageData extends IRequestEntity {

    /**
     * Reflection boxes it to Boolean, so putParams takes its Boolean branch. It is always sent,
     * including when false, under key isHot.
     */
    @RequestParam
    public boolean isHot;

    @RequestParam
    public int _current;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("topicInfo/pageData");
    }

    public Request_topicInfoPageData(boolean isHot, int _current) {
        this.isHot = isHot;
        this._current = _current;
    }
}
