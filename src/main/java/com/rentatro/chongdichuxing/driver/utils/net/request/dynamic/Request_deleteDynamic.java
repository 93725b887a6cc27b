/*
 * Builds a deleteCommunityInfo request carrying one community info id, sent under key
 * communityInfoId.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_deleteDynamic extends IRequestEntity {

    @RequestParam
    public String communityInfoId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/deleteCommunityInfo");
    }

    /**
     * @param communityInfoId   动态id
     */
    public Request_deleteDynamic(String communityInfoId) {
        // If the id is null, the copy step skips it, and only the token is sent, when a userId is
        // stored.
        this.communityInfoId = communityInfoId;
    }
}
