/*
 * City list entry with a name, a first-letter prefix and a hot flag. compareTo orders cities by
 * prefix, so sorting a list groups the cities alphabetically.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 城市 */
public class CityBean extends BeanBase implements Comparable<CityBean> {

	private String city_name;// 城市名
	private String city_prefix;// 首字母
	private String is_hot;// 热门 2是

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_prefix() {
		return city_prefix;
	}

	public void setCity_prefix(String city_prefix) {
		this.city_prefix = city_prefix;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	// 按首字母排序
	@Override
	public int compareTo(CityBean another) {
		// String comparison goes by character code, so case matters, and a null prefix on either
		// side throws NullPointerException.
		return city_prefix.compareTo(another.getCity_prefix());
	}
}
