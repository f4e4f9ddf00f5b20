/*
 * Pairs a vehicle type id with its descriptive text, both kept as Strings with plain getters and
 * setters.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

/** 车型 */
public class LogisticsListInfo extends BeanBase {

	private String vehicleId;// 车型ID
	private String vehicleInfo;// 车型信息

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(String vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}
}
