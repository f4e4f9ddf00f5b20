/*
 * Holds two amounts as strings plus a list of CurrentDataBean rows, each stored and returned
 * exactly as set; toString includes the list through the list's own toString.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class CurrentAgentBean extends BeanBase {

    private String monthAmount;
    private String totalAmount;
    private List<CurrentDataBean> resultList;

    public String getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(String monthAmount) {
        this.monthAmount = monthAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list reference, so edits by a caller change this bean's contents; the
     * result is null if the list was never set.
     */
    public List<CurrentDataBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<CurrentDataBean> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return "CurrentAgentBean{" +
                "monthAmount='" + monthAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", resultList=" + resultList +
                '}';
    }
}
