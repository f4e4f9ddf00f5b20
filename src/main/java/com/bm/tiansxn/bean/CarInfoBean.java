/*
 * Holds one vehicle offer as plain text fields: route cities, contact and plate, vehicle length
 * and capacity, price, distance and service flags. Every value, including prices, distances and
 * yes/no flags, is a String stored and returned as given, with no parsing, defaults or checks, so
 * getters return null until set. Many field names match those in DataList, which carries the same
 * vehicle details for an order.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class CarInfoBean extends BeanBase {

    private String olId;// 物流ID
    private String orderId;// 订单ID
    /**
     * 起始城市
     */
    private String startCity;
    /**
     * 终点城市
     */
    private String endCity;
    /**
     * 联系电话
     */
    private String contactNo;
    /**
     * 车牌号
     */
    private String licenseNo;
    /**
     * 车辆信息
     */
    private String vehicleInfo;
    /**
     * 是否支持贯供
     */
    private String logisStr;
    /***
     * 物流报价
     */
    private String costPrice;
    /**
     * 几米车
     */
    private String vehicleLength;
    /**
     * 是否支持跨市
     */
    private String isTransRegional;
    /**
     * No comment here; DataList has a field of the same name, commented there as insurance fee.
     */
    private String motorAmt;
    /**
     * 物流距离
     */
    private String totalDistance;
    /**
     * 是否支持冷链
     */
    private String isColdChain;
    /**
     * 物流单位
     */
    private String logisticsType;
    /**
     * 载量
     */
    private String vehicleCapacity;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getLogisStr() {
        return logisStr;
    }

    public void setLogisStr(String logisStr) {
        this.logisStr = logisStr;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The quote comes back as the text that was set; callers must parse it before doing
     * arithmetic.
     */
    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getOlId() {
        return olId;
    }

    public void setOlId(String olId) {
        this.olId = olId;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    /**
     * The flag is text, so callers must compare strings rather than test a boolean; null means
     * unset.
     */
    public String getIsTransRegional() {
        return isTransRegional;
    }

    public void setIsTransRegional(String isTransRegional) {
        this.isTransRegional = isTransRegional;
    }

    public String getMotorAmt() {
        return motorAmt;
    }

    public void setMotorAmt(String motorAmt) {
        this.motorAmt = motorAmt;
    }

    /**
     * Distance is text with no unit attached; any unit comes from whoever set it.
     */
    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getIsColdChain() {
        return isColdChain;
    }

    public void setIsColdChain(String isColdChain) {
        this.isColdChain = isColdChain;
    }

    /**
     * Same name as DataList.logisticsType, whose comment there describes a logistics ID or a false
     * marker rather than a unit.
     */
    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    /**
     * Capacity is text; no link to vehicleLength is enforced.
     */
    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }


}
