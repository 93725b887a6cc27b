/*
 * Builds a selectDetail request for one community info id, sent under key communityInfoId.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * Description 动态详情
 */
public class Request_selectDetail extends IRequestEntity {

    @RequestParam
    public String communityInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/selectDetail");
    }

    /**
     * A null id is skipped when the fields are copied, which leaves only the token when a userId
     * is stored.
     */
    public Request_selectDetail(String communityInfoId) {
        this.communityInfoId = communityInfoId;
    }
}
