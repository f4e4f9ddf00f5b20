/*
 * Holds fee, distance and vehicle values as strings, together with a list of LogisticsListInfo
 * entries. Setters store their arguments unchanged, and getters return the same references. Its
 * fields are a subset of those in LogisticsData in the same package. LogisticsData adds
 * distanceStr and departure and arrival province, city and area ids, and it types its list as
 * ArrayList rather than List.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class GetLogistics extends BeanBase {

    /**
     * All scalar values are strings, including the distance and amount ones, so numeric use needs
     * parsing by callers, which fails on null or non-numeric text.
     */
    private String deliveryFee;
    private String defaultVehicleId;
    private String vehicleAmt;
    private String distance;
    /**
     * isColdChain and isTransRegional are strings rather than booleans, and the setters accept any
     * text, so the meaningful values are whatever callers compare against.
     */
    private String isColdChain;
    private String arrivalCentralCityId;
    private String departureCentralCityId;
    private String fixedDistance;
    private String isTransRegional;
    private List<LogisticsListInfo> vehicleTypeList;

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits it changes this bean; it is
     * null until setVehicleTypeList is called.
     */
    public List<LogisticsListInfo> getVehicleTypeList() {
        return vehicleTypeList;
    }

    public void setVehicleTypeList(List<LogisticsListInfo> vehicleTypeList) {
        this.vehicleTypeList = vehicleTypeList;
    }

    public String getDefaultVehicleId() {
        return defaultVehicleId;
    }

    public void setDefaultVehicleId(String defaultVehicleId) {
        this.defaultVehicleId = defaultVehicleId;
    }

    public String getVehicleAmt() {
        return vehicleAmt;
    }

    public void setVehicleAmt(String vehicleAmt) {
        this.vehicleAmt = vehicleAmt;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsColdChain() {
        return isColdChain;
    }

    public void setIsColdChain(String isColdChain) {
        this.isColdChain = isColdChain;
    }

    public String getArrivalCentralCityId() {
        return arrivalCentralCityId;
    }

    public void setArrivalCentralCityId(String arrivalCentralCityId) {
        this.arrivalCentralCityId = arrivalCentralCityId;
    }

    public String getDepartureCentralCityId() {
        return departureCentralCityId;
    }

    public void setDepartureCentralCityId(String departureCentralCityId) {
        this.departureCentralCityId = departureCentralCityId;
    }

    public String getFixedDistance() {
        return fixedDistance;
    }

    public void setFixedDistance(String fixedDistance) {
        this.fixedDistance = fixedDistance;
    }

    public String getIsTransRegional() {
        return isTransRegional;
    }

    public void setIsTransRegional(String isTransRegional) {
        this.isTransRegional = isTransRegional;
    }

    @Override
    public String toString() {
        // vehicleTypeList is printed second, out of declaration order, through the list's
        // toString, which calls each element's toString.
        return "GetLogistics{" +
                "deliveryFee='" + deliveryFee + '\'' +
                ", vehicleTypeList=" + vehicleTypeList +
                ", defaultVehicleId='" + defaultVehicleId + '\'' +
                ", vehicleAmt='" + vehicleAmt + '\'' +
                ", distance='" + distance + '\'' +
                ", isColdChain='" + isColdChain + '\'' +
                ", arrivalCentralCityId='" + arrivalCentralCityId + '\'' +
                ", departureCentralCityId='" + departureCentralCityId + '\'' +
                ", fixedDistance='" + fixedDistance + '\'' +
                ", isTransRegional='" + isTransRegional + '\'' +
                '}';
    }

}
