/*
 * Carries one order record as flat String fields: parties and their status flags, route and
 * vehicle data, price, quantity and cost figures, state codes, and the changed or final amounts of
 * an online settlement. The class does no arithmetic or validation. Totals, subtotals and their
 * final counterparts are therefore independent values, and coded fields stay as text that callers
 * compare as strings. Every getter returns what the matching setter stored, or null before it was
 * called.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/**
 * 需求 /报价/合同 /指标 bean
 */
public class DataList extends BeanBase {
    // 订单ID
    String orderId;
    // 订单编号
    String orderNo;
    // 品类ID
    String categoryId;
    // 品类名称
    String categoryName;
    // 买家ID
    String buyerId;
    // 买家名称
    String buyUserName;
    // 买家是否实名
    String buyUserIsrealname;
    // 买家是否失信
    String buyUserIshonesty;
    // 卖家ID
    String sellerId;
    // 卖家名称
    String saleUserName;

    /**
     * realName has no comment and sits apart from buyUserName and saleUserName; nothing in this
     * class links it to either party.
     */
    String realName;
    // 卖家是否实名
    String saleUserIsrealname;
    // 卖家是否失信
    String saleUserIshonesty;
    // 发布时间
    String crtTime;
    // 采购地
    String deliveryAddress;

    // 采购地id
    String addressId;
    /**
     * Start and end each come as a city and a central city, four separate strings that nothing
     * here keeps consistent.
     */
    String startCity;
    String startCentralCity;
    String endCity;
    String endCentralCity;
    // 总价
    String grandTotal;
    // 车辆载量
    String vehicleCapacity;

    /**
     * qtyUnit has no comment; it is independent of priceUnit and orderQty, so a caller changing
     * one must update the others itself.
     */
    String qtyUnit;
    // 物流费
    String logisticsCost;
    // 0采购 1销售 2物流
    String orderType;
    // 后台管理 销售报价时间
    String timeOut;
    // 待完善 0 待销售报价 1 待买方确认 2 未选择 3 供应商撤单 4 已签合同 5 已完成去物流 6买方撤单
    // 7待物流报价 8物流已报价 9物流合同生效 10 物流已完成取消 11 物流未选择
    String orderState;
    // 贯供物流字段
    // 物流距离
    String totalDistance;
    // 操作费
    String labourCosts;
    // 是否支持冷链
    String isColdChain;
    // 是否开启贯供 是：物流ID 否：Flase
    String logisticsType;
    // 保险费
    String motorAmt;

    /**
     * olId has no comment here; CarInfoBean has a field of the same name, commented there as
     * logistics ID, and logisticsType may also carry a logistics ID.
     */
    String olId;
    // 供应ID
    String supplyId;
    // 供应图片
    String supplyPic;
    // 采购合同状态 0为初始状态 1已收藏 2已下单 3买方撤单
    String co;
    // 销售合同状态 0初始状态 1已报价 2买方撤单 3买方选择 4供应商撤单 5进入合同 6物流已报价
    String payState;
    // 库存数量
    String orderQty;
    // 单价
    String unitPrice;
    // 计价方式
    String priceUnit;
    // 小计
    String subtotal;
    //	物流支付类型（1：当面付款 2：线上付款）
    String payWay;

    //卖家
    String SellUserEvalCnt;
    //买家
    String BuyUserEvalCnt;

    //重量
    String spec;

    //时间跨度
    String timeNum;

    //1:原格式 0：几米车
    String vehicleLength;

    //物流撤单原因
    String cancelledReason;
    //物流发货单号
    String freightNo;
    //卖家验货类型（1：当面验货 2：信任验货）
    String checkType;
    //支付方式 （1：当面付款 2：线上付款）
    String payMode;
    /**
     * isChanged has no comment; it sits beside the changed and final amounts, but setting it does
     * not alter them.
     */
    String isChanged;
    //最终小计
    String finalSubtotal;
    //实际重量小计
    String acttedTotal;
    //最终总计
    String finalGrandTotal;

    //线上支付 计价方式(1=实际重量 2=按车 3=散货 4=按件)
    String changedMode;

    //实际重量单价
    String changedUnitPrice;

    //优惠金额
    String changedDiscount;

    /**
     * SellUserEvalCnt and BuyUserEvalCnt start with capitals while their accessors use normal bean
     * casing, so mapping by field name sees the capital form.
     */
    public String getSellUserEvalCnt() {
        return SellUserEvalCnt;
    }

    public void setSellUserEvalCnt(String sellUserEvalCnt) {
        SellUserEvalCnt = sellUserEvalCnt;
    }

    public String getBuyUserEvalCnt() {
        return BuyUserEvalCnt;
    }

    public void setBuyUserEvalCnt(String buyUserEvalCnt) {
        BuyUserEvalCnt = buyUserEvalCnt;
    }


    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getSupplyPic() {
        return supplyPic;
    }

    public void setSupplyPic(String supplyPic) {
        this.supplyPic = supplyPic;
    }

    /**
     * Per its field comment this is a format code rather than a number of metres. It is text, so
     * compare it with equals, e.g. "0".equals(getVehicleLength()).
     */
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

    /**
     * timeNum, the time span per its comment, has no unit in this class.
     */
    public String getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(String timeNum) {
        this.timeNum = timeNum;
    }

    /**
     * Unit price is text; priceUnit, a separate field, says how it is counted.
     */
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

    /**
     * The flag is text with no default, so null means the value was never set rather than false.
     */
    public String getIsColdChain() {
        return isColdChain;
    }

    public void setIsColdChain(String isColdChain) {
        this.isColdChain = isColdChain;
    }

    /**
     * The buyer honesty flag is text, as are the real-name flags for both parties.
     */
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

    /**
     * The sale contract code is text; "5" and "05" are different strings, so compare exactly as
     * the codes are written.
     */
    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    /**
     * payWay and payMode use the same 1 and 2 codes per their comments, but they are separate
     * fields that are never synced here.
     */
    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Per its field comment this holds a logistics ID when the service is on and a false marker
     * otherwise, so it cannot be read as a yes/no flag alone.
     */
    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    /**
     * This is the raw state code string. Compared as text, "10" sorts before "7", so convert with
     * Integer.parseInt before any range test.
     */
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

    /**
     * grandTotal and finalGrandTotal are separate strings; setting subtotal, unit price or
     * quantity never recomputes either.
     */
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

    /**
     * subtotal and finalSubtotal are both kept; which one applies is decided by callers, not by
     * this class.
     */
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

    /**
     * buyerId and sellerId are kept as text ids; no check ties them to buyUserName or
     * saleUserName.
     */
    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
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

    /**
     * This purchase-side code is held apart from payState; each is set and read on its own, so the
     * two can disagree.
     */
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

    /**
     * timeOut is text; this class neither parses it nor compares it with crtTime.
     */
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getLabourCosts() {
        return labourCosts;
    }

    public void setLabourCosts(String labourCosts) {
        this.labourCosts = labourCosts;
    }

    /**
     * Quantity is text, e.g. "12.5"; it is never multiplied by unitPrice here, so subtotal must be
     * supplied separately.
     */
    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    /**
     * Weight per its comment, stored as text without a unit.
     */
    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLogisticsCost() {
        return logisticsCost;
    }

    public void setLogisticsCost(String logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    /**
     * The cancel reason and freight number are free text, independent of orderState.
     */
    public String getCancelledReason() {
        return cancelledReason;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    public String getFreightNo() {
        return freightNo;
    }

    public void setFreightNo(String freightNo) {
        this.freightNo = freightNo;
    }

    /**
     * This inspection type code is a string; like payMode it uses 1 and 2, and both stay null
     * until set.
     */
    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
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

    public void setIsChanged(String isChanged) {
        this.isChanged = isChanged;
    }

    public String getFinalSubtotal() {
        return finalSubtotal;
    }

    public void setFinalSubtotal(String finalSubtotal) {
        this.finalSubtotal = finalSubtotal;
    }

    /**
     * Accessor names follow the field spelling acttedTotal exactly.
     */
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

    /**
     * This pricing code for online payment does not change changedUnitPrice or acttedTotal, which
     * callers set to match.
     */
    public String getChangedMode() {
        return changedMode;
    }

    public void setChangedMode(String changedMode) {
        this.changedMode = changedMode;
    }

    public String getChangedUnitPrice() {
        return changedUnitPrice;
    }

    public void setChangedUnitPrice(String changedUnitPrice) {
        this.changedUnitPrice = changedUnitPrice;
    }

    /**
     * The discount is text; no total in this class is reduced by it.
     */
    public String getChangedDiscount() {
        return changedDiscount;
    }

    public void setChangedDiscount(String changedDiscount) {
        this.changedDiscount = changedDiscount;
    }

}
