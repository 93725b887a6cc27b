/*
 * Login request for user/login holding phone, password and code. The two constructors differ only
 * in whether a code is supplied.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//登录
public class Request_login extends IRequestEntity {
    @RequestParam
    public String phone;
    @RequestParam
    public String password;
    @RequestParam
    public String code;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/login");
    }

    /**
     * The third argument is named verificationCode but is stored in the field code.
     */
    public Request_login(String phone, String password, String verificationCode) {
        this.phone = phone;
        this.password = password;
        this.code =verificationCode;
    }
    /**
     * Password-only form; code stays null.
     */
    public Request_login(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
