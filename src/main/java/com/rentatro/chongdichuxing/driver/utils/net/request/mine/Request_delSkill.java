/*
 * Deletes one skill entry through the userSkill/del path. The constructor's skillId argument
 * becomes the userSkillId parameter.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_delSkill extends IRequestEntity {

        @RequestParam
        public String userSkillId;

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("/userSkill/del");
        }

        /**
         * The argument name differs from the field it fills, and the value is copied unchanged.
         */
        public Request_delSkill(String skillId){
                userSkillId=skillId;
        }
}
