/*
 * Builds a request for the Users/getUserInfo endpoint whose one annotated field, uid, defaults to
 * "10" and is sent under its own field name.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_UserInfo extends IRequestEntity {
    @RequestParam
    public String uid = "10";

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("Users/getUserInfo");
    }
}
