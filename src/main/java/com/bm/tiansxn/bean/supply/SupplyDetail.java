/*
 * Holds the detail of one supply item along with the publisher's phone, icon, real name and user
 * ID, mostly as String fields with plain getters and setters. getShowPrice is the one accessor
 * with logic: it substitutes the fixed text 价格面议 when no price is stored. The three flag fields
 * are ints, so they read 0 when unset, while every String field reads null. toString prints the
 * raw fields, and SupplyDetailBean's toString includes this output through its supplyDetail field.
 */
package com.bm.tiansxn.bean.supply;

import android.text.TextUtils;

import com.bm.tiansxn.base.BeanBase;

public class SupplyDetail extends BeanBase {
    /**
     * priceBeginShuttle and priceEndShuttle are separate from showPrice, and getShowPrice does not
     * look at them. A record with a price range but an empty showPrice still yields 价格面议.
     */
    private String priceBeginShuttle;   //起始价格
    private String categoryName;        //品类名称
    private String productAddress;      //产地
    private String packageUnit;         //包装规格单位
    private String packageUnitId;
    private String priceEndShuttle;     //结束价格
    private String priceUnit;
    private String priceUnitId;
    private String supply;
    private String supplyAddress;
    /**
     * supplyBeginTime and supplyEndTime are independent strings; no ordering between them is
     * checked.
     */
    private String supplyBeginTime;
    private String supplyEndTime;
    /**
     * The accessor names keep this field's capitals and underscore: getSupply_ID and setSupply_ID.
     * The setter's parameter differs from the field only in case, so it assigns without this.
     */
    private String Supply_ID;           //供应id
    private String supplyDesc;
    /**
     * Held as text like the other amounts; no arithmetic is done on it here.
     */
    private String supplyNum;
    private String productTitle;        //供货标题
    private String timeFormat;          //时间格式
    private String address;
    private String phone;               //手机号码
    private String icon;                //用户头像
    private String realName;            //用户名
    private String userId;              //用户ID
    private String supplyAddressId;     //供货地址ID
    /**
     * Unlike the String fields, these ints default to 0 when never set, so reading the getter
     * cannot tell a stored 0 from a value that was never set.
     */
    private int isFavorite;             //是否收藏
    /**
     * ISHONESTY and ISREALNAME are ints here, whereas SupplyBean and MySupplyList hold isHonesty
     * and isRealName as Strings. Code that moves these flags between those classes must convert
     * them.
     */
    private int ISHONESTY;              //是否是诚信
    private int ISREALNAME;             //是否实名
    private String categoryId;
    /**
     * Read through getShowPrice, which never returns null or an empty string.
     */
    private String showPrice;
    private String supplyUnit;
    private String supplyUnitId;            //供应单位ID
    public void setSupplyUnit(String supplyUnit) {
        this.supplyUnit = supplyUnit;
    }

    public void setSupplyUnitId(String supplyUnitId) {
        this.supplyUnitId = supplyUnitId;
    }

    public String getSupplyUnit() {
        return supplyUnit;
    }

    public String getSupplyUnitId() {
        return supplyUnitId;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    /** 没有价格时显示"价格面议" */
    public String getShowPrice() {
        // TextUtils.isEmpty is true for both null and "", so either one yields 价格面议. A value of "
        // " is not empty and is returned as is, and "12.5" is also returned unchanged.
        return TextUtils.isEmpty(showPrice) ? "价格面议" : showPrice;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPriceUnitId() {
        return priceUnitId;
    }
    public void setPriceUnitId(String priceUnitId) {
        this.priceUnitId = priceUnitId;
    }
    public String getSupply() {
        return supply;
    }
    public void setSupply(String supply) {
        this.supply = supply;
    }
    /**
     * Any int passed in is kept; there is no range check.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
    public int getIsFavorite() {
        return isFavorite;
    }
    public void setSupplyAddressId(String supplyAddressId) {
        this.supplyAddressId = supplyAddressId;
    }
    public String getSupplyAddressId() {
        return supplyAddressId;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }
    public void setPackageUnitId(String packageUnitId) {
        this.packageUnitId = packageUnitId;
    }
    public String getPackageUnitId() {
        return packageUnitId;
    }
    /**
     * The parameter iSHONESTY differs from the field only in case, so the bare assignment targets
     * the field.
     */
    public void setISHONESTY(int iSHONESTY) {
        ISHONESTY = iSHONESTY;
    }
    public int getISHONESTY() {
        return ISHONESTY;
    }
    public void setISREALNAME(int iSREALNAME) {
        ISREALNAME = iSREALNAME;
    }
    public int getISREALNAME() {
        return ISREALNAME;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getPriceBeginShuttle() {
        return priceBeginShuttle;
    }


    public void setPriceBeginShuttle(String priceBeginShuttle) {
        this.priceBeginShuttle = priceBeginShuttle;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public String getPackageUnit() {
        return packageUnit;
    }


    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }


    public String getProductAddress() {
        return productAddress;
    }


    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }


    public String getPriceEndShuttle() {
        return priceEndShuttle;
    }


    public void setPriceEndShuttle(String priceEndShuttle) {
        this.priceEndShuttle = priceEndShuttle;
    }


    public String getPriceUnit() {
        return priceUnit;
    }


    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }


    public String getSupplyAddress() {
        return supplyAddress;
    }


    public void setSupplyAddress(String supplyAddress) {
        this.supplyAddress = supplyAddress;
    }


    public String getSupplyBeginTime() {
        return supplyBeginTime;
    }


    public void setSupplyBeginTime(String supplyBeginTime) {
        this.supplyBeginTime = supplyBeginTime;
    }


    public String getSupplyEndTime() {
        return supplyEndTime;
    }


    public void setSupplyEndTime(String supplyEndTime) {
        this.supplyEndTime = supplyEndTime;
    }


    public String getSupply_ID() {
        return Supply_ID;
    }


    public void setSupply_ID(String supply_ID) {
        Supply_ID = supply_ID;
    }


    public String getSupplyDesc() {
        return supplyDesc;
    }


    public void setSupplyDesc(String supplyDesc) {
        this.supplyDesc = supplyDesc;
    }


    public String getSupplyNum() {
        return supplyNum;
    }


    public void setSupplyNum(String supplyNum) {
        this.supplyNum = supplyNum;
    }


    public String getProductTitle() {
        return productTitle;
    }


    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }


    public String getTimeFormat() {
        return timeFormat;
    }


    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Prints the raw showPrice field rather than getShowPrice. An unset price therefore appears as
     * showPrice='null' here while the getter returns 价格面议. The int fields print without quotes,
     * for example isFavorite=0.
     */
    @Override
    public String toString() {
        return "SupplyDetail{" +
                "priceBeginShuttle='" + priceBeginShuttle + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", productAddress='" + productAddress + '\'' +
                ", packageUnit='" + packageUnit + '\'' +
                ", packageUnitId='" + packageUnitId + '\'' +
                ", priceEndShuttle='" + priceEndShuttle + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", priceUnitId='" + priceUnitId + '\'' +
                ", supply='" + supply + '\'' +
                ", supplyAddress='" + supplyAddress + '\'' +
                ", supplyBeginTime='" + supplyBeginTime + '\'' +
                ", supplyEndTime='" + supplyEndTime + '\'' +
                ", Supply_ID='" + Supply_ID + '\'' +
                ", supplyDesc='" + supplyDesc + '\'' +
                ", supplyNum='" + supplyNum + '\'' +
                ", productTitle='" + productTitle + '\'' +
                ", timeFormat='" + timeFormat + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", icon='" + icon + '\'' +
                ", realName='" + realName + '\'' +
                ", userId='" + userId + '\'' +
                ", supplyAddressId='" + supplyAddressId + '\'' +
                ", isFavorite=" + isFavorite +
                ", ISHONESTY=" + ISHONESTY +
                ", ISREALNAME=" + ISREALNAME +
                ", categoryId='" + categoryId + '\'' +
                ", showPrice='" + showPrice + '\'' +
                ", supplyUnit='" + supplyUnit + '\'' +
                ", supplyUnitId='" + supplyUnitId + '\'' +
                '}';
    }
}
