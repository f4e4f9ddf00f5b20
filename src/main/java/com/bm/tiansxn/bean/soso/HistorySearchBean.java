/*
 * Pairs a list of HotBean entries with a list of HistoryBean entries; the accessors pass list
 * references through unchanged.
 */
package com.bm.tiansxn.bean.soso;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class HistorySearchBean extends BeanBase {
    /**
     * Package-private, so classes in this package can reach both lists without the accessors.
     */
    List<HotBean> hotType;
    List<HistoryBean> historySeaech;

    public List<HotBean> getHotType() {
        return hotType;
    }

    public void setHotType(List<HotBean> hotType) {
        this.hotType = hotType;
    }

    public List<HistoryBean> getHistorySeaech() {
        return historySeaech;
    }

    public void setHistorySeaech(List<HistoryBean> historySeaech) {
        this.historySeaech = historySeaech;
    }
}
