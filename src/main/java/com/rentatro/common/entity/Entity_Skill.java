/*
 * Holds one flat record that mixes a skill listing (seller profile, price, location, industry
 * category) with an order placed on it (order number, status, payment, coupon and refund details,
 * buyer and seller contact data). Each field is private and has a plain getter and setter pair
 * with no checks, so any value, null included, is stored exactly as given. Fields declared as int
 * read 0 until set, while String fields read null. The one piece of logic is getUser, which builds
 * a user object from the inherited head portrait accessor.
 */
package com.rentatro.common.entity;

import com.rentatro.common.base.BaseModel;

/**
 * Extends BaseModel, which declares the getUser contract overridden at the end of this class and
 * supplies the getHeadPortrait accessor that override reads.
 */
public class Entity_Skill extends BaseModel
{
    /**
     * id and skillId are two separate fields; setting one leaves the other unchanged, so a caller
     * has to fill whichever one its reader uses.
     */
    private String id;
    private String skillUnit;
    /**
     * sellerId, buyerId and userId are independent strings with no link enforced between them;
     * getUser copies none of them.
     */
    private String sellerId;
    private String buyerId;
    private String userId;
    private String nickName;
    private String authenticationDesc;
    private String personalSignature;
    private String introductionDesc;
    /**
     * unit and skillUnit are separate fields too, with separate accessors, and nothing here keeps
     * them equal.
     */
    private String unit;
    private String timeDesc;
    private String locationDesc;
    private String labelDesc;
    private String voiceDesc;
    /**
     * price is kept as a String and never parsed here, like skillPrice and totalPrice, so any
     * arithmetic on it needs parsing first and fails on text that is not a number.
     */
    private String price;
    private String communityInfoNum;
    private String levelDesc;
    private String positionDesc;
    private String rank;
    /**
     * As an int, commentNum reads 0 on a fresh object, so an unset count cannot be told apart from
     * a real count of zero.
     */
    private int commentNum;
    private String remark;
    /**
     * create_time and createTime are distinct fields reached through getCreate_time and
     * getCreateTime; filling one does not fill the other.
     */
    private String create_time;
    private String update_time;
    /**
     * is_delete is a plain String; no value of it is interpreted in this class.
     */
    private String is_delete;
    private String areaName;
    /**
     * realPay is an int, unlike the String price fields, so combining it with them means
     * converting one side.
     */
    private int realPay;
    private int skillNum;
    private String tradeNum;
    private String imgUrl;
    private String industryLeafId;
    private String industryLeafName;
    private String industryLeafPic;

    //订单属性
    private String orderNum;
    /**
     * totalPrice, skillPrice and couponMoney are independent values; nothing here computes
     * totalPrice from the others.
     */
    private String totalPrice;
    private String skillPrice;
    private String orderStatus;
    /**
     * createTime here is separate from create_time above, with its own getter and setter.
     */
    private String createTime;
    private String payTime;
    private String payWay;
    private String skillId;
    private String skillName;

    private String buyerNickName;
    private String buyerPhone;
    private String buyerHeadPortrait;
    private String sellerNickName;
    private String sellerPhone;
    private String sellerHeadPortrait;

    private String reserveTime;
    private String tripStartTime;
    private String buyerRongyunId;
    private String sellerRongyunId;
    /**
     * sellerShow and buyerShow are ints that default to 0, and their values carry no meaning
     * inside this class.
     */
    private int sellerShow;
    private int buyerShow;

    private String applyRefundTime;
    private String applyRefundReason;
    private String applyRefundType;
    private String message;
    /**
     * refundMoney is an int, while the refund time, reason and type beside it are Strings and are
     * not checked against it.
     */
    private int refundMoney;
    /**
     * userCouponId defaults to 0 when unset, so a record without a coupon reads the same as one
     * holding coupon id 0.
     */
    private int userCouponId;

    private String cityName;
    private String couponMoney;  //用户优惠券信息
    private String balanceDeduction;  //余额抵扣
    /**
     * platformMoney is an int while couponMoney and balanceDeduction are Strings, so summing these
     * amounts needs parsing of the String ones.
     */
    private int platformMoney;  //平台服务费


    /**
     * tempPayMoney is not derived from any other field; it holds only what a caller sets and is 0
     * until then.
     */
    private int tempPayMoney;

    /**
     * outTradeNum is stored apart from orderNum and tradeNum, and no accessor relates the three.
     */
    private String outTradeNum;
    private String payStatus;

    public String getAreaName()
    {
        return areaName;
    }

    public void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }

    public String getAuthenticationDesc()
    {
        return authenticationDesc;
    }

    public void setAuthenticationDesc(String authenticationDesc)
    {
        this.authenticationDesc = authenticationDesc;
    }

    public int getCommentNum()
    {
        return commentNum;
    }

    public void setCommentNum(int commentNum)
    {
        this.commentNum = commentNum;
    }

    /**
     * Returns the camel-case createTime, not the underscore create_time read by getCreate_time.
     */
    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * Returns the underscore create_time, which is null unless setCreate_time was called, even
     * when createTime is set.
     */
    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getIndustryLeafId()
    {
        return industryLeafId;
    }

    public void setIndustryLeafId(String industryLeafId)
    {
        this.industryLeafId = industryLeafId;
    }

    public String getIndustryLeafName()
    {
        return industryLeafName;
    }

    public void setIndustryLeafName(String industryLeafName)
    {
        this.industryLeafName = industryLeafName;
    }

    public String getIndustryLeafPic()
    {
        return industryLeafPic;
    }

    public void setIndustryLeafPic(String industryLeafPic)
    {
        this.industryLeafPic = industryLeafPic;
    }

    public String getIntroductionDesc()
    {
        return introductionDesc;
    }

    public void setIntroductionDesc(String introductionDesc)
    {
        this.introductionDesc = introductionDesc;
    }

    public String getIs_delete()
    {
        return is_delete;
    }

    public void setIs_delete(String is_delete)
    {
        this.is_delete = is_delete;
    }

    public String getLabelDesc()
    {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc)
    {
        this.labelDesc = labelDesc;
    }

    public String getLevelDesc()
    {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc)
    {
        this.levelDesc = levelDesc;
    }

    public String getLocationDesc()
    {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc)
    {
        this.locationDesc = locationDesc;
    }

    public String getOrderNum()
    {
        return orderNum;
    }

    public void setOrderNum(String orderNum)
    {
        this.orderNum = orderNum;
    }

    public String getPositionDesc()
    {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc)
    {
        this.positionDesc = positionDesc;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getRank()
    {
        return rank;
    }

    public void setRank(String rank)
    {
        this.rank = rank;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getTimeDesc()
    {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc)
    {
        this.timeDesc = timeDesc;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getUpdate_time()
    {
        return update_time;
    }

    public void setUpdate_time(String update_time)
    {
        this.update_time = update_time;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getVoiceDesc()
    {
        return voiceDesc;
    }

    public void setVoiceDesc(String voiceDesc)
    {
        this.voiceDesc = voiceDesc;
    }

    public String getCommunityInfoNum()
    {
        return communityInfoNum;
    }

    public void setCommunityInfoNum(String communityInfoNum)
    {
        this.communityInfoNum = communityInfoNum;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }


    public String getPersonalSignature()
    {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature)
    {
        this.personalSignature = personalSignature;
    }

    /**
     * The int return means callers get 0, not null, when realPay was never set.
     */
    public int getRealPay()
    {
        return realPay;
    }

    public void setRealPay(int realPay)
    {
        this.realPay = realPay;
    }

    public String getSkillPrice()
    {
        return skillPrice;
    }

    public void setSkillPrice(String skillPrice)
    {
        this.skillPrice = skillPrice;
    }

    public String getPayTime()
    {
        return payTime;
    }

    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }

    public String getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public String getBuyerNickName()
    {
        return buyerNickName;
    }

    public void setBuyerNickName(String buyerNickName)
    {
        this.buyerNickName = buyerNickName;
    }

    public int getSkillNum()
    {
        return skillNum;
    }

    public void setSkillNum(int skillNum)
    {
        this.skillNum = skillNum;
    }

    public String getTradeNum()
    {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum)
    {
        this.tradeNum = tradeNum;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }

    public String getPayWay()
    {
        return payWay;
    }

    public void setPayWay(String payWay)
    {
        this.payWay = payWay;
    }

    public String getBuyerId()
    {
        return buyerId;
    }

    public void setBuyerId(String buyerId)
    {
        this.buyerId = buyerId;
    }

    public String getSellerRongyunId()
    {
        return sellerRongyunId;
    }

    public void setSellerRongyunId(String sellerRongyunId)
    {
        this.sellerRongyunId = sellerRongyunId;
    }

    public String getSkillName()
    {
        return skillName;
    }

    public void setSkillName(String skillName)
    {
        this.skillName = skillName;
    }

    public String getSellerId()
    {
        return sellerId;
    }

    public void setSellerId(String sellerId)
    {
        this.sellerId = sellerId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public String getReserveTime()
    {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime)
    {
        this.reserveTime = reserveTime;
    }

    public String getApplyRefundReason()
    {
        return applyRefundReason;
    }

    public void setApplyRefundReason(String applyRefundReason)
    {
        this.applyRefundReason = applyRefundReason;
    }

    public String getSellerNickName()
    {
        return sellerNickName;
    }

    public void setSellerNickName(String sellerNickName)
    {
        this.sellerNickName = sellerNickName;
    }

    public int getTempPayMoney()
    {
        return tempPayMoney;
    }

    public void setTempPayMoney(int tempPayMoney)
    {
        this.tempPayMoney = tempPayMoney;
    }

    public String getSkillUnit()
    {
        return skillUnit;
    }

    public void setSkillUnit(String skillUnit)
    {
        this.skillUnit = skillUnit;
    }

    public String getTripStartTime()
    {
        return tripStartTime;
    }

    public void setTripStartTime(String tripStartTime)
    {
        this.tripStartTime = tripStartTime;
    }

    public String getBalanceDeduction()
    {
        return balanceDeduction;
    }

    public void setBalanceDeduction(String balanceDeduction)
    {
        this.balanceDeduction = balanceDeduction;
    }

    public int getPlatformMoney()
    {
        return platformMoney;
    }

    public void setPlatformMoney(int platformMoney)
    {
        this.platformMoney = platformMoney;
    }

    public int getBuyerShow()
    {
        return buyerShow;
    }

    public void setBuyerShow(int buyerShow)
    {
        this.buyerShow = buyerShow;
    }

    public String getSellerPhone()
    {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone)
    {
        this.sellerPhone = sellerPhone;
    }

    public String getBuyerRongyunId()
    {
        return buyerRongyunId;
    }

    public void setBuyerRongyunId(String buyerRongyunId)
    {
        this.buyerRongyunId = buyerRongyunId;
    }

    public String getSellerHeadPortrait()
    {
        return sellerHeadPortrait;
    }

    public void setSellerHeadPortrait(String sellerHeadPortrait)
    {
        this.sellerHeadPortrait = sellerHeadPortrait;
    }

    public int getRefundMoney()
    {
        return refundMoney;
    }

    public void setRefundMoney(int refundMoney)
    {
        this.refundMoney = refundMoney;
    }

    public String getOutTradeNum()
    {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum)
    {
        this.outTradeNum = outTradeNum;
    }

    /**
     * Returns 0 for a record whose coupon id was never set.
     */
    public int getUserCouponId()
    {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId)
    {
        this.userCouponId = userCouponId;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getApplyRefundTime()
    {
        return applyRefundTime;
    }

    public void setApplyRefundTime(String applyRefundTime)
    {
        this.applyRefundTime = applyRefundTime;
    }

    public String getSkillId()
    {
        return skillId;
    }

    public void setSkillId(String skillId)
    {
        this.skillId = skillId;
    }

    public String getBuyerPhone()
    {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone)
    {
        this.buyerPhone = buyerPhone;
    }

    public String getCouponMoney()
    {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney)
    {
        this.couponMoney = couponMoney;
    }

    public int getSellerShow()
    {
        return sellerShow;
    }

    public void setSellerShow(int sellerShow)
    {
        this.sellerShow = sellerShow;
    }

    public String getBuyerHeadPortrait()
    {
        return buyerHeadPortrait;
    }

    public void setBuyerHeadPortrait(String buyerHeadPortrait)
    {
        this.buyerHeadPortrait = buyerHeadPortrait;
    }

    public String getApplyRefundType()
    {
        return applyRefundType;
    }

    public void setApplyRefundType(String applyRefundType)
    {
        this.applyRefundType = applyRefundType;
    }

    /**
     * payStatus is a String that this class stores without checking against orderStatus.
     */
    public String getPayStatus()
    {
        return payStatus;
    }

    public void setPayStatus(String payStatus)
    {
        this.payStatus = payStatus;
    }

    /**
     * Builds a new Entity_UserCenter on each call, so two calls return two different objects. Only
     * the head portrait, taken from the inherited getHeadPortrait, is copied; every other property
     * of the result is left at whatever Entity_UserCenter starts with, and none of this record's
     * buyer, seller or nickname fields are used.
     */
    @Override
    public Entity_UserCenter getUser()
    {
        Entity_UserCenter userCenter = new Entity_UserCenter();
        // The value comes from the inherited accessor, not from sellerHeadPortrait or
        // buyerHeadPortrait, which are never read here.
        userCenter.setHeadPortrait(getHeadPortrait());
        return userCenter;
    }
}
