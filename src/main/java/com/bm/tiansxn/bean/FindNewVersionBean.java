/*
 * Holds version-check data entirely as strings, including the paging values dataCnt, pageSize and
 * startNo; it does not extend BeanBase, and each getter and setter reads or writes one field
 * unchanged.
 */
package com.bm.tiansxn.bean;

/**最新版本号Bean
 */
public class FindNewVersionBean {

	String content;
	String createTime;
	/**
	 * A String here, unlike the int dataCnt of the list beans, so paging arithmetic with it,
	 * pageSize or startNo needs parsing first.
	 */
	String dataCnt;
	String downlandUrl;
	/**
	 * Flag kept as text, as is isNewVersion; nothing here converts either to a boolean, so the
	 * meaning of each value is left to the caller.
	 */
	String isEnable;
	String isNewVersion;
	String pageSize;
	String startNo;
	String title;
	/**
	 * Stored as text, so comparing two versions as strings orders "10" before "9"; numeric
	 * comparison needs parsing.
	 */
	String versionNo;
	String vervsionSeq;
	String vid;
	/**
	 * Text, not a number; any size arithmetic or formatting happens outside this class.
	 */
	String fileSize;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDataCnt() {
		return dataCnt;
	}

	public String getDownlandUrl() {
		return downlandUrl;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public String getIsNewVersion() {
		return isNewVersion;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getStartNo() {
		return startNo;
	}

	public String getTitle() {
		return title;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public String getVervsionSeq() {
		return vervsionSeq;
	}

	public String getVid() {
		return vid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDataCnt(String dataCnt) {
		this.dataCnt = dataCnt;
	}

	public void setDownlandUrl(String downlandUrl) {
		this.downlandUrl = downlandUrl;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setIsNewVersion(String isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartNo(String startNo) {
		this.startNo = startNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public void setVervsionSeq(String vervsionSeq) {
		this.vervsionSeq = vervsionSeq;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

}
