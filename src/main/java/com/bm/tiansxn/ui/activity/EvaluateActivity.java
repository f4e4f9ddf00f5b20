/*
 * Lets the user rate and review the other party of an order, and also the logistics when the order
 * uses self logistics. Intent extras fix the role, order and target user before the views are set
 * up. Two image grids each track a list of picked paths: picker results replace a list, and delete
 * dialogs shrink it. Publishing checks stars and text, then posts a multipart request with the
 * local images. Once the success tip is acknowledged, the screen fetches the order detail, which
 * either triggers an order status change or closes the screen, with every reply routed through
 * onNetSuccess by action id.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.OrderDetailBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.GridAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.io.File;

/**
 * 发表评论
 * 
 */
@InjectLayer(R.layout.ac_evaluate)
public class EvaluateActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView(click = "onClick")
	TextView tv_publish;
	@InjectView
	TextView tv_tips;
	@InjectView
	TextView tv_name;
	@InjectView
	ContainsEmojiEditText et_content_person;
	@InjectView
	ContainsEmojiEditText et_content_logis;
	@InjectView(click = "onClick")
	GridView person_gridview;
	@InjectView(click = "onClick")
	GridView logistics_gridview;
	/**
	 * Adapters for the logistics and counterparty image grids; both are created in initView and
	 * refreshed with setDataList after every list change.
	 */
	private GridAdapter mLogisticsadapter;
	private GridAdapter mPersonAdapter;
	@InjectView
	RatingBar ratin_logis;
	@InjectView
	RatingBar ratin_person;
	@InjectView
	LinearLayout ll_evaluate_logistics;
	/**
	 * "1" means the user reviews a buyer and "2" a seller; the same value is sent as orderType.
	 */
	private String mType = "";
	/**
	 * When false, the logistics section stays hidden, only the counterparty fields are checked,
	 * and isEvalLogis is sent as 2.
	 */
	private boolean mIsSelfLogistics = false;
    /**
     * Upper limit passed to both image pickers.
     */
    public static int MAX_PIC_NUM = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent data must be read first because initView uses mIsSelfLogistics to show or hide
		// the logistics block.
		getIntentData();
		initView();
	}

	private String mOrderId = "";
	private String mName = "";
	private String mcommentedUserId = "";
	private String mStatus = "";
	/**
	 * 双方已发评价数，取自发布后重新获取的订单详情；都大于0时改订单状态
	 */
	private int mSellerEvalCnt;
    private int mBuyerEvalCnt;

	/**
	 * Requests the order detail under action id 596 after a successful publish; getOrderDataFinish
	 * handles the reply.
	 */
	private void getEvaCntData() {
		OkHttpParam param = new OkHttpParam();
		param.add("orderId", mOrderId );
		param.add("userStatus", mStatus);
		_PostEntry("order/orderDetail.do", param, Urls.ActionId.orderDetail,true);
	}

	private void initView() {
		if (!mIsSelfLogistics) {
			ll_evaluate_logistics.setVisibility(View.GONE);
		} else {
			ll_evaluate_logistics.setVisibility(View.VISIBLE);
		}
		// Each adapter is bound to its own path list, so the two grids never share images.
		mPersonAdapter = new GridAdapter(this, mSelectPath);
		person_gridview.setAdapter(mPersonAdapter);
        mLogisticsadapter = new GridAdapter(this, mImgPath);
		logistics_gridview.setAdapter(mLogisticsadapter);

		person_gridview.setOnItemClickListener(personListener);
		logistics_gridview.setOnItemClickListener(logisticsListener);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		mType = intent.getStringExtra("type");
		mStatus = intent.getStringExtra("status");
		mIsSelfLogistics = intent.getBooleanExtra("isSelfLogistics", false);
		mOrderId = intent.getStringExtra("orderId");
		mName = intent.getStringExtra("name");
		mcommentedUserId = intent.getStringExtra("commentedId");
		String tips = "";
		// Any other type leaves the tips label unchanged and sets an empty hint.
		if ("1".equals(mType)) {
			tv_tips.setText("评论买家：");
			tips = "请对买家的服务做出评价,最多输入300字符";
		} else if ("2".equals(mType)) {
			tv_tips.setText("评论卖家：");
			tips = "请对卖家的货品和服务做出评价,最多输入300字符";
		}
		et_content_person.setHint(tips);

		tv_name.setText(mName);
	}

	AdapterView.OnItemClickListener personListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v,
				final int position, long id) {
			// A tap at the index equal to the list size lies past the last image (with 2 images,
			// position 2) and opens the picker; a tap on an existing image asks to delete it.
			if (position == mSelectPath.size()) {
				openChosePic(MAX_PIC_NUM, true, true);
			} else {
				AlertDialog dialog = new AlertDialog(EvaluateActivity.this);
				dialog.builder();
				dialog.setTitle("确认删除");
				dialog.setMsg("真的要删除图片吗？");
				dialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// position is captured as final so the confirm click removes the same
						// index that was tapped.
						mSelectPath.remove(position);
						mPersonAdapter.setDataList(mSelectPath);
						// Recomputes the grid height for 3 columns after the item count changes.
						StringUtil.setGridViewHeight(person_gridview, 3);
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		}
	};

	AdapterView.OnItemClickListener logisticsListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v,
				final int position, long id) {
			if (position == mImgPath.size()) {
				openChoseImg(MAX_PIC_NUM, true, true);
			} else {
				AlertDialog dialog = new AlertDialog(EvaluateActivity.this);
				dialog.builder();
				dialog.setTitle("确认删除");
				dialog.setMsg("真的要删除图片吗？");
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mImgPath.remove(position);
						mLogisticsadapter.setDataList(mImgPath);
						StringUtil.setGridViewHeight(logistics_gridview, 3);
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        case 1:
            // The picker result replaces the whole list rather than appending to it; a cancelled
            // pick keeps the previous list.
            if (resultCode == Activity.RESULT_OK) {
                mSelectPath = data
                    .getStringArrayListExtra("select_result");
                mPersonAdapter.setDataList(mSelectPath);
                StringUtil.setGridViewHeight(person_gridview, 3);
            }
            break;

        case 2:
            if (resultCode == Activity.RESULT_OK) {
                mImgPath = data.getStringArrayListExtra("select_result");
                mLogisticsadapter.setDataList(mImgPath);
                StringUtil.setGridViewHeight(logistics_gridview, 3);
            }
            break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_publish:
			publishEvaluate();
			break;
		default:
			break;
		}
	}

	private void publishEvaluate() {
		String pContent = et_content_person.getText().toString();
		String lContent = et_content_logis.getText().toString();

		// RatingBar returns 0 when no star is chosen, and the checks below treat that as missing.
		float pRatin = 0;
		float lRatin = 0;

		pRatin = ratin_person.getRating();
		lRatin = ratin_logis.getRating();

		// Without self logistics only the counterparty text and stars are required; otherwise both
		// sections must be filled in, and the first gap found stops the publish.
		if (!mIsSelfLogistics) {
			if (TextUtils.isEmpty(pContent)) {
				showTips("请输入评价内容。", null);
				return;
			}
			if (pRatin == 0) {
				showTips("请评价星级", null);
				return;
			}

		} else {
			if (TextUtils.isEmpty(pContent)
					|| TextUtils.isEmpty(lContent)) {
				showTips("请输入评价内容。", null);
				return;
			}
			if (pRatin == 0 || lRatin == 0) {
				showTips("请评价星级", null);
				return;
			}
		}

		OkHttpParam param = new OkHttpParam();
		UserInfo user = AppData.Init().getUserInfo();
		String userId = user.getAppuser_id();

		param.add("evaluateAccountNumber", userId);
		param.add("evaluateObject", mcommentedUserId);
		param.add("transactionOrder", mOrderId);
		param.add("evaluateContent", pContent);
		param.add("evaluateLevel", pRatin);
		param.add("evaluateType", 1);

		/*
		 * 1.评论买家 2.评论卖家
		 */
		param.add("orderType", mType);

		// Logistics content and level are sent in both cases; when the section is hidden they
		// carry whatever the hidden fields hold.
		param.add("logisEvaluateContent", lContent);
		param.add("logisEvaluateLevel", lRatin);

		// 上传图片
        int j = 0;
		// Paths containing "http" are skipped, so only local files are attached, numbered
		// consecutively from img1; a remote path followed by one local path yields only img1 for
		// the local file.
		for (int i = 0; i < mSelectPath.size(); i++) {
            if(mSelectPath.get(i).indexOf("http") != -1){
                continue;
            }
			param.add("img" + (j + 1), new File(mSelectPath.get(i)));
            j++;
		}

		if (mIsSelfLogistics) {
			param.add("isEvalLogis", 1);
            // 物流图片接着往后编号，不与评价对方的图片重名
			for (int i = 0; i < mImgPath.size(); i++) {
                if(mImgPath.get(i).indexOf("http") != -1){
                    continue;
                }
				param.add("img" + (j + 1), new File(mImgPath.get(i)));
                j++;
			}
		} else {
			param.add("isEvalLogis", 2);
		}
		// Multipart encoding is needed because File values are attached.
		param.setMultipart(true);
		_PostEntry("eval/publishEval.do", param, Urls.ActionId.publishOrderEval,true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.publishOrderEval:
			publishOrderEvalFinish(result);
			break;
		case Urls.ActionId.orderDetail:
			getOrderDataFinish(result);
			break;
        case Urls.ActionId.editOrderStatus:
            changeOrderStatusFinish(result);
            break;
		default:
			break;
		}
	}

	private void getOrderDataFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			Object obj = result.getData();
			if (null != obj) {
				String json = result.getData().toString();
				if (!TextUtils.isEmpty(json)) {
					OrderDetailBean object = FJson.getObject(json,
							OrderDetailBean.class);
					mSellerEvalCnt = Integer.parseInt(object.getSellUserEvalCnt());
					mBuyerEvalCnt = Integer.parseInt(object.getBuyUserEvalCnt());
					// The choice depends only on the two counters: both positive leads to a status
					// change, anything else closes the screen.
					if (mSellerEvalCnt > 0 && mBuyerEvalCnt > 0) {
						changeOrderStatus();
					} else {
						finish();
					}
				}
			}
		} else {
			// On failure the screen stays open.
			showTips ("获取订单状态值失败", null);
		}
	}
	
    private void changeOrderStatusFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            Toast.makeText(this, "更改订单状态成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // On failure the screen stays open.
            Toast.makeText(this, "更改订单状态失败", Toast.LENGTH_SHORT).show();
        }
    }

	private void publishOrderEvalFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			showTips ("发布评论成功", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The follow-up order detail request starts only when the user dismisses the
					// success tip.
					getEvaCntData();
				}
			});
		} else {
			showTips ("发布评论失败：" + result.getMsg(), null);
		}
	}

	protected void changeOrderStatus() {
		OkHttpParam param = new OkHttpParam();
		param.add("orderId", mOrderId );
		// Sets orderStatus to 8 with an empty freight number; the reply comes back as action id
		// 304.
		param.add("orderStatus", 8);
		param.add("freightNumber", "");
		_PostEntry("order/editOrderStatus.do", param, Urls.ActionId.editOrderStatus,true);
	}

}
