/*
 * Builds a paged rewardGift/selectRewardList request for one community info id.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_dynamicRewardList extends IRequestEntity {

    /**
     * Sent under the key _current, and always present because it is a primitive.
     */
    @RequestParam
    public int _current;

    @RequestParam
    public String communityInfoId;

    @Override
    public String getRequestUrl() {
        // The trailing slash is kept, since getRequestUrl strips only a leading one.
        return INetUtil.getRequestUrl("rewardGift/selectRewardList/");
    }

    public Request_dynamicRewardList(String communityInfoId, int _current) {
        this.communityInfoId = communityInfoId;
        this._current = _current;
    }
}
