/*
 * Holds one hot-search entry, which is just the name of a product category.
 */
package com.bm.tiansxn.bean.soso;

import com.bm.tiansxn.base.BeanBase;

/** 热门搜索 */
public class HotBean extends BeanBase {

	private String typeName;// 品类名称

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
