/*
 * Binds bank-card and Alipay entries to item_yinhang rows. Each row shows account details chosen
 * by bankType and a default check box whose label follows its checked state. Its edit and delete
 * icons are hidden when isChoose is true. Edit opens the matching add/edit screen with the entry's
 * fields, and delete asks for confirmation before passing the id to OnDeleteClickListener. A box
 * tap flips the bean's isChecked and passes the id and new state to OnCheckBoxClickListener, and a
 * row tap reports code 1 to the adapter listener.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.BankCardBean;
import com.bm.tiansxn.ui.activity.AddEditAlipayActivity;
import com.bm.tiansxn.ui.activity.AddEditBankActivity;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.StringUtils;

import java.util.List;

/**
 * 类名: BankAdapter
 * <p/>
 * 描述: 银行Adapter
 */
public class BankAdapter extends AdapterBase<BankCardBean> {
	/**
	 * Set from the constructor; true means the list is used to pick a card, so editing and
	 * deleting are hidden.
	 */
	boolean isChoose = true;
	int temp = -1;
	Context mContext;
	OnDeleteClickListener   mOnDeleteClickListener;
	OnCheckBoxClickListener mOnCheckBoxClickListener;

	public BankAdapter(Context ctx, List<BankCardBean> data,boolean isChoose) {
		super(ctx, data, R.layout.item_yinhang);
		this.isChoose = isChoose;
		mContext = ctx;
	}

	@Override
	public void Convert(int position, View convertView) {
		TextView		tv_kahao		= Get(convertView, R.id.tv_kahao);
		TextView		tv_kaihuhang	= Get(convertView, R.id.tv_kaihuhang);
		TextView		tv_xingming		= Get(convertView, R.id.tv_xingming);
		TextView		tv_shengfengzheng= Get(convertView, R.id.tv_shengfengzheng);
		ImageView iv_edit = Get(convertView, R.id.iv_edit);
		ImageView iv_delete = Get(convertView, R.id.iv_delete);
		final CheckBox cb = Get(convertView, R.id.cb);

		if(isChoose){
			iv_edit.setVisibility(View.GONE);
			iv_delete.setVisibility(View.GONE);
		}else{
			iv_edit.setVisibility(View.VISIBLE);
			iv_delete.setVisibility(View.VISIBLE);
		}

		final BankCardBean data = mDataList.get(position);

		// Registered before the checked state is set below, so both the bind and later taps keep
		// the label in step with the box.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					SetText(cb,"默认银行卡");
				}else{
					SetText(cb,"设为默认");
				}
			}
		});

		String isMoren = data.getIsDefault();
		// Only "2" and "1" are handled. "2" marks the default, and the bean's isChecked is seeded
		// from it for the tap handler below.
		if("2".equals(isMoren)){
			data.setIsChecked(true);
			cb.setChecked(true);
			SetText(cb,"默认银行卡");
		}else if("1".equals(isMoren)){
			data.setIsChecked(false);
			cb.setChecked(false);
			SetText(cb,"设为默认");
		}

		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time this runs, the CheckBox has already toggled itself, so flipping the
				// bean's flag keeps both in step. setOnCheckBoxClickListener must have been called
				// before any tap.
				Boolean ischeck = data.getIsChecked();
				data.setIsChecked(!ischeck);
				mOnCheckBoxClickListener.onCheckBoxClick(data.getId(),data.getIsChecked());
			}
		});
		String type = data.getBankType();
		if("支付宝".equals(type)){
			tv_kahao.setVisibility(View.GONE);
			tv_shengfengzheng.setVisibility(View.GONE);
			String alipayAccount = data.getCardNo();
			// Accounts that StringUtils.isPhone rejects go through StringUtil.getPhone; accounts
			// it accepts are shown as stored.
			SetText(tv_kaihuhang,"支付宝账号："+(!StringUtils.isPhone(alipayAccount)?StringUtil.getPhone(alipayAccount):alipayAccount));
			SetText(tv_xingming,"姓名："+data.getPersonName());
		}else if("银行卡".equals(type)){
			tv_kahao.setVisibility(View.VISIBLE);
			tv_shengfengzheng.setVisibility(View.VISIBLE);
			SetText(tv_kahao,StringUtil.getCardNumber(data.getCardNo()));
			SetText(tv_kaihuhang,"开户行："+data.getBankName());
			SetText(tv_xingming,"姓名："+data.getPersonName());
			SetText(tv_shengfengzheng,"身份证号："+StringUtil.getIdCard(data.getPersonNo()));
		}else{
			tv_kahao.setVisibility(View.GONE);
			tv_shengfengzheng.setVisibility(View.GONE);
		}

		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read again at tap time; types other than the two below start no
				// screen.
				String type = data.getBankType();
				if("支付宝".equals(type)){
					Intent intent = new Intent(mContext,AddEditAlipayActivity.class);
					intent.putExtra("alipayAccount",data.getCardNo());
					intent.putExtra("name",data.getPersonName());
					intent.putExtra("id",data.getId());
					intent.putExtra("type","1");//type：1.修改
					mContext.startActivity(intent);
				}else if("银行卡".equals(type)){
					Intent intent = new Intent(mContext,AddEditBankActivity.class);
					intent.putExtra("cardNo",data.getCardNo());
					intent.putExtra("bankName",data.getBankName());
					intent.putExtra("name",data.getPersonName());
					intent.putExtra("personNo",data.getPersonNo());
					intent.putExtra("id",data.getId());
					intent.putExtra("type","1");//type：1.修改
					mContext.startActivity(intent);
				}
			}
		});

		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnDeleteClickListener must have been called first; the id is read from the
				// list only when "确定" is tapped.
				AlertDialog alertDialog = new AlertDialog(mContext);
				alertDialog.builder();
				alertDialog.setMsg("是否确认删除该银行卡?");
				alertDialog.setTitle("提示");
				alertDialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnDeleteClickListener.onDeleteClick(mDataList.get(position).getId());
					}
				});
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				alertDialog.show();
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null){
					BankCardBean bean = getItem(position);
					mListener.onLazyAdpListener(1, position,bean);

				}
			}
		});
	}

	/**
	 * Each setter replaces any listener set earlier.
	 */
	public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
		mOnDeleteClickListener = onDeleteClickListener;
	}

	public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
		mOnCheckBoxClickListener = onCheckBoxClickListener;
	}

	/**
	 * 删除银行卡
	 */
	public interface OnDeleteClickListener{
		void onDeleteClick(String cardId);
	}
	public interface OnCheckBoxClickListener{
		/**
		 * Called with the card id and the bean's new isChecked value after a box tap.
		 */
		void onCheckBoxClick(String cardId,boolean isDefault);
	}
}
