/*
 * Data holder for one of the user's payout accounts, either a bank card or an Alipay account as
 * bankType tells. All fields except isChecked hold text as received. isChecked is local selection
 * state that only its own setter changes.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 我的银行卡/支付宝 */
public class BankCardBean extends BeanBase {

	private String id;// 卡ID
	private String cardNo;// 卡号(支付宝账号)
	private String bankType;// 银行卡/支付宝
	private String isDefault;// 默认 2是 1否
	private String bankName;// 开户行
	private String personName;// 姓名
	private String personNo;// 身份证号
	/**
	 * A newly built object starts unselected, because a boolean defaults to false, until
	 * setIsChecked is called.
	 */
	private boolean isChecked;// 选中状态(界面用)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonNo() {
		return personNo;
	}

	public void setPersonNo(String personNo) {
		this.personNo = personNo;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
