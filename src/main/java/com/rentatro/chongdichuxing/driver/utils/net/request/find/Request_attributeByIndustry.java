/*
 * Requests the attributes of one industry leaf. The id passed to the constructor is stored in
 * industryLeafId, and the endpoint path is resolved through INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.find;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//根据leafid 获取属性
public class Request_attributeByIndustry extends IRequestEntity {
    @RequestParam
    public String industryLeafId;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("sysIndustry/attributeByIndustry");
    }

    public Request_attributeByIndustry(String id) {
        industryLeafId=id;
    }
}
