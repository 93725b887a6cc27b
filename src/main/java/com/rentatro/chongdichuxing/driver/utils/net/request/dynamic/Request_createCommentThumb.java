/*
 * Builds a createCommentThumb request for one community info id.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 动态点赞
 */

public class Request_createCommentThumb extends IRequestEntity {

    @RequestParam
    public String communityInfoId;

    /**
     * Has no constructor argument or setter, so it stays null and is left out unless assigned
     * directly before the fields are copied.
     */
    @RequestParam
    public String communityCommentId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/createCommentThumb");
    }

    /**
     * @param communityInfoId   动态id
     */
    public Request_createCommentThumb(String communityInfoId) {
        this.communityInfoId = communityInfoId;
    }
}
