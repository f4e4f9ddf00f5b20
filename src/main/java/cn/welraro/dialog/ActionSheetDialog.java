/*
 * Wraps a Dialog placed at the bottom-left of the window, whose content view comes from the
 * caller. builder must be called first, since every other method uses the dialog it creates;
 * setContentView then makes the window as wide as the screen.
 */
package cn.welraro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bm.tiansxn.R;

/**
 * 底部弹出的对话框，内容由调用方提供
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setContentView(View view) {
		dialog.setContentView(view);
		// 宽度铺满屏幕
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
