/*
 * Pairs a list of recommended AdviceBean items with one HomeAdvert held as the topic's stretch
 * data. Both are stored as given and are null until set.
 */
package com.bm.tiansxn.bean.home;

import com.bm.tiansxn.base.BeanBase;
import com.bm.tiansxn.bean.supply.AdviceBean;

import java.util.List;

/**
 * 
 * 【 类名 】： TopicBean.java 
 * 【功能说明】：话题实体（包括了实商品和拉伸图）
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class TopicBean extends BeanBase {

	private List<AdviceBean> recList;
	
	private HomeAdvert stretchData;
	
	public List<AdviceBean> getRecList() {
		return recList;
	}
	
	public HomeAdvert getStretchData() {
		return stretchData;
	}
	
	
	public void setRecList(List<AdviceBean> recList) {
		this.recList = recList;
	}
	
	public void setStretchData(HomeAdvert stretchData) {
		this.stretchData = stretchData;
	}

	/**
	 * Builds on the list's and HomeAdvert's own toString, so the advert's start and end times do
	 * not appear. Null parts print as "null".
	 */
	@Override
	public String toString() {
		return "TopicBean [recList=" + recList + ", stretchData="
				+ stretchData + "]";
	}

	
	
	


}
