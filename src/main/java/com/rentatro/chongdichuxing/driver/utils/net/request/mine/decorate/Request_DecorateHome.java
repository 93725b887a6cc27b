/*
 * Parameterless request entity for the decoration home page data; its only behaviour is resolving
 * the decorateInfo/pageData path through INetUtil.getRequestUrl.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine.decorate;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

public class Request_DecorateHome extends IRequestEntity {
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("decorateInfo/pageData");
    }
}
