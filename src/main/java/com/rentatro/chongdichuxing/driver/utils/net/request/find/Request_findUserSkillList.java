/*
 * Builds a paged skill-list query. The constructor fills only the leaf id and the page. The filter
 * fields (sex, level, position, label, location, area, price, sort) stay null until a caller sets
 * them directly on the instance.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.find;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//技能列表
public class Request_findUserSkillList extends IRequestEntity {
    @RequestParam
    public String industryLeafId;//从获取一级标签中关联获取最后一个id
    @RequestParam
    public String sex;//用户性别
    @RequestParam
    public String levelDesc;//等级
    @RequestParam
    public String positionDesc;//职位
    @RequestParam
    public String labelDesc;//标签
    /**
     * Page number, always set by the constructor. It is an int here, so it can never be null,
     * unlike the filter strings.
     */
    @RequestParam
    public int _current;
    @RequestParam
    public String locationDesc;//发布位置
    @RequestParam
    public String areaName;//地区
    @RequestParam
    public String price;//价格区间
    @RequestParam
    public String sortNum;//排序字段
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("userSkill/pageData");
    }

    public Request_findUserSkillList(String id, int current) {
        industryLeafId=id;
        _current = current;
    }
}
