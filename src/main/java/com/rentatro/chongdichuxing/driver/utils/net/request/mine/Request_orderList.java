/*
 * Asks orderInfo/orderList for one page of orders, using the status and user-type codes described
 * on the fields as filters.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 订单列表
 */
public class Request_orderList extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("orderInfo/orderList");
    }

    /**
     * 订单状态（0待接单，1待付款，2待服务，3服务中，4待评价，5已完成，6已取消（待接单取消），7订单（待接单）超时，8申请退款，9已退款（审核拒绝）,10(申请退款审核通过) ）
     */
    @RequestParam
    public String orderStatus;

    /**
     * 查询的列表 用户类型 1用户 2服务者
     */
    @RequestParam
    public String userType;


    /**
     * 分页页数 从第一页开始
     */
    @RequestParam
    public int _current;


    /**
     * Only the page number is set here. orderStatus and userType stay null unless the caller
     * assigns them afterwards.
     */
    public Request_orderList(int _current) {
        this._current = _current;
    }
}
