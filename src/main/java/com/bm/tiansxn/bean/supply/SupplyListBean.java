/*
 * Holds one page of supply list results: an int page count and a list of SupplyListInfo entries,
 * with accessors and a toString.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/** 供应列表信息 */
public class SupplyListBean extends BeanBase {

	private int pageCount;
	/**
	 * Declared without private, so classes in the same package can read or replace this list
	 * directly without going through the setter.
	 */
	List<SupplyListInfo> supplyData;

	public int getPageCount() {
		return pageCount;
	}


	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}


	public List<SupplyListInfo> getSupplyData() {
		return supplyData;
	}


	public void setSupplyData(List<SupplyListInfo> supplyData) {
		this.supplyData = supplyData;
	}


	@Override
	public String toString() {
		return "SupplyListBean [pageCount=" + pageCount + ", supplyData=" + supplyData + "]";
	}
	
	
	
}
