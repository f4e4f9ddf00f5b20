/*
 * Groups the parts of one supply detail: the SupplyDetail record, image URLs, spec data in two
 * forms, shop data from Dianpu, a recList of AdviceBean and a few string lists. Each getter hands
 * back the stored object itself and each setter stores the reference it receives, so changes made
 * through a returned list show up in the bean. No field is created by default, so every collection
 * reads null until it is set.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplyDetailBean extends BeanBase {

    private String Icon;                                 //用户头像
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<String> supplyPicUrl;              //供应图片
    private List<SupplySpecInfo> specInfo;               //供应物品信息
    private SupplyDetail supplyDetail;                   //供应物品属性
    /**
     * The field is named dian but its accessors are getDianpu and setDianpu, so toString labels it
     * dian=.
     */
    private Dianpu dian;                                 //店铺信息
    /**
     * Spec data appears both as typed SupplySpecInfo objects in specInfo and as string maps here.
     * The two are set separately, and nothing keeps them in step.
     */
    private List<Map<String, String>> supplySpecInfo;
    private List<AdviceBean> recList;
    private List<String> widthAndHeight;
    private ArrayList<String> supplySpecKey;

    public ArrayList<String> getSupplySpecKey() {
        return supplySpecKey;
    }

    public void setSupplySpecKey(ArrayList<String> supplySpecKey) {
        this.supplySpecKey = supplySpecKey;
    }

    public List<String> getWidthAndHeight() {
        return widthAndHeight;
    }

    public void setWidthAndHeight(List<String> widthAndHeight) {
        this.widthAndHeight = widthAndHeight;
    }

    public List<Map<String, String>> getSupplySpecInfo() {
        return supplySpecInfo;
    }

    public void setSupplySpecInfo(List<Map<String, String>> supplySpecInfo) {
        this.supplySpecInfo = supplySpecInfo;
    }



    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public List<AdviceBean> getRecList() {
        return recList;
    }

    public void setRecList(List<AdviceBean> recList) {
        this.recList = recList;
    }

    public ArrayList<String> getSupplyPicUrl() {
        return supplyPicUrl;
    }

    public void setSupplyPicUrl(ArrayList<String> supplyPicUrl) {
        this.supplyPicUrl = supplyPicUrl;
    }

    public List<SupplySpecInfo> getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(List<SupplySpecInfo> specInfo) {
        this.specInfo = specInfo;
    }

    public SupplyDetail getSupplyDetail() {
        return supplyDetail;
    }

    public void setSupplyDetail(SupplyDetail supplyDetail) {
        this.supplyDetail = supplyDetail;
    }

    public Dianpu getDianpu() {
        return dian;
    }

    public void setDianpu(Dianpu dian) {
        this.dian = dian;
    }

    /**
     * Prints recList, supplyPicUrl, specInfo, supplyDetail, dian and Icon, and leaves out
     * supplySpecInfo, widthAndHeight and supplySpecKey. supplyDetail prints through
     * SupplyDetail.toString, so that record's raw fields appear nested inside this output.
     */
    @Override
    public String toString() {
        return "SupplyDetailBean{" +
                "recList=" + recList +
                ", supplyPicUrl=" + supplyPicUrl +
                ", specInfo=" + specInfo +
                ", supplyDetail=" + supplyDetail +
                ", dian=" + dian +
                ", Icon='" + Icon + '\'' +
                '}';
    }
}
