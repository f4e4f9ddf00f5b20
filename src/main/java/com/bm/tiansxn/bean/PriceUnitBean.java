/*
 * Data holder for a price unit with its name and ID, plus the FindUnitBean quantity units that
 * belong under it. The child list is kept as the same reference, so changes made to it show
 * through.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 计价单位 */
public class PriceUnitBean extends BeanBase {

	private String pname;// 单位名称，如 元/斤
	private String puid;// 单位ID
	private List<FindUnitBean> childData;// 数量单位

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

	public List<FindUnitBean> getChildData() {
		return childData;
	}

	public void setChildData(List<FindUnitBean> childData) {
		this.childData = childData;
	}
}
