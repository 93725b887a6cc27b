/*
 * Request with no parameters of its own that only names the sysIndustry/list endpoint for the tag
 * list.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.find;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

//发现页面标签list
public class Request_sysIndustryList extends IRequestEntity {
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("sysIndustry/list");
    }
}
