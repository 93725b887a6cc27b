/*
 * Paged request for a focus list, built like the fans list request. The constructor takes the page
 * number, isHot stays null unless assigned, and the URL comes from userCenter/getUserFocusList.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.focusUser;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_getUserFocusList extends IRequestEntity {
    @RequestParam
    public String isHot;
    /**
     * The page number given to the constructor, stored unchecked.
     */
    @RequestParam
    public int _current;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/getUserFocusList");
    }

    public Request_getUserFocusList(int _current) {
        this._current = _current;
    }
}
