/*
 * Lists payout accounts of two kinds, bank and Alipay, and hands the one the user picks back to
 * the calling activity. setData swaps in a new list and refreshes, and setChoosedBankId names the
 * account id to show as checked. getView picks a layout through getItemViewType, fills the row and
 * wires both the checkbox and the whole row to one result path. That path puts the BankInfoBean
 * under "bankInfo" in an Intent, sets RESULT_OK and finishes the activity.
 */
package com.bm.tiansxn.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.BankInfoBean;
import com.bm.tiansxn.ui.activity.EvidenceActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankAdapter extends BaseAdapter {
    /**
     * View type ids; getViewTypeCount returns 2, so the types handed to the list must be 0 and 1.
     */
    final int TYPE_BANK = 0;
    final int TYPE_ALIPAY = 1;
    List<BankInfoBean> mData;
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Account id matched against each row's getBankId; while it is empty, no row's checkbox is
     * touched and each keeps its layout default.
     */
    private String mChoosedId;
    /**
     * Stays -1 until a row whose id matches mChoosedId is built, then holds that row's position
     * (the latest one if several match).
     */
    private int mLastChoosedPos;

    public ChooseBankAdapter(Activity context) {
        mData = new ArrayList<>();
        mChoosedId = "";
        mLastChoosedPos = -1;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged makes the list view
     * rebuild its rows from it.
     */
    public void setData(List<BankInfoBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here, so rows already built keep their old checked state; call this
     * before setData or before the list redraws.
     */
    public void setChoosedBankId(String bankId) {
        mChoosedId = bankId;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mData.get(position).getBankType();
        // Maps the bean's type string: "1" gives TYPE_BANK (0), "2" gives TYPE_ALIPAY (1),
        // anything else gives -1.
        return "1".equals(type) ? TYPE_BANK : "2".equals(type) ? TYPE_ALIPAY : -1;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHoderBank viewHoderBank = null;
        ViewHolderAlipay viewHolderAlipay = null;
        int type = getItemViewType(position);
        // Final so the checkbox and row listeners below capture this row's own account.
        final BankInfoBean info = mData.get(position);

        // Text, checked state and checkbox listeners are set only when a row is inflated, so every
        // row is inflated anew: 不复用旧行，免得显示、返回别的账户
        convertView = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_BANK:
                    viewHoderBank = new ViewHoderBank();
                    convertView = mLayoutInflater.inflate(R.layout.item_bank, parent, false);
                    viewHoderBank.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                    viewHoderBank.bankCheckBox = (CheckBox) convertView.findViewById(R.id.cb_bank);
                    viewHoderBank.bankAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    viewHoderBank.cardNumber = (TextView) convertView.findViewById(R.id.tv_card_num);
                    viewHoderBank.personName = (TextView) convertView.findViewById(R.id.tv_person_name);
                    viewHoderBank.bankNo = (TextView) convertView.findViewById(R.id.tv_bank_no);

                    viewHoderBank.bankName.setText(info.getBankName());
                    viewHoderBank.bankAddress.setText(info.getBankAddress());
                    viewHoderBank.cardNumber.setText(info.getCardNo());
                    viewHoderBank.personName.setText(info.getPayee());
                    viewHoderBank.bankNo.setText(info.getBankNo());
                    // Example: with mChoosedId "7", the row whose bankId is "7" is checked and
                    // records its position, and every other row is unchecked.
                    if (!TextUtils.isEmpty(mChoosedId)) {
                        if (mChoosedId.equals(info.getBankId())) {
                            mLastChoosedPos = position;
                            // The checked state is set before the listener is attached below, so
                            // restoring the preselected account does not fire onCheckedChanged and
                            // close the activity.
                            viewHoderBank.bankCheckBox.setChecked(true);
                        } else {
                            viewHoderBank.bankCheckBox.setChecked(false);
                        }
                    }
                    // Only a change to checked acts; unchecking does nothing.
                    viewHoderBank.bankCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                Intent intent = new Intent(mContext, EvidenceActivity.class);
                                intent.putExtra("bankInfo", info);
                                // The result is set before finish so the caller receives the
                                // chosen account together with RESULT_OK.
                                mContext.setResult(mContext.RESULT_OK, intent);
                                mContext.finish();
                            }
                        }
                    });
                    convertView.setTag(viewHoderBank);
                    break;
                case TYPE_ALIPAY:
                    viewHolderAlipay = new ViewHolderAlipay();
                    convertView = mLayoutInflater.inflate(R.layout.item_alipay, parent, false);
                    viewHolderAlipay.alipayCheckBox = (CheckBox) convertView.findViewById(R.id.cb_zhifubao);
                    viewHolderAlipay.alipayAccount = (TextView) convertView.findViewById(R.id.tv_alipay_account);
                    viewHolderAlipay.personName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    viewHolderAlipay.alipayAccount.setText(info.getCardNo());
                    viewHolderAlipay.personName.setText(info.getPayee());
                    // Same preselection rule as the bank row, again applied before the listener
                    // exists.
                    if (!TextUtils.isEmpty(mChoosedId)) {
                        if (mChoosedId.equals(info.getBankId())) {
                            mLastChoosedPos = position;
                            viewHolderAlipay.alipayCheckBox.setChecked(true);
                        } else {
                            viewHolderAlipay.alipayCheckBox.setChecked(false);
                        }
                    }
                    viewHolderAlipay.alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                Intent intent = new Intent(mContext, EvidenceActivity.class);
                                intent.putExtra("bankInfo", info);
                                mContext.setResult(mContext.RESULT_OK, intent);
                                mContext.finish();
                            }
                        }
                    });
                    convertView.setTag(viewHolderAlipay);
                    break;
                default:
                    break;
            }


        } else {
            switch (type) {
                case TYPE_BANK:
                    viewHoderBank = (ViewHoderBank) convertView.getTag();
                    break;
                case TYPE_ALIPAY:
                    viewHolderAlipay = (ViewHolderAlipay) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // Tapping anywhere on the row returns the same account as ticking its checkbox.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EvidenceActivity.class);
                intent.putExtra("bankInfo", info);
                mContext.setResult(mContext.RESULT_OK, intent);
                mContext.finish();
            }
        });

        return convertView;
    }

    /**
     * Holds the bank row's views and is stored as the row's tag.
     */
    class ViewHoderBank {
        TextView bankName;
        CheckBox bankCheckBox;
        TextView bankAddress;
        TextView cardNumber;
        TextView personName;
        TextView bankNo;

    }

    class ViewHolderAlipay {
        CheckBox alipayCheckBox;
        TextView alipayAccount;
        TextView personName;
    }

    CompoundButton.OnCheckedChangeListener myListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }

    };

}
