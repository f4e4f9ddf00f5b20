/*
 * Holds six string fields and four int fields, read and written through accessors whose names
 * repeat each field's exact spelling and case, as in getPHONE and getVip_level. Int fields default
 * to 0 when never set, so a stored 0 cannot be told apart from an unset value.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class Dianpu extends BeanBase{
    private String PHONE;
    private String icon;
    private String ADDRESS;
    private String realName;
    private String APPUSER_ID;

    /**
     * The shop_name field is declared just below its accessors; Java resolves fields anywhere in
     * the class body, so this order has no effect.
     */
    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    private String shop_name;
    /**
     * These four values are ints rather than booleans, so callers compare numbers, and the setters
     * enforce no range.
     */
    private int ISHONESTY;
    private int vip_level;
    //实名认证
    private int ISREALNAME;
    private int is_shop_vip;

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAPPUSER_ID() {
        return APPUSER_ID;
    }

    public void setAPPUSER_ID(String APPUSER_ID) {
        this.APPUSER_ID = APPUSER_ID;
    }

    public int getISHONESTY() {
        return ISHONESTY;
    }

    public void setISHONESTY(int ISHONESTY) {
        this.ISHONESTY = ISHONESTY;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getISREALNAME() {
        return ISREALNAME;
    }

    public void setISREALNAME(int ISREALNAME) {
        this.ISREALNAME = ISREALNAME;
    }

    public int getIs_shop_vip() {
        return is_shop_vip;
    }

    public void setIs_shop_vip(int is_shop_vip) {
        this.is_shop_vip = is_shop_vip;
    }

    @Override
    public String toString() {
        // The printed label is lower-case dianpu while the class is Dianpu; ints print as bare
        // numbers and strings appear inside single quotes.
        return "dianpu{" +
                "PHONE='" + PHONE + '\'' +
                ", icon='" + icon + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", realName='" + realName + '\'' +
                ", APPUSER_ID='" + APPUSER_ID + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", ISHONESTY=" + ISHONESTY +
                ", vip_level=" + vip_level +
                ", ISREALNAME=" + ISREALNAME +
                ", is_shop_vip=" + is_shop_vip +
                '}';
    }
}
