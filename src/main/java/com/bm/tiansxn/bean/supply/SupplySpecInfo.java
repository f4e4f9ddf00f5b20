/*
 * Holds one specification of a supply item as a name and its chosen value, for example a spec name
 * paired with one selected option.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 规格 */
public class SupplySpecInfo extends BeanBase {

	private String specName;// 规格名称
	private String chooseName;// 规格值

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getChooseName() {
		return chooseName;
	}

	public void setChooseName(String chooseName) {
		this.chooseName = chooseName;
	}
}
