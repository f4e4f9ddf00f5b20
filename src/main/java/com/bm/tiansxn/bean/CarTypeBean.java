/*
 * Data holder that pairs a vehicle type's ID with its display name, both stored as given with no
 * checks.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 车型 */
public class CarTypeBean extends BeanBase {

	private String ctid;// 车型ID
	private String typeName;// 车型名称

	public String getCtid() {
		return ctid;
	}

	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
