/*
 * Data holder for one chosen specification option, an ID and its display name. ChooseSpecGrp
 * collects these for each specification.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 选中的规格项 */
public class ChooseSpec extends BeanBase {

	private String chooseId;// 规格项ID
	private String chooseName;// 规格项名称

	public String getChooseId() {
		return chooseId;
	}

	public void setChooseId(String chooseId) {
		this.chooseId = chooseId;
	}

	public String getChooseName() {
		return chooseName;
	}

	public void setChooseName(String chooseName) {
		this.chooseName = chooseName;
	}
}
