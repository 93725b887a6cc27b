/*
 * Builds full request URLs by prefixing endpoint paths with a host. HOST is read once, when the
 * class loads, from the rentatro.host system property, falling back to the built-in default.
 * Setting the property later changes nothing. Each path starts with "/", and getRequestUrl joins
 * the two by plain concatenation, so HOST must not end with a slash.
 */
package com.rentatro.common.config;

/**
 * 路径
 */
public class Urls {
    /**
     * Because it is static final, the property must be set before anything first touches Urls.
     */
    public static final String HOST = System.getProperty("rentatro.host", "https://api-host.example");
    public static final String SEND_SMS = "/user/sendSMS2";
    public static final String Login = "/user/register";
    public static final String Logout = "/user/logout";
    public static final String AgreeMent = "/agreement/getagreement";
    public static final String UserCenter = "/drivercenter/loadmine";
    public static final String DriverAuth = "/drivercenter/driverApply";
    public static final String DriverAuthInfo = "/drivercenter/driverApplyInfo";
    /**
     * These paths are relative; pass them through getRequestUrl before using them as URLs.
     */
    public static final String MyOrder = "/driver/getMyOrderList";
    public static final String AcceptOrder = "/driver/receiptOrder";
    public static final String FileUpload = "/qiniu/fileupload";
    public static final String UpdateBaseInfo = "/drivercenter/updatebaseinfo";
    public static final String CancelOrder = "/driver/cancelOrder";
    public static final String StartTakePet = "/driver/doTake";
    public static final String TakePet = "/driver/takeOrder";
    public static final String ChangePhone = "/drivercenter/bindPhone";
    public static final String FeedBack = "/drivercenter/feedback";
    public static final String MyOrderDetail = "/driver/getMyOrderDetail";
    public static final String CancelCompete = "/driver/cancelBid";
    public static final String OrderCompete = "/driver//getBidList";
    public static final String OrderHall = "/driver/getWaitingList1";
    public static final String MyOrderCompete = "/driver/getMyBidList";
    public static final String HallOrderDetail = "/driver/getWaitingOrderDetail";
    public static final String orderCompeteDetail = "/driver/getBidOrderDetail";
    public static final String UpdatePetInfo = "/driver/uploadVideo";
    public static final String SysMessage = "/sysMessage/pageData";
    public static final String WithDraw = "/withdraw/withdraw";
    public static final String WithDrawDetailList = "/withdraw/withdrawlist";
    public static final String WithDrawInfo = "/withdraw/withdrawInfo";
    public static final String InComeDetailList = "/drivercenter/driverbalancelog";
    public static final String BackList = "/driverBankCard/list";
    public static final String AddBankCard = "/driverBankCard/add";
    public static final String MyBankCard = "/driverBankCard/getMyCard";
    public static final String EditBankCard = "/driverBankCard/edit";
    public static final String DeleteBankCard = "/driverBankCard/delete";
    /**
     * submitCompete and cancelCompete use lower-case names like initPlace. cancelCompete has the
     * same value as CancelCompete, so either constant reaches the same endpoint.
     */
    public static final String submitCompete = "/driver/setPrice";
    public static final String cancelCompete = "/driver/cancelBid";
    public static final String CompleteOrder = "/driver/complateOrder";
    public static final String initPlace = "/driver/initPlace";
    public static final String SysMessageReadAll = "/sysMessage/update";
    public static final String SysMessageRead = "/sysMessage/readById";

    /**
     * 获得url
     */
    public static String getRequestUrl(String path) {
        // No separator is inserted, so getRequestUrl("/user/logout") gives HOST followed directly
        // by "/user/logout".
        return HOST + path;
    }
    public static String agreementUrl(String type){
        // The query is built from type as given, so agreementUrl("1") yields HOST +
        // "/agreement/getagreement?type=1".
        return getRequestUrl(AgreeMent+"?type="+type);
    }

}
