/*
 * Requests the qiniu/webuptoken endpoint. With no annotated fields, its parameters hold at most
 * the token, added when a userId is stored.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

public class Request_webuptoken extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("qiniu/webuptoken");
    }
}
