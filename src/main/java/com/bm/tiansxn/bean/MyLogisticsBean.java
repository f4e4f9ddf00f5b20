/*
 * Pairs a list of MyLogisticsDataList entries with a count stored as text. Nothing ties the count
 * to the list size, and the getter returns the list itself.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class MyLogisticsBean extends BeanBase {

    String dataCnt;
    List<MyLogisticsDataList> dataList;

    public List<MyLogisticsDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyLogisticsDataList> dataList) {
        this.dataList = dataList;
    }

    public String getDataCnt() {
        return dataCnt;
    }

    public void setDataCnt(String dataCnt) {
        this.dataCnt = dataCnt;
    }
}
