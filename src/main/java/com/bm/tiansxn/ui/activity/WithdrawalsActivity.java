/*
 * Withdrawal screen: it shows the available balance passed in the "total" extra and looks up the
 * user's cards on the server to label the default one. The user can pick another card through
 * MyBankActivity, and the typed amount is checked against the balance before the withdrawal is
 * posted. Both server replies arrive in onNetSuccess, which routes each by action id to its finish
 * method. The card label, mBankId and mUserId are shared by the card lookup, the picker result and
 * confirm, so confirm relies on the lookup or the picker having filled them first.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.BankCardBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 类名: WithdrawalsActivity
 * <p/>
 * 描述:提现
 */
@InjectLayer(R.layout.activity_tixian)
public class WithdrawalsActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView	iv_back;
	@InjectView(click = "onClick")
	TextView	tv_yinhangka;
	@InjectView
	EditText	et_need_money;
	@InjectView
	TextView	tv_total;
	@InjectView(click = "onClick")
	Button		bt_liji_shenqing;
	Context		mContext;
	private String mBankId;
	private String mUserId;
	private String mDefaultCardNo;
	private String mTotalMoney;
	/**
	 * Request code that ties the card picker started in onClick to the branch in onActivityResult
	 * that reads the chosen card.
	 */
	static final int REQUEST_CODE_CHOOSE_CARD = 2200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iv_back.setVisibility(View.VISIBLE);
		mContext = WithdrawalsActivity.this;
		getIntentData();
		initData();
	}

	/**
	 * 获取 传进来的 数据
	 */
	private void getIntentData() {
		// Kept as text; confirm parses it again to compare with the typed amount, and skips that
		// comparison when it is empty.
		mTotalMoney = getIntent().getStringExtra("total");
		tv_total.setText("￥" + mTotalMoney);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		getBankCard();
	}

	/**
	 * 查询默认银行卡
	 */
	private void getBankCard() {
		UserInfo user = AppData.Init().getUserInfo();
		mUserId = user.getAppuser_id();
		// Without a user id no request is sent, so the card label keeps its layout text and
		// mBankId stays null.
		if (!TextUtils.isEmpty(mUserId)) {
			OkHttpParam param = new OkHttpParam();
			param.add("userId", mUserId);
			_PostEntry("bank/findCardByInfo.do", param, Urls.ActionId.findCardByInfo, true);
		}
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		// Action ids other than the two handled here are ignored.
		switch (actionId) {
			case Urls.ActionId.findCardByInfo:
				getAllCardDataFinish(result);
				break;
			case Urls.ActionId.takeCash:
				confirmFinish(result);
				break;
		}
	}

	/**提交提现申请*/
	private void confirmFinish(ResponseEntry result) {
		if(result.isSuccess()){
			// On success the tip's handler closes this screen; on failure the server message is
			// shown and the screen stays open for another try.
			showTips("您的提现申请已成功提交，我们会在5~7个工作日内完成审核及转款，请您注意查收。", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppManager.Manager().onFinish(WithdrawalsActivity.this);
				}
			});
		}else{
			showTips(result.getMsg(),null);
		}
	}

	/**获取银行卡列表*/
	private void getAllCardDataFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			if (result.getData() != null) {
				String json = result.getData().toString();
				if (!TextUtils.isEmpty(json)) {
					List<BankCardBean> cards = FJson.getObjects(json,BankCardBean.class);
					if(cards.size()==0){
						tv_yinhangka.setText("暂无银行卡");
					}else{
						// ii counts cards flagged "2". When several are flagged, each one
						// overwrites mBankId and the label, so the last one wins. mBankId is set
						// even when the card number is empty, and then the label is left
						// unchanged.
						int ii = 0;
						for (int i = 0; i < cards.size(); i++) {
							if ("2".equals(cards.get(i).getIsDefault())) {
								ii++;
								mDefaultCardNo = cards.get(i).getCardNo();
								mBankId = cards.get(i).getId();
								if (!TextUtils.isEmpty(mDefaultCardNo)) {
									if ("银行卡".equals(cards.get(i).getBankType())) {
										tv_yinhangka.setText(StringUtil.getCardNumber(mDefaultCardNo));
									} else {
										tv_yinhangka.setText(mDefaultCardNo);
									}
								}
							}
						}
						// No card is flagged as default, so the first card is used: for example,
						// cards [A with isDefault "1", B with isDefault "1"] selects A.
						if(ii==0){
							mBankId = cards.get(0).getId();
							if ("银行卡".equals(cards.get(0).getBankType())) {
								tv_yinhangka.setText(StringUtil.getCardNumber(cards.get(0).getCardNo()));
							} else {
								tv_yinhangka.setText(cards.get(0).getCardNo());
							}
						}

					}
				}
			}
		} else {
			// The tip's handler reruns initData, which sends the card query again.
			showTips(result.getMsg(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				AppManager.Manager().onFinish(WithdrawalsActivity.this);
				break;
			case R.id.tv_yinhangka:
				Intent intent = new Intent(mContext,MyBankActivity.class);
				intent.putExtra("isChoose",true);
				startActivityForResult(intent,REQUEST_CODE_CHOOSE_CARD);
				break;
			case R.id.bt_liji_shenqing:
				confirm();
				break;
		}
	}

	/**
	 * 提交提现
	 */
	private void confirm() {
		String needMoney = et_need_money.getText().toString();
		if(TextUtils.isEmpty(needMoney)){
			showTips("请输入提现金额。", null);
		}else{
			String card = tv_yinhangka.getText().toString();
			// The label text stands for the selection: "暂无银行卡" is what getAllCardDataFinish writes
			// for an empty card list.
			if(TextUtils.isEmpty(card) || "暂无银行卡".equals(card)){
				showTips("请选择银行卡。", null);
			}else{
				if(!TextUtils.isEmpty(mTotalMoney)){
					// Text that is not a number (e.g. ".") is refused like an amount of 0.
					double needAmount;
					try {
						needAmount = Double.parseDouble(needMoney);
					} catch (NumberFormatException e) {
						showTips("请输入正确的提现金额。", null);
						return;
					}
					double totalAmount = Double.parseDouble(mTotalMoney);
					if(totalAmount<=0){
						showTips("可提现余额不足。", null);
						return;
					}
					if(needAmount<=0){
						showTips("请输入正确的提现金额。", null);
						return;
					}
					// Example: with a balance of "100", a typed "100.5" gives compareTo 1 and is
					// refused, while a typed "100" gives 0 and goes through.
					BigDecimal need = new BigDecimal(needAmount);
					BigDecimal total = new BigDecimal(totalAmount);
					int compareResult = need.compareTo(total);
					if(compareResult==1){
						showTips("可提现余额不足。", null);
						return;
					}
				}
				OkHttpParam param = new OkHttpParam();
				// The typed text is sent as entered, not the parsed number, so "100.50" stays
				// "100.50".
				param.add("cashPrice", needMoney);
				param.add("bankId", mBankId);
				param.add("userId", mUserId);
				param.add("publishTerminal", 1);
				_PostEntry("takeCash/takeCase.do", param, Urls.ActionId.takeCash, false);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_CHOOSE_CARD://选择银行卡
				if (resultCode == RESULT_OK) {
					// MyBankActivity, opened with isChoose true, returns the picked card in the
					// "card" extra. mBankId is replaced even when the card number is empty, and in
					// that case the label keeps its old text.
					BankCardBean card = (BankCardBean) data.getSerializableExtra("card");
					mBankId = card.getId();
					if(!TextUtils.isEmpty(card.getCardNo())){
						if ("银行卡".equals(card.getBankType())) {
							tv_yinhangka.setText(StringUtil.getCardNumber(card.getCardNo()));
						} else {
							tv_yinhangka.setText(card.getCardNo());
						}
					}

				}
				break;
		}
	}
}
