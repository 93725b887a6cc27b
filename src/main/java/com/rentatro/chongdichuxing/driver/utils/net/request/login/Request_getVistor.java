/*
 * Paged visitor-record request for userCenter/browsePageData. Its two constructors let callers
 * pass a type and a page, or just a page.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//访客记录
public class Request_getVistor extends IRequestEntity {
    @RequestParam
    //1 查看自己 2查看别人
    public String type;
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/browsePageData");
    }

    public Request_getVistor(String type, int current) {
        this.type = type;
        this._current = current;
    }
    /**
     * Page-only form: type is left null, so no viewer type is filled in.
     */
    public Request_getVistor( int current) {
       this._current = current;
    }



}
