/*
 * Requests the detail of one user skill, identified by the id given to the constructor, from the
 * "userSkill/detail" path.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.skill;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_userSkillDetail extends IRequestEntity {
    /**
     * Sole parameter of this request; null is stored as given.
     */
    @RequestParam
    public String userSkillId;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userSkill/detail");
    }

    public Request_userSkillDetail(String userSkillId) {

        this.userSkillId = userSkillId;
    }
}
