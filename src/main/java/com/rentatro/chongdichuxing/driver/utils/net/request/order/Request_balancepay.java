/*
 * Request entity for the pay/balancepay endpoint. It carries the trade number and user type passed
 * to its constructor as plain strings, with no checks on either.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.order;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_balancepay extends IRequestEntity {
    @RequestParam
    public String outTradeNo;
    @RequestParam
    public String userType;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("pay/balancepay");
    }

    /**
     * Arguments are stored as given, and null is not rejected.
     */
    public Request_balancepay(String outTradeNo, String userType){
        this.outTradeNo = outTradeNo;
        this.userType = userType;
    }
}
