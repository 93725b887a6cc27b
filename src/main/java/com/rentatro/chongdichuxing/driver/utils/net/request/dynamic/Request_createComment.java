/*
 * Builds a createComment request from a community info id and content. communityCommentId and
 * isReply are set through their setters before initRequestparamAnnotation copies the fields.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.dynamic;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_createComment extends IRequestEntity {

    @RequestParam
    public String communityInfoId;

    @RequestParam
    public String content;

    /**
     * Stays null unless set, and is then left out of the parameters.
     */
    @RequestParam
    public String communityCommentId;

    /**
     * Because it is a primitive, it is always sent, as 0 unless setIsReply changes it.
     */
    @RequestParam
    public int isReply = 0;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("communityInfo/createComment");
    }

    /**
     * @param communityInfoId 动态id
     * @param content         内容
     */
    public Request_createComment(String communityInfoId, String content) {
        this.communityInfoId = communityInfoId;
        this.content = content;
    }

    public int getIsReply() {
        return isReply;
    }

    public String getCommunityCommentId() {
        return communityCommentId;
    }

    /**
     * Takes effect only if called before initRequestparamAnnotation copies the fields.
     */
    public void setCommunityCommentId(String communityCommentId) {
        this.communityCommentId = communityCommentId;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }
}
