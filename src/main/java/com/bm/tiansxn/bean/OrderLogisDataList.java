/*
 * Holds one entry of six text values, each stored and returned unchanged by a getter and setter
 * pair; LogisBean keeps a list of these.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class OrderLogisDataList extends BeanBase {
    /**
     * Kept as text, so a reading such as "-3.5" must be parsed by the caller, who must also handle
     * null when it was never set.
     */
    String avgTemperature;
    String cityName;
    String locationDetail;
    String orderNumber;
    /**
     * dateStr and timeUnix are stored independently, so nothing converts one into the other or
     * checks that they agree.
     */
    String dateStr;
    String timeUnix;

    public String getTimeUnix() {
        return timeUnix;
    }

    public void setTimeUnix(String timeUnix) {
        this.timeUnix = timeUnix;
    }

    public String getAvgTemperature() {
        return avgTemperature;
    }

    public void setAvgTemperature(String avgTemperature) {
        this.avgTemperature = avgTemperature;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
