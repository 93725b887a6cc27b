/*
 * Home-feed request whose only parameter, indexType, comes from the constructor instead of being
 * fixed. The sibling home requests hard-code "appindex" for the same field.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.home;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//首页动态接口
public class Request_getindexdata extends IRequestEntity {
    @RequestParam
    public String indexType;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("getindexdata");
    }

    public Request_getindexdata( String appindex) {
        this.indexType = appindex;
    }
}
