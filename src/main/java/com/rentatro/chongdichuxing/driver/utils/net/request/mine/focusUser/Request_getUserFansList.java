/*
 * Paged request for a fans list. The constructor takes the page number, isHot stays null unless a
 * caller assigns it, and the URL comes from the userCenter/getUserFansList path.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.focusUser;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_getUserFansList extends IRequestEntity {
    @RequestParam
    public String isHot;
    /**
     * The page number given to the constructor, stored unchecked.
     */
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/getUserFansList");
    }

    public Request_getUserFansList(int _current) {
        this._current = _current;
    }
}
