/*
 * Holds one quotation record as a mutable value object: a flat set of private fields, each read
 * and written only through its own getter and setter, with no logic tying one field to another.
 * Int fields start at 0 and string fields at null until a setter runs, and no setter validates,
 * trims or rejects its argument. Prices, counts and times are all kept as strings, so any
 * arithmetic, comparison or date handling is left to the caller. QuotationDetailBean carries one
 * instance of it next to the user and purchase data.
 */
package com.bm.tiansxn.bean.purchase;

import com.bm.tiansxn.base.BeanBase;

/**
 * Adds only state and accessors on top of BeanBase; nothing here computes or checks a value.
 */
public class QuotationDetail extends BeanBase {

	/**
	 * Stays 0 until setRefusedStatus is called, so a stored 0 cannot be told apart from a value
	 * that was never set.
	 */
	private int refusedStatus;//供应拒绝理由状态
	private String refusedStr;//供应拒绝理由
	/**
	 * Not derived from refusedStr; the two are set separately and can disagree.
	 */
	private String refusedReason;//供应拒绝理由缩略
	private String personName;
	private String addressFullInfo;
	/**
	 * Kept apart from shipAddress; setting one leaves the other unchanged, so callers must update
	 * both to keep them in step.
	 */
	private String shipAddressId;
	/**
	 * Each name and id pair here and below (packageUnit, priceUnit, supplyUnit, variety) is two
	 * independent fields, and no code checks that a name matches its id.
	 */
	private String packageUnit;
	private String packageUnitId;
	/**
	 * Both flags are plain ints defaulting to 0; this class gives no meaning to any particular
	 * value.
	 */
	private int ISHONESTY;
	private int ISREALNAME;
	/**
	 * Price kept as text, so "12.5" stays the string "12.5"; no parsing or rounding happens here,
	 * and a malformed value only surfaces where a caller converts it.
	 */
	private String offer;
	private String priceUnit;
	private String priceUnitId;
	private String quoId;
	private String shipAddress;
	private String supplyUnit;
	private String supplyUnitId;
	private String variety;
	private String varietyId;
	private String realName;
	private String address;
	private String consignee;
	private String deliquty;
	private String icon;
	private String imgPath;
	private int reviewStatus;
	/**
	 * Start and end send times are independent strings; nothing checks that the start comes before
	 * the end.
	 */
	private String sendEndTime;
	private String sendStartTime;
	private String supplyDescribe;


	/**
	 * Counts such as offerNumber and purchaseNum are strings too, so an empty or non-numeric value
	 * is stored as given.
	 */
	private String offerNumber;
	private String publishAccount;
	private String publishTerminal;
	private String publishTime;

	private String purchaseNum;

	private String sendAddress;
	private String sendPerson;
	private String sendPhone;
	/**
	 * Separate from imgPath; neither is filled in from the other.
	 */
	private String singleImgPath;
	private String specInfo;
	private String supplyPicId;
	private String userId;

	public int getRefusedStatus() {
		return refusedStatus;
	}

	public String getRefusedStr() {
		return refusedStr;
	}

	public String getRefusedReason() {
		return refusedReason;
	}

	public String getPublishAccount() {
		return publishAccount;
	}

	public String getPublishTerminal() {
		return publishTerminal;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getPurchaseNum() {
		return purchaseNum;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	public String getSingleImgPath() {
		return singleImgPath;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public String getSupplyPicId() {
		return supplyPicId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Any int is accepted, with no range check.
	 */
	public void setRefusedStatus(int refusedStatus) {
		this.refusedStatus = refusedStatus;
	}

	/**
	 * Accepts null as well, in which case getRefusedStr later returns null.
	 */
	public void setRefusedStr(String refusedStr) {
		this.refusedStr = refusedStr;
	}

	public void setRefusedReason(String refusedReason) {
		this.refusedReason = refusedReason;
	}

	public void setPublishAccount(String publishAccount) {
		this.publishAccount = publishAccount;
	}

	public void setPublishTerminal(String publishTerminal) {
		this.publishTerminal = publishTerminal;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setPurchaseNum(String purchaseNum) {
		this.purchaseNum = purchaseNum;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public void setSingleImgPath(String singleImgPath) {
		this.singleImgPath = singleImgPath;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public void setSupplyPicId(String supplyPicId) {
		this.supplyPicId = supplyPicId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOfferNumber() {
		return offerNumber;
	}

	public void setOfferNumber(String offerNumber) {
		this.offerNumber = offerNumber;
	}

	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getAddressFullInfo() {
		return addressFullInfo;
	}
	public void setAddressFullInfo(String addressFullInfo) {
		this.addressFullInfo = addressFullInfo;
	}
	public String getShipAddressId() {
		return shipAddressId;
	}
	public void setShipAddressId(String shipAddressId) {
		this.shipAddressId = shipAddressId;
	}
	public String getPackageUnit() {
		return packageUnit;
	}
	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
	}
	public String getPackageUnitId() {
		return packageUnitId;
	}
	public void setPackageUnitId(String packageUnitId) {
		this.packageUnitId = packageUnitId;
	}
	public int getISHONESTY() {
		return ISHONESTY;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, which Java treats
	 * as a different name, so the bare assignment writes the field without needing this.
	 */
	public void setISHONESTY(int iSHONESTY) {
		ISHONESTY = iSHONESTY;
	}
	public int getISREALNAME() {
		return ISREALNAME;
	}
	public void setISREALNAME(int iSREALNAME) {
		ISREALNAME = iSREALNAME;
	}
	public String getOffer() {
		return offer;
	}
	public void setOffer(String offer) {
		this.offer = offer;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public String getPriceUnitId() {
		return priceUnitId;
	}
	public void setPriceUnitId(String priceUnitId) {
		this.priceUnitId = priceUnitId;
	}
	public String getQuoId() {
		return quoId;
	}
	public void setQuoId(String quoId) {
		this.quoId = quoId;
	}
	public String getShipAddress() {
		return shipAddress;
	}
	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}
	public String getSupplyUnit() {
		return supplyUnit;
	}
	public void setSupplyUnit(String supplyUnit) {
		this.supplyUnit = supplyUnit;
	}
	public String getSupplyUnitId() {
		return supplyUnitId;
	}
	public void setSupplyUnitId(String supplyUnitId) {
		this.supplyUnitId = supplyUnitId;
	}
	public String getVariety() {
		return variety;
	}
	public void setVariety(String variety) {
		this.variety = variety;
	}
	public String getVarietyId() {
		return varietyId;
	}
	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getDeliquty() {
		return deliquty;
	}
	public void setDeliquty(String deliquty) {
		this.deliquty = deliquty;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getReviewStatus() {
		return reviewStatus;
	}
	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public String getSendEndTime() {
		return sendEndTime;
	}
	public void setSendEndTime(String sendEndTime) {
		this.sendEndTime = sendEndTime;
	}
	public String getSendStartTime() {
		return sendStartTime;
	}
	public void setSendStartTime(String sendStartTime) {
		this.sendStartTime = sendStartTime;
	}
	public String getSupplyDescribe() {
		return supplyDescribe;
	}
	public void setSupplyDescribe(String supplyDescribe) {
		this.supplyDescribe = supplyDescribe;
	}
	
}
