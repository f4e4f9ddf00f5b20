/*
 * Carries one type string and, unlike the other beans here, extends no base class.
 */
package com.bm.tiansxn.bean;

public class SpecificationsBean {
	String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
