/*
 * Holds a text value, a count as text and a list of MyBalanceDataList entries, each set and read
 * back unchanged.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class MyBalanceBean extends BeanBase {

    /**
     * Starts with a capital letter, unlike dataCnt, yet its accessors are still named getDataInfo
     * and setDataInfo.
     */
    String DataInfo;
    String dataCnt;
    List<MyBalanceDataList> dataList;

    public String getDataInfo() {
        return DataInfo;
    }

    public void setDataInfo(String DataInfo) {
        this.DataInfo = DataInfo;
    }

    public String getDataCnt() {
        return dataCnt;
    }

    public void setDataCnt(String dataCnt) {
        this.dataCnt = dataCnt;
    }

    public List<MyBalanceDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyBalanceDataList> dataList) {
        this.dataList = dataList;
    }
}
