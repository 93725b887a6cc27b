/*
 * Describes a request that adds one user to the blacklist through the userBacklist/addBack path.
 * The user id passed to the constructor is the request's only @RequestParam field.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_addBlack extends IRequestEntity {

        /**
         * 被拉黑的用户id
         */
        @RequestParam
        public String backUserId;

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("/userBacklist/addBack");
        }

        /**
         * The id is taken as given, and nothing here rejects a null id or a repeated one.
         */
        public Request_addBlack(String backUserId) {

                this.backUserId = backUserId;

        }
}
