/*
 * Paged system-notice request that passes only the page number. Unlike the other message requests,
 * it uses its own endpoint, messageSystemNotice/pageData, and has no sourceType.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.message;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//系统消息
public class Request_messageOfficeNotice extends IRequestEntity {
    @RequestParam
    public int _current;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("messageSystemNotice/pageData");
    }

    public Request_messageOfficeNotice(int current) {
        this._current = current;
    }

}
