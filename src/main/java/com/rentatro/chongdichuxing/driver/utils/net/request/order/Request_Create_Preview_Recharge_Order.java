/*
 * Request entity for the prepay step of a recharge. It carries the trade number and payment way
 * given to the constructor, with tradeType fixed at APP, and targets pay/prepay.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_Create_Preview_Recharge_Order extends IRequestEntity {
    @RequestParam
    public String outTradeNo;
    @RequestParam
    public String payWay;
    @RequestParam
    public String tradeType = "APP";

    /**
     * The payType argument is stored under the payWay field name; both strings are kept as given.
     */
    public Request_Create_Preview_Recharge_Order(String outTradeNo, String payType){
        this.outTradeNo = outTradeNo;
        this.payWay = payType;
    }


    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("pay/prepay");
    }
}
