/*
 * Shows one user's public profile page: the user's details, store header, supply list, purchase
 * list and the newest evaluation of the selected tab. Each load method posts a request through
 * _PostEntry with an action id, and onNetSuccess dispatches each reply by that id to fill views
 * and adapters, so replies can arrive in any order. The isSupplyEval flag is shared between
 * findEvalByUser, which builds the request from it, and initEvalView, which reads it again when
 * the reply arrives to pick the panel. Adapter callbacks store purchaseId, purchaseNum, supplyNum
 * and imageGrpId in fields that the chooseSupply reply later forwards to BuyerDetailActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.ScrollLayout;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindEvalListBean;
import com.bm.tiansxn.bean.FindPersonEvalBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseListBean;
import com.bm.tiansxn.bean.supply.ChooseSupply;
import com.bm.tiansxn.bean.supply.Dianpu;
import com.bm.tiansxn.bean.supply.MySupplyList;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.ui.adapter.BuyerDialogAdapter;
import com.bm.tiansxn.ui.adapter.DianpuAdapter;
import com.bm.tiansxn.ui.adapter.ImgAdapter;
import com.bm.tiansxn.ui.adapter.PersonalBuyerAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;
import com.bm.tiansxn.widget.XGridView;
import com.bm.tiansxn.widget.XListView;

import java.util.ArrayList;
import java.util.List;

//个人主页
@InjectLayer(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity {
	/**
	 * Store header from the storeDetail reply, replaced wholesale there; the call dialog reads its
	 * phone, and the initial empty instance keeps that read off a null reference before the reply
	 * arrives.
	 */
	Dianpu dian = new Dianpu(); /* 商家头信息 */
	// 采购列表
	List<PurchaseDetail> listInfos = new ArrayList<PurchaseDetail>();
	@InjectView
	View line_buyer;
	@InjectView
	View line_supply;
	@InjectView(click = "onCheckChange")
	LinearLayout ll_supply;
	@InjectView(click = "onCheckChange")
	LinearLayout ll_buyer;

	@InjectView
	RelativeLayout rl_topbar;
	@InjectView
	LinearLayout lay_buyer;
	@InjectView
	LinearLayout lay_supply;
	@InjectView
	LinearLayout ll_pingjia;
	@InjectView
	LinearLayout ll_caigou_pingjia;

	@InjectView
	XListView lv_content_buyer;
	/**
	 * Last parsed purchase reply; the buyer row click and the buyer adapter callback index its
	 * getAppData() by row position, so they rely on the adapter showing that same list.
	 */
	PurchaseListBean tempPurchaseListBean;
	FindPersonEvalBean tempFindEvalBean;
	// ***********评价模块********
	@InjectView
	TextView eval_supply_num;
	@InjectView
	TextView eval_supply_content;
	@InjectView
	TextView eval_supply_name;
	@InjectView
	TextView eval_supply_time;
	@InjectView
	TextView eval_buyer_num;
	@InjectView
	TextView eval_buyer_content;
	@InjectView
	TextView eval_buyer_name;
	@InjectView
	TextView eval_buyer_time;
	@InjectView
	RatingBar eval_supply_ratingbar;
	@InjectView
	RatingBar eval_buyer_ratingbar;
	@InjectView
	ImageView eval_supply_iv;
	@InjectView
	ImageView eval_buyer_iv;
	@InjectView
	XGridView eval_buyer_xgd;
	@InjectView
	XGridView eval_supply_xgd;
	/**
	 * Shared by both evaluation panels; the grid click listeners read this field at click time, so
	 * they pass whatever the most recent initEvalView call stored.
	 */
	ArrayList<String> urlList;
	ImgAdapter imgAdapter;
	@InjectView
	LinearLayout eval_supply_lay;
	@InjectView
	LinearLayout eval_buyer_lay;
	// ***********我的供应模块********
	@InjectView
	XListView lv_content_supply;

	@InjectView
	LinearLayout ll_top;
	/**
	 * Overwritten in onCreate with the measured height of ll_top.
	 */
	int layHeight = 300;
	@InjectView
	ScrollLayout scroller;
	@InjectView
	TextView tv_titler;
	/**
	 * Id of the profile owner taken from the launching intent; every request in this class sends
	 * it as userId.
	 */
	String _UID = "";

	UserInfo _UserInfo; // 用户信息
	@InjectView
	TextView user_name;
	@InjectView
	TextView user_regtime;
	@InjectView
	TextView tv_ishonesty;
	@InjectView
	TextView tv_realn;
	@InjectView
	TextView tv_isrealn;
	@InjectView
	TextView user_addr;
	/**
	 * Copied from the store header; vipChange only reacts to 1 and 0.
	 */
	int is_shop_vip;
	@InjectView
	ImageView chenxin;
	@InjectView(click = "onClick")
	CircularImage ci_touxiang;
	@InjectView
	ImageView iv_touxiang;
	@InjectView
	ImageView vip;

	@InjectView
	RatingBar rb_dengji;

	@InjectView
	ImageView tubiao;
	@InjectView(click = "onLookAll")
	LinearLayout supply_look_all;
	@InjectView(click = "onLookAll")
	LinearLayout buyer_look_all;
	@InjectView(click = "onBack")
	ImageView iv_back;
	@InjectView
	LinearLayout ll_buttom;

	@InjectView(click = "goMessage")
	Button btn_goMsg;
	/**
	 * Not injected; looked up and given its call-dialog listener in onCreate.
	 */
	Button btn_lian;

	PersonalBuyerAdapter mAdapter;
	DianpuAdapter mySupplyAdapter;
	List<MySupplyList> mySupplyList;
	List<MySupplyList> mDatas = new ArrayList<MySupplyList>();
	String categoryId = "";
	/**
	 * These four strings start empty, are set by the adapter callbacks and are passed as extras to
	 * BuyerDetailActivity.
	 */
	String purchaseId = "";
	String supplyNum = "";
	String purchaseNum = "";
	String imageGrpId = "";
	com.bm.tiansxn.bean.supply.ChooseSupply.SupplyListDataBean info;
	BuyerAdapter mBuyerAdapter;
	BuyerDialogAdapter mBuyerDialogAdapter;
	/**
	 * Backs mBuyerDialogAdapter; the chooseSupply reply clears and refills this same list object
	 * instead of reassigning the field.
	 */
	List<ChooseSupply.SupplyListDataBean> mDetailDatas = new ArrayList<ChooseSupply.SupplyListDataBean>();
	ChooseSupply chooseSupply;

	public void onBack(View v) {
		finish();
	}

	/**
	 * _UserInfo is filled only by a successful findUserDetail reply.
	 */
	public void goMessage(View v) {
		AppData.Init().openChat(this,
				_UserInfo.getHxNo(),
				_UserInfo.getRealname());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_lian = (Button) findViewById(R.id.btn_lian);
		// Shows a confirm dialog with the store phone; the positive button opens the dialer and
		// the negative button just closes.
		btn_lian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog(PersonalActivity.this);
				dialog.builder();
				dialog.setTitle("商家电话");
				dialog.setMsg("是否拨打商家电话：\n"
						+ dian.getPHONE());
				dialog.setPositiveButton("拨打", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL opens the dialer with the number filled in and leaves
						// placing the call to the user.
						Uri uri = Uri.parse("tel:" + dian.getPHONE());
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.show();
			}
		});
		// getStringExtra returns null when the caller did not put "data-id", and that null then
		// goes into every request.
		_UID = getIntent().getStringExtra("data-id");
		layHeight = ll_top.getHeight();

		// These calls only post requests; the results are applied later in onNetSuccess, keyed by
		// action id.
		loadUserInfo();
		loadPerson();

		// *******供应模块******
		mySupplyList(true);
		// Set before the call because findEvalByUser chooses dataType 1 from it and initEvalView
		// reads it again for the reply.
		isSupplyEval = true;
		findEvalByUser();

		lv_content_supply.setAdapter(new DianpuAdapter(this, null));
		lv_content_supply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(PersonalActivity.this,
						SupplyDetailsActivity.class));

			}
		});
		// *********采购模块********
		mBuyerAdapter = new BuyerAdapter(this, listInfos);
		// Both handled keys post quotation/supAboutCate.do with the row's variety id, and the
		// reply goes to the chooseSupply case; SUBMIT sends logged-out users to LoginActivity
		// instead, while key 257 always posts and adds userId only when logged in.
		mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				PurchaseDetail info = (PurchaseDetail) data;

				// Stored before the key checks so the chooseSupply reply can forward them
				// whichever key fired.
				purchaseId = info.getPurchaseId();
				purchaseNum = info.getPurchaseNum();
				if (key == BuyerAdapter.SUBMIT) {
					if (AppData.Init().isLogin()) {
						categoryId = tempPurchaseListBean.getAppData()
								.get(position).getVarietyId();
						OkHttpParam param = new OkHttpParam();
						param.add("categoryId", categoryId);
						param.add("userId", AppData.Init().getUserInfo()
								.getAppuser_id());
						_PostEntry("quotation/supAboutCate.do", param,
								Urls.ActionId.chooseSupply, true);

					} else {
						Intent intent = new Intent(PersonalActivity.this,
								LoginActivity.class);
						PersonalActivity.this.startActivity(intent);
					}
				} else if (key == 257) {
					categoryId = tempPurchaseListBean.getAppData()
							.get(position).getVarietyId();
					OkHttpParam param = new OkHttpParam();
					param.add("categoryId", categoryId);
					if (AppData.Init().isLogin()) {
						param.add("userId", AppData.Init().getUserInfo()
								.getAppuser_id());
					}
					_PostEntry("quotation/supAboutCate.do", param,
							Urls.ActionId.chooseSupply, true);
					System.out.println(categoryId);
				}

			}
		});
		mBuyerDialogAdapter = new BuyerDialogAdapter(this, mDetailDatas);
		mBuyerDialogAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				// Kept in the field; only key 257 opens the detail screen, with the picked supply
				// plus the purchase fields stored earlier.
				info = (ChooseSupply.SupplyListDataBean) data;
				supplyNum = info.getSupplyNum();
				imageGrpId = info.getImageGrpId();

				if (key == 257) {
					Intent intent = new Intent(PersonalActivity.this,
							BuyerDetailActivity.class);
					intent.putExtra("data-key-supplyId", info.getSupplyId());
					intent.putExtra("data-key-purchaseId", purchaseId);
					intent.putExtra("data-key-supplyNum", supplyNum);
					intent.putExtra("data-key-imageGrpId", imageGrpId);
					intent.putExtra("data-key-purchaseNum", purchaseNum);
					PersonalActivity.this.startActivity(intent);
				}
			}
		});

		lv_content_buyer.setAdapter(mBuyerAdapter);
		lv_content_buyer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row position indexes the last parsed purchase reply and its purchase id is
				// passed under "data-key".
				startActivity(new Intent(PersonalActivity.this,
						BuyerDetailActivity.class)
						.putExtra(
								"data-key",
								tempPurchaseListBean.getAppData().get(position)
										.getPurchase_ID()));
			}
		});
		// 默认显示供应评价
		onCheckChange(ll_supply);

		scroller.addScrollBar(rl_topbar, 92, 180, 60, 300);
		scroller.setScrollerListener(new ScrollLayout.ScrollerListener() {

			@Override
			public void onScrollChanged(ScrollLayout scrollView, int x, int y,
					int oldx, int oldy) {
				// Title alpha follows scroll: y 0 or less gives transparent text, y 150 gives
				// scale 0.5 and alpha 127, and y above 300 gives opaque white.
				if (y <= 0) {
					tv_titler.setTextColor(Color.argb(0, 255, 255, 255));
				} else if (y > 0 && y <= 300) {
					float scale = (float) y / 300;
					float alpha = (255 * scale);
					tv_titler.setTextColor(Color.argb((int) alpha, 255, 255,
							255));
				} else {
					tv_titler.setTextColor(Color.argb(255, 255, 255, 255));
				}
			}
		});
		// Replaces the placeholder adapter set earlier; its callback opens the supply detail with
		// the tapped item's supply id.
		mySupplyAdapter = new DianpuAdapter(this, mDatas);
		mySupplyAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				MySupplyList info = (MySupplyList) data;

				Intent intent = new Intent(PersonalActivity.this,
						SupplyDetailsActivity.class);
				intent.putExtra("data-key", info.getSupplyId());
				startActivity(intent);
			}
		});
		lv_content_supply.setAdapter(mySupplyAdapter);
	}

	/**
	 * Store header request; its reply sets the title, address and VIP icon.
	 */
	private void loadPerson() {

		OkHttpParam param = new OkHttpParam();
		param.add("userId", _UID);
		_PostEntry("store/storeDetail.do", param, Urls.ActionId.dianpu, true);
	}

	/**
	 * Hides both tab underlines and both panels first (8 is View.GONE, 0 is View.VISIBLE), then
	 * shows only the chosen tab's; a view with any other id leaves everything hidden and loads
	 * nothing.
	 */
	public void onCheckChange(View v) {
		line_supply.setVisibility(8);
		line_buyer.setVisibility(8);
		lay_buyer.setVisibility(8);
		lay_supply.setVisibility(8);
		switch (v.getId()) {
		case R.id.ll_buyer:// 采购评价
			ll_supply.setBackgroundColor(getResources().getColor(
					R.color.time_gray));
			ll_buyer.setBackgroundColor(getResources().getColor(
					R.color.app_white));
			line_buyer.setVisibility(0);
			lay_buyer.setVisibility(0);

			// Every switch to this tab reloads the purchase list and asks for evaluations with
			// dataType 2.
			myPurchaseList(true);
			isSupplyEval = false;
			findEvalByUser();
			break;
		case R.id.ll_supply:// 供应评价
			ll_supply.setBackgroundColor(getResources()
					.getColor(R.color.app_white));
			ll_buyer.setBackgroundColor(getResources().getColor(
					R.color.app_line));
			line_supply.setVisibility(0);
			lay_supply.setVisibility(0);

			// 数据加载
			mySupplyList(true);
			isSupplyEval = true;
			findEvalByUser();
			break;

		default:
			break;
		}

		// Gives ll_top focus whenever the tab changes.
		ll_top.setFocusable(true);
		ll_top.setFocusableInTouchMode(true);

	}

	/**
	 * true means the supply evaluation panel is current, false the purchase panel; also sent to
	 * PersonalPJActivity.
	 */
	boolean isSupplyEval = true;

	/**
	 * Both "look all" rows open the full evaluation list for the current tab type and this
	 * profile's user id.
	 */
	public void onLookAll(View v) {
		Intent intent = new Intent(this, PersonalPJActivity.class);
		intent.putExtra("data-key", isSupplyEval);
		intent.putExtra("data-uid", _UID);

		startActivity(intent);
	}

	/**
	 * User detail request; the reply fills the header through initMineData.
	 */
	private void loadUserInfo() {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", _UID);
		_PostEntry("appuser/findUserDetail.do", param, Urls.ActionId.findUserDetail, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.chooseSupply:// 弹出对话框供应
			if (result.isSuccess()) {
				// An empty or "[]" reply does nothing, so the previous dialog data stays in
				// mDetailDatas.
				if (!TextUtils.isEmpty(result.getData().toString())
						&& !"[]".equals(result.getData().toString())) {
					chooseSupply = FJson.getObject(result.getData().toString(),
							ChooseSupply.class);
					// Branching uses the reported count, while rows come from getSupplyListData,
					// which is copied only when non-null.
					int count = chooseSupply.getListCnt();
					if (chooseSupply.getSupplyListData() != null) {
						mDetailDatas.clear();
						mDetailDatas.addAll(chooseSupply.getSupplyListData());
					}

					// With no matching supply, a dialog offers to open ReleaseSupplyActivity.
					if (count == 0) {
						AlertDialog dialog = new AlertDialog(PersonalActivity.this);
						dialog.builder();
						dialog.setMsg("您尚未发布此类供应，请先发布供应才能报价");
						dialog.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(PersonalActivity.this,ReleaseSupplyActivity.class);
								startActivity(intent);
							}
						});
						dialog.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						dialog.show();

					}

					// With exactly one supply, the detail screen opens directly using the first
					// row; supplyNum and imageGrpId hold the last dialog pick, or "" if none was
					// made.
					if (count == 1) {
						Intent intent = new Intent(PersonalActivity.this,
								BuyerDetailActivity.class);
						intent.putExtra("data-key-supplyId",
								mDetailDatas.get(0).getSupplyId());
						intent.putExtra("data-key-purchaseId",
								purchaseId);
						intent.putExtra("data-key-supplyNum", supplyNum);
						intent.putExtra("data-key-imageGrpId", imageGrpId);
						intent.putExtra("data-key-purchaseNum", purchaseNum);
						PersonalActivity.this.startActivity(intent);

					}

					// With more than one, the shared dialog adapter lists the choices and its key
					// 257 callback opens the detail.
					if (count > 1) {
						View Dialogview = LayoutInflater.from(this).inflate(
								R.layout.buyer_dialogview, null);
						android.app.AlertDialog ad = new android.app.AlertDialog.Builder(
								this).create();
						// The dialog is shown before its window content is replaced with the
						// inflated view.
						ad.show();
						Window window = ad.getWindow();
						window.setContentView(Dialogview);// 设置显示的View

						ListView listView = (ListView) Dialogview
								.findViewById(R.id.lv_buyerdialog_item);
						listView.setAdapter(mBuyerDialogAdapter);

					}
				}

			}
			break;
		case Urls.ActionId.dianpu: // 获取店铺主页数据
			if (result.isSuccess()) {
				// Sets the title to the shop name; initMineData also sets tv_titler, so whichever
				// reply lands last decides the title.
				dian = FJson.getObject(result.getData().toString(),
						Dianpu.class);
				tv_titler.setText(dian.getShop_name());
				user_addr.setText(dian.getADDRESS());
				// 小v会员
				is_shop_vip = dian.getIs_shop_vip();
				vipChange();

			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.findUserDetail:// 用户
			if (result.isSuccess()) {
				_UserInfo = FJson.getObject(result.getData().toString(),
						UserInfo.class);
				initMineData(_UserInfo);
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.mySupplyList:// 我的供应列表
			if (result.isSuccess()) {
				if (!TextUtils.isEmpty(result.getData().toString())
						&& !"[]".equals(result.getData().toString())) {
					mySupplyList = FJson.getObjects(result.getData().toString(),
							MySupplyList.class);
					// The field is reassigned to the parsed list and handed to the adapter; empty
					// replies keep the old rows.
					mDatas = mySupplyList;
					mySupplyAdapter.setDataList(mDatas);

				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;

		case Urls.ActionId.myPurchaseList: // 采购列表
			if (result.isSuccess()) {
				if (!TextUtils.isEmpty(result.getData().toString())
						&& !"[]".equals(result.getData().toString())) {
					tempPurchaseListBean = FJson.getObject(result.getData()
							.toString(), PurchaseListBean.class);
					if (tempPurchaseListBean.getAppData() != null) {
						// Only a non-null list replaces the rows; the bean is still kept for
						// position lookups.
						listInfos = tempPurchaseListBean.getAppData();
						mBuyerAdapter.setDataList(listInfos);
					}
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		// Both a failed reply and an empty one show the zero-evaluation state of the current
		// panel.
		case Urls.ActionId.findEvalByUser: // 我的评价
			if (result.isSuccess()) {
				if (!TextUtils.isEmpty(result.getData().toString())
						&& !"[]".equals(result.getData().toString())) {
					tempFindEvalBean = FJson.getObject(result.getData()
							.toString(), FindPersonEvalBean.class);

					initEvalView(tempFindEvalBean);
				} else { // 0的情况
					initEvalView(null);
				}
			} else {
				initEvalView(null);
			}
		}

	}
	
	/**
	 * 1 shows the fav_selected icon and 0 the touguan icon; any other value leaves the image as it
	 * was.
	 */
	public void vipChange(){
		if(is_shop_vip==1){
			XGlide.init(this).display(vip,
					R.drawable.fav_selected);}
			if(is_shop_vip==0){
				XGlide.init(this).display(vip,
						R.drawable.touguan);
			}
			
	}

	// 设置数据
	private void initEvalView(FindPersonEvalBean tempBean) {
		// A null bean or empty list shows the count 0 and the empty hint; otherwise only the first
		// item is drawn, with the total from getDataCnt, e.g. dataCnt 12 shows "(12)".
		if (isSupplyEval) { // 供应评论
			if (tempBean == null || tempBean.getDataList() == null
					|| tempBean.getDataList().size() < 1) {
				eval_supply_lay.setVisibility(View.GONE);
				LeeTools.setText(eval_supply_num, "货源评价(0)");
				ll_pingjia.setVisibility(View.VISIBLE);
				eval_supply_lay.setVisibility(View.GONE);

			} else {// 显示第一个数据
				ll_pingjia.setVisibility(View.GONE);
				eval_supply_lay.setVisibility(View.VISIBLE);
				FindEvalListBean bean = tempBean.getDataList().get(0);

				eval_supply_lay.setVisibility(View.VISIBLE);
				LeeTools.setText(eval_supply_num, "货源评价("
						+ tempBean.getDataCnt() + ")");
				LeeTools.setText(eval_supply_content, bean.getEvaluateContent());
				LeeTools.setText(eval_supply_name, bean.getRealName());
				LeeTools.setText(eval_supply_time, bean.getTimeLater());
				LeeTools.setText(eval_supply_ratingbar, bean.getTimeLater());
				// The level arrives as text, e.g. "4" becomes a rating of 4.0.
				eval_supply_ratingbar.setRating(Float.parseFloat(bean
						.getEvaluateLevel()));

				XGlide.init(this).displayCircle(eval_supply_iv, bean.getIcon(),
						R.drawable.face_default);

				String imgPath = bean.getImgPath();

				// No image path hides the grid; otherwise the path is turned into a list, and
				// tapping an image opens BigImageActivity at that position.
				if (TextUtils.isEmpty(imgPath)) {
					eval_supply_xgd.setVisibility(View.GONE);
				} else {
					urlList = StringUtil.String2List(bean.getImgPath());
					imgAdapter = new ImgAdapter(this, urlList);
					eval_supply_xgd.setAdapter(imgAdapter);
					eval_supply_xgd
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent i = new Intent(PersonalActivity.this,
											BigImageActivity.class);
									i.putExtra("data-k", position);
									i.putExtra("data-list", urlList);
									PersonalActivity.this.startActivity(i);
								}
							});
				}
			}
		} else { // 采购评论
			// Same layout logic as the supply branch, applied to the purchase panel and its empty
			// hint.
			if (tempBean == null || tempBean.getDataList() == null
					|| tempBean.getDataList().size() < 1) {
				eval_buyer_lay.setVisibility(View.GONE);
				LeeTools.setText(eval_buyer_num, "采购评价(0)");
				ll_caigou_pingjia.setVisibility(View.VISIBLE);
			} else {
				ll_caigou_pingjia.setVisibility(View.GONE);
				eval_buyer_lay.setVisibility(View.VISIBLE);
				FindEvalListBean bean = tempBean.getDataList().get(0);

				eval_buyer_lay.setVisibility(View.VISIBLE);
				LeeTools.setText(eval_buyer_num, "采购评价("
						+ tempBean.getDataCnt() + ")");
				LeeTools.setText(eval_buyer_content, bean.getEvaluateContent());
				LeeTools.setText(eval_buyer_name, bean.getRealName());
				LeeTools.setText(eval_buyer_name, bean.getRealName());
				LeeTools.setText(eval_buyer_time, bean.getTimeLater());
				LeeTools.setText(eval_buyer_ratingbar, bean.getTimeLater());
				eval_buyer_ratingbar.setRating(Float.parseFloat(bean
						.getEvaluateLevel()));

				XGlide.init(this).displayCircle(eval_buyer_iv, bean.getIcon(),
						R.drawable.face_default);

				String imgPath = bean.getImgPath();

				if (TextUtils.isEmpty(imgPath)) {

					eval_buyer_xgd.setVisibility(View.GONE);
				} else {
					// Overwrites the shared urlList, so the supply grid listener will also pass
					// this list if tapped later.
					urlList = StringUtil.String2List(bean.getImgPath());
					imgAdapter = new ImgAdapter(this, urlList);
					eval_buyer_xgd.setAdapter(imgAdapter);
					eval_buyer_xgd
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent i = new Intent(PersonalActivity.this,
											BigImageActivity.class);
									i.putExtra("data-k", position);
									i.putExtra("data-list", urlList);
									PersonalActivity.this.startActivity(i);
								}
							});
				}
			}

		}
	}

	/**
	 * Fills the header from the user detail reply; a null user leaves the views as they are.
	 */
	private void initMineData(UserInfo user) {
		if (user == null)
			return;
		LeeTools.setText(user_name, user.getRealname());
		LeeTools.setText(tv_titler, user.getRealname());
		LeeTools.setText(user_regtime, "注册时间: " + user.getRegtime());
		XGlide.init(this).display(ci_touxiang, user.getIcon(),
				R.drawable.face_default);
		// 诚信认证
		if (user.getIshonesty() == 2) {
			LeeTools.setText(tv_ishonesty, "已认证");
			chenxin.setVisibility(View.VISIBLE);
			XGlide.init(this).display(chenxin, user.getIshonesty(),
					R.drawable.xin);
		} else {
			LeeTools.setText(tv_ishonesty, "未认证");
		}

		// 实名认证
		if (user.getIsrealname() == 2) {
			LeeTools.setText(tv_realn, "实名认证");
			LeeTools.setText(tv_isrealn, "已认证");
			tubiao.setVisibility(View.VISIBLE);
			XGlide.init(this).display(tubiao, user.getIsrealname(),
					R.drawable.ic_realname);
		} else if (user.getIsrealname() == 3) {
			LeeTools.setText(tv_realn, "企业认证");
			LeeTools.setText(tv_isrealn, "已认证");
		} else {
			LeeTools.setText(tv_realn, "实名认证");
			LeeTools.setText(tv_isrealn, "未认证");
		}

		// 登陆了 并且自己查询的自己
		if (AppData.Init().isLogin()) {
			if (AppData.Init().getUserInfo().getAppuser_id()
					.equals(user.getAppuser_id())) {
				ll_buttom.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks for page 1 with size 10000, so the whole list comes back in one reply; isShow is passed
	 * on to _PostEntry.
	 */
	private void mySupplyList(boolean isShow) {
		OkHttpParam param = new OkHttpParam();

		param.add("userId", _UID);
		param.add("supplyStatus", 1);
		param.add("pageSize", "10000");
		param.add("pageNo", "1");

		_PostEntry("supply/v2/mySupplyList.do", param, Urls.ActionId.mySupplyList, isShow);

	}

	// 采购列表
	private void myPurchaseList(boolean isShow) {
		// Same single-page scheme as the supply list, filtered only by userId.
		OkHttpParam param = new OkHttpParam();
		param.add("userId", _UID);
		param.add("pageSize", "10000");
		param.add("pageNo", "1");
		_PostEntry("purchase/myPurchaseList.do", param, Urls.ActionId.myPurchaseList,
				isShow);
	}

	// 我的评价
	private void findEvalByUser() {
		OkHttpParam param = new OkHttpParam();
		if (isSupplyEval) { // 供应评论
			param.add("dataType", "1");
		} else {
			param.add("dataType", "2"); // 采购评论
		}
		param.add("userId", _UID);
		param.add("pageSize", "1");
		param.add("pageNo", "1");
		_PostEntry("eval/findEvalByUser.do", param, Urls.ActionId.findEvalByUser, true);
	}

}
