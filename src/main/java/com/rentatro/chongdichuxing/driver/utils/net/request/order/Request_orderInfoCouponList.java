/*
 * Request entity for an order's coupon list. The constructor fills all four parameters listed in
 * the class comment, with price kept as a string, and getRequestUrl resolves orderInfo/couponList.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * isUseAble	是否可用	Y
 * price	订单价格	Y
 * userId	服务用户id服务	Y (咨询用户id)
 * userSkillId	用户技能id	Y
 */
public class Request_orderInfoCouponList extends IRequestEntity {
    @RequestParam
    public String isUseAble;
    @RequestParam
    public String price;
    @RequestParam
    public String userId;
    @RequestParam
    public String userSkillId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/couponList");
    }

    /**
     * Argument order matches the field order (isUseAble, price, userId, userSkillId); all four are
     * same-typed strings stored unchecked, so swapped arguments still compile.
     */
    public Request_orderInfoCouponList(String isUseAble, String price, String userId, String userSkillId){
        this.isUseAble = isUseAble;
        this.price = price;
        this.userId = userId;
        this.userSkillId = userSkillId;
    }
}
