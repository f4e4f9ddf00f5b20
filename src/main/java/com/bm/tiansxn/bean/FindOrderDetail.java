/*
 * Carries one order's details as a flat set of strings plus a list of OrderList vehicle entries:
 * identifiers for the order, its line, buyer, seller, supply and addresses; money amounts;
 * quantities and units; sender and receiver contact data; and transport requirements. Every getter
 * returns its field as stored and every setter overwrites it, with no parsing, rounding or
 * cross-checking. Totals such as grandTotal are therefore not derived here from subtotal, motorAmt
 * or unitPrice, and can disagree with them.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

import java.util.List;

/**订单详情
 */
public class FindOrderDetail extends BeanBase {
	
	String orderState;	//订单状态
	String orderType;	//订单类型
	/**
	 * Held as text like the other amounts (subtotal, motorAmt, showPrice, unitPrice,
	 * logisticsCost); nothing here adds them up, so a total set to "120.50" stays that value even
	 * if the parts change.
	 */
	String grandTotal;	//订单总额
	String vehicleCapacity;	//载重范围
	String endCity;		//目的城市
	String subtotal;
	/**
	 * Kept apart from vehicleList; setting one leaves the other unchanged.
	 */
	String vehicleInfo;	//车辆信息
	String qtyUnit;
	String buyerId;		//买家ID
	String supplyId;	//供应ID
	String motorAmt;	//运费
	String startCity;	//订单发起城市
	String co;			//CO号
	/**
	 * Separate from orderId and orderNo; the three identifiers are stored and set independently of
	 * each other.
	 */
	String olId;		//订单明细ID
	String orderNo;		// 订单编号
	String senderName;	//货主姓名
	String sellerId;	//卖家ID
	/**
	 * Quantity as text; qtyUnit and priceUnit carry units separately and are not checked against
	 * it or against each other.
	 */
	String orderQty;		//订单数量
	String categoryName;	//品种名称
	String priceUnit;	//单位
	/**
	 * Independent of reasonDesc; each has its own setter and neither fills in the other.
	 */
	String cancelledReason;
	String inquiryIid;
	String reasonDesc;
	String orderId;		//订单ID
	String receiverPhone;	//收货人电话
	String payState;	//支付状态
	String senderAddress;	//发货人地址
	String remark;	//备注
	String showPrice;	//单价
	/**
	 * Null until setVehicleList runs; the setter stores the caller's list reference, so later
	 * changes to that list show through getVehicleList.
	 */
	List<OrderList> vehicleList;	//显示车辆信息
	String spec;	//品种规格
	/**
	 * Stored independently of senderAddress, as receiveAddressId is of receiveAddress; changing an
	 * address text does not update its ID.
	 */
	String senderAddressId;	
	String receiveName;		//收货人姓名
	String receiveAddress;	//收货地址
	/**
	 * Flag kept as text, as is isTransRegional; any boolean reading is left to callers.
	 */
	String isColdChain;	//是否冷链(运输要求)
	/**
	 * Separate from supplyId and supplyPic; each has its own setter and none is filled from
	 * another.
	 */
	String supply;
	String unitPrice;
	String isTransRegional;
	String totalDistance;//总距离	
	String senderPhone;//发货人电话	
	String supplyPic;
	String vehicleLength;
	String categoryId;
	String logisticsType;
	String receiveAddressId;
	String logisticsCost;


	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public String getIsTransRegional() {
		return isTransRegional;
	}

	public void setIsTransRegional(String isTransRegional) {
		this.isTransRegional = isTransRegional;
	}
	
	public String getOrderType() {
		return orderType;
	}


	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}


	public String getSupplyPic() {
		return supplyPic;
	}

	public void setSupplyPic(String supplyPic) {
		this.supplyPic = supplyPic;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public String getVehicleLength() {
		return vehicleLength;
	}

	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}

	public String getIsColdChain() {
		return isColdChain;
	}

	public void setIsColdChain(String isColdChain) {
		this.isColdChain = isColdChain;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReceiveAddressId() {
		return receiveAddressId;
	}

	public void setReceiveAddressId(String receiveAddressId) {
		this.receiveAddressId = receiveAddressId;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public List<OrderList> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<OrderList> vehicleList) {
		this.vehicleList = vehicleList;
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

	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * Writes categoryId, the field returned by getCategoryId.
	 */
	public void setCatagoryId(String catagoryId) {
		this.categoryId = catagoryId;
	}

	public String getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(String totalDistance) {
		this.totalDistance = totalDistance;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getLogisticsCost() {
		return logisticsCost;
	}

	public void setLogisticsCost(String logisticsCost) {
		this.logisticsCost = logisticsCost;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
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
	public String getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public String getVehicleInfo() {
		return vehicleInfo;
	}
	public void setVehicleInfo(String vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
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
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getSenderAddressId() {
		return senderAddressId;
	}

	public void setSenderAddressId(String senderAddressId) {
		this.senderAddressId = senderAddressId;
	}

	public String getOrderQty() {
		return orderQty;
	}
	public void setOrderQty(String orderQty) {
		this.orderQty = orderQty;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	
	public String getCancelledReason() {
		return cancelledReason;
	}
	public void setCancelledReason(String cancelledReason) {
		this.cancelledReason = cancelledReason;
	}
	public String getReasonDesc() {
		return reasonDesc;
	}
	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}
	
	public String getInquiryIid() {
		return inquiryIid;
	}
	public void setInquiryIid(String inquiryIid) {
		this.inquiryIid = inquiryIid;
	}
	public String getSupply() {
		return supply;
	}
	public void setSupply(String supply) {
		this.supply = supply;
	}
}
