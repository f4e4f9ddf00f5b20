/*
 * Holds one record of twenty-two text values, each read and written through its own getter and
 * setter with no checks or conversion between them. Every field is a String, quantities, prices
 * and times included, and stays null until its setter runs, so callers get back exactly what was
 * stored and must parse numbers themselves. Related values, such as a count with its unit text and
 * unit id, sit in separate fields that nothing keeps in step. IntentionListBean carries a list of
 * these records.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/**
 * The annotation only silences the compiler warning about a missing serialVersionUID; no such
 * field is declared here.
 */
@SuppressWarnings("serial")
public class IntentionBean extends BeanBase {
    /**
     * Fields have no access modifier, so code in this package can reach them without the setters.
     * Wishlist_ID and wishId are separate fields with separate accessors, and setting one leaves
     * the other as it was.
     */
    String Wishlist_ID;
    String auditStatus;
    String consignee;
    String offerNumber;
    String otherRequirements;
    String phone;
    /**
     * The count, its unit text and its unit id are three independent Strings, so setting the count
     * touches neither unit, and the unit text may disagree with its id.
     */
    String procurementCount;
    String procurementCountUnit;
    String procurementCountUnitId;
    /**
     * Price follows the same split as the count, and nothing checks that the price is numeric, so
     * both "12.5" and "" are kept as given.
     */
    String procurementPrice;
    String procurementPriceUnit;
    String procurementPriceUnitId;
    String publishAccount;
    String publishTerminal;
    /**
     * Kept as text without parsing, so its format is whatever the setter received.
     */
    String publishTime;
    String shippingAddress;
    String specInfo;
    /**
     * supplyId and supplyNum are set apart, so one does not fill the other.
     */
    String supplyId;
    String supplyNum;
    /**
     * variety and varietyId are set independently and may disagree.
     */
    String variety;
    String varietyId;
    String wishId;

    public String getWishlist_ID() {
        return this.Wishlist_ID;
    }

    public void setWishlist_ID(String wishlist_ID) {
        this.Wishlist_ID = wishlist_ID;
    }

    public String getAuditStatus() {
        return this.auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getConsignee() {
        return this.consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getOfferNumber() {
        return this.offerNumber;
    }

    public void setOfferNumber(String offerNumber) {
        this.offerNumber = offerNumber;
    }

    public String getOtherRequirements() {
        return this.otherRequirements;
    }

    public void setOtherRequirements(String otherRequirements) {
        this.otherRequirements = otherRequirements;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProcurementCount() {
        return this.procurementCount;
    }

    /**
     * Any String is stored unchanged, including null or text that is not a number.
     */
    public void setProcurementCount(String procurementCount) {
        this.procurementCount = procurementCount;
    }

    public String getProcurementCountUnit() {
        return this.procurementCountUnit;
    }

    public void setProcurementCountUnit(String procurementCountUnit) {
        this.procurementCountUnit = procurementCountUnit;
    }

    public String getProcurementCountUnitId() {
        return this.procurementCountUnitId;
    }

    public void setProcurementCountUnitId(String procurementCountUnitId) {
        this.procurementCountUnitId = procurementCountUnitId;
    }

    public String getProcurementPrice() {
        return this.procurementPrice;
    }

    public void setProcurementPrice(String procurementPrice) {
        this.procurementPrice = procurementPrice;
    }

    public String getProcurementPriceUnit() {
        return this.procurementPriceUnit;
    }

    public void setProcurementPriceUnit(String procurementPriceUnit) {
        this.procurementPriceUnit = procurementPriceUnit;
    }

    public String getProcurementPriceUnitId() {
        return this.procurementPriceUnitId;
    }

    public void setProcurementPriceUnitId(String procurementPriceUnitId) {
        this.procurementPriceUnitId = procurementPriceUnitId;
    }

    public String getPublishAccount() {
        return this.publishAccount;
    }

    public void setPublishAccount(String publishAccount) {
        this.publishAccount = publishAccount;
    }

    public String getPublishTerminal() {
        return this.publishTerminal;
    }

    public void setPublishTerminal(String publishTerminal) {
        this.publishTerminal = publishTerminal;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getShippingAddress() {
        return this.shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getSpecInfo() {
        return this.specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    public String getSupplyId() {
        return this.supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getSupplyNum() {
        return this.supplyNum;
    }

    public void setSupplyNum(String supplyNum) {
        this.supplyNum = supplyNum;
    }

    public String getVariety() {
        return this.variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getVarietyId() {
        return this.varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getWishId() {
        return this.wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}
