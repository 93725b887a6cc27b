/*
 * Submits a withdrawal application to userWithdraw/apply, carrying a money type and an amount,
 * both as strings.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * 提现申请
 */
public class Request_withDraw extends IRequestEntity {

    @Override
    public String getRequestUrl() {
        return INetUtil.getRequestUrl("/userWithdraw/apply");
    }

    @RequestParam
    public String moneyType;
    @RequestParam
    public String money;

    /**
     * The type argument fills the moneyType field. The amount is stored as text without any
     * numeric check.
     */
    public Request_withDraw(String type, String money) {
        this.moneyType = type;
        this.money = money;
    }
}
