/*
 * Requests config entries from sysConfig/list, selected by the type code described on the field.
 * There is no constructor, so type is null until the caller assigns it.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_sysConfigList extends IRequestEntity {

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("sysConfig/list");
        }

        /**
         * 1个人认证 2帮助 3关于我们(待定)   4平台活动(待定)   5充值规则 6提现规则
         */
        @RequestParam
        public String type;
}
