/*
 * Data holder for one specification and the options chosen under it. The ChooseSpec list is stored
 * and returned as the same reference, so it may be null and changes made to it show through.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 选中的规格组 */
public class ChooseSpecGrp extends BeanBase {

	private String specId;// 规格ID
	private String specName;// 规格名称
	private List<ChooseSpec> chooseList;// 选中的规格项

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public List<ChooseSpec> getChooseList() {
		return chooseList;
	}

	public void setChooseList(List<ChooseSpec> chooseList) {
		this.chooseList = chooseList;
	}
}
