/*
 * Builds a paged selectCommentList request for one community info id.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * Description 选择评论列表
 */
public class Request_selectCommentList extends IRequestEntity {

    @RequestParam
    public String communityInfoId;
    //分页参数
    @RequestParam
    public int _current;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/selectCommentList");
    }

    /**
     * Both arguments are stored as given. The copy step later sends them under the keys
     * communityInfoId and _current, and the page number is always included because it is a
     * primitive.
     */
    public Request_selectCommentList(String communityInfoId, int _current) {
        this.communityInfoId = communityInfoId;
        this._current = _current;
    }
}
