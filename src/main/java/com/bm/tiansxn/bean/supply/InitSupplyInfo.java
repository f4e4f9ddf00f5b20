/*
 * Holds twelve string values for one entry, among them supplyId, with a plain setter and getter
 * for each and no checks, defaults or conversion, so every field is null until set. toString
 * prints all twelve in declaration order inside single quotes, so an unset field shows as 'null'.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class InitSupplyInfo extends BeanBase {

    private String stockStr;
    /**
     * hasDefaultAddress is a String rather than a boolean, so what counts as true is decided
     * entirely by the code that reads it.
     */
    private String hasDefaultAddress;
    private String categoryName;
    /**
     * productAddress, supplyAddressId and deliveryAddress are stored independently, so setting one
     * never updates another.
     */
    private String productAddress;
    private String imagePath;
    private String supplyAddressId;
    private String supply;
    /**
     * supplyUnit and priceUnit are separate fields, and neither setter checks the other, so the
     * two can differ freely.
     */
    private String supplyUnit;
    private String priceUnit;
    private String deliveryAddress;
    private String supplyId;
    /**
     * specInfo is a single string, and this class does not parse any structure inside it.
     */
    private String specInfo;

    public String getStockStr() {
        return stockStr;
    }

    public void setStockStr(String stockStr) {
        this.stockStr = stockStr;
    }

    public String getHasDefaultAddress() {
        return hasDefaultAddress;
    }

    public void setHasDefaultAddress(String hasDefaultAddress) {
        this.hasDefaultAddress = hasDefaultAddress;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductAddress() {
        return productAddress;
    }

    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSupplyAddressId() {
        return supplyAddressId;
    }

    public void setSupplyAddressId(String supplyAddressId) {
        this.supplyAddressId = supplyAddressId;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getSupplyUnit() {
        return supplyUnit;
    }

    public void setSupplyUnit(String supplyUnit) {
        this.supplyUnit = supplyUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    @Override
    public String toString() {
        // Concatenation order matches the field declarations, so a new field needs its own line
        // here as well, or it will be missing from the output.
        return "InitSupplyInfo{" +
                "stockStr='" + stockStr + '\'' +
                ", hasDefaultAddress='" + hasDefaultAddress + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", productAddress='" + productAddress + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", supplyAddressId='" + supplyAddressId + '\'' +
                ", supply='" + supply + '\'' +
                ", supplyUnit='" + supplyUnit + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", supplyId='" + supplyId + '\'' +
                ", specInfo='" + specInfo + '\'' +
                '}';
    }
}
