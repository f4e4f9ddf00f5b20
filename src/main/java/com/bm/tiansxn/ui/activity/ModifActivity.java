/*
 * Edits the payment for one order, starting from the order id, quantity, unit price, labour cost
 * and subtotal passed as intent extras. Three text watchers keep finalSubtotal current: one from
 * the price field (price × quantity), one from the discount field (price × rate × quantity), and
 * one from the amount field, which takes its text as entered. The submit button checks
 * finalSubtotal against a two-decimal number pattern and against the original subtotal, then posts
 * the values to order/changeSubtotal.do. A successful response that carries data opens
 * AllOrderActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.PreciseCompute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新货款修改类
 *
 */
@InjectLayer(R.layout.activity_huokaun)
public class ModifActivity extends BaseActivity {
	@InjectView
	EditText et_price, et_zhekou, et_jine;
	@InjectView
	TextView tv_num;
	@InjectView(click = "onClick")
	ImageView iv_back, iv_xiugai, iv_zhekou, iv_zidingyi;
	@InjectView(click = "onClick")
	Button bt_xiugai;

	/**
	 * p holds the original unit price, p1 the edited price and num the quantity; all three are set
	 * inside the price watcher.
	 */
	double s, num, p, p1;
	double z;
	String unitPrice = "0.00";
	String orderId = "";
	String orderQty = "0";
	String untPrice = "0.00";
	String ordeQty = "0";
	String labourCosts = "0.00";
	String finalSubtotal = "0.00";
	String rebate = "1";
	String subtotal = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		ordeQty = getIntent().getStringExtra("orderQty");
		// The quantity extra is parsed as a double and then truncated, so "3.0" is shown as "3".
		// This lets the later Integer.valueOf calls on tv_num succeed.
		tv_num.setText(String.valueOf((int) Double.parseDouble(ordeQty)));
		untPrice = getIntent().getStringExtra("unitPrice");
		et_price.setText(untPrice);
		labourCosts = getIntent().getStringExtra("labourCosts");
		subtotal = getIntent().getStringExtra("subtotal");
		et_jine.setText(subtotal);

		et_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence ss, int start, int before,
					int count) {
				// Limits input to two decimal places. For "12.345", the cut at indexOf(".") + 3
				// leaves "12.34". setText re-runs this watcher on the shortened text.
				if (ss.toString().contains(".")) {
					if (ss.length() - 1 - ss.toString().indexOf(".") > 2) {
						ss = ss.toString().subSequence(0,
								ss.toString().indexOf(".") + 3);
						et_price.setText(ss);
						et_price.setSelection(ss.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after the dot at position 2.
				if (ss.toString().trim().substring(0).equals(".")) {
					ss = "0" + ss;
					et_price.setText(ss);
					et_price.setSelection(2);
				}

				// A leading zero that is not followed by "." is reduced to "0"; for example, "05"
				// becomes "0". Only "0." keeps a leading zero.
				if (ss.toString().startsWith("0")
						&& ss.toString().trim().length() > 1
						&& !ss.toString().substring(1, 2).equals(".")) {
					et_price.setText(ss.subSequence(0, 1));
					et_price.setSelection(1);
				} else {
					String price1 = et_price.getText().toString().trim();
					if (!TextUtils.isEmpty(price1)) {
						// An empty price counts as 0, so the amount drops to the product of
						// quantity and zero.
						p1 = Double.parseDouble(price1);
					} else {
						p1 = 0;
					}
					p = Double.parseDouble(untPrice);
					// A price above the original is replaced by the original price. For example,
					// with a quantity of 3 and an original price of 10.00, entering 12 restores
					// 10.00 and the amount becomes the product of 3 and 10.
					if (p1 > p) {
						showTips("单价不能大于原价", null);
						et_price.setText(untPrice);
						finalSubtotal = PreciseCompute.mul(num, p);
						et_jine.setText(finalSubtotal);
					} else {
						orderQty = tv_num.getText().toString().trim();
						num = Double.parseDouble(orderQty);
						finalSubtotal = PreciseCompute.mul(num, p1);
						et_jine.setText(finalSubtotal);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_zhekou.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence ss, int start, int before,
					int count) {
				if (ss.toString().contains(".")) {
					if (ss.length() - 1 - ss.toString().indexOf(".") > 2) {
						ss = ss.toString().subSequence(0,
								ss.toString().indexOf(".") + 3);
						et_zhekou.setText(ss);
						et_zhekou.setSelection(ss.length());
					}
				}
				if (ss.toString().trim().substring(0).equals(".")) {
					ss = "0" + ss;
					et_zhekou.setText(ss);
					et_zhekou.setSelection(2);
				}

				if (ss.toString().startsWith("0")
						&& ss.toString().trim().length() > 1
						&& !ss.toString().substring(1, 2).equals(".")) {
					et_zhekou.setText(ss.subSequence(0, 1));
					et_zhekou.setSelection(1);
				} else {
					rebate = et_zhekou.getText().toString().trim();
					// An empty discount means a rate of 1, which is the undiscounted price.
					if (TextUtils.isEmpty(rebate)) {
						rebate = "1";
					}
					orderQty = tv_num.getText().toString().trim();
					int qty = Integer.valueOf(orderQty);
					double rate = Double.valueOf(rebate);
					if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
						showTips("单价不能为空", null);
						et_jine.setText(subtotal);
						et_price.setText(untPrice);
						et_zhekou.setText("");
					} else {
						// A rate above 1 is rejected, and the amount and price go back to the
						// values from the intent extras.
						if (rate > 1) {
							showTips("折扣比率不能大于1", null);
							et_jine.setText(subtotal);
							et_price.setText(untPrice);
							et_zhekou.setText("");
						} else {
							double price = Double.valueOf(et_price.getText()
									.toString().trim());
							String value = PreciseCompute.mul(price, rate);
							// For example, a price of 10 and a rate of 0.8 give a value of 8; with
							// a quantity of 3 this is formatted to two decimals as "24.00".
							finalSubtotal = String.format("%.2f",
									Double.parseDouble(value) * qty);
							et_jine.setText(finalSubtotal);
						}
					}
					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable edt) {
			}
		});
		et_jine.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence ss, int start, int before,
					int count) {
				if (ss.toString().contains(".")) {
					if (ss.length() - 1 - ss.toString().indexOf(".") > 2) {
						ss = ss.toString().subSequence(0,
								ss.toString().indexOf(".") + 3);
						et_jine.setText(ss);
						et_jine.setSelection(ss.length());
					}
				}
				if (ss.toString().trim().substring(0).equals(".")) {
					ss = "0" + ss;
					et_jine.setText(ss);
					et_jine.setSelection(2);
				}

				if (ss.toString().startsWith("0")
						&& ss.toString().trim().length() > 1
						&& !ss.toString().substring(1, 2).equals(".")) {
					et_jine.setText(ss.subSequence(0, 1));
					et_jine.setSelection(1);
				} else {
					// A hand-typed amount is taken as finalSubtotal directly, with no
					// recomputation from price or rate.
					finalSubtotal = ss.toString();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_xiugai:
			et_price.setEnabled(true);
			et_price.requestFocus();
			// Clearing the field fires the price watcher with empty text, so the amount is
			// recomputed with a price of zero until a new price is typed.
			et_price.setText("");// 清空数据
			// 将光标置于文本框尾部
			et_price.setCursorVisible(true);
			Editable etext = et_price.getText();
			Selection.setSelection(etext, etext.length());
			InputMethodManager inputManager = (InputMethodManager) et_price
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_price, 0);
			break;
		case R.id.iv_zidingyi:
			et_jine.setEnabled(true);
			et_jine.requestFocus();
			et_jine.setFocusable(true);
			// 将光标置于文本框尾部
			et_jine.setCursorVisible(true);
			Editable etext2 = et_jine.getText();
			Selection.setSelection(etext2, etext2.length());
			InputMethodManager inputManager2 = (InputMethodManager) et_jine
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager2.showSoftInput(et_jine, 0);
			break;
		case R.id.bt_xiugai:
			// 正则表达式判断 新货款的合法性
			Pattern p = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{1,2})?");
			Matcher matcher = p.matcher(finalSubtotal);
			if (matcher.matches()) {
				 // h1 is half the original subtotal. With a subtotal of 100, h1 is 50: a new
				 // amount of 100 is rejected as unchanged, 120 is rejected as too high, 40 is
				 // rejected as below half, and 80 passes.
				 double h = Double.parseDouble(subtotal);
				 String sub50=PreciseCompute.mul(h, 0.5);
				 double h1=Double.parseDouble(sub50);
				 double f = Double.parseDouble(finalSubtotal);
				if (f == h) {
					showTips("货款未发生变动", null);
					return;
				} else if (f > h) {
					showTips("新货款数值不得大于等于原货款", null);
					return;
				} else if (f < h1) {
					showTips("修改后的新货款数值不得小于原货款的50%",
							null);
					return;
				}
				et_jine.setText(finalSubtotal);
				change();
			} else {
				showTips("新货款数值不合法", null);
				return;
			}
			break;

		}

	}


	
	
	// 提交修改后的货款
	private void change() {
		OkHttpParam param = new OkHttpParam();
		// 当折扣率不填写时 默认为1
		if (rebate == null || ("").equals(rebate) || ("0").equals(rebate)) {
			param.add("rebate", 1);
		} else {
			param.add("rebate", rebate);
		}
		param.add("orderId", orderId);
		// 单价、数量取界面上的
		param.add("unitPrice", et_price.getText().toString().trim());
		param.add("orderQty", tv_num.getText().toString().trim());
		param.add("labourCosts", labourCosts);
		param.add("finalSubtotal", finalSubtotal);

		// The reply arrives in onNetSuccess under Urls.ActionId.changeSubtotal.
		_PostEntry("order/changeSubtotal.do", param, Urls.ActionId.changeSubtotal, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		System.out.println("==============1111111111111111================"
				+ result);
		switch (actionId) {
		case Urls.ActionId.changeSubtotal:
			bt_xiugai.setEnabled(true);
			if (result.isSuccess()) {
				// A successful reply without data leaves the user on this screen.
				if (result.getData() != null) {

					Intent intent = new Intent(this, AllOrderActivity.class);
					startActivity(intent);
					AppManager.Manager().onFinish(this);
				}
			} else {
				// On failure, the server's message is shown and the screen stays open for another
				// attempt.
				showTips(result.getMsg(), null);
			}
			break;
		}
	}

}
