/*
 * Holds six string values for one entry, among them supplyId, each set and read through a plain
 * setter and getter pair with no checks, defaults or conversion, so every field stays null until
 * set; toString renders all six as one labelled string.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class AdviceBean extends BeanBase {

    private String address;
    private String categoryName;
    private String picPath;
    private String priceUnit;
    /**
     * showPrice and priceUnit are kept as separate strings, and nothing here combines or parses
     * them, so any formatting of a price with its unit is left to callers.
     */
    private String showPrice;
    private String supplyId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, and a field never set prints as null; for
        // example, an unset address gives address='null'.
        return "AdviceBean{" +
                "address='" + address + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", picPath='" + picPath + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", showPrice='" + showPrice + '\'' +
                ", supplyId='" + supplyId + '\'' +
                '}';
    }
}
