/*
 * Holds five counts as text, one per order status, and renders them all through toString.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class OrderNumBean extends BeanBase {


    String unconfirm;
    String  unsend   ;//待发货
    String  unpay    ;//待付款
    String  unreceive    ;//待签收

    public String getUnconfirm() {
        return unconfirm;
    }

    public void setUnconfirm(String unconfirm) {
        this.unconfirm = unconfirm;
    }

    public String getUnsend() {
        return unsend;
    }

    public void setUnsend(String unsend) {
        this.unsend = unsend;
    }

    public String getUnpay() {
        return unpay;
    }

    public void setUnpay(String unpay) {
        this.unpay = unpay;
    }

    public String getUnreceive() {
        return unreceive;
    }

    public void setUnreceive(String unreceive) {
        this.unreceive = unreceive;
    }

    public String getUncomment() {
        return uncomment;
    }

    public void setUncomment(String uncomment) {
        this.uncomment = uncomment;
    }

    /**
     * Declared after the accessors that use it. Java instance fields are visible throughout the
     * class, so the position makes no difference.
     */
    String  uncomment    ;//待评论


    /**
     * Wraps each value in single quotes and prints unset ones as null. With only unconfirm set to
     * "2", the result is OrderNumBean{unconfirm='2', unsend='null', unpay='null',
     * unreceive='null', uncomment='null'}.
     */
    @Override
    public String toString() {
        return "OrderNumBean{" +
                "unconfirm='" + unconfirm + '\'' +
                ", unsend='" + unsend + '\'' +
                ", unpay='" + unpay + '\'' +
                ", unreceive='" + unreceive + '\'' +
                ", uncomment='" + uncomment + '\'' +
                '}';
    }
}
