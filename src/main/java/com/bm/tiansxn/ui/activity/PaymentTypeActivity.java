/*
 * Lets the user pick one payment method for an amount passed in the intent, then starts the
 * matching screen. The four rows act as a single-choice group through check, which records the
 * chosen box in mChecked, and pay branches on that box. The offline choice forwards the business
 * details to EvidenceActivity; each online-banking choice opens WebViewActivity on a bank URL with
 * the business number appended.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.configs.Urls;

/**
 * 选择支付方式：网银（建行个人、农行个人、建行企业）打开银行支付页；
 * 线下汇款进入上传汇款凭证页（EvidenceActivity）
 */
@InjectLayer(R.layout.ac_payment_type)
public class PaymentTypeActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	TextView tv_money;// 金额
	@InjectView(click = "onClick")
	LinearLayout ll_jianhang_geren, ll_nong_geren, ll_jianhang_qiye, ll_xianxia;
	@InjectView
	CheckBox cb_jianhang_geren, cb_nong_geren, cb_jianhang_qiye, cb_xianxia;
	@InjectView(click = "onClick")
	Button btn_zhifu;// 立即支付

	private String mKey;// 业务类型 1订单 2诚信认证
	private String mPayAmount;// 金额
	private String mBussinesNo;// 业务单号
	private String mOrderId;// 订单id
	private String mCertificationId;// 证书id
	private String mPersonId;// 身份证号
	/** 选中的支付方式，没选为null */
	private CheckBox mChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mKey = intent.getStringExtra("key");
		mPayAmount = intent.getStringExtra("payAmount");
		mBussinesNo = intent.getStringExtra("bussinesNo");
		mOrderId = intent.getStringExtra("orderId");
		mCertificationId = intent.getStringExtra("integrityCertificateId");
		mPersonId = intent.getStringExtra("personId");
		tv_money.setText("￥" + mPayAmount);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_jianhang_geren:
			check(cb_jianhang_geren);
			break;
		case R.id.ll_nong_geren:
			check(cb_nong_geren);
			break;
		case R.id.ll_jianhang_qiye:
			check(cb_jianhang_qiye);
			break;
		case R.id.ll_xianxia:
			check(cb_xianxia);
			break;
		case R.id.btn_zhifu:
			pay();
			break;
		default:
			break;
		}
	}

	/** 单选 */
	private void check(CheckBox cb) {
		// All four boxes are cleared before the chosen one is set, so after each row tap only that
		// box is checked and mChecked points to it.
		cb_jianhang_geren.setChecked(false);
		cb_nong_geren.setChecked(false);
		cb_jianhang_qiye.setChecked(false);
		cb_xianxia.setChecked(false);
		cb.setChecked(true);
		mChecked = cb;
	}

	private void pay() {
		if (mChecked == null) {
			showTips("请选择支付方式", null);
		} else if (mChecked == cb_xianxia) {
			// 线下支付：填写汇款凭证
			Intent intent = new Intent(this, EvidenceActivity.class);
			intent.putExtra("key", mKey);
			// Which id travels with the key depends on it: key 1 sends orderId, key 2 sends the
			// certificate id and personId, and any other key sends neither; the business number
			// and amount go in every case.
			if ("1".equals(mKey)) {
				intent.putExtra("orderId", mOrderId);
			} else if ("2".equals(mKey)) {
				intent.putExtra("integrityCertificateId", mCertificationId);
				intent.putExtra("personId", mPersonId);
			}
			intent.putExtra("orderNumber", mBussinesNo);
			intent.putExtra("payAmount", mPayAmount);
			startActivity(intent);
		} else {
			// 网银支付：用业务单号拼出银行支付页，支付结果由服务器记录
			String url;
			// Identity comparison against the injected boxes picks the URL; any box other than the
			// first two can here only be the third online option, so it takes the last URL.
			if (mChecked == cb_jianhang_geren) {
				url = Urls.redirectB2cPay;
			} else if (mChecked == cb_nong_geren) {
				url = Urls.redirectB2cPayNong;
			} else {
				url = Urls.redirectB2bPay;
			}
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "网银支付");
			intent.putExtra("type", "2");
			// The business number is simply concatenated, so each URL constant is expected to end
			// just before where the number belongs.
			intent.putExtra("url", url + mBussinesNo);
			startActivity(intent);
		}
	}
}
