/*
 * Describes a request that removes one user from the blacklist through userBacklist/delBack. It
 * mirrors the add request and carries the same single backUserId parameter.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_delBlack extends IRequestEntity {

        /**
         * 被拉黑的用户id
         */
        @RequestParam
        public String backUserId;

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("/userBacklist/delBack");
        }

    /**
     * A null or unknown id is passed through unchanged.
     */
    public Request_delBlack(String backUserId) {
        this.backUserId = backUserId;
    }
}
