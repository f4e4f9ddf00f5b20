/*
 * Shows the signed-in user's saved addresses in a list and handles the list's row actions: pick,
 * toggle a default flag, edit, delete. Each server call goes through _PostEntry with an action id,
 * and onNetSuccess dispatches on that id. A successful edit or delete fetches the whole list
 * again. onResume also fetches it, so the list reloads after returning from EditAddressActivity.
 * When opened with the "isChoose" extra, the adapter receives that flag, and a pick (key 1)
 * returns the chosen address to the caller.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.AddressManagerAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.List;

@InjectLayer(R.layout.ac_address_manager)
public class AddressManagerActivity extends BaseActivity implements AdapterBase.IAdpBaseListener{
	

	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	TextView tv_comment;
	@InjectView(click="onClick")
	TextView tv_manager;
	@InjectView
	ListView lv;
	@InjectView(click="onClick")
	private TextView tv_add;
	private AddressManagerAdapter addressManagerAdapter;
	private List<AddressInfoBean> addressList;
	/**
	 * Taken from the launching intent and passed to the adapter; defaults to false when the extra
	 * is absent.
	 */
	boolean isChoose=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isChoose = getIntent().getBooleanExtra("isChoose", false);
		tv_comment.setText("地址管理");
		// addressList is still null here, so the list starts empty until the first findAllAddress
		// response calls setDataList.
		addressManagerAdapter = new AddressManagerAdapter(this,
				addressList, R.layout.item_address_manager,isChoose);
		addressManagerAdapter.setAdpListener(this);
		lv.setAdapter(addressManagerAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		findAllAddress();
	}

	private void findAllAddress() {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		_PostEntry("address/findAllAddress.do", param, Urls.ActionId.findAllAddress, true);
	}
	
	/**
	 * Sends the bean's current defaultRecive value. sendDefault posts the same endpoint and action
	 * id with isDefault instead, so both responses are handled by the editDefault case.
	 */
	private void editDefault(String id,String value) {
		OkHttpParam param = new OkHttpParam();
		param.add("id", id);
		param.add("defaultRecive", value);
		_PostEntry("address/editDefault.do", param, Urls.ActionId.editDefault, true);
	}

	private void sendDefault(String id, String value) {
		OkHttpParam param = new OkHttpParam();
		param.add("id", id);
		param.add("isDefault", value);
		_PostEntry("address/editDefault.do", param, Urls.ActionId.editDefault, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findAllAddress:
			if (result.isSuccess()) {
				// A successful response with null or blank data falls to the else branch, which
				// shows the server message and empties the adapter.
				if(result.getData()!=null && !TextUtils.isEmpty(result.getData().toString())){
					// Empties the previous list before the field is pointed at the newly parsed
					// list.
					if (addressList != null && addressList.size() > 0) {
						addressList.clear();
					}
					addressList = FJson.getObjects(result.getData().toString(), AddressInfoBean.class);
					addressManagerAdapter.setDataList(addressList);	
				}else{
					showTips(result.getMsg(), null);
					addressManagerAdapter.setDataList(null);
				}
				
			} else {
				// A failed request shows a fixed "no address yet" tip and leaves the current rows
				// as they are.
				showTips("暂无地址", null);
			}
			break;
		case Urls.ActionId.editDefault: 
			// 设置默认
			if (result.isSuccess()) {
				// Reloads the list so the changed default flags show up.
				findAllAddress();
				showTips(result.getMsg(), null);
			} else {
				showTips(result.getMsg(), null);
			}

			break;
		case Urls.ActionId.delAddress: 
			// 删除地址
			if (result.isSuccess()) {
				findAllAddress();
				showTips(result.getMsg(), null);
			} else {
				showTips(result.getMsg(), null);
			}

			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_manager:
			// Opens a new instance of this same screen without the isChoose extra, so that
			// instance has isChoose false.
			Intent intent=new Intent(this,AddressManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_add:
			Intent intent2=new Intent(this,EditAddressActivity.class);
			intent2.putExtra("SIGN", "add");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onLazyAdpListener(int key, int position, final Object data) {
		final AddressInfoBean bean = (AddressInfoBean) data;
		switch (key) {
		// Returns the chosen address to the caller under "bean" with RESULT_OK, then closes this
		// screen.
		case 1:
			Intent it=new Intent();
			it.putExtra("bean", bean);
			setResult(RESULT_OK, it);
			AppManager.Manager().onFinish(AddressManagerActivity.this);
			break;
		case 2:
			String defaultRecive = bean.getDefaultRecive();
			editDefault(bean.getId(),defaultRecive);
			break;
		case 3:
			Intent intent=new Intent(this,EditAddressActivity.class);
			intent.putExtra("SIGN", "edit");
			intent.putExtra("bean", bean);
			startActivity(intent);
			break;
		case 4:
			// The delete request is sent only from the positive button. The negative button's
			// handler does nothing.
			AlertDialog alertDialog = new AlertDialog(AddressManagerActivity.this);
			alertDialog.builder();
			alertDialog.setMsg("是否确认删除改地址?");
			alertDialog.setTitle("提示");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delAddress(bean.getId());
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			alertDialog.show();
			break;
		case 5:
			String isDefault = bean.getIsDefault();
			sendDefault(bean.getId(), isDefault);
			break;
		default:
			break;
		}
	}
	private void delAddress(String id) {
		OkHttpParam param = new OkHttpParam();
		param.add("id",id);
		_PostEntry("address/delAddress.do", param,Urls.ActionId.delAddress,true);
	}
}
