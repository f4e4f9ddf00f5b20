/*
 * Carries the basic facts of one purchase request or quoted item: variety, origin, quantity and
 * units, spec and price range, timing, publisher and receiver, plus status and flag ints. Nearly
 * every member is a getter or setter that stores its argument unchanged. getShowPrice is the one
 * exception, because it replaces an empty price range with the fixed text "价格面议". Quantities,
 * counts and prices are kept as strings, so any arithmetic on them needs a parse first.
 */
package com.bm.tiansxn.bean.purchase;

import android.text.TextUtils;

import com.bm.tiansxn.base.BeanBase;

/**
 * 
 * 【 类名 】： PurchaseDetail.java
 * 【功能说明】：求购商品或者报价商品的基本信息
 * <pre>
 * 【类型】：公共类
 * </pre>
 * 
 */
public class PurchaseDetail extends BeanBase {
	/**
	 * Purchase_ID and purchaseId are two separate fields with separate accessors, and setting one
	 * leaves the other unchanged.
	 */
	private String Purchase_ID;
	private String variety;
	private String varietyId;
	private String yieldly;
	/**
	 * Origin is stored as a name and an id at three levels (area, city and province), each in its
	 * own field. No setter updates its partner, so a caller who changes a name must also set the
	 * matching id.
	 */
	private String yieldlyArea;
	private String yieldlyCity;
	private String yieldlyProvince;
	private String yieldlyAreaId;
	private String yieldlyCityId;
	private String yieldlyProvinceId;
	/**
	 * purchaseNum and amountPurchased are both strings. No method relates them or checks that
	 * either one parses as a number.
	 */
	private String purchaseNum;
	private String purchaseUnit;
	private String amountPurchased;
	private String specInfo;//规格区间
	private String priceUnit;//求购价单位
	/**
	 * showPrice is independent of priceBeginShuttle and priceEndShuttle. Setting the bounds does
	 * not rebuild the display range, and setting the range does not change the bounds.
	 */
	private String showPrice;//求购价格区间
	private String priceBeginShuttle;
	private String priceEndShuttle;
	private String timeOut;
	private String publishDate;//求购发布时间
	private String quotationCnt;//求购报价统计
	private String publishAccount;//求购发布人
	private String purchaseId;//求购流水号
	private String userId;
	private String purchaseUnitId;
	/**
	 * receiverAddress and receiverAddressId are likewise a name and id pair that are set
	 * independently.
	 */
	private String receiverAddress;//收货地
	private String receiverAddressId;//收货地ID
	private String priceUnitId;
	private String icon;
	
    /**
     * state, isFavorite, isDelete, ISREALNAME and ISHONESTY are int codes whose meanings this
     * class does not set out. Each reads 0 until assigned.
     */
    private int state;//状态
    private int isFavorite;//是否关注
    private String otherDescribe;//求购需求
    private int isDelete;
    private String packageUnitId;//包装要求单位ID
    
    private int ISREALNAME;//是否实名
    private int ISHONESTY;//是否诚信
    private String realName;
    
	private String packageUnit;//包装要求单位

	//防止为null
	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}
	/**
	 * TextUtils.isEmpty is true for both null and a zero-length string, so either one yields the
	 * fixed text. For example, after setShowPrice("") or with no set call at all this returns
	 * "价格面议", while after setShowPrice("10-20") it returns "10-20". A string of only spaces is not
	 * empty and is returned as it is. Through this getter the field can never be read as null.
	 */
	public String getShowPrice() {
		return TextUtils.isEmpty(this.showPrice) ? "价格面议" : this.showPrice;
	}
	
	public int getISHONESTY() {
		return ISHONESTY;
	}
	
	/**
	 * The parameter's case differs from the field's, so the bare name assigns the field without
	 * needing this.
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
	
	public String getAmountPurchased() {
		return amountPurchased;
	}

	public void setAmountPurchased(String amountPurchased) {
		this.amountPurchased = amountPurchased;
	}

	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public String getQuotationCnt() {
		return quotationCnt;
	}

	public void setQuotationCnt(String quotationCnt) {
		this.quotationCnt = quotationCnt;
	}

	public String getYieldly() {
		return yieldly;
	}

	public void setYieldly(String yieldly) {
		this.yieldly = yieldly;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getOtherDescribe() {
		return otherDescribe;
	}

	public void setOtherDescribe(String otherDescribe) {
		this.otherDescribe = otherDescribe;
	}

	public String getPriceBeginShuttle() {
		return priceBeginShuttle;
	}

	public void setPriceBeginShuttle(String priceBeginShuttle) {
		this.priceBeginShuttle = priceBeginShuttle;
	}

	public String getPriceEndShuttle() {
		return priceEndShuttle;
	}

	public void setPriceEndShuttle(String priceEndShuttle) {
		this.priceEndShuttle = priceEndShuttle;
	}

	public String getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getPurchaseNum() {
		return purchaseNum;
	}

	public void setPurchaseNum(String purchaseNum) {
		this.purchaseNum = purchaseNum;
	}

	public String getPurchaseUnit() {
		return purchaseUnit;
	}

	public void setPurchaseUnit(String purchaseUnit) {
		this.purchaseUnit = purchaseUnit;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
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

	public String getPurchaseUnitId() {
		return purchaseUnitId;
	}

	public void setPurchaseUnitId(String purchaseUnitId) {
		this.purchaseUnitId = purchaseUnitId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getPurchase_ID() {
		return Purchase_ID;
	}
	/**
	 * Here too, the parameter's lower-case first letter keeps it distinct from the field
	 * Purchase_ID.
	 */
	public void setPurchase_ID(String purchase_ID) {
		Purchase_ID = purchase_ID;
	}
	public String getPublishAccount() {
		return publishAccount;
	}
	public void setPublishAccount(String publishAccount) {
		this.publishAccount = publishAccount;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getReceiverAddressId() {
		return receiverAddressId;
	}
	public void setReceiverAddressId(String receiverAddressId) {
		this.receiverAddressId = receiverAddressId;
	}
	public String getYieldlyArea() {
		return yieldlyArea;
	}
	public void setYieldlyArea(String yieldlyArea) {
		this.yieldlyArea = yieldlyArea;
	}
	public String getYieldlyCity() {
		return yieldlyCity;
	}
	public void setYieldlyCity(String yieldlyCity) {
		this.yieldlyCity = yieldlyCity;
	}
	public String getYieldlyProvince() {
		return yieldlyProvince;
	}
	public void setYieldlyProvince(String yieldlyProvince) {
		this.yieldlyProvince = yieldlyProvince;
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
	public String getYieldlyProvinceId() {
		return yieldlyProvinceId;
	}
	public void setYieldlyProvinceId(String yieldlyProvinceId) {
		this.yieldlyProvinceId = yieldlyProvinceId;
	}
	public String getYieldlyCityId() {
		return yieldlyCityId;
	}
	public void setYieldlyCityId(String yieldlyCityId) {
		this.yieldlyCityId = yieldlyCityId;
	}
	public String getYieldlyAreaId() {
		return yieldlyAreaId;
	}
	public void setYieldlyAreaId(String yieldlyAreaId) {
		this.yieldlyAreaId = yieldlyAreaId;
	}
	
	

}
