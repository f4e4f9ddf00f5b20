/*
 * Data holder for one account the platform receives payments into, either a bank or Alipay. It
 * holds the payee, the card or account number and the branch details. Fields are plain Strings
 * with getters and setters and no checks.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 平台收款账户 */
public class BankInfoBean extends BeanBase {

	private String bankId;// 账户ID
	private String bankName;// 银行名称
	/**
	 * The type is stored as text, so it is compared as a string, and nothing here rejects a value
	 * other than the two listed.
	 */
	private String bankType;// 1银行 2支付宝
	private String bankAddress;// 开户行地址
	private String cardNo;// 卡号(支付宝账号)
	private String payee;// 收款人
	private String bankNo;// 行号

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
}
