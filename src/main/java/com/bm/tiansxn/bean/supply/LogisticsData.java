/*
 * Holds fee, distance and vehicle values as strings, province, city and area ids for both
 * departure and arrival, and an ArrayList of LogisticsListInfo entries. Its fields have no access
 * modifier, so any class in this package can read or assign them directly without going through
 * the setters. Each setter stores its argument unchanged and each getter returns the same
 * reference, so a list obtained from getVehicleTypeList and edited by a caller changes this bean.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.ArrayList;

public class LogisticsData extends BeanBase {

    /**
     * These fields are package-private, so code in com.bm.tiansxn.bean.supply can set them
     * directly, which skips any logic later added to a setter.
     */
    String deliveryFee;
    String distance;
    /**
     * distance and distanceStr are stored separately, and neither setter derives one from the
     * other, so they agree only if callers set both.
     */
    String distanceStr;
    String defaultVehicleId;
    String vehicleAmt;
    /**
     * Departure and arrival each have their own province, city and area ids; setting one level
     * never clears or changes another.
     */
    String departureProvinceId;
    String departureCityId;
    String departureAreaId;
    String arrivalProvinceId;
    String arrivalAreaId;
    String arrivalCityId;
    String isColdChain;
    /**
     * Central city ids sit alongside the ordinary city ids, and nothing here relates the two.
     */
    String arrivalCentralCityId;
    String departureCentralCityId;
    String fixedDistance;
    String isTransRegional;
    /**
     * Declared as ArrayList, not List as in GetLogistics, so a List of another implementation
     * cannot be passed to setVehicleTypeList without first copying it into an ArrayList.
     */
    ArrayList<LogisticsListInfo> vehicleTypeList;

    public String getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * The parameter name develiryFee differs from the field, but the assignment still targets
     * this.deliveryFee.
     */
    public void setDeliveryFee(String develiryFee) {
        this.deliveryFee = develiryFee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public ArrayList<LogisticsListInfo> getVehicleTypeList() {
        return vehicleTypeList;
    }

    public void setVehicleTypeList(ArrayList<LogisticsListInfo> vehicleTypeList) {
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

    public String getDepartureProvinceId() {
        return departureProvinceId;
    }

    public void setDepartureProvinceId(String departureProvinceId) {
        this.departureProvinceId = departureProvinceId;
    }

    public String getDepartureCityId() {
        return departureCityId;
    }

    public void setDepartureCityId(String departureCityId) {
        this.departureCityId = departureCityId;
    }

    public String getDepartureAreaId() {
        return departureAreaId;
    }

    public void setDepartureAreaId(String departureAreaId) {
        this.departureAreaId = departureAreaId;
    }

    public String getArrivalProvinceId() {
        return arrivalProvinceId;
    }

    public void setArrivalProvinceId(String arrivalProvinceId) {
        this.arrivalProvinceId = arrivalProvinceId;
    }

    public String getArrivalAreaId() {
        return arrivalAreaId;
    }

    public void setArrivalAreaId(String arrivalAreaId) {
        this.arrivalAreaId = arrivalAreaId;
    }

    public String getArrivalCityId() {
        return arrivalCityId;
    }

    public void setArrivalCityId(String arrivalCityId) {
        this.arrivalCityId = arrivalCityId;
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
        // vehicleTypeList is printed fourth, after distanceStr, rather than in declaration order;
        // the list's own toString supplies its contents, and an unset list prints as null.
        return "LogisticsData{" +
                "deliveryFee='" + deliveryFee + '\'' +
                ", distance='" + distance + '\'' +
                ", distanceStr='" + distanceStr + '\'' +
                ", vehicleTypeList=" + vehicleTypeList +
                ", defaultVehicleId='" + defaultVehicleId + '\'' +
                ", vehicleAmt='" + vehicleAmt + '\'' +
                ", departureProvinceId='" + departureProvinceId + '\'' +
                ", departureCityId='" + departureCityId + '\'' +
                ", departureAreaId='" + departureAreaId + '\'' +
                ", arrivalProvinceId='" + arrivalProvinceId + '\'' +
                ", arrivalAreaId='" + arrivalAreaId + '\'' +
                ", arrivalCityId='" + arrivalCityId + '\'' +
                ", isColdChain='" + isColdChain + '\'' +
                ", arrivalCentralCityId='" + arrivalCentralCityId + '\'' +
                ", departureCentralCityId='" + departureCentralCityId + '\'' +
                ", fixedDistance='" + fixedDistance + '\'' +
                ", isTransRegional='" + isTransRegional + '\'' +
                '}';
    }

}
