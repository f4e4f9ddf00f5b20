package cn.welraro.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 加载界面接口
 */
public interface ILoadingLayout {

	/**
	 * 设置上次刷新文字显示
	 * 
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置drawable
	 * 
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置上拉下拉文字
	 * 
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置加载中文字
	 * 
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放演示文字
	 * 
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * Set Typeface for all of the Text Views. This will not change the Typeface
	 * for the Sub Header Text View.
	 * 
	 * @param tf - Typeface to Set
	 */
	public void setTextTypeface(Typeface tf);
}
