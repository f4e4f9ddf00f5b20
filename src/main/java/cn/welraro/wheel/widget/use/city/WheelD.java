/*
 * Plain data holder for a district's id and name, which are shown and returned by the district
 * wheel.
 */
package cn.welraro.wheel.widget.use.city;

/**
 * 区县：id、名称
 */
public class WheelD {

	private String id;
	private String name;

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
}
