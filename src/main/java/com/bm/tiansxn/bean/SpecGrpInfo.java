/*
 * Describes one specification group: its name, id, sort order, required flag, single or multiple
 * choice marker, and the list of SpecInfo options offered under it.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class SpecGrpInfo extends BeanBase {
	
	/**
	 * Held as an int that defaults to 0 when never set, while isSigle carries its marker as a
	 * String.
	 */
	private int isRequired;
	public int getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(int isRequired) {
		this.isRequired = isRequired;
	}

	private String specName;// 规格名称
	private String specId;// 规格ID
	private int orderCol;// 排序号
	private String isSigle;// 0单选 1多选
	private List<SpecInfo> chooseData;
	
	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public int getOrderCol() {
		return orderCol;
	}

	public void setOrderCol(int orderCol) {
		this.orderCol = orderCol;
	}

	public String getIsSigle() {
		return isSigle;
	}

	public void setIsSigle(String isSigle) {
		this.isSigle = isSigle;
	}

	public List<SpecInfo> getChooseData() {
		return chooseData;
	}

	public void setChooseData(List<SpecInfo> chooseData) {
		this.chooseData = chooseData;
	}

	@Override
	public String toString() {
		return "SpecInfos [specName=" + specName + ", specId=" + specId + ", orderCol=" + orderCol + ", isSigle=" + isSigle + ", chooseData=" + chooseData + "]";
	}

}
