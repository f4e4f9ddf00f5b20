/*
 * A ScrollView that, once addScrollBar has been given a bar view, sets that bar's background on
 * every scroll: it goes from fully transparent to fully opaque in the chosen RGB over the first
 * Height pixels of vertical scroll. Each scroll change is then passed on to the ScrollerListener,
 * if one is set.
 */
package cn.welraro;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** 
* 监听ScrollLayout的滚动事件
  
*/

public class ScrollLayout extends ScrollView {
	private ScrollerListener scrollerListener = null;
	
	private View barView;
	private int Height;
	private int color_R;
	private int color_G;
	private int color_B;
	boolean isChanged=false;


	public void setScrollerListener(ScrollerListener scrollerListener) {
		this.scrollerListener = scrollerListener;
	}


	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ScrollLayout(Context context) {
		super(context);
	}
	protected void onScrollChanged(int l, int t, int oldl, int oldt){

		super.onScrollChanged(l, t, oldl, oldt);
			if(isChanged){
				if (t <= 0) {  
					barView.setBackgroundColor(Color.argb(0, color_R, color_G, color_B ));  
				}else if(t > 0 && t <= Height){  
					// For example, with Height 200 and t 50, scale is 0.25 and alpha is 63.75,
					// which the cast truncates to 63. When Height is 0, this branch is never
					// taken, because t cannot be both above 0 and at most 0.
					float scale = (float) t / Height;  
					float alpha =255 * scale;   
					barView.setBackgroundColor(Color.argb((int) alpha, color_R, color_G, color_B));  
				}else{     
					barView.setBackgroundColor(Color.argb(255, color_R, color_G, color_B));    
				}   
			}
			if(scrollerListener!=null)
				scrollerListener.onScrollChanged(this, l, t, oldl, oldt);   
	}
	
	public interface ScrollerListener{
		public void onScrollChanged(ScrollLayout scrollLayout, int l, int t, int oldl, int oldt);
	}
	public void addScrollBar(View barView, int color_R, int color_G, int color_B,int Height){
		// A null bar leaves the earlier bar, colour and isChanged unchanged.
		if(barView!=null){
			this.barView=barView;
			this.color_R=color_R;
			this.color_G=color_G;
			this.color_B=color_B;
			this.Height=Height;
			isChanged=true;
		}
	}
}
