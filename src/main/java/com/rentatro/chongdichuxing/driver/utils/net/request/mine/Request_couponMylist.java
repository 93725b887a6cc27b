/*
 * Asks coupon/mylist for one page of the user's coupons, filtered by couponProperty. Both values
 * are fixed through the constructor.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 请求 优惠券的列表
 */
public class Request_couponMylist extends IRequestEntity {


    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("coupon/mylist");
    }


    /**
     * 优惠券类型 0立减券 2折扣券
     */
    @RequestParam
    public String couponProperty;

    @RequestParam
    public int _current;

    /**
     * The current argument fills the _current page field, and the type code is stored as given.
     */
    public Request_couponMylist(String couponProperty, int current) {
        this.couponProperty = couponProperty;
        _current = current;
    }
}
