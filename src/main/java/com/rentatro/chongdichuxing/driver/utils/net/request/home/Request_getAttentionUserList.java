/*
 * Paged request for followed users. The initializer fixes indexType at "appindex", and the
 * constructor supplies the page as a String rather than an int as in several sibling requests.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.home;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//关注用户列表
public class Request_getAttentionUserList extends IRequestEntity {
    @RequestParam
    public String indexType = "appindex";
    @RequestParam
    public String _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("getFocusUserPage");
    }

    public Request_getAttentionUserList(String current) {
        this._current = current;
    }
}
