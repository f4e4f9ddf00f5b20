/*
 * Collects offline payment proof for an order or the integrity certificate: the receiving bank
 * chosen on another screen, the remittance date from a wheel picker, and the remitter's name,
 * phone and receipt from the form. Intent extras choose the business type and the amount shown.
 * confirmPay checks the fields in a fixed order and posts them under action id 306 (an order) or
 * 549 (the certificate). On success, for type "1" it opens a payment check screen with the order
 * number and amount, then closes PaymentTypeActivity and itself.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.wheel.widget.use.time.BirthdayChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.BankInfoBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.StringUtils;

@InjectLayer(R.layout.ac_evidence)
public class EvidenceActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	TextView tv_tel;//手机号码
	@InjectView
	TextView tv_name;//汇款人
	@InjectView
	TextView tv_back;//汇款回执
	@InjectView
	TextView tv_money;// 金额
	@InjectView(click = "onClick")
	TextView tv_shijian;// 交易时间
	@InjectView(click = "onClick")
	TextView tv_confirm_pay;//确认付款
	@InjectView
	TextView tv_bank_name;//收款银行名字
	@InjectView
	TextView tv_type;//收款银行的类型
	@InjectView(click = "onClick")
	RelativeLayout rl_check_bank;// 收款银行
	private String mOrderNumber;//业务单号
	private String mPayAmount;//金额
	private String mPersonId;//用户id
	private String mCertificationId;//证书id
	/**
	 * "1" reads orderId from the intent and pays an order; "2" reads the certificate and person
	 * ids and pays the integrity certificate.
	 */
	private String mKey = "";//业务类型
	private String mOrderId = "";//订单id
    /**
     * Stays null until a date is picked, which confirmPay treats as missing.
     */
    protected String mPaymentDate;
    private static final int REQUEST_CHOOSE_BANK = 291;
    /**
     * Set only from the bank picker result, and passed back to that picker so it can show the
     * current choice.
     */
    private String mBankId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		mKey = getIntent().getStringExtra("key");
		if("1".equals(mKey)){
			mOrderId = getIntent().getStringExtra("orderId");
		}else if("2".equals(mKey)){
			mCertificationId=intent.getStringExtra("integrityCertificateId");
			mPersonId = intent.getStringExtra("personId");
			
		}
		mOrderNumber = getIntent().getStringExtra("orderNumber");
		mPayAmount = getIntent().getStringExtra("payAmount");
		tv_money.setText("￥"+mPayAmount);
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_check_bank://选择银行
			Intent intent1 = new Intent(this, ProceedsBankActivity.class);
			if(!TextUtils.isEmpty(mBankId)){
				intent1.putExtra("bankId", mBankId);
			}
			startActivityForResult(intent1, REQUEST_CHOOSE_BANK);
			break;
		case R.id.tv_shijian://日期
			chooseDate();
			break;
		case R.id.tv_confirm_pay://确认付款
			confirmPay();
			break;

		default:
			break;
		}
	}

	private void chooseDate() {
		BirthdayChoose bc = new BirthdayChoose(this);
		bc.setTimeSelectedListener(new BirthdayChoose.TimeSelectedListener() {

			@Override
			public void onTimeSelected(String year, String month, String day) {
				String months = month;
				String days = day;
				// Single-digit parts get a leading zero, so month "3" and day "7" give year-03-07,
				// a fixed-width year-month-day string.
				if (month.length() == 1) {
					months = "0" + month;
				}
				if (day.length() == 1) {
					days = "0" + day;
				}
				mPaymentDate = year + "-" + months + "-" + days;
				tv_shijian.setText(mPaymentDate);
			}
		});
		bc.showDialog();
	}

	/*
	 * 确认付款
	 */
	private void confirmPay() {
		String name = tv_name.getText().toString();
		String tel = tv_tel.getText().toString();
		String back =	tv_back.getText().toString();
		// Checks run in order and only the first missing field is reported: bank, date, name, then
		// phone.
		if(TextUtils.isEmpty(mBankId)){
			showTips("请选择收款银行", null);
		}else if (TextUtils.isEmpty(mPaymentDate)) {
			showTips("请选择汇款时间", null);
		} else if (TextUtils.isEmpty(name)) {
			showTips("请输入汇款人姓名", null);
		}else if (StringUtil.isEmpty(tel)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else{
			if(!StringUtils.isPhone(tel)){
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			// Only a phone number accepted by StringUtils.isPhone reaches the request.
			if(!StringUtils.isPhone(tel)){
				showTips("请输入正确的汇款人电话", null);
			}else{
				OkHttpParam params = new OkHttpParam();
				params.add("bankId", mBankId);
				params.add("paymentDate", mPaymentDate );
				params.add("remitterName", name);
				params.add("remitterPhone", tel);
				// The receipt text is optional and is sent even when empty.
				params.add("remitterReceipt", back);
				// 证书付款的凭证带证书和身份证号，订单付款的带订单id
				if ("2".equals(mKey)) {
					params.add("integrityCertificateId", mCertificationId);
					params.add("personId", mPersonId);
					_PostEntry("honesty/submitRemitsInfo.do", params, Urls.ActionId.submitRemitsInfo, true);
				} else {
					params.add("orderId", mOrderId);
					_PostEntry("order/submitPay.do", params, Urls.ActionId.submitPay,true);
				}
			}
		}
	}
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.submitPay:
		// The certificate's proof (submitRemitsInfo) is handled the same way as submitPay.
		case Urls.ActionId.submitRemitsInfo:
			confirmPayFinish(result);
			break;
		default:
			break;
		}
	}

	private void confirmPayFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			if("1".equals(mKey)){
				Intent intent = new Intent(this, PaymentCheckActivity.class);
				intent.putExtra("SIGN", "payment");
				intent.putExtra("key", mKey);// 业务类型
				intent.putExtra("bussinesNo", mOrderNumber);// 业务单号
				intent.putExtra("payAmount",mPayAmount);//金额
				startActivity(intent);
			}
			// Closes the earlier payment type screen so back navigation does not return to it.
			AppManager.Manager().onFinish(PaymentTypeActivity.class);// 关闭之前的页面
			finish();
		} else {
			showTips("确认付款失败", null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_BANK:// 选择银行
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns a BankInfoBean under "bankInfo"; type "1" is shown as bank
				// remittance and "2" as Alipay, and any other type leaves the label unchanged.
				BankInfoBean bankInfoBean = (BankInfoBean) data.getSerializableExtra("bankInfo");
				tv_bank_name.setText(bankInfoBean.getBankName());
				String type = bankInfoBean.getBankType();
				if("1".equals(type)){
					tv_type.setText("银行汇款");
				}else if("2".equals(type)){
					tv_type.setText("支付宝");
				}
				mBankId = bankInfoBean.getBankId();
			}
			break;
		default:
			break;
		}
	}

}
