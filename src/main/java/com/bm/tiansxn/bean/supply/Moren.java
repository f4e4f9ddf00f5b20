/*
 * Holds three package-private string values with setters and getters that store and return them
 * unchanged; it declares no toString of its own, and any class in this package can assign the
 * fields directly.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class Moren extends BeanBase {

    String userId;
    String addressFullInfo;
    String  supplyAddressId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddressFullInfo() {
        return addressFullInfo;
    }

    public void setAddressFullInfo(String addressFullInfo) {
        this.addressFullInfo = addressFullInfo;
    }

    public String getSupplyAddressId() {
        return supplyAddressId;
    }

    public void setSupplyAddressId(String supplyAddressId) {
        this.supplyAddressId = supplyAddressId;
    }
}
