/*
 * Data holder for one market category, its ID and display name, both stored as given.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 行情分类 */
public class MarketTypesBean extends BeanBase {

	private String typeId;// 分类ID
	private String typeName;// 分类名称

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
