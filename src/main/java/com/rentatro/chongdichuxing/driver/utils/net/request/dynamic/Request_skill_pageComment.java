/*
 * Builds a paged userSkill/pageComment request for one user skill id.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 获取评论
 */

public class Request_skill_pageComment extends IRequestEntity {

    /**
     * Sent under key userSkillId, and skipped when null.
     */
    @RequestParam
    public String userSkillId;

    /**
     * Reflection returns it as an Integer, so putParams takes its Integer branch. It is sent under
     * key _current and is always present, since a primitive cannot be null.
     */
    @RequestParam
    public int _current;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userSkill/pageComment");
    }

    /**
     * @param userSkillId 技能Id
     * @param _current    分页参数，页数
     */
    public Request_skill_pageComment(String userSkillId, int _current) {
        this.userSkillId = userSkillId;
        this._current = _current;
    }
}
