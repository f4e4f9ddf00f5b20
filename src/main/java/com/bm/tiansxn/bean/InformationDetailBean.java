/*
 * Combines two nested objects, a CommentBean under dataModel and an InformationDetailDataList
 * under infoDetail; each is null until its setter runs and is stored by reference.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class InformationDetailBean extends BeanBase {
	
	CommentBean dataModel;
	InformationDetailDataList infoDetail;
	public CommentBean getDataModel() {
		return dataModel;
	}
	public void setDataModel(CommentBean dataModel) {
		this.dataModel = dataModel;
	}
	public InformationDetailDataList getInfoDetail() {
		return infoDetail;
	}
	public void setInfoDetail(InformationDetailDataList infoDetail) {
		this.infoDetail = infoDetail;
	}

}
