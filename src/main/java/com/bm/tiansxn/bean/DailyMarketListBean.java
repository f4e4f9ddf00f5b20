/*
 * Groups DailyMarketBean rows under one area name; getMarketData returns the same ArrayList that
 * was set, so changes to it show through the bean.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.ArrayList;

public class DailyMarketListBean extends BeanBase {
    private String areaName;
    private ArrayList<DailyMarketBean> marketData;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ArrayList<DailyMarketBean> getMarketData() {
        return marketData;
    }

    public void setMarketData(ArrayList<DailyMarketBean> marketData) {
        this.marketData = marketData;
    }

}
