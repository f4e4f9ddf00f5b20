/*
 * Holds a list of HistoryBean entries; the getter returns the same list reference the setter
 * stored.
 */
package com.bm.tiansxn.bean.soso;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class LocatHistory extends BeanBase {
    List<HistoryBean> historys;

    public void setHistorys(List<HistoryBean> historys) {
        this.historys = historys;
    }

    public List<HistoryBean> getHistorys() {
        return historys;
    }
}
