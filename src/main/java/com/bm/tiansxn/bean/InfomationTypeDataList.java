/*
 * Holds one type's ID and display name as strings, set and read directly with no checks.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class InfomationTypeDataList extends BeanBase {
	
	String advisoryType_id;
	/**
	 * Set independently of advisoryType_id, so the name and the ID can disagree if only one is
	 * updated.
	 */
	String typeName;
	
	public String getAdvisoryType_id() {
		return advisoryType_id;
	}
	public void setAdvisoryType_id(String advisoryType_id) {
		this.advisoryType_id = advisoryType_id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
