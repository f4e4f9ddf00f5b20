/*
 * Holds one single page's ID, title and content as plain strings, each read and written through a
 * matching getter and setter with no checks or conversion.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/**任务描述bean
 */
public class FindDescBean extends BeanBase {
	
	String Singlepage_ID;
	String single_page_content;
	String single_page_title;

	public String getSinglepage_ID() {
		return Singlepage_ID;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setSinglepage_ID(String singlepage_ID) {
		Singlepage_ID = singlepage_ID;
	}
	public String getSingle_page_content() {
		return single_page_content;
	}
	public void setSingle_page_content(String single_page_content) {
		this.single_page_content = single_page_content;
	}

	public String getSingle_page_title() {
		return single_page_title;
	}

	public void setSingle_page_title(String single_page_title) {
		this.single_page_title = single_page_title;
	}
}
