/*
 * Builds a dialog from an inflated layout with an optional title, message and up to two buttons.
 * builder must run first: it finds the views, hides them all and creates the dialog. The setters
 * record what was asked for in the show flags, and show applies those flags through setLayout
 * before displaying. Each button click dismisses the dialog before calling the caller's listener.
 */
package cn.welraro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;

/**
 * 提示对话框：标题、内容、确定/取消按钮。点任一按钮先关闭再回调
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		// Everything starts hidden so only the parts set through the setters appear.
		txt_title.setVisibility(View.GONE);
		txt_msg.setVisibility(View.GONE);
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 宽度为屏幕的85%
		int width = context.getResources().getDisplayMetrics().widthPixels;
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		txt_title.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes even when listener is null.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return this;
	}

	private void setLayout() {
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		// 没有设置按钮时显示一个"确定"用来关闭
		if (!showPosBtn && !showNegBtn) {
			// Passing null still sets showPosBtn, so this button only closes the dialog.
			setPositiveButton("确定", null);
		}
		if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}
		if (showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
		// The divider appears only between two visible buttons.
		if (showPosBtn && showNegBtn) {
			img_line.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		// Flags are applied on every show, and setLayout only ever makes views visible, so a part
		// shown once stays shown on later calls.
		setLayout();
		dialog.show();
	}
}
