/*
 * Request entity for the temporary order step, with the same parameters as the formal order
 * request. It holds six strings set by the constructor plus an optional userCouponId from its
 * setter, and is sent to orderInfo/tempOrder.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * message	下单留言	Y
 * num	服务次数	Y
 * userId	服务用户id	Y
 * userSkillId	用户技能id	Y
 */
public class Request_orderInfoTempOrder extends IRequestEntity {
    @RequestParam
    public String message;
    @RequestParam
    public String num;
    @RequestParam
    public String unit;
    @RequestParam
    public String time;
    @RequestParam
    public String userId;
    @RequestParam
    public String userSkillId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/tempOrder");
    }


    /**
     * num comes first and unit last; since every argument is a String, swapping any two still
     * compiles, so callers must keep this order.
     */
    public Request_orderInfoTempOrder(String num, String message, String userId, String userSkillId, String time, String unit){
        this.num = num;
        this.message = message;
        this.userId = userId;
        this.userSkillId = userSkillId;
        this.time = time;
        this.unit = unit;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * Left null unless setUserCouponId is called before the request is sent.
     */
    @RequestParam
    public String userCouponId;
}
