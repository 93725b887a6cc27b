/*
 * Builds a rewardGift/reward request from a community info id, a user id and a gift id. giftType
 * is added through its setter.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * Description 打赏
 */
public class Request_rewardGiftReward extends IRequestEntity {

    @RequestParam
    public String communityInfoId;

    @RequestParam
    public String userId;

    @RequestParam
    public String giftId;

    /**
     * Optional: it stays null and is left out unless setGiftType is called before
     * initRequestparamAnnotation.
     */
    @RequestParam
    public String giftType;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("rewardGift/reward");
    }

    /**
     * @param communityInfoId 动态id
     * @param userId          被打赏用户id
     * @param giftId          礼物id
     */
    public Request_rewardGiftReward(String communityInfoId, String userId, String giftId) {
        this.communityInfoId = communityInfoId;
        // Sent under key userId, apart from the token, which comes from UserInstance and not from
        // this field.
        this.userId = userId;
        this.giftId = giftId;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
