/*
 * Verification-code request. The constructor stores the phone number, the single parameter for the
 * user/sendSMS2 endpoint, and the class keeps no other state.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//发送验证码
public class Request_sendSMS2 extends IRequestEntity {
    @RequestParam
    public String phone;

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/sendSMS2");
    }

    public Request_sendSMS2(String phone) {
        this.phone = phone;
    }
}
