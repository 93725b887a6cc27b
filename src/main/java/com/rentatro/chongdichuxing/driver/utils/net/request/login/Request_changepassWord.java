/*
 * Password change or reset request for user/changepassWord. Fields hold the phone, new password,
 * verification code and a flow type, and the two constructors differ in whether a code is passed.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.login;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

//忘记密码或更改密码
public class Request_changepassWord extends IRequestEntity {
    @RequestParam
    public String phone;
    @RequestParam
    public String password;
    @RequestParam
    public String verificationCode;
    @RequestParam
    //类型，1：注册   2、忘记密码   3、 修改密码
    public String type;
    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("user/changepassWord");
    }

    /**
     * Full form: each of the four fields is taken from the argument of the same name.
     */
    public Request_changepassWord(String phone, String password, String verificationCode, String type) {
        this.phone = phone;
        this.password = password;
        this.verificationCode = verificationCode;
        this.type = type;
    }
    /**
     * Three-argument form for callers that pass no verification code. It takes phone, password and
     * type in that order.
     */
    public Request_changepassWord(String phone, String password, String type) {
        this.phone = phone;
        this.password = password;
        this.verificationCode =  verificationCode;
        this.type = type;
    }
}
