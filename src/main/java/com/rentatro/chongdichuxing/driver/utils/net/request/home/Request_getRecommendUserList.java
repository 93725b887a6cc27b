/*
 * Paged recommended-user request built like the followed-user one. indexType defaults to
 * "appindex" and the page is passed as a String; only the getRecommendUserList path differs.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.home;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//推荐用户列表
public class Request_getRecommendUserList extends IRequestEntity {
    @RequestParam
    public String indexType = "appindex";
    @RequestParam
    public String _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("getRecommendUserList");
    }

    public Request_getRecommendUserList(String current) {
        this._current = current;
    }
}
