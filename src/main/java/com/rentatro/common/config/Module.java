/*
 * Holds route path strings, each shaped "/group/name" as ARouter paths are, with user, order and
 * mine as the groups. A route is found only by its exact string, case included. Each value must
 * therefore stay unique and be spelled identically wherever it is used.
 */
package com.rentatro.common.config;

/**
 * 常量名
 * import注意不要导成 androidx.navigation.Navigator;
 */
public class Module {

    public static final String UserInfo = "/user/userInfo";
    public static final String OrderDetail = "/order/Detail";
    public static final String SetUserNickName = "/user/setnickname";
    public static final String EditPhone = "/user/EditPhone";
    /**
     * Distinct from OrderAccept below: "/order/Accept" and "/order/OrderAccept" are different
     * paths.
     */
    public static final String AcceptOrder = "/order/Accept";
    public static final String OrderAccept = "/order/OrderAccept";
    public static final String OrderCompeteDetail = "/order/OrderCompeteDetail";
    public static final String OrderViewDetail = "/order/OrderViewDetail";
    public static final String OrderAction = "/order/Action";
    public static final String DecorateMy = "/mine/DecorateMy";
    public static final String DecorateTypeList = "/mine/DecorateTypeList";
    public static final String DecorateTypeDetail = "/mine/DecorateTypeDetail";
    /**
     * Its group segment is "mine" even though the name says VIP, because the group comes from the
     * first path segment, not the constant name.
     */
    public static final String VIPCenter = "/mine/VipCenter";
    public static final String VIPTypeList = "/mine/VIPTypeList";
    /**
     * 用户钱包
     */
    public static final String UserWallet = "/user/UserWallet";
    /**
     * 用户收益
     */
    public static final String UserInComeDetail = "/user/UserInComeDetail";
    /**
     * 用户提现
     */
    public static final String UserWithDraw = "/user/UserWithDraw";
    /**
     * 用户提现流水
     */
    public static final String UserWithDrawDetail = "/user/UserWithDrawDetail";
    /**
     * 银行卡管理
     */
    public static final String UserBankCard = "/user/UserBankCard";
    /**
     * 提现进度
     */
    public static final String UserWithDrawProgress = "/user/UserWithDrawProgress";
    /**
     * 用户设置
     */
    public static final String UserSetting = "/user/setting";

    /**
     * Grouped under "user" like the wallet and setting paths.
     */
    public static final String PrevMedia = "/user/prevmedia";

}
