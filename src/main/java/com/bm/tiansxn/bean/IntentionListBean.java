/*
 * Pairs a list of IntentionBean records with a count held as text; the two are set separately, so
 * dataCnt need not equal dataList.size().
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

@SuppressWarnings("serial")
public class IntentionListBean extends BeanBase {
    String dataCnt;
    List<IntentionBean> dataList;

    public String getDataCnt() {
        return this.dataCnt;
    }

    public void setDataCnt(String dataCnt) {
        this.dataCnt = dataCnt;
    }

    public List<IntentionBean> getDataList() {
        return this.dataList;
    }

    public void setDataList(List<IntentionBean> dataList) {
        this.dataList = dataList;
    }
}
