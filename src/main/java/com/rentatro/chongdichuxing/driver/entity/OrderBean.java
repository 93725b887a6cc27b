/*
 * Holds every value of one order as plain data: text fields for parties, addresses, coordinates,
 * times, prices, pet details, images and status codes, plus lists of CompeteBean and OrderLog
 * objects. Nothing is computed here; each getter returns its field as stored and each setter
 * overwrites it without checks. Most fields are public and also have accessors, so direct field
 * access and the accessor pair read and write the same storage. A few fields are private and
 * reachable only through their accessors. With no explicit constructor and no field initializers,
 * every field starts as null until something assigns it.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * As Serializable, writing an instance with Java serialization also writes myBidPrice and the two
 * lists; if CompeteBean or OrderLog does not implement Serializable, a non-null value of that type
 * makes the write fail with NotSerializableException, while null values serialize without trouble.
 */
public class OrderBean implements Serializable {

    /**
     * Every scalar field, including times, amounts, flags and coordinates, is a String, so the
     * class never parses or formats anything; a caller reading a number must parse it and handle
     * null and malformed text itself.
     */
    public String acceptedOrderTime;
    public String appUserId;
    public String appointmentTime;
    public String appraiseContent;
    public String appraiseImage;
    public String appraiseLable;
    public String appraiseOrderTime;
    public String appraiseScore;
    /**
     * beginLat and beginLng form one coordinate pair held as text; Double.parseDouble("31.23")
     * gives 31.23, while null throws NullPointerException and text like "abc" throws
     * NumberFormatException, so parsing code must guard both cases.
     */
    public String beginLat;
    public String beginLng;
    public String cagePrice;
    /**
     * Time fields such as this one are plain text with no format fixed here; comparing two of them
     * with compareTo orders them character by character, which matches chronological order only
     * when both use the same zero-padded layout.
     */
    public String cancelOrderTime;
    public String complateImg;
    public String completeOrderTime;
    public String couponCount;
    public String couponPrice;
    public String create_time;
    public String deduction;
    public String deliveryAddress;
    public String deliveryAreaId;
    public String deliveryLat;
    public String deliveryLng;
    public String deliveryName;
    public String deliveryTelephone;
    /**
     * distance is kept as text with no unit fixed anywhere in this class, so its meaning follows
     * whatever value was assigned.
     */
    public String distance;
    public String distributeOrderTime;
    public String driverComplateImg;
    public String driverHeadPortrait;
    public String driverId;
    public String driverLogisticsOrderId;
    public String driverName;
    public String driverPhone;
    public String driverPickupImg;
    public String driverPrice;
    public String driverTakePetsImg;
    public String driverTime;
    public String driverTransferAddress;
    public String driverTransferStation;
    public String driverVehicleLicense;
    public String endLat;
    public String endLng;
    public String generateType;
    public String id;
    /**
     * The is-prefixed flags (isCage, isCancel, isInsurance, isMyOrder, isQuarantineCertificate,
     * isTake) are strings, not booleans, so a test must use equals against the expected code; ==
     * would compare references, and an unset flag is null and equals no code.
     */
    public String isCage;
    public String isCancel;
    public String isInsurance;
    public String isMyOrder;
    public String isQuarantineCertificate;
    public String isTake;
    /**
     * is_delete keeps its underscore, and so do its accessors getIs_delete and setIs_delete, as
     * with create_time and update_time.
     */
    public String is_delete;
    public String logsticInfo;
    public String merchandiseName;
    public String message;
    /**
     * nowLat/nowLng are one of several independent coordinate pairs (begin, start, end, delivery,
     * receiving, now); assigning one pair never changes another, so code that needs them
     * consistent must set each pair itself.
     */
    public String nowLat;
    public String nowLng;
    public String orderNum;
    public String orderStatus;
    public String outTradeNo;
    public String payAmount;
    public String payTime;
    public String payWay;
    public String petCage;
    public String petsImg;
    public String petsName;
    /**
     * petSize, petStage and petWeight sit beside petsType, petsName, petsImg and petsWeight;
     * petWeight and petsWeight are two separate fields, and writing one leaves the other as it
     * was.
     */
    public String petStage;
    public String petSize;
    public String petWeight;
    public String petsType;
    public String petsWeight;
    public String pickupCode;
    /**
     * price and the other money fields (cagePrice, couponPrice, deduction, driverPrice, payAmount,
     * takePrice) are not related by any arithmetic here, and no setter recomputes one from
     * another. Parsed with new BigDecimal("12.50"), a value keeps its two decimal places exactly,
     * which a double does not guarantee.
     */
    public String price;
    public String priceInfo;
    public String receivingAddress;
    public String receivingAreaId;
    public String receivingCityName;
    public String receivingLat;
    public String receivingLng;
    public String receivingName;
    public String receivingOrderTime;
    public String receivingTelephone;
    public String refuseOrderTime;
    public String refuseReason;
    public String remark;
    public String senderCityName;
    public String sourceId;
    public String sourceType;
    public String startLat;
    public String startLng;
    /**
     * statusText is independent of orderStatus and of the private orderStatusText; setting
     * orderStatus refreshes neither text field.
     */
    public String statusText;
    public String takeOrderTime;
    public String takePrice;
    public String tradeNo;
    public String transferAddress;
    public String transferStation;
    public String type;
    public String update_time;
    /**
     * Being a String, isTransport must be compared with equals, for example
     * "1".equals(getIsTransport()), which also gives false rather than throwing when the field is
     * null.
     */
    public String isTransport;//是否是运输订单,0不是，1是
    public String orderLogisticsDemandId;

    /**
     * Private, unlike most fields, so it is read and written only through getIsMyBj and setIsMyBj;
     * the setter accepts any text, and null or an unlisted value matches none of the codes above.
     */
    private String isMyBj;//是否有已竞价标示，是否可以竞价，0-不可竞价，1-已竞价，2-带竞价
    /**
     * Held apart from bidPriceList: the bean does not check that myBidPrice appears in that list,
     * and setting either one leaves the other unchanged.
     */
    private CompeteBean myBidPrice;//我的竞价


    /**
     * Returns the stored CompeteBean itself, not a copy, so changes made through the returned
     * object show up in this order.
     */
    public CompeteBean getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(CompeteBean myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    /**
     * Public and null until assigned; an empty list and a null list are distinct states, and a
     * caller iterating it must check for null first.
     */
    public List<CompeteBean> bidPriceList;

    // 订单日志
    public List<OrderLog> orderLogList;


    /**
     * Hands back the same list object held in orderLogList, so adding or removing entries through
     * the result edits this order's log directly.
     */
    public List<OrderLog> getOrderLogList() {
        return orderLogList;
    }

    public String getPetSize() {
        return petSize;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public String getOrderLogisticsDemandId() {
        return orderLogisticsDemandId;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list are
     * visible here, and null is accepted.
     */
    public void setOrderLogList(List<OrderLog> orderLogList) {
        this.orderLogList = orderLogList;
    }

    public void setPetSize(String petSize) {
        this.petSize = petSize;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    public void setOrderLogisticsDemandId(String orderLogisticsDemandId) {
        this.orderLogisticsDemandId = orderLogisticsDemandId;
    }

    public String getIsTake() {
        return isTake;
    }

    public String getIsInsurance() {
        return isInsurance;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getDriverHeadPortrait() {
        return driverHeadPortrait;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    /**
     * appointmentTimeStr is a separate field from appointmentTime; nothing in this class derives
     * one from the other, so setting appointmentTime leaves this value stale unless it is set too.
     */
    public String getAppointmentTimeStr() {
        return appointmentTimeStr;
    }

    /**
     * Declared after the getter that reads it; Java lets instance methods use fields declared
     * later in the class body, so this order has no effect.
     */
    public String appointmentTimeStr;

    public String getBeginLat() {
        return beginLat;
    }

    public String getBeginLng() {
        return beginLng;
    }

    public String getComplateImg() {
        return complateImg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryAreaId() {
        return deliveryAreaId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryTelephone() {
        return deliveryTelephone;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverTakePetsImg() {
        return driverTakePetsImg;
    }

    public String getDriverTime() {
        return driverTime;
    }

    public String getDriverTransferAddress() {
        return driverTransferAddress;
    }

    public String getDriverTransferStation() {
        return driverTransferStation;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getGenerateType() {
        return generateType;
    }

    /**
     * id, orderNum, outTradeNo, tradeNo, driverLogisticsOrderId and orderLogisticsDemandId are
     * separate strings with no link enforced here; setting one never fills in another.
     */
    public String getId() {
        return id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getLogsticInfo() {
        return logsticInfo;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public String getMessage() {
        return message;
    }

    public String getNowLat() {
        return nowLat;
    }

    public String getNowLng() {
        return nowLng;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the raw stored code; this class keeps no mapping from it to statusText or
     * orderStatusText.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPetsType() {
        return petsType;
    }

    public String getPrice() {
        return price;
    }

    public String getDriverPrice() {
        return driverPrice;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public String getReceivingAreaId() {
        return receivingAreaId;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public String getReceivingTelephone() {
        return receivingTelephone;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTransferAddress() {
        return transferAddress;
    }

    public String getTransferStation() {
        return transferStation;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getAcceptedOrderTime() {
        return acceptedOrderTime;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public String getAppraiseImage() {
        return appraiseImage;
    }

    public String getAppraiseLable() {
        return appraiseLable;
    }

    public String getAppraiseOrderTime() {
        return appraiseOrderTime;
    }

    public String getAppraiseScore() {
        return appraiseScore;
    }

    public String getCagePrice() {
        return cagePrice;
    }

    public String getCancelOrderTime() {
        return cancelOrderTime;
    }

    public String getCompleteOrderTime() {
        return completeOrderTime;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getDeliveryLat() {
        return deliveryLat;
    }

    public String getDeliveryLng() {
        return deliveryLng;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistributeOrderTime() {
        return distributeOrderTime;
    }

    public String getDriverComplateImg() {
        return driverComplateImg;
    }

    public String getDriverLogisticsOrderId() {
        return driverLogisticsOrderId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPickupImg() {
        return driverPickupImg;
    }

    public String getDriverVehicleLicense() {
        return driverVehicleLicense;
    }

    public String getIsCage() {
        return isCage;
    }
    public String getIsCancel() {
        return isCancel;
    }
    public String getIsMyOrder() {
        return isMyOrder;
    }
    public String getIsQuarantineCertificate() {
        return isQuarantineCertificate;
    }
    public String getOutTradeNo() {
        return outTradeNo;
    }
    public String getPayAmount() {
        return payAmount;
    }
    public String getPayTime() {
        return payTime;
    }
    public String getPayWay() {
        return payWay;
    }
    public String getPetStage() {
        return petStage;
    }
    public String getPetWeight() {
        return petWeight;
    }
    public String getPetCage() {
        return petCage;
    }
    public String getPetsImg() {
        return petsImg;
    }
    public String getPetsName() {
        return petsName;
    }
    public String getPetsWeight() {
        return petsWeight;
    }
    public String getPriceInfo() {
        return priceInfo;
    }
    public String getReceivingCityName() {
        return receivingCityName;
    }
    public String getReceivingLat() {
        return receivingLat;
    }
    public String getReceivingLng() {
        return receivingLng;
    }
    public String getReceivingOrderTime() {
        return receivingOrderTime;
    }
    public String getRefuseOrderTime() {
        return refuseOrderTime;
    }
    public String getSenderCityName() {
        return senderCityName;
    }
    public String getStartLat() {
        return startLat;
    }
    public String getStartLng() {
        return startLng;
    }
    public String getStatusText() {
        return statusText;
    }

    public String getTakeOrderTime() {
        return takeOrderTime;
    }

    public String getTakePrice() {
        return takePrice;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setIsTake(String isTake) {
        this.isTake = isTake;
    }

    public void setIsInsurance(String isInsurance) {
        this.isInsurance = isInsurance;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setDriverHeadPortrait(String driverHeadPortrait) {
        this.driverHeadPortrait = driverHeadPortrait;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * Only this setter or direct field access changes appointmentTimeStr; setAppointmentTime does
     * not touch it.
     */
    public void setAppointmentTimeStr(String appointmentTimeStr) {
        this.appointmentTimeStr = appointmentTimeStr;
    }

    public void setBeginLat(String beginLat) {
        this.beginLat = beginLat;
    }

    public void setBeginLng(String beginLng) {
        this.beginLng = beginLng;
    }

    public void setComplateImg(String complateImg) {
        this.complateImg = complateImg;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryAreaId(String deliveryAreaId) {
        this.deliveryAreaId = deliveryAreaId;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryTelephone(String deliveryTelephone) {
        this.deliveryTelephone = deliveryTelephone;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverTakePetsImg(String driverTakePetsImg) {
        this.driverTakePetsImg = driverTakePetsImg;
    }

    public void setDriverTime(String driverTime) {
        this.driverTime = driverTime;
    }

    public void setDriverTransferAddress(String driverTransferAddress) {
        this.driverTransferAddress = driverTransferAddress;
    }

    public void setDriverTransferStation(String driverTransferStation) {
        this.driverTransferStation = driverTransferStation;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setGenerateType(String generateType) {
        this.generateType = generateType;
    }

    /**
     * Takes any string, including null, without checks; no other field is updated.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setLogsticInfo(String logsticInfo) {
        this.logsticInfo = logsticInfo;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNowLat(String nowLat) {
        this.nowLat = nowLat;
    }

    public void setNowLng(String nowLng) {
        this.nowLng = nowLng;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Writes only orderStatus; statusText and orderStatusText must be set separately to stay in
     * step with it.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPetsType(String petsType) {
        this.petsType = petsType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * driverPrice is assigned independently of price; a change to either is not reflected in the
     * other or in payAmount.
     */
    public void setDriverPrice(String driverPrice) {
        this.driverPrice = driverPrice;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public void setReceivingAreaId(String receivingAreaId) {
        this.receivingAreaId = receivingAreaId;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public void setReceivingTelephone(String receivingTelephone) {
        this.receivingTelephone = receivingTelephone;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTransferAddress(String transferAddress) {
        this.transferAddress = transferAddress;
    }

    public void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setAcceptedOrderTime(String acceptedOrderTime) {
        this.acceptedOrderTime = acceptedOrderTime;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public void setAppraiseImage(String appraiseImage) {
        this.appraiseImage = appraiseImage;
    }

    public void setAppraiseLable(String appraiseLable) {
        this.appraiseLable = appraiseLable;
    }

    public void setAppraiseOrderTime(String appraiseOrderTime) {
        this.appraiseOrderTime = appraiseOrderTime;
    }

    public void setAppraiseScore(String appraiseScore) {
        this.appraiseScore = appraiseScore;
    }

    public void setCagePrice(String cagePrice) {
        this.cagePrice = cagePrice;
    }

    public void setCancelOrderTime(String cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public void setCompleteOrderTime(String completeOrderTime) {
        this.completeOrderTime = completeOrderTime;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setDeliveryLat(String deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public void setDeliveryLng(String deliveryLng) {
        this.deliveryLng = deliveryLng;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistributeOrderTime(String distributeOrderTime) {
        this.distributeOrderTime = distributeOrderTime;
    }

    public void setDriverComplateImg(String driverComplateImg) {
        this.driverComplateImg = driverComplateImg;
    }

    public void setDriverLogisticsOrderId(String driverLogisticsOrderId) {
        this.driverLogisticsOrderId = driverLogisticsOrderId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverPickupImg(String driverPickupImg) {
        this.driverPickupImg = driverPickupImg;
    }

    public void setDriverVehicleLicense(String driverVehicleLicense) {
        this.driverVehicleLicense = driverVehicleLicense;
    }

    public void setIsCage(String isCage) {
        this.isCage = isCage;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public void setIsMyOrder(String isMyOrder) {
        this.isMyOrder = isMyOrder;
    }

    public void setIsQuarantineCertificate(String isQuarantineCertificate) {
        this.isQuarantineCertificate = isQuarantineCertificate;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPetStage(String petStage) {
        this.petStage = petStage;
    }

    public void setPetWeight(String petWeight) {
        this.petWeight = petWeight;
    }

    public void setPetCage(String petCage) {
        this.petCage = petCage;
    }

    public void setPetsImg(String petsImg) {
        this.petsImg = petsImg;
    }

    public void setPetsName(String petsName) {
        this.petsName = petsName;
    }

    public void setPetsWeight(String petsWeight) {
        this.petsWeight = petsWeight;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setReceivingCityName(String receivingCityName) {
        this.receivingCityName = receivingCityName;
    }

    public void setReceivingLat(String receivingLat) {
        this.receivingLat = receivingLat;
    }

    public void setReceivingLng(String receivingLng) {
        this.receivingLng = receivingLng;
    }

    public void setReceivingOrderTime(String receivingOrderTime) {
        this.receivingOrderTime = receivingOrderTime;
    }

    public void setRefuseOrderTime(String refuseOrderTime) {
        this.refuseOrderTime = refuseOrderTime;
    }

    public void setSenderCityName(String senderCityName) {
        this.senderCityName = senderCityName;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTakeOrderTime(String takeOrderTime) {
        this.takeOrderTime = takeOrderTime;
    }

    public void setTakePrice(String takePrice) {
        this.takePrice = takePrice;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Reads the private addServiceText declared below; it is null until setAddServiceText runs.
     */
    public String getAddServiceText() {
        return addServiceText;
    }
    public void setAddServiceText(String addServiceText) {
        this.addServiceText = addServiceText;
    }
    private String addServiceText;

    /**
     * Returns the stored code without interpreting it.
     */
    public String getIsMyBj() {
        return isMyBj;
    }

    public void setIsMyBj(String isMyBj) {
        this.isMyBj = isMyBj;
    }

    /**
     * Returns the same list object as the public bidPriceList field, so both paths see identical
     * contents.
     */
    public List<CompeteBean> getBidPriceList() {
        return bidPriceList;
    }

    /**
     * Replaces the list reference outright rather than merging, so entries of the previous list
     * are dropped from this bean; myBidPrice is not touched.
     */
    public void setBidPriceList(List<CompeteBean> bidPriceList) {
        this.bidPriceList = bidPriceList;
    }

    private String orderStatusText;

    public String getOrderStatusText() {
        return orderStatusText;
    }

    /**
     * Sets only the private display text; orderStatus and statusText keep their own values.
     */
    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    /**
     * 是否有改价标识，0-不可改价，1-可改价
     */
    private String isChangePrice;

    /**
     * Returns the raw text set by setIsChangePrice, which is null if never set and then matches
     * neither documented code.
     */
    public String getIsChangePrice() {
        return isChangePrice;
    }

    /**
     * Accepts any string; nothing restricts it to the two documented values.
     */
    public void setIsChangePrice(String isChangePrice) {
        this.isChangePrice = isChangePrice;
    }
}
