/*
 * Holds one option row inside a specification group: its name, id, sort order, owning group id and
 * whether it is currently checked.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/**
 * 规格列表中每行数据的Bean
 */
public class SpecInfo extends BeanBase {
	/**
	 * Package-private and false by default, so other classes in this package can read or change it
	 * directly without calling setChecked.
	 */
	boolean isChecked;
	private String chooseName;// 选项名称
	private String id;// 选项ID
	private int orderCol;// 排序号
	private String specGrpId;// 规格ID

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getChooseName() {
		return chooseName;
	}

	public void setChooseName(String chooseName) {
		this.chooseName = chooseName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrderCol() {
		return orderCol;
	}

	public void setOrderCol(int orderCol) {
		this.orderCol = orderCol;
	}

	public String getSpecGrpId() {
		return specGrpId;
	}

	public void setSpecGrpId(String specGrpId) {
		this.specGrpId = specGrpId;
	}

}
