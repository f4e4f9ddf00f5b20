/*
 * Screen for publishing a new supply listing or editing an existing one, chosen by the "isEdit"
 * intent extra. On open it loads the default shipping address and both unit lists from the server.
 * Pickers, child activities and an EventBus category event then fill the activity's string fields,
 * which hold the form state between user actions. Publishing first uploads local images; the
 * server's group id from that reply is then passed to publishInfo. Editing sends one multipart
 * request from editSupply. Every request uses a numeric action id, and onNetSuccess branches on
 * that id to handle its reply.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.wheel.widget.use.city.CityChoose;
import cn.welraro.wheel.widget.use.time.TimeChoose;
import cn.welraro.wheel.widget.use.unit.UnitChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindUnitBean;
import com.bm.tiansxn.bean.PriceUnitBean;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.bean.supply.Moren;
import com.bm.tiansxn.bean.supply.MySupplyDetail;
import com.bm.tiansxn.configs.TConfig;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.GridAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each click value names a handler method in this class (onClick, addClick, startTime, endTime),
 * so each of those methods is public and takes a View.
 */
@InjectLayer(R.layout.activity_fabu_gongying)
public class ReleaseSupplyActivity extends BaseActivity {

	@InjectView(click = "onClick")
	TextView tv_addrp;
	@InjectView(click = "addClick")
	TextView tv_addr;

	@InjectView(click = "onClick")
	GridView noScrollgridview;

	@InjectView(click = "onClick")
	Button btn_fabu;
	@InjectView(click = "onClick")
	TextView tv_pingzhong, tv_guige, tv_baozhuang,
			tv_money_unit, tv_num_unit, tv_shanchu;
	@InjectView(click = "onClick")
	EditText edt_money1, edt_money2, edt_num, et_piliang, edt_beizhu;
	@InjectView(click = "onClick")
	ContainsEmojiEditText edt_desc;
	@InjectView(click = "startTime")
	TextView tv_time_start;
	@InjectView(click = "endTime")
	TextView tv_time_end;

	@InjectView
	RelativeLayout rl_guige, rl_address, rl_baozhuang, rl_pinzhong, rl_qipi,
			rl_chandi;
	@InjectView(click = "onClick")
	TextView tv_zhuce_xieyi;
	@InjectView
	TextView dan, tv_comment;
	@InjectView
	LinearLayout ll_title;
	@InjectView
	CheckBox cb_xianhuo, cb_shangshi;
	@InjectView
	LinearLayout ll_gonghuo, ll_time, ll_price, lay_zhuce_xieyi;
	@InjectView(click = "onClick")
	CheckBox ck_yonghu_xieyi;
	@InjectView
	TextView config_hidden;

	@InjectView(click = "onClick")
	ImageView iv_back;

	@InjectView(click = "onClick")
	Button btn_sold_out;

	@InjectView(click = "onClick")
	ScrollView sv;

	Context mContext;

	View hadeView;

	Moren moren;

	List<FindUnitBean> beanList;

	List<PriceUnitBean> beans;

	/**
	 * categoryId and categoryName come either from a TypeEvent or from the edited detail; an empty
	 * categoryName blocks both the specification picker and publishing.
	 */
	String categoryId = "", categoryName = "", specInfo = "";

	/**
	 * Minimum order quantity as typed in et_piliang; both submit paths reject it when it is empty
	 * or exactly "0".
	 */
	String order_lower_limit = "";

	/**
	 * Origin area ids sent with both publish and edit. The origin picker under tv_addrp sets them.
	 */
	String co_province = "", co_city = "", co_county = "";

	/**
	 * data_json is sent to the server as specInfo. data_desc is the readable text shown in
	 * tv_guige, and publishImg checks that it is non-empty.
	 */
	String data_json = "";
	String data_desc = "";
	String priceBeginShuttle = "";
	String priceEndShuttle = "";

	String priceUnit = "";
	String priceUnitId = "";

	String supply = "";
	String supplyUnit = "";
	String supplyUnitId = "";

	String supplyBeginTime = "";
	String supplyEndTime = "";

	String supplyAddress = "";
	String supplyAddressId = "";

	String addressFullInfo = "";

	String supplyDesc = "";

	String packageUnit = "";
	String productTitle = "";
	String packageUnitId = "";
	String imageGrpId = "";
	public static int MAX_PIC_NUM = 5;

	/**
	 * Listing status, where 1 and 2 swap on each successful status request; it picks both the
	 * btn_sold_out label and the status that operate sends.
	 */
	int supplyStatus = 0;

	int supply_mode = 0;

	private GridAdapter mAdapter;

	/**
	 * Set from the intent in onCreate; it decides whether btn_fabu runs editSupply or publishImg
	 * and whether the category and spec fields can be changed.
	 */
	boolean isEdit = false;

	String productAddress;
	String yieldlyProvince = "";
	String yieldlyCity = "";
	String yieldlyArea = "";
	String publishUserId = "";

	MySupplyDetail mySupplyDetail = null;
	Moren morena = null;

	/**
	 * Index of the image awaiting a server delete, stored before deleteImg so the 564 reply
	 * removes the same grid entry.
	 */
	int pos = 0;

	List<String> needDeletePath = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Moves initial focus to config_hidden, so no edit field starts out focused.
		config_hidden.requestFocus();
		// Sent first so its reply (568) can fill tv_addr and supplyAddressId with the default
		// address.
		morenAddress();
		iv_back.setVisibility(View.VISIBLE);
		mContext = this;
		TConfig.publishType = 0;// 发布，供应
		// The adapter and the later setDataList calls share mSelectPath. Any change to that list
		// must be followed by setDataList and the grid height update.
		mAdapter = new GridAdapter(mContext, mSelectPath);
		noScrollgridview.setAdapter(mAdapter);
		// The grid shows one extra cell after the images, so a position equal to the list size
		// means "add". Any lower position asks to delete that image.
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							final int position, long id) {
						// the cell after the last image is the "add" button
						if (position == mSelectPath.size()) {
							openChosePic(MAX_PIC_NUM, true, true);
						} else {
							AlertDialog dialog = new AlertDialog(
									ReleaseSupplyActivity.this);
							dialog.builder();
							dialog.setTitle("确认删除");
							dialog.setMsg("真的要删除图片吗？");
							dialog.setPositiveButton("确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Only a path containing "http" goes through the
											// server delete; local paths are dropped from the list
											// at once.
											pos = position;
											// uploaded images are removed on the server first
											if (mSelectPath.get(pos).indexOf(
													"http") != -1) {
												deleteImg(mSelectPath
														.get(position));
											} else {
												showTips("删除成功", null);
												mSelectPath.remove(pos);
												mAdapter.setDataList(mSelectPath);
												StringUtil.setGridViewHeight(
														noScrollgridview, 3);
											}
										}
									});
							dialog.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});
							dialog.show();
						}
					}
				});

		// These two listeners keep at most one supply-mode box checked; publishInfo sends
		// supply_mode only for a checked box, so it is omitted when neither is checked.
		cb_xianhuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_shangshi.setChecked(false);
				}
			}
		});

		cb_shangshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_xianhuo.setChecked(false);
				}
			}
		});

		// Registration lets onEventMainThread receive TypeEvent category selections; onDestroy
		// unregisters to match.
		EventBus.getDefault().register(this);

		// Packaging units come back under 513 into beanList, and price units come back under 515
		// into beans. The choosers under tv_baozhuang and tv_money_unit read these lists.
		findUnit("1");
		findUnit1("2");
		// In edit mode mySupplyDetail must be present, because every branch below reads it
		// directly.
		mySupplyDetail = (MySupplyDetail) getIntent().getSerializableExtra(
				"data-key");
		isEdit = getIntent().getBooleanExtra("isEdit", false);

		if (isEdit) {
			tv_comment.setText("编辑供应");
			tv_shanchu.setVisibility(View.VISIBLE);
			btn_fabu.setText("保存");
			btn_sold_out.setVisibility(View.VISIBLE);
			lay_zhuce_xieyi.setVisibility(View.GONE);
			// The status arrives as a string and is parsed here; it must be an integer string, and
			// 1 or 2 gives btn_sold_out a label.
			supplyStatus = Integer.valueOf(mySupplyDetail.getSupplyStatus());
			categoryId = mySupplyDetail.getCategoryId();
			co_province = mySupplyDetail.getCo_province();
			co_city = mySupplyDetail.getCo_city();
			co_county = mySupplyDetail.getCo_county();

			categoryName = mySupplyDetail.getCategoryName();
			packageUnitId = mySupplyDetail.getPackageUnitId();
			packageUnit = mySupplyDetail.getPackageUnit();
			priceBeginShuttle = mySupplyDetail.getPriceBeginShuttle();
			priceEndShuttle = mySupplyDetail.getPriceEndShuttle();
			priceUnit = mySupplyDetail.getPriceUnit();
			priceUnitId = mySupplyDetail.getPriceUnitId();

			supply = mySupplyDetail.getSupply();
			supplyUnit = mySupplyDetail.getSupplyUnit();
			supplyUnitId = mySupplyDetail.getSupplyUnitId();

			supplyBeginTime = mySupplyDetail.getSupplyBeginTime();

			// A start date in "Y-M-D" form is split to seed year, month and day, so the end-date
			// picker opens on the stored start date. Without a dash these stay at 0.
			if (supplyBeginTime.contains("-")) {
				String[] temps = supplyBeginTime.split("-");
				year = Integer.parseInt(temps[0]);
				month = Integer.parseInt(temps[1]);
				day = Integer.parseInt(temps[2]);
			}

			supplyEndTime = mySupplyDetail.getSupplyEndTime();

			supplyAddress = mySupplyDetail.getSupplyAddress();
			supplyAddressId = mySupplyDetail.getSupplyAddressId();

			supplyDesc = mySupplyDetail.getSupplyDesc();

			order_lower_limit = mySupplyDetail.getOrder_lower_limit();

			productTitle = mySupplyDetail.getProductTitle();

			imageGrpId = mySupplyDetail.getImageGrpId();

			String allImgPath = mySupplyDetail.getAllImagePath();
			// Saved images come back as a single string converted into the path list; these
			// entries contain "http", which marks them as already uploaded.
			mSelectPath = StringUtil.String2List(allImgPath);
			mAdapter.setDataList(mSelectPath);
			StringUtil.setGridViewHeight(noScrollgridview, 3);

			tv_pingzhong.setText(mySupplyDetail.getCategoryName());

			tv_guige.setText(mySupplyDetail.getSpecInfo());
			tv_baozhuang.setText(mySupplyDetail.getPackageUnit());

			edt_money1.setText(mySupplyDetail.getPriceBeginShuttle());
			edt_money2.setText(mySupplyDetail.getPriceEndShuttle());

			tv_money_unit.setText(mySupplyDetail.getPriceUnit());
			tv_num_unit.setText(mySupplyDetail.getSupplyUnit());
			edt_num.setText(mySupplyDetail.getSupply());
			tv_time_start.setText(mySupplyDetail.getSupplyBeginTime());
			tv_time_end.setText(mySupplyDetail.getSupplyEndTime());
			edt_desc.setText(mySupplyDetail.getSupplyDesc());
			edt_beizhu.setText(mySupplyDetail.getProductTitle());

			tv_addrp.setText(mySupplyDetail.getProductAddress());
			tv_addr.setText(mySupplyDetail.getSupplyAddress());
			et_piliang.setText(mySupplyDetail.getOrder_lower_limit());

			lay_zhuce_xieyi.setVisibility(View.GONE);
			tv_pingzhong.setTextColor(getResources().getColor(
					R.color.item_desc));
			tv_guige.setTextColor(getResources().getColor(R.color.item_desc));
			if (supplyStatus == 1) {
				btn_sold_out.setText("立即下架");
			} else if (2 == supplyStatus) {
				btn_sold_out.setText("立即上架");
			}
		} else {

			tv_pingzhong.setTextColor(getResources().getColor(
					R.color.item_title));
			tv_guige
					.setTextColor(getResources().getColor(R.color.item_title));
			tv_shanchu.setVisibility(View.GONE);
			tv_comment.setText("发布供应");
		}
		// Applied after any edit-mode text is set, to the quantity and both price fields.
		setPricePoint(edt_num);
		setPricePoint(edt_money1);
		setPricePoint(edt_money2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	/**
	 * The server removes imagePath from group imageGrpId. Only the 564 reply removes the entry
	 * from mSelectPath, so a failed delete leaves the grid unchanged.
	 */
	private void deleteImg(String imagePath) {
		OkHttpParam param = new OkHttpParam();
		param.add("imgPath", imagePath);
		param.add("imgGrpId", imageGrpId);
		_PostEntry("image/deleteImg.do", param, Urls.ActionId.deleteImg, true);
	}

	/**
	 * Requests the current user's own address with identify 1; the reply under 568 becomes the
	 * default shipping address.
	 */
	private void morenAddress() {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("identify", 1);
		_PostEntry("address/findSelfAddress.do", param, Urls.ActionId.morenaddress, true);
	}

	/**
	 * Called by EventBus on the main thread when a TypeEvent is posted, which is how a category
	 * picked elsewhere reaches this form.
	 */
	public void onEventMainThread(TypeEvent event) {
		CategoryType bean = event.getType();
		tv_pingzhong.setText(bean.getCategoryName());
		categoryId = bean.getCategory_ID();
		categoryName = bean.getCategoryName();

		// a different category invalidates the chosen specification
		if (!tempCategoryId.equals(categoryId)) {
			data_desc = "";
			tv_guige.setText(data_desc);
		}
		tempCategoryId = bean.getCategory_ID();
	}

	/**
	 * Last category id seen by onEventMainThread; it starts empty, so the first selection with a
	 * non-empty id also clears the spec text.
	 */
	String tempCategoryId = "";

	/**
	 * Single dispatcher for every view whose injected click value is "onClick", chosen by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			AppManager.Manager().onFinish(this);
			break;
		// Confirming this dialog only calls finish; no request is sent from this branch.
		case R.id.tv_delete:
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.builder();
			alertDialog.setMsg("产品删除后，将不能再恢复，是否确认删除");

			alertDialog.setPositiveButton("确认", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			alertDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			alertDialog.show();
			break;
		case R.id.tv_guige:
			// In edit mode the category and specification are fixed, so these taps do nothing.
			if (!isEdit) {
				if (TextUtils.isEmpty(categoryName)) {
					Toast.makeText(this, "请选择产品品种", Toast.LENGTH_SHORT).show();
					rl_pinzhong
							.setBackgroundResource(R.drawable.shape_round_tips_bg);

					// Every failed check follows this pattern: a toast, a warning background on
					// the field's row, and a scroll to the top of the form.
					sv.fullScroll(ScrollView.FOCUS_UP);
				} else {
					rl_pinzhong
							.setBackgroundResource(R.drawable.shape_round_bg);
					Intent intent = new Intent(mContext,
							SpecificationsActivity.class);
					intent.putExtra("data-k", categoryId);
					// Request code 2; onActivityResult stores the returned data-json and
					// data-desc.
					startActivityForResult(intent, 2);
				}
			}
			break;
		case R.id.tv_zhuce_xieyi:
			findDesc("12");
			break;
		case R.id.tv_shanchu:
			// Deletion of the whole listing is offered only in edit mode, behind a confirmation
			// dialog.
			if (isEdit)
				showDel(mySupplyDetail.getSupply_id());
			break;
		case R.id.tv_money_unit:
			// beans is filled by the 515 reply, so this chooser depends on that request having
			// finished.
			UnitChoose<PriceUnitBean> choosePrice = new UnitChoose<>(this,
					beans);

			choosePrice
					.setChooseListener(new UnitChoose.IChooseUnitListener<PriceUnitBean>() {
						@Override
						public void onFinished(PriceUnitBean result) {
							priceUnit = result.getPname();
							priceUnitId = result.getPuid();

							// The supply unit is always the first child of the chosen price unit.
							// For children [c0, c1], c0 becomes supplyUnit and shows beside the
							// quantity and the minimum-order label.
							supplyUnit = result.getChildData().get(0).getPname();
							supplyUnitId = result.getChildData().get(0)
									.getPuid();

							tv_money_unit.setText(priceUnit);
							tv_num_unit.setText(supplyUnit);
							dan.setText(supplyUnit + "起批");
						}
					});

			choosePrice.showDialog();
			break;
		case R.id.tv_pingzhong:
			// Opens category selection with startActivity and no request code; the result comes
			// back only through the TypeEvent handler.
			if (!isEdit) {
				Intent intent = new Intent(mContext, CategoryActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_baozhuang:
			UnitChoose<FindUnitBean> choosePack = new UnitChoose<>(this,
					beanList);

			choosePack
					.setChooseListener(new UnitChoose.IChooseUnitListener<FindUnitBean>() {
						@Override
						public void onFinished(FindUnitBean result) {
							packageUnit = result.getPname();
							packageUnitId = result.getPuid();
							tv_baozhuang.setText(packageUnit);
						}
					});

			choosePack.showDialog();
			break;
		case R.id.btn_fabu:
			// Both paths validate the form; publishImg uploads images and waits for 512 before
			// publishInfo, while editSupply sends everything in one request.
			if (isEdit) {
				editSupply();
			} else
				publishImg();
			break;
		case R.id.edt_beizhu:
			// Shows the cursor and moves the selection to the end of the existing text.
			edt_beizhu.setCursorVisible(true);
			Editable etext = edt_beizhu.getText();
			Selection.setSelection(etext, etext.length());
			break;
		case R.id.tv_addrp:
			// Hides the keyboard so it does not sit over the city dialog.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt_beizhu.getWindowToken(), 0);

			CityChoose cityChoose = new CityChoose(this);
			cityChoose.showDialog();

			cityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {
				@Override
				public void onFinished(String provinceID, String provinceName,
						String cityID, String cityName, String countyID,
						String countyName) {

					// All three levels equal to "全国" are rejected as an origin: the text is
					// cleared, so publishImg's empty-origin check also fails.
					if ("全国".equals(provinceName) && "全国".equals(cityName)
							&& "全国".equals(countyName)) {
						Toast.makeText(ReleaseSupplyActivity.this,
								"产地不能选择全国", Toast.LENGTH_SHORT).show();
						rl_chandi
								.setBackgroundResource(R.drawable.shape_round_tips_bg);
						sv.fullScroll(ScrollView.FOCUS_UP);
						tv_addrp.setText("");

					} else {
						// When province and city names match, the city is left out. For province
						// "A", city "A", county "B", the text becomes "AB" rather than "AAB".
						if (provinceName.equals(cityName)) {
							tv_addrp.setText(provinceName + countyName);
							rl_chandi
									.setBackgroundResource(R.drawable.shape_round_bg);
						} else {
							tv_addrp.setText(provinceName + cityName
									+ countyName);
							rl_chandi
									.setBackgroundResource(R.drawable.shape_round_bg);
						}

						// Only a valid origin overwrites the origin area ids; a rejected choice
						// leaves the previous ids in place.
						co_province = provinceID;
						co_city = cityID;
						co_county = countyID;
					}
				}
			});

			break;
		case R.id.btn_sold_out:
			// Requests the opposite status (1 becomes 2, 2 becomes 1). The local value and label
			// change only in the 11 reply; any other status does nothing.
			if (supplyStatus == 1) {
				operate(2, mySupplyDetail.getSupply_id());
			} else if (2 == supplyStatus) {
				operate(1, mySupplyDetail.getSupply_id());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the field, so the requested target status is sent while the field
	 * keeps the current one until the reply.
	 */
	private void operate(int supplyStatus, String supplyId) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("supplyStatus", supplyStatus);
		param.add("supplyId", supplyId);
		_PostEntry("release/editSupplyStatus.do", param, Urls.ActionId.editSupplyStatus, true);
	}

	/**
	 * Reads every text field into the shared string fields first, then checks them in a fixed
	 * order and stops at the first failure. Each passed check resets its row background. When
	 * every check passes, the local images are uploaded as the first step of publishing.
	 */
	private void publishImg() {
		priceBeginShuttle = edt_money1.getText().toString().trim();
		priceEndShuttle = edt_money2.getText().toString().trim();
		supply = edt_num.getText().toString().trim();
		order_lower_limit = et_piliang.getText().toString().trim();
		supplyDesc = edt_desc.getText().toString().trim();
		productTitle = edt_beizhu.getText().toString().trim();
		productAddress = tv_addrp.getText().toString().trim();
		supplyAddress = tv_addr.getText().toString().trim();
		// Order of checks: category, spec, origin, package, low price, high price, price order,
		// minimum order, quantity, start date, end date, address, at least one image, agreement
		// box.
		if (TextUtils.isEmpty(categoryName)) {
			Toast.makeText(this, "请选择产品品种", Toast.LENGTH_SHORT).show();
			rl_pinzhong
					.setBackgroundResource(R.drawable.shape_round_tips_bg);

			sv.fullScroll(ScrollView.FOCUS_UP);
		} else {
			rl_pinzhong
					.setBackgroundResource(R.drawable.shape_round_bg);
			if (TextUtils.isEmpty(data_desc)) {
				Toast.makeText(this, "请选择产品规格", Toast.LENGTH_SHORT).show();
				rl_guige.setBackgroundResource(R.drawable.shape_round_tips_bg);
				sv.fullScroll(ScrollView.FOCUS_UP);
			} else {
				rl_guige.setBackgroundResource(R.drawable.shape_round_bg);
				if (TextUtils.isEmpty(productAddress)) {
					Toast.makeText(this, "请选择产地", Toast.LENGTH_SHORT).show();
					rl_chandi
							.setBackgroundResource(R.drawable.shape_round_tips_bg);
					sv.fullScroll(ScrollView.FOCUS_UP);
				} else {
					rl_chandi
							.setBackgroundResource(R.drawable.shape_round_bg);
					if (TextUtils.isEmpty(packageUnit)) {
						Toast.makeText(this, "请选择包装", Toast.LENGTH_SHORT).show();
						rl_baozhuang
								.setBackgroundResource(R.drawable.shape_round_tips_bg);
						sv.fullScroll(ScrollView.FOCUS_UP);
					} else {
						rl_baozhuang
								.setBackgroundResource(R.drawable.shape_round_bg);
						if (TextUtils.isEmpty(priceBeginShuttle)) {
							Toast.makeText(this, "请输入产品最低供货价格",
									Toast.LENGTH_SHORT).show();
							ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
							sv.fullScroll(ScrollView.FOCUS_UP);
						} else {
							ll_price.setBackgroundResource(R.drawable.shape_round_bg);
							if (TextUtils.isEmpty(priceEndShuttle)) {
								Toast.makeText(this, "请输入产品最高供货价格",
										Toast.LENGTH_SHORT).show();
								ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
								sv.fullScroll(ScrollView.FOCUS_UP);
							} else {
								ll_price.setBackgroundResource(R.drawable.shape_round_bg);
								// After the two checks above, both strings are non-empty here. A
								// value that Double.parseDouble rejects throws instead of showing
								// a toast.
								if (!TextUtils.isEmpty(priceBeginShuttle)
										&& !TextUtils.isEmpty(priceEndShuttle)) {
									double price1 = Double
											.parseDouble(priceBeginShuttle);
									double price2 = Double
											.parseDouble(priceEndShuttle);
									// Equal prices pass; a low price of 12.5 with a high price of
									// 10 returns here with the price row highlighted.
									if (price1 > price2) {
										ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
										Toast.makeText(this, "最低价格不能大于最高价格",
												Toast.LENGTH_SHORT).show();
										return;
									}else{
										ll_price.setBackgroundResource(R.drawable.shape_round_bg);
									}
								}
								// Only an empty string or exactly "0" is rejected, so a value like
								// "5" passes; the same rule applies to supply below.
								if (!TextUtils.isEmpty(order_lower_limit)
										&& !"0".equals(order_lower_limit)) {
									rl_qipi.setBackgroundResource(R.drawable.shape_round_bg);
									if (!TextUtils.isEmpty(supply)
											&& !"0".equals(supply)) {
										ll_gonghuo
												.setBackgroundResource(R.drawable.shape_round_bg);
										if (TextUtils
												.isEmpty(supplyBeginTime)) {
											Toast.makeText(this, "请选择开始供货时间",
													Toast.LENGTH_SHORT).show();
											ll_time.setBackgroundResource(R.drawable.shape_round_tips_bg);
											sv.fullScroll(ScrollView.FOCUS_UP);
										} else {
											ll_time.setBackgroundResource(R.drawable.shape_round_bg);
											if (TextUtils.isEmpty(supplyEndTime)) {
												Toast.makeText(this, "请选择结束供货时间",
														Toast.LENGTH_SHORT)
														.show();
												ll_time.setBackgroundResource(R.drawable.shape_round_tips_bg);
												sv.fullScroll(ScrollView.FOCUS_UP);
											} else {
												ll_time.setBackgroundResource(R.drawable.shape_round_bg);
												if (TextUtils
														.isEmpty(supplyAddress)) {
													Toast.makeText(this, "请选择供货地址",
															Toast.LENGTH_SHORT)
															.show();
													rl_address
															.setBackgroundResource(R.drawable.shape_round_tips_bg);
													sv.fullScroll(ScrollView.FOCUS_UP);
												} else {
													rl_address
															.setBackgroundResource(R.drawable.shape_round_bg);
													// At least one image must be in the list, whether
													// local or remote, before the agreement is checked.
													if (mSelectPath.size() > 0) {
														if (!ck_yonghu_xieyi
																.isChecked()) {
															Toast.makeText(
																	this,
																	"您还未同意禾丰优选交易协议",
																	Toast.LENGTH_SHORT)
																	.show();
														} else {
															// Multipart, because image files are attached
															// directly as form parts.
															OkHttpParam param = new OkHttpParam();
															param.setMultipart(true);

															// only local images are uploaded
															int j = 0;
															for (int i = 0; i < mSelectPath
																	.size(); i++) {
																if (mSelectPath
																		.get(i)
																		.indexOf(
																				"http") == -1) {
																	File file = new File(
																			mSelectPath
																					.get(i));
																	// Keys are numbered by the counter j, not by list
																	// position. For [http-url, /a.jpg, /b.jpg] this
																	// sends img1=/a.jpg and img2=/b.jpg.
																	param.add(
																			"img"
																					+ (j + 1),
																			file);
																	j++;
																}
															}

															// The reply under 512 carries grpId, which
															// publishInfo attaches as imageGrpId.
															_PostEntry(
																	"supply/pubSupplyImg.do",
																	param, Urls.ActionId.publishImg,
																	true);
														}
													} else {
														Toast
																.makeText(this,
																		"请先上传图片",
																		Toast.LENGTH_SHORT)
																.show();
													}
												}

											}
										}
									} else {
										Toast.makeText(this, "请输入供货数量",
												Toast.LENGTH_SHORT).show();
										ll_gonghuo.setBackgroundResource(R.drawable.shape_round_tips_bg);
										sv.fullScroll(ScrollView.FOCUS_UP);
									}
								} else {
									Toast.makeText(this, "请输入起批数量", Toast.LENGTH_SHORT)
											.show();
									rl_qipi.setBackgroundResource(R.drawable.shape_round_tips_bg);
									sv.fullScroll(ScrollView.FOCUS_UP);
								}

							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取包装单位
	 * 
	 * @param ptype
	 */
	private void findUnit(String ptype) { // 1为包装单位
		// Reply goes to 513 and fills beanList for the packaging chooser.
		OkHttpParam param = new OkHttpParam();
		param.add("ptype", ptype);
		_PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit, true);

	}

	/**
	 * 获取价格单位
	 * 
	 * @param ptype
	 */
	private void findUnit1(String ptype) {
		// Same endpoint as findUnit but with action id 515. That reply fills beans and sets the
		// default price and supply units.
		OkHttpParam param = new OkHttpParam();
		param.add("ptype", ptype);
		_PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit1, true);
	}

	/**
	 * 发布供应信息
	 * 
	 * @param grpId
	 */
	private void publishInfo(String grpId) {
		// Runs only from the 512 reply. It sends the fields read in publishImg plus the spec JSON,
		// and the image group id from the upload.
		OkHttpParam param = new OkHttpParam();
		param.add("categoryId", categoryId);
		param.add("packageUnitId", packageUnitId);
		param.add("categoryName", categoryName);
		param.add("specInfo", data_json);
		param.add("packageUnit", packageUnit);
		// An empty price is sent as an empty string, so the key is always present.
		if (TextUtils.isEmpty(priceBeginShuttle)) {
			param.add("priceBeginShuttle", "");
		} else {
			param.add("priceBeginShuttle", priceBeginShuttle);
		}
		if (TextUtils.isEmpty(priceEndShuttle)) {
			param.add("priceEndShuttle", "");
		} else {
			param.add("priceEndShuttle", priceEndShuttle);
		}
		param.add("productAddress", productAddress);
		param.add("priceUnit", priceUnit);
		param.add("priceUnitId", priceUnitId);
		param.add("supply", supply);
		param.add("order_lower_limit", order_lower_limit);
		param.add("supplyUnit", supplyUnit);
		param.add("supplyUnitId", supplyUnitId);
		param.add("supplyBeginTime", supplyBeginTime);
		param.add("supplyEndTime", supplyEndTime);
		param.add("supplyAddress", supplyAddress);
		param.add("supplyAddressId", supplyAddressId);
		param.add("co_province", co_province);
		param.add("co_city", co_city);
		param.add("co_county", co_county);
		param.add("supplyDesc", supplyDesc);
		param.add("productTitle", productTitle);
		param.add("imageGrpId", grpId);
		param.add("publishUserId", AppData.Init().getUserInfo().getAppuser_id());
		// Adds supply_mode once; the checkbox listeners allow at most one of the two adds to run.
		if (cb_xianhuo.isChecked())
			param.add("supply_mode", 1);
		if (cb_shangshi.isChecked())
			param.add("supply_mode", 2);
		_PostEntry("supply/pubSupplyInfo.do", param, Urls.ActionId.pubSupply, true);
		// Disabled until the 567 reply or onNetFailure enables it again, so a second tap cannot
		// send a duplicate listing while the request is open.
		btn_fabu.setEnabled(false);
	}

	/**
	 * Edit path: same field reading as publishImg, but category, spec, origin and agreement are
	 * not checked. Validation starts at the package unit. On success it sends all fields and
	 * images in one multipart request under 521.
	 */
	private void editSupply() {
		priceBeginShuttle = edt_money1.getText().toString().trim();
		priceEndShuttle = edt_money2.getText().toString().trim();
		order_lower_limit = et_piliang.getText().toString().trim();
		supply = edt_num.getText().toString().trim();
		supplyDesc = edt_desc.getText().toString().trim();
		productTitle = edt_beizhu.getText().toString().trim();
		productAddress = tv_addrp.getText().toString().trim();
		supplyAddress = tv_addr.getText().toString().trim();
		// From here the check order and rules match publishImg, starting at the package check.
		if (TextUtils.isEmpty(packageUnit)) {
			Toast.makeText(this, "请选择包装", Toast.LENGTH_SHORT).show();
			rl_baozhuang
					.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(ScrollView.FOCUS_UP);
		} else {
			rl_baozhuang
			.setBackgroundResource(R.drawable.shape_round_bg);
				if (TextUtils.isEmpty(priceBeginShuttle)) {
					Toast.makeText(this, "请输入产品最低供货价格",
							Toast.LENGTH_SHORT).show();
					ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
					sv.fullScroll(ScrollView.FOCUS_UP);
				} else {
					ll_price.setBackgroundResource(R.drawable.shape_round_bg);
					if (TextUtils.isEmpty(priceEndShuttle)) {
						Toast.makeText(this, "请输入产品最高供货价格",
								Toast.LENGTH_SHORT).show();
						ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
						sv.fullScroll(ScrollView.FOCUS_UP);
					} else {
						ll_price.setBackgroundResource(R.drawable.shape_round_bg);
						if (!TextUtils.isEmpty(priceBeginShuttle)
								&& !TextUtils.isEmpty(priceEndShuttle)) {
							double price1 = Double
									.parseDouble(priceBeginShuttle);
							double price2 = Double
									.parseDouble(priceEndShuttle);
							if (price1 > price2) {
								ll_price.setBackgroundResource(R.drawable.shape_round_tips_bg);
								Toast.makeText(this, "最低价格不能大于最高价格",
										Toast.LENGTH_SHORT).show();
								return;
							}else{
								ll_price.setBackgroundResource(R.drawable.shape_round_bg);
							}
						}
						if (!TextUtils.isEmpty(order_lower_limit)
								&& !"0".equals(order_lower_limit)) {
							rl_qipi.setBackgroundResource(R.drawable.shape_round_bg);
							if (!TextUtils.isEmpty(supply)
									&& !"0".equals(supply)) {
								ll_gonghuo
										.setBackgroundResource(R.drawable.shape_round_bg);
								if (TextUtils
										.isEmpty(supplyBeginTime)) {
									Toast.makeText(this, "请选择开始供货时间",
											Toast.LENGTH_SHORT).show();
									ll_time.setBackgroundResource(R.drawable.shape_round_tips_bg);
									sv.fullScroll(ScrollView.FOCUS_UP);
								} else {
									ll_time.setBackgroundResource(R.drawable.shape_round_bg);
									if (TextUtils.isEmpty(supplyEndTime)) {
										Toast.makeText(this, "请选择结束供货时间",
												Toast.LENGTH_SHORT)
												.show();
										ll_time.setBackgroundResource(R.drawable.shape_round_tips_bg);
										sv.fullScroll(ScrollView.FOCUS_UP);
									} else {
										ll_time.setBackgroundResource(R.drawable.shape_round_bg);
										if (TextUtils
												.isEmpty(supplyAddress)) {
											Toast.makeText(this, "请选择供货地址",
													Toast.LENGTH_SHORT)
													.show();
											rl_address
													.setBackgroundResource(R.drawable.shape_round_tips_bg);
											sv.fullScroll(ScrollView.FOCUS_UP);
										} else {
											rl_address
													.setBackgroundResource(R.drawable.shape_round_bg);
											// At least one image entry must remain, whether local
											// or remote.
											if (mSelectPath.size() > 0) {
												OkHttpParam param = new OkHttpParam();
												param.setMultipart(true);

												// supplyId and userId identify the listing being
												// changed.
												param.add("supplyId",
														mySupplyDetail
																.getSupply_id());
												param.add(
														"userId",
														AppData.Init()
																.getUserInfo()
																.getAppuser_id());
												param.add("packageUnit",
														packageUnit);
												param.add("packageUnitId",
														packageUnitId);
												if (TextUtils
														.isEmpty(priceBeginShuttle)) {
													param.add(
															"priceBeginShuttle",
															"");
												} else {
													param.add(
															"priceBeginShuttle",
															priceBeginShuttle);
												}
												if (TextUtils
														.isEmpty(priceEndShuttle)) {
													param.add(
															"priceEndShuttle",
															"");
												} else {
													param.add(
															"priceEndShuttle",
															priceEndShuttle);
												}
												param.add("priceUnit",
														priceUnit);
												param.add("priceUnitId",
														priceUnitId);
												param.add("supply", supply);
												param.add("order_lower_limit",
														order_lower_limit);
												param.add("productAddress",
														productAddress);
												param.add("supplyUnit",
														supplyUnit);
												param.add("supplyUnitId",
														supplyUnitId);
												param.add("supplyDesc",
														supplyDesc);
												param.add("productTitle",
														productTitle);
												param.add("productAddress",
														productAddress);
												param.add(
														"supplyBeginTime",
														supplyBeginTime);
												param.add("supplyEndTime",
														supplyEndTime);
												param.add("supplyAddress",
														supplyAddress);
												param.add("supplyAddressId",
														supplyAddressId);
												param.add("co_province",
														co_province);
												param.add("co_city", co_city);
												param.add("co_county",
														co_county);

												// local files are uploaded, already uploaded images are sent as a path list
												int size = mSelectPath.size();
												int j = 0;
												List<String> local = new ArrayList<>();
												List<String> net = new ArrayList<>();
												for (int i = 0; i < size; i++) {
													if (mSelectPath.get(i)
															.indexOf("http") == -1)
														local.add(mSelectPath
																.get(i));
													else
														net.add(mSelectPath
																.get(i));
												}
												// New local files become img1, img2 and so on,
												// numbered in the order they appear among local
												// paths.
												for (int i = 0; i < local
														.size(); i++) {
													param.add("img" + (j + 1),
															new File(local
																	.get(i)));
													j++;
												}
												// Images already on the server are sent as
												// List.toString, such as "[u1, u2]"; the key is left
												// out when there are none.
												if (net.size() > 0)
													param.add("allImgPath", ""
															+ net);
												_PostEntry(
														"supply/editSupply.do",
														param, Urls.ActionId.editSupply, true);

												// Enabled again by the 521 reply or by onNetFailure.
												btn_fabu.setEnabled(false);
											} else {
												Toast
														.makeText(this,
																"请先上传图片",
																Toast.LENGTH_SHORT)
														.show();
											}
										}

									}
								}
							} else {
								Toast.makeText(this, "请输入供货数量",
										Toast.LENGTH_SHORT).show();
								ll_gonghuo.setBackgroundResource(R.drawable.shape_round_tips_bg);
								sv.fullScroll(ScrollView.FOCUS_UP);
							}
						} else {
							Toast.makeText(this, "请输入起批数量", Toast.LENGTH_SHORT)
									.show();
							rl_qipi.setBackgroundResource(R.drawable.shape_round_tips_bg);
							sv.fullScroll(ScrollView.FOCUS_UP);
						}

					}
				}
		}

	}

	/**
	 * Routes each reply by the action id given to _PostEntry; a failed result shows the server
	 * message in most branches.
	 */
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		switch (actionId) {
		case Urls.ActionId.findDesc:
			if (result.isSuccess()) {
				// Only the first page returned is used: its title and content are passed to
				// WebViewActivity as title and url.
				List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData()
						.toString(), FindDescBean.class);
				if (beans.size() > 0) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("title", beans.get(0)
							.getSingle_page_title());
					intent.putExtra("type", "1");
					intent.putExtra("url", beans.get(0)
							.getSingle_page_content());
					startActivity(intent);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.publishImg:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					System.out.println(result.getData());
					String json = result.getData().toString();
					try {
						JSONObject jsonobj = new JSONObject(json);
						// optString yields an empty string if grpId is absent, and that value
						// still goes to publishInfo.
						String grpId = jsonobj.optString("grpId");
						if (isEdit) {
							editSupply();
						} else {
							publishInfo(grpId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.findUnit:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					System.out.println(result.getData());
					beanList = FJson.getObjects(result.getData().toString(),
							FindUnitBean.class);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.findUnit1:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					System.out.println(result.getData());
					beans = FJson.getObjects(result.getData().toString(),
							PriceUnitBean.class);
					// 编辑时保留供应原有的单位
					if (isEdit) {
						break;
					}

					// Until the user picks one, the first price unit is the default.
					tv_money_unit.setText(beans.get(0).getPname());
					// The text after the first "/" is shown. For a name "X/Y" that is "Y"; with no
					// slash, indexOf gives -1, so the substring starts at 0 and the whole name is
					// shown.
					tv_num_unit.setText(beans.get(0).getPname()
							.substring(beans.get(0).getPname().indexOf("/") + 1));

					priceUnit = beans.get(0).getPname();
					priceUnitId = beans.get(0).getPuid();

					// Requires the first price unit to have at least one child.
					supplyUnit = beans.get(0).getChildData().get(0).getPname();
					supplyUnitId = beans.get(0).getChildData().get(0).getPuid();
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.editSupply:
			// Enabled again whatever the outcome, so the user can retry after a failed edit.
			btn_fabu.setEnabled(true);
			if (result.isSuccess()) {
				showTips("编辑成功", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.deleteSupply:
			if (result.isSuccess()) {
				showTips("删除成功", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.deleteImg:
			if (result.isSuccess()) {
				showTips("删除成功", null);
				// Uses the index saved when the delete was confirmed.
				mSelectPath.remove(pos);
				mAdapter.setDataList(mSelectPath);
				StringUtil.setGridViewHeight(noScrollgridview, 3);
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.pubSupply:
			btn_fabu.setEnabled(true);
			if (result.isSuccess()) {
				if (result.getData() != null) {
					Intent intent = new Intent(this,
							ReleaseSuccessActivity.class);
					intent.putExtra("SIGN", "suplly");
					startActivity(intent);
					// Moves to the success screen only when the reply carries data; a successful
					// reply with no data leaves the form open with the button enabled.
					AppManager.Manager().onFinish(this);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.editSupplyStatus:
			if (result.isSuccess()) {
				// The local status changes only after the server accepts the request, keeping the
				// label in step with the server.
				if (supplyStatus == 1) {
					supplyStatus = 2;
					btn_sold_out.setText("立即上架");
				} else if (2 == supplyStatus) {
					supplyStatus = 1;
					btn_sold_out.setText("立即下架");
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.morenaddress:
			if (result.isSuccess()) {
				// 编辑时保留供应原有的地址
				if (result.getData() != null && !isEdit) {
					System.out.println(result.getData());
					moren = FJson.getObject(result.getData().toString(),
							Moren.class);
					// Fills only the shown address and its id; the area ids are not changed here.
					tv_addr.setText(moren.getAddressFullInfo());
					supplyAddressId = moren.getSupplyAddressId();
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any network failure enables btn_fabu again, so a publish or edit request that fails can be
	 * retried.
	 */
	@Override
	protected void onNetFailure(Call call, Exception ex) {
		super.onNetFailure(call, ex);
		btn_fabu.setEnabled(true);
	}

	/**
	 * Request code 3 is the address book, 2 is the spec picker and 1 is the image picker. Only
	 * code 1 checks resultCode; the others act on any non-null data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			if (data != null) {
				AddressInfoBean bean = (AddressInfoBean) data
						.getSerializableExtra("bean");
				// The shown address joins province, city, area and detail with no separators.
				supplyAddress = bean.getProvinceName() + bean.getCityName()
						+ bean.getAreaName() + bean.getAddressInfo();
				supplyAddressId = bean.getId();

				tv_addr.setText(supplyAddress);
			}
			break;
		case 2:
			if (data != null) {
				// data_json and data_desc are replaced together, keeping the sent spec and the
				// shown spec in step.
				data_json = data.getStringExtra("data-json");
				data_desc = data.getStringExtra("data-desc");
				tv_guige.setText(data_desc);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// The picker's select_result list replaces mSelectPath wholesale, so it must
				// contain every image to keep.
				mSelectPath = data.getStringArrayListExtra("select_result");
				mAdapter.setDataList(mSelectPath);
				StringUtil.setGridViewHeight(noScrollgridview, 3);
			}
			break;
		default:
			break;
		}
	}

	int year = 0;
	int month = 0;
	int day = 0;

	/**
	 * Stores the numeric parts so endTime can open its picker on this start date.
	 */
	public void startTime(View v) {
		TimeChoose choose = new TimeChoose(this);

		choose.setTimeSelectedListener(new TimeChoose.TimeSelectedListener() {
			@Override
			public void onTimeSelected(String Y, String M, String D) {
				year = Integer.parseInt(Y);
				month = Integer.parseInt(M);
				day = Integer.parseInt(D);
				tv_time_start.setText(Y + "-" + M + "-" + D);
				supplyBeginTime = Y + "-" + M + "-" + D;
				// Any new start date clears the end date, so the end must be picked again after
				// every start change.
				tv_time_end.setText("");
				supplyEndTime = "";
			}
		});

		choose.showDialog();
	}

	public void endTime(View v) {
		// Tests the shown start text, which a new start or the edit-mode load always fills.
		if (tv_time_start.getText().toString().equals("")) {
			Toast.makeText(this, "请选择开始日期", Toast.LENGTH_SHORT).show();
			ll_time.setBackgroundResource(R.drawable.shape_round_tips_bg);
			sv.fullScroll(ScrollView.FOCUS_UP);
		} else {
			ll_time.setBackgroundResource(R.drawable.shape_round_bg);
			TimeChoose choose = new TimeChoose(this);
			// The seed comes from the last start pick, or from the date parsed in edit mode.
			choose.initDate(year, month, day);

			choose.setTimeSelectedListener(new TimeChoose.TimeSelectedListener() {
				@Override
				public void onTimeSelected(String Y, String M, String D) {
					tv_time_end.setText(Y + "-" + M + "-" + D);
					supplyEndTime = Y + "-" + M + "-" + D;
				}
			});

			choose.showDialog();
		}
	}

	/**
	 * Request code 3; onActivityResult takes the "bean" extra as the new shipping address.
	 */
	public void addClick(View v) {
		Intent intent = new Intent(this, AddressManagerActivity.class);
		startActivityForResult(intent, 3);
	}

	/**
	 * The 529 reply shows a tip and closes the screen once it is dismissed.
	 */
	private void deleteSupply(String id) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("supplyId", id);
		_PostEntry("supply/deleteSupply.do", param, Urls.ActionId.deleteSupply, true);
	}

	/**
	 * Sends the delete only after the user confirms; cancel does nothing.
	 */
	private void showDel(final String id) {
		AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.builder();
		alertDialog.setMsg("产品删除后，将不能再恢复，是否确认删除");

		alertDialog.setPositiveButton("确认", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteSupply(id);
			}
		});

		alertDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		alertDialog.show();
	}

	/**
	 * Loads page text of type stype; the 274 reply opens the first result in WebViewActivity.
	 */
	private void findDesc(String stype) {
		OkHttpParam param = new OkHttpParam();
		param.add("stype", stype);
		_PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
	}
}
