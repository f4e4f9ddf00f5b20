/*
 * Wraps one search-history string, set through either constructor or the setter.
 */
package com.bm.tiansxn.bean.soso;

import com.bm.tiansxn.base.BeanBase;

public class HistoryBean extends BeanBase{
    public HistoryBean(String srInfo){
        this.srInfo=srInfo;
    }

    /**
     * Leaves srInfo null until setSrInfo runs.
     */
    public HistoryBean(){}

    public void setSrInfo(String srInfo) {
        this.srInfo = srInfo;
    }

    private String srInfo;

    public String getSrInfo() {
        return srInfo;
    }

}
