/*
 * Holds one daily market quote as strings: area, mId, category, average price, detail text, type
 * id and an amountRateStatus value. Each getter returns the stored reference unchanged, so null
 * means never set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class DailyMarketBean extends BeanBase {
    private String areaName;
    /**
     * Accessors for mId are named getmId and setmId, keeping the lower-case m after get and set.
     */
    private String mId;
    private String categoryName;
    /**
     * Average price is text; any numeric comparison needs parsing first.
     */
    private String averagePrice;
    private String detail;
    private String typeId;
    private String amountRateStatus;

    public String getAmountRateStatus() {
        return amountRateStatus;
    }

    public void setAmountRateStatus(String amountRateStatus) {
        this.amountRateStatus = amountRateStatus;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
