/*
 * Requests one page of comments for a user skill, carrying the skill id and the page number as
 * annotated fields.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.skill;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_pageComment extends IRequestEntity {
    @RequestParam
    public String userSkillId;
    /**
     * Page index of the comment list, forwarded unchanged from the constructor; no range check is
     * made here.
     */
    @RequestParam
    public int _current;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userSkill/pageComment");
    }

    public Request_pageComment(String userSkillId, int _current) {
        this.userSkillId = userSkillId;
        this._current = _current;
    }
}
