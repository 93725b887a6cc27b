/*
 * Plain serializable holder for one driver application record with 28 fields: 26 Strings plus the
 * ints cityId and is_delete. They cover identity and certificate details, licence and permit data,
 * vehicle data, service area, hours and phone, timestamps, and the review fields reason and
 * applyStatus. Each field has one getter and one setter that read or assign it directly, with no
 * validation, conversion or copying. Whatever a caller sets is exactly what later reads and
 * serialization see, and an unset String reads as null.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping any field changes that value, and instances serialized before the change then fail
 * to deserialize.
 */
public class DriverAuthBean implements Serializable{

    private String carImg;
    private String certificateFrontImg;
    private String certificateNum;
    private String certificateOtherImg;
    private String certificateOtherImg1;
    private String certificateReverseImg;
    /**
     * cityId is a primitive int, so an unset value reads as 0 rather than null. A city id of 0
     * therefore cannot be told apart from one that was never set.
     */
    private int cityId;
    private String cityName;
    /**
     * Creation, update and service start and end times are all raw Strings. Nothing here parses or
     * checks their format, so any comparison or time arithmetic depends on the caller parsing them
     * first.
     */
    private String create_time;
    private String detailAddress;
    private String driverLicense;
    private String driverLicenseImg;
    private String driverLicenseType;
    private String drivingPermit;
    private String drivingPermitImg;
    private String id;
    /**
     * is_delete is an int here and reads 0 when never set, whereas InComeLog stores its is_delete
     * as a String that reads null when unset.
     */
    private int is_delete;
    private String realName;
    private String remark;
    /**
     * serviceDistance is held as text, so numeric use needs caller-side parsing that must cope
     * with null or non-numeric content.
     */
    private String serviceDistance;
    private String serviceEndTime;
    private String servicePhone;
    private String serviceStartTime;
    private String sex;
    private String update_time;
    private String vehicleLicense;
    /**
     * reason and applyStatus are declared last but their accessors come first. Both are free-form
     * Strings, and no set of allowed status values is enforced here.
     */
    private String reason;
    private String applyStatus;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getCertificateFrontImg() {
        return certificateFrontImg;
    }

    public void setCertificateFrontImg(String certificateFrontImg) {
        this.certificateFrontImg = certificateFrontImg;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCertificateOtherImg() {
        return certificateOtherImg;
    }

    public void setCertificateOtherImg(String certificateOtherImg) {
        this.certificateOtherImg = certificateOtherImg;
    }

    public String getCertificateOtherImg1() {
        return certificateOtherImg1;
    }

    public void setCertificateOtherImg1(String certificateOtherImg1) {
        this.certificateOtherImg1 = certificateOtherImg1;
    }

    public String getCertificateReverseImg() {
        return certificateReverseImg;
    }

    public void setCertificateReverseImg(String certificateReverseImg) {
        this.certificateReverseImg = certificateReverseImg;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The underscore names appear unchanged in both field and accessor, so anything that matches
     * bean properties by getter and setter name sees create_time. Renaming only one side breaks
     * that match.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public void setDriverLicenseImg(String driverLicenseImg) {
        this.driverLicenseImg = driverLicenseImg;
    }

    public String getDriverLicenseType() {
        return driverLicenseType;
    }

    public void setDriverLicenseType(String driverLicenseType) {
        this.driverLicenseType = driverLicenseType;
    }

    public String getDrivingPermit() {
        return drivingPermit;
    }

    public void setDrivingPermit(String drivingPermit) {
        this.drivingPermit = drivingPermit;
    }

    public String getDrivingPermitImg() {
        return drivingPermitImg;
    }

    public void setDrivingPermitImg(String drivingPermitImg) {
        this.drivingPermitImg = drivingPermitImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the primitive flag. The value is 0 unless setIs_delete was called, so 0 does not
     * prove the record was ever loaded.
     */
    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceDistance() {
        return serviceDistance;
    }

    public void setServiceDistance(String serviceDistance) {
        this.serviceDistance = serviceDistance;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }
}
