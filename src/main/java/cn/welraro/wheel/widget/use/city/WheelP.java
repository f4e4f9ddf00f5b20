/*
 * Plain data holder for a province's id, name and city list. The city list may be null, and
 * CityChoose treats null as empty.
 */
package cn.welraro.wheel.widget.use.city;

import java.util.List;

/**
 * 省：id、名称、下属市
 */
public class WheelP {

	private String id;
	private String name;
	private List<WheelC> cities;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WheelC> getCities() {
		return cities;
	}

	public void setCities(List<WheelC> cities) {
		this.cities = cities;
	}
}
