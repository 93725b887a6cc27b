/*
 * Registration request for user/register carrying phone and verification code, and a password when
 * the three-argument constructor is used.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//注册
public class Request_register extends IRequestEntity {
    @RequestParam
    public String phone;
    @RequestParam
    public String verificationCode;
    @RequestParam
    public String password;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/register");
    }

    /**
     * Code-only form: password stays null.
     */
    public Request_register(String phone, String verificationCode) {
        this.phone = phone;
        this.verificationCode = verificationCode;
    }
    /**
     * Argument order here is phone, password, code, while the two-argument form takes phone then
     * code. The second argument therefore means different things in the two constructors.
     */
    public Request_register(String phone,String password, String verificationCode) {
        this.phone = phone;
        this.password=password;
        this.verificationCode=verificationCode;
    }
}
