/*
 * Paged community-data request. The constructor takes the page number first and the type second,
 * storing them in _current and type. The URL comes from INetUtil with the getCommunityData path.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.home;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//用户信息库接口
public class Request_getCommunityData extends IRequestEntity {
    @RequestParam
    public int _current;
    @RequestParam
    public String type;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("getCommunityData");
    }

    public Request_getCommunityData( int current,String type1) {
        _current = current;
        type = type1;
    }
}
