/*
 * Request entity that follows a user. FocusUtil.focusUserReq builds it with the target id in
 * outUserId, and it is aimed at the userCenter/focusUser path via INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.focusUser;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_focusUser extends IRequestEntity {
    @RequestParam
    public String outUserId;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/focusUser");
    }

    public Request_focusUser(String outUserId) {
        this.outUserId = outUserId;
    }
}
