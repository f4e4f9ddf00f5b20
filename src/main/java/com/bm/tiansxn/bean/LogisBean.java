/*
 * Groups one CarInfoBean with a list of OrderLogisDataList entries; both are returned as the same
 * references they were set to, and either stays null until set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class LogisBean extends BeanBase{
    CarInfoBean carInfo;
    List<OrderLogisDataList> logisList;

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public List<OrderLogisDataList> getLogisList() {
        return logisList;
    }

    public void setLogisList(List<OrderLogisDataList> logisList) {
        this.logisList = logisList;
    }
}
