/*
 * Request entity that places the formal order for a user's skill. The constructor fills num,
 * message, userId, userSkillId, time and unit, and setUserCouponId can add an optional coupon id
 * before sending. It mirrors Request_orderInfoTempOrder field for field but targets
 * orderInfo/formalOrder.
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
public class Request_orderInfoFormalOrder extends IRequestEntity {
    @RequestParam
    public String message;
    @RequestParam
    public String num;
    @RequestParam
    public String unit;//单位名称
    @RequestParam
    public String time;
    @RequestParam
    public String userId;
    @RequestParam
    public String userSkillId;

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * Null unless setUserCouponId is called, since the constructor leaves it out.
     */
    @RequestParam
    public String userCouponId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/formalOrder");
    }


    /**
     * Takes num before message, unlike the field order, and also takes time and unit, which the
     * class comment's table does not list; all six are strings, so argument order must be kept by
     * the caller.
     */
    public Request_orderInfoFormalOrder(String num, String message, String userId, String userSkillId, String time, String unit){
        this.num = num;
        this.message = message;
        this.userId = userId;
        this.userSkillId = userSkillId;
        this.time = time;
        this.unit = unit;
    }
}
