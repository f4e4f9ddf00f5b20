/*
 * Wraps a count and a list of entries of the nested SupplyListDataBean type, so one object holds
 * both the count and every entry. The count and the list are set independently, so nothing keeps
 * listCnt equal to the list's size. A bean that is never given a list returns null from
 * getSupplyListData.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

public class ChooseSupply extends BeanBase{

    /**
     * Defaults to 0 when never set; compare it with the list's actual size rather than assuming
     * the two match.
     */
    private int listCnt;
    private List<SupplyListDataBean> supplyListData;

    public int getListCnt() {
        return listCnt;
    }

    public void setListCnt(int listCnt) {
        this.listCnt = listCnt;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this bean.
     */
    public List<SupplyListDataBean> getSupplyListData() {
        return supplyListData;
    }

    public void setSupplyListData(List<SupplyListDataBean> supplyListData) {
        this.supplyListData = supplyListData;
    }

    /**
     * This class is static, so entries can be built without an outer ChooseSupply. Unlike the
     * outer class, it does not extend BeanBase and overrides no toString, so printing an entry
     * gives Object's default class-and-hash text.
     */
    public static class SupplyListDataBean {

        private String categoryName;
        private String imageGrpId;
        private String priceUnit;
        private String priceUnitId;
        private String showPrice;
        private String showPrice2;
        private String specInfo;
        private String supplyId;
        private String supplyNum;
        private String purchaseId;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getImageGrpId() {
            return imageGrpId;
        }

        public void setImageGrpId(String imageGrpId) {
            this.imageGrpId = imageGrpId;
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

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getShowPrice2() {
            return showPrice2;
        }

        public void setShowPrice2(String showPrice2) {
            this.showPrice2 = showPrice2;
        }

        public String getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(String specInfo) {
            this.specInfo = specInfo;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public String getSupplyNum() {
            return supplyNum;
        }

        public void setSupplyNum(String supplyNum) {
            this.supplyNum = supplyNum;
        }

        public String getPurchaseId() {
            return purchaseId;
        }

        public void setPurchaseId(String purchaseId) {
            this.purchaseId = purchaseId;
        }
    }
}
