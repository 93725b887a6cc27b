/*
 * Builds a createCommunityInfo request from nine String fields. With no constructor, callers
 * assign the fields themselves.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_createCommunityInfo extends IRequestEntity {

    /**
     * Any field left null is skipped when the fields are copied, so only the assigned fields are
     * sent, each under its field name.
     */
    @RequestParam
    public String content;

    @RequestParam
    public String img;

    @RequestParam
    public String topicInfoId;

    @RequestParam
    public String address;

    @RequestParam
    public String lat;

    @RequestParam
    public String lng;

    @RequestParam
    public String communityInfoId;

    @RequestParam
    public String showType;

    @RequestParam
    public String title;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/createCommunityInfo");
    }

}
