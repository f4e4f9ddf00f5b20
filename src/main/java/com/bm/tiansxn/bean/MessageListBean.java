/*
 * Wrapper around a list of MessageBean, stored and returned as the same reference, so it may be
 * null.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 通知列表 */
public class MessageListBean extends BeanBase {

	private List<MessageBean> dataList;

	public List<MessageBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MessageBean> dataList) {
		this.dataList = dataList;
	}
}
