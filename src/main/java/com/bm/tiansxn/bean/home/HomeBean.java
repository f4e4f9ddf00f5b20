/*
 * Groups the home page's two lists: topic entries as HomeTopicList and recommended items as
 * AdviceBean. Each setter keeps the list reference it is given and each getter returns that same
 * list, null until set.
 */
package com.bm.tiansxn.bean.home;

import com.bm.tiansxn.base.BeanBase;
import com.bm.tiansxn.bean.supply.AdviceBean;

import java.util.List;

/**
 * 
 * 【 类名 】： HomeBean.java 
 * 【功能说明】：首页中的广告的实体
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class HomeBean extends BeanBase{
	
	private List<HomeTopicList> topicList;

	private List<AdviceBean> recList;

	public List<AdviceBean> getRecList() {
		return recList;
	}

	public void setRecList(List<AdviceBean> recList) {
		this.recList = recList;
	}

	public List<HomeTopicList> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<HomeTopicList> topicList) {
		this.topicList = topicList;
	}


	
	

}
