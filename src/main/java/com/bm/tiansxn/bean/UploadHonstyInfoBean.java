/*
 * Holds three text values for an integrity-certificate payment: the certificate id, the amount
 * paid and a business number. The amount is a String, so callers must parse it before any
 * arithmetic.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class UploadHonstyInfoBean extends BeanBase {

    String integrityCertificateId;
    String payAmount;
    String bussinesNo;
	
	
	public String getBussinesNo() {
		return bussinesNo;
	}
	public void setBussinesNo(String bussinesNo) {
		this.bussinesNo = bussinesNo;
	}
	public String getIntegrityCertificateId() {
		return integrityCertificateId;
	}
	public void setIntegrityCertificateId(String integrityCertificateId) {
		this.integrityCertificateId = integrityCertificateId;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
    
}
