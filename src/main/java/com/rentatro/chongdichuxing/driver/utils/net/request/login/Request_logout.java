/*
 * Parameterless logout request that only resolves the user/logout endpoint through INetUtil; it
 * stores nothing on the instance.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;

//退出登录
public class Request_logout extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/logout");
    }
}
