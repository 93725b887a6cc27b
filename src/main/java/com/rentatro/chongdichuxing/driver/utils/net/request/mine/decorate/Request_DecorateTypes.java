/*
 * Parameterless request entity for the decoration category list, whose URL comes from passing the
 * /decotateClassInfo/pageData path to INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.decorate;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

/**
 * 卡片分类请求
 */
public class Request_DecorateTypes extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("/decotateClassInfo/pageData");
    }
}
