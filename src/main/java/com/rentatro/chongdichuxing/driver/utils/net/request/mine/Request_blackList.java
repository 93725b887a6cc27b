/*
 * Asks the userBacklist/backList path for one page of blacklisted users. The page number is its
 * only @RequestParam field.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 黑名单列表
 */
public class Request_blackList extends IRequestEntity {
    /**
     * 分页页数
     */
    @RequestParam
    public int _current = 1;


    /**
     * The value passed here always replaces the initializer of 1, because this is the only
     * constructor.
     */
    public Request_blackList(int _current) {
        this._current = _current;
    }

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("/userBacklist/backList");
    }

}
