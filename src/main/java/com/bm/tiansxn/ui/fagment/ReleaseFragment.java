/*
 * Drives the release entry screen, dispatching taps on its five injected views through one onClick
 * switch on the view id. The supply and purchasing entries first read the stored user's real name.
 * If it is empty, a dialog offers to open the profile editor; otherwise the matching release
 * activity starts. The explanation link posts a findDesc request, and onNetSuccess opens the
 * returned page in WebViewActivity.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.ReleaseLogisticsActivity;
import com.bm.tiansxn.ui.activity.ReleasePurchasingctivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.utils.FJson;

import java.util.List;

/**
 * 
 * @description 发布界面
 */
public class ReleaseFragment extends BaseFragment {
	/**
	 * Each injected view names onClick, so all taps arrive in the one method below.
	 */
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView(click = "onClick")
	TextView tv_shuoming;
	@InjectView(click = "onClick")
	LinearLayout ll_gongying;
	@InjectView(click = "onClick")
	LinearLayout ll_caigou;

	/**
	 * Read again from AppData on every tap, so a name saved in the profile editor counts on the
	 * next tap.
	 */
	private String realname;

	private Intent intent2;

	@InjectView(click = "onClick")
	LinearLayout ll_wuliu;

	private Intent intent3;
	private Intent intent4;

	@Override
	protected void Init() {

	}

	@Override
	protected int InitLayer() {
		return R.layout.fragment_release;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			startActivity(new Intent(getActivity(), MainActivity.class));
			break;
		//首页供应界面按钮说明
		case R.id.tv_shuoming:
			// The page is not opened here. The answer comes back under the findDesc action id in
			// onNetSuccess.
			findDesc("10");
			break;
		//供应界面
		case R.id.ll_gongying:
			realname = AppData.Init().getUserInfo().getRealname();
			// Supply release needs a non-empty real name. Null or empty shows the prompt instead.
			if (TextUtils.isEmpty(realname)) {
				AlertDialog dialog = new AlertDialog(getActivity());
				dialog.builder();
				dialog.setTitle("个人信息补充");
				dialog.setMsg("为保证您的交易，请补充个人信息。");
				dialog.setPositiveButton("补充信息", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The positive button opens the profile editor. The negative button's
						// handler has an empty body.
						intent2 = new Intent(mContext, ChangeUserInfoActivity.class);
						startActivity(intent2);

					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.show();
			} else {
				intent3 = new Intent(mContext, ReleaseSupplyActivity.class);
				startActivity(intent3);
			}
			break;
		// 采购
		case R.id.ll_caigou:
			realname = AppData.Init().getUserInfo().getRealname();
			// This is the same check as the supply branch, written out by hand: null and empty
			// both lead to the prompt.
			if (realname == null || realname.length() == 0) {
				AlertDialog dialog = new AlertDialog(getActivity());
				dialog.builder();
				dialog.setTitle("个人信息补充");
				dialog.setMsg("为保证您的交易，请补充个人信息。");
				dialog.setPositiveButton("补充信息", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent2 = new Intent(mContext, ChangeUserInfoActivity.class);
						startActivity(intent2);

					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.show();
			} else {
				intent4 = new Intent(mContext, ReleasePurchasingctivity.class);
				startActivity(intent4);
			}
			break;
		//物流界面
		case R.id.ll_wuliu:
			
			// Logistics release opens without any real-name check.
			Intent intent = new Intent(mContext,ReleaseLogisticsActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}

	/**
	 * 首页供应 说明界面
	 * 
	 * @param stype
	 */
	private void findDesc(String stype) {
		OkHttpParam param = new OkHttpParam();
		param.add("stype", stype);
		_PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
	}

	/**
	 * 首页供应 说明界面
	 */
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findDesc:
			if (result.isSuccess()) {
				// A missing payload is parsed as an empty JSON array, so the size check below sees
				// no entries.
				List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
				if (beans.size() > 0) {
					// Only the first entry is used. Its page content is passed under the "url"
					// key, together with its title and type "1".
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("title", beans.get(0).getSingle_page_title());
					intent.putExtra("type", "1");
					intent.putExtra("url", beans.get(0).getSingle_page_content());
					startActivity(intent);
				}
			} else {
				// On a failed answer the server's message is shown as a tip and no page opens.
				showTips(result.getMsg(), null);
			}
			break;
		default:
			break;
		}
	}

}
