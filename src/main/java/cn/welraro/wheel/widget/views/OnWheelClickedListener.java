package cn.welraro.wheel.widget.views;

/**
 * 轮项目点击监听器
 */
public interface OnWheelClickedListener {
	/**
	 * 回调时滚轮项目被单击
	 * @param wheel 滚轮控件
	 * @param itemIndex 点击滚轮内的项目索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
