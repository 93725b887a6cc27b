/*
 * Calls the userCenter/delBrowse path. The class declares no @RequestParam fields, so it carries
 * no parameters of its own.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

/**
 * 删除浏览记录
 */
public class Request_deleteBrowseHistory extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userCenter/delBrowse");
    }

}
