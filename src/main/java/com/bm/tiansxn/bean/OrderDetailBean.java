/*
 * Carries one order's details as 61 String fields, each read and written through its own getter
 * and setter with no logic between them. Amounts, quantities, distances, flags and times are all
 * text, so callers must parse them and compare flags with equals. Any field that is never set
 * stays null. Related values, such as the original and adjusted prices or the several addresses,
 * sit in separate fields that no setter updates together. Keeping them consistent is left to
 * whoever fills the bean. The accessors appear in a different order from the fields, which does
 * not change behaviour.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/**
 * 历史，待处理订单详细
 */
public class OrderDetailBean extends BeanBase {

    /**
     * Kept apart from finalSubtotal and finalGrandTotal; this class derives none of the three from
     * the others.
     */
    String acttedTotal;//APP确认价格金额
    /**
     * Stored alongside the address texts below, and setting the id neither fills nor changes any
     * of them.
     */
    String addressId;
    /**
     * Buyer fields here and the seller fields further down mirror each other but are set one by
     * one, so nothing links buyerId to buyerPhone or buyUserName.
     */
    String buyerId;
    String buyerPhone;
    /**
     * A count held as text, such as "12". A caller adding to it must parse it first and handle
     * null or non-numeric input.
     */
    String buyUserEvalCnt;
    /**
     * Held as text, so test it with equals, because == on Strings compares references.
     */
    String buyUserIshonesty;
    String buyUserIsrealname;
    String buyUserName;
    /**
     * Set separately from categoryName, so the id and the stored name can disagree.
     */
    String catagoryId;
    String categoryName;//产品名称
    /**
     * changedDiscount, changedMode and changedUnitPrice are stored as given. Setting them leaves
     * unitPrice, subtotal and the totals untouched, so original and changed values are held side
     * by side.
     */
    String changedDiscount;
    String changedMode;
    String changedUnitPrice;
    String co;
    /**
     * A time kept as text with no parsing, so its format is whatever was set.
     */
    String crtTime;
    String deliveryAddress;//收货地址
    /**
     * The route is held as four texts: startCity, startCentralCity, endCity and endCentralCity.
     * None of them is derived from another.
     */
    String endCentralCity;
    String endCity;
    String finalGrandTotal;//APP确认价格金额合计
    String finalSubtotal;//APP确认价格总金额
    /**
     * No sum is taken here. With subtotal "100" and logisticsCost "20", grandTotal still holds
     * only what its own setter was given.
     */
    String grandTotal;//金额合计
    /**
     * Because the values are the strings "0" and "1", a check reads "1".equals(getIsChanged()),
     * which also yields false when the field is null.
     */
    String isChanged;//	String	0：未调整，1：调整过
    /**
     * Held as text, and nothing here restricts it to particular values.
     */
    String isColdChain;
    String isTransRegional;
    /**
     * labourCosts, logisticsCost and motorAmt are separate cost texts, and this class computes no
     * total from them.
     */
    String labourCosts;
    String logisticsCost;
    String logisticsType;
    String motorAmt;
    String olId;
    /**
     * orderId and orderNo are separate values, and setting one does not fill the other.
     */
    String orderId;
    String orderNo;//订单编号
    String orderQty;    //订单数量
    /**
     * A status held as text; this class defines no allowed set of values, and the same holds for
     * orderType and payState.
     */
    String orderState;
    String orderType;
    /**
     * Any String is accepted, so values other than "0" or "1", or null, reach callers unchanged.
     */
    String payMode;//	String	0：线上支付，1：线下支付
    String payState;
    /**
     * priceUnit and qtyUnit are plain labels stored apart from unitPrice and orderQty, so no
     * conversion happens when one of them changes.
     */
    String priceUnit;
    String qtyUnit;
    String receiveAddress;//收货人地址
    String receiveName;//收货人姓名
    String receivePhone;//收货人手机号
    String saleUserIshonesty;
    String saleUserIsrealname;
    String saleUserName;
    /**
     * Also a count kept as text, independent of buyUserEvalCnt.
     */
    String sellUserEvalCnt;
    String sellerId;
    String sellerPhone;
    String senderPhone;//发货人电话
    String spec;//规格
    String startCentralCity;
    String startCity;
    String subtotal;//金额总合
    String supplyAddress;//发货地址
    String supplyId;
    /**
     * Stored as given; the class neither loads it nor checks it.
     */
    String supplyPic;
    /**
     * Text only; this class fixes no unit for it.
     */
    String timeNum;    //运送时间
    /**
     * Held as text; this class neither compares it with a clock nor acts on it.
     */
    String timeOut;
    /**
     * A distance as text, such as "320.5", with no unit fixed here.
     */
    String totalDistance;
    String unitPrice;
    /**
     * vehicleCapacity and vehicleLength are numbers kept as text, never checked against each other
     * or against the order quantity.
     */
    String vehicleCapacity;    //车辆载重
    String vehicleLength;//车辆长度
    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }
    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }


    public String getSupplyPic() {
        return supplyPic;
    }

    public void setSupplyPic(String supplyPic) {
        this.supplyPic = supplyPic;
    }
    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }
    public String getBuyUserIsrealname() {
        return buyUserIsrealname;
    }

    public void setBuyUserIsrealname(String buyUserIsrealname) {
        this.buyUserIsrealname = buyUserIsrealname;
    }

    public String getStartCentralCity() {
        return startCentralCity;
    }

    public void setStartCentralCity(String startCentralCity) {
        this.startCentralCity = startCentralCity;
    }
    public String getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(String timeNum) {
        this.timeNum = timeNum;
    }
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
    public String getIsColdChain() {
        return isColdChain;
    }

    public void setIsColdChain(String isColdChain) {
        this.isColdChain = isColdChain;
    }
    public String getBuyUserIshonesty() {
        return buyUserIshonesty;
    }

    public void setBuyUserIshonesty(String buyUserIshonesty) {
        this.buyUserIshonesty = buyUserIshonesty;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }
    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }
    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }
    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }
    public String getIsTransRegional() {
        return isTransRegional;
    }

    public void setIsTransRegional(String isTransRegional) {
        this.isTransRegional = isTransRegional;
    }
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public String getEndCentralCity() {
        return endCentralCity;
    }

    public void setEndCentralCity(String endCentralCity) {
        this.endCentralCity = endCentralCity;
    }
    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }
    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }
    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }
    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }
    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setQtyUnit(String qtyUnit) {
        this.qtyUnit = qtyUnit;
    }
    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
    public String getLabourCosts() {
        return labourCosts;
    }

    public void setLabourCosts(String labourCosts) {
        this.labourCosts = labourCosts;
    }
    public String getMotorAmt() {
        return motorAmt;
    }

    public void setMotorAmt(String motorAmt) {
        this.motorAmt = motorAmt;
    }
    public String getBuyUserName() {
        return buyUserName;
    }

    public void setBuyUserName(String buyUserName) {
        this.buyUserName = buyUserName;
    }
    public String getSaleUserIsrealname() {
        return saleUserIsrealname;
    }

    public void setSaleUserIsrealname(String saleUserIsrealname) {
        this.saleUserIsrealname = saleUserIsrealname;
    }
    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }
    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }
    public String getOlId() {
        return olId;
    }

    public void setOlId(String olId) {
        this.olId = olId;
    }
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getSaleUserIshonesty() {
        return saleUserIshonesty;
    }

    public void setSaleUserIshonesty(String saleUserIshonesty) {
        this.saleUserIshonesty = saleUserIshonesty;
    }
    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }


    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderQty() {
        return orderQty;
    }

    /**
     * Takes the text as given, so "0", "" and "abc" are all stored. Any validation has to happen
     * before this call.
     */
    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getLogisticsCost() {
        return logisticsCost;
    }

    public void setLogisticsCost(String logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    public String getSupplyAddress() {
        return supplyAddress;
    }

    public void setSupplyAddress(String supplyAddress) {
        this.supplyAddress = supplyAddress;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getIsChanged() {
        return isChanged;
    }

    /**
     * Holds whatever was last set and does not follow changes to the price fields by itself.
     */
    public void setIsChanged(String isChanged) {
        this.isChanged = isChanged;
    }

    public String getFinalSubtotal() {
        return finalSubtotal;
    }

    public void setFinalSubtotal(String finalSubtotal) {
        this.finalSubtotal = finalSubtotal;
    }

    public String getActtedTotal() {
        return acttedTotal;
    }

    public void setActtedTotal(String acttedTotal) {
        this.acttedTotal = acttedTotal;
    }

    public String getFinalGrandTotal() {
        return finalGrandTotal;
    }

    public void setFinalGrandTotal(String finalGrandTotal) {
        this.finalGrandTotal = finalGrandTotal;
    }

    public String getChangedMode() {
        return changedMode;
    }

    public void setChangedMode(String changedMode) {
        this.changedMode = changedMode;
    }

    public String getChangedUnitPrice() {
        return changedUnitPrice;
    }

    /**
     * Updates only changedUnitPrice; unitPrice keeps its earlier value.
     */
    public void setChangedUnitPrice(String changedUnitPrice) {
        this.changedUnitPrice = changedUnitPrice;
    }

    public String getChangedDiscount() {
        return changedDiscount;
    }

    public void setChangedDiscount(String changedDiscount) {
        this.changedDiscount = changedDiscount;
    }

    public String getBuyUserEvalCnt() {
        return buyUserEvalCnt;
    }

    public void setBuyUserEvalCnt(String buyUserEvalCnt) {
        this.buyUserEvalCnt = buyUserEvalCnt;
    }

    public String getSellUserEvalCnt() {
        return sellUserEvalCnt;
    }

    public void setSellUserEvalCnt(String sellUserEvalCnt) {
        this.sellUserEvalCnt = sellUserEvalCnt;
    }
}
