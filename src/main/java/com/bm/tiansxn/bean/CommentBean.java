/*
 * Wraps dataCnt as text and a list of CommentDataList entries; nothing keeps the two in step, and
 * getDataList returns the same list object that was set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class CommentBean extends BeanBase {
    String dataCnt;
    List<CommentDataList> dataList;

    public String getDataCnt() {
        return dataCnt;
    }

    public void setDataCnt(String dataCnt) {
        this.dataCnt = dataCnt;
    }

    public List<CommentDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<CommentDataList> dataList) {
        this.dataList = dataList;
    }

}
