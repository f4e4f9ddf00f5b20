/*
 * Wraps an inflated search layout whose bar (ll_search) and a circle view swap places through
 * short animations. initView inflates view_anim_search into this view itself and looks up the
 * child views. updateShow must run after layout, because it reads the current widths of the width
 * view and ll_search to set scale. It then starts either expandSearch or closeSearch. Both read
 * scale and run one 100 ms AnimatorSet in which every animator plays together, and their end
 * listeners leave exactly one of the two views visible.
 */
package cn.welraro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;

/**
 * 搜索框View
 */
public class AnimSearchView extends LinearLayout {

	LinearLayout ll_search;
	TextView tv_cancel;
	private View circle;
	/**
	 * Its laid-out width is the collapsed width; updateShow compares it with the full width of
	 * ll_search.
	 */
	private View width;
	/**
	 * The ratio of the collapsed width to the full bar width, written by updateShow before either
	 * animation starts. For example, a width view 100 px wide and ll_search 400 px wide give 0.25,
	 * so the bar animates between a quarter scale and full scale.
	 */
	private float scale;
	private EditText edt_search;

	public AnimSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AnimSearchView(Context context) {
		super(context);
		initView(context);
	}

	public EditText getEdt_search() {
		return edt_search;
	}

	public View getCircle() {
		return circle;
	}

	public TextView getTv_cancel() {
		return tv_cancel;
	}

	/**
	 * The ids looked up here must exist in view_anim_search, otherwise the fields stay null and
	 * later calls fail.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_anim_search, this,
				true);
		width = findViewById(R.id.width);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		edt_search = (EditText) findViewById(R.id.edt_search);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		circle = findViewById(R.id.circle);
	}

	public void updateShow(boolean isExpand) {
		// Both widths are converted to double before dividing, so a collapsed width smaller than
		// the bar gives a fraction, not 0.
		double serchWid = (double) ll_search.getWidth() / 1;
		double wid = (double) width.getWidth() / 1;
		double fenshu = wid / serchWid;
		scale = (float) fenshu;
		if (isExpand) {
			expandSearch();
		} else {
			closeSearch();
		}
	}

	/**
	 * Grows ll_search from scale to full width around its right edge while it fades in and the
	 * circle fades out. ll_search is shown when the set starts; the circle is hidden when it ends.
	 */
	private void expandSearch() {
		// circle渐变消失
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(circle, "alpha", 1f, 0f);
		// ll_search渐变显示
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(ll_search, "alpha", 0, 1f);

		// 宽度缩放
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(ll_search, "scaleX",
				scale, 1f);
		// 缩放后聚焦点（允许控件scaleX和SCAleY基点）
		ll_search.setPivotX(ll_search.getWidth());
		// 缩放后聚焦点（允许控件scaleX和SCAleY基点）
		ll_search.setPivotY(ll_search.getHeight() / 2);

		AnimatorSet animSet2 = new AnimatorSet();
		animSet2.play(anim1).with(anim2).with(anim3); // 同步播放
		animSet2.setDuration(100);
		animSet2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				ll_search.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ll_search.setVisibility(View.VISIBLE);
				circle.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet2.start();
	}

	/**
	 * Reverses expandSearch: the bar shrinks from full width to scale around its right edge while
	 * it fades out and the circle fades in. When the set ends, ll_search is made INVISIBLE and the
	 * circle VISIBLE.
	 */
	private void closeSearch() {
		// ll_search宽度缩放
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(ll_search, "scaleX", 1f,
				scale);
		// circle渐变显示
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(circle, "alpha", 0f, 1f);
		// ll_search渐变消失
		ObjectAnimator anim4 = ObjectAnimator
				.ofFloat(ll_search, "alpha", 1f, 0);

		// 缩放后聚焦点（允许控件scaleX和SCAleY基点）
		ll_search.setPivotX(ll_search.getWidth());

		AnimatorSet animSet1 = new AnimatorSet();
		animSet1.play(anim2).with(anim3).with(anim4); // 同步播放
		animSet1.setDuration(100);
		animSet1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ll_search.setVisibility(View.INVISIBLE);
				circle.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet1.start();

	}

}
