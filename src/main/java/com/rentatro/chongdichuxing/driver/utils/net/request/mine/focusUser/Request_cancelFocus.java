/*
 * Request entity that unfollows a user. The constructor stores the target user id in outUserId,
 * and getRequestUrl resolves userCenter/cancelFocus through INetUtil.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.focusUser;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_cancelFocus extends IRequestEntity {
    /**
     * Filled only by the constructor; FocusUtil passes an id it has already checked as non-empty
     * and different from the user's own.
     */
    @RequestParam
    public String outUserId;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/cancelFocus");
    }

    public Request_cancelFocus(String outUserId) {
        this.outUserId = outUserId;
    }
}
