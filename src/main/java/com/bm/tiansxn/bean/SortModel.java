/*
 * City list item holding a name and its sort letter. Unlike CityBean it has no compareTo, so
 * callers must supply their own ordering.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 城市列表项 */
public class SortModel extends BeanBase {

	private String name;// 城市名
	private String sortLetters;// 首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
