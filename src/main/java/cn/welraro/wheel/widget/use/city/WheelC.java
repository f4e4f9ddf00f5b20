/*
 * Plain data holder for a city's id, name and district list. The district list may be null, and
 * CityChoose treats null as no districts.
 */
package cn.welraro.wheel.widget.use.city;

import java.util.List;

/**
 * 市：id、名称、下属区县
 */
public class WheelC {

	private String id;
	private String name;
	private List<WheelD> areas;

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

	public List<WheelD> getAreas() {
		return areas;
	}

	public void setAreas(List<WheelD> areas) {
		this.areas = areas;
	}
}
