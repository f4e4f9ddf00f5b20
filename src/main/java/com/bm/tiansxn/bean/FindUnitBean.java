/*
 * Data holder for one quantity unit, its name and ID. PriceUnitBean lists these as its children.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 单位 */
public class FindUnitBean extends BeanBase {

	private String pname;// 单位名称
	private String puid;// 单位ID

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}
}
