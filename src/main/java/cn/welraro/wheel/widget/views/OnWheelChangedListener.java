package cn.welraro.wheel.widget.views;

/**
 * 当前项更改监听器
 *
 */
public interface OnWheelChangedListener {
	/**
	 * 调用当前项
	 * @param wheel 滚轮控件
	 * @param oldValue 旧值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
