/*
 * Shows the details of one supply listing and lets the user favourite it, share it, chat with or
 * call the seller, and start a purchase. onCreate reads the listing id from the "data-key" extra
 * and posts two requests, one for the details and one for the specifications. Both results come
 * back through onNetSuccess, switched on the action id. Each branch fills the views through
 * notifyViewData, which does nothing until mData holds the parsed detail response. The toggle
 * menu, the favourite response and the scroll listener all share the mIsOpen flag to open and
 * close the floating action buttons.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.BannerGallery;
import cn.welraro.ScrollGridView;
import cn.welraro.ScrollListView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.shareBean;
import com.bm.tiansxn.bean.supply.AdviceBean;
import com.bm.tiansxn.bean.supply.Dianpu;
import com.bm.tiansxn.bean.supply.GuiGe;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.bean.supply.SupplyDetailBean;
import com.bm.tiansxn.bean.supply.SupplySpecInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupplyPicAdapter;
import com.bm.tiansxn.ui.adapter.SupplyPicmAdapter;
import com.bm.tiansxn.ui.adapter.SupplyRecAdapter;
import com.bm.tiansxn.ui.adapter.SupplySpecAdapter;
import com.bm.tiansxn.ui.popwindow.BubblePopupWindow;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.SharedSdkTools;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.MyScrollView;
import com.bm.tiansxn.widget.ScrollViewListener;
import com.bm.tiansxn.widget.XGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields marked below are bound to views of this layout. Where a click value is given, it names a
 * method of this class that takes a View, such as onClick or onFav.
 */
@InjectLayer(R.layout.activity_supply_detail)
public class SupplyDetailsActivity extends BaseActivity implements
		ScrollViewListener {
	@InjectView
	LinearLayout banner_circle;
	@InjectView
	BannerGallery banner;

	@InjectView
    LinearLayout ll_supply_amount,ll_supply_goods;
	@InjectView
	View view_supply_one,iv_my_supply_one;
	@InjectView
	View  view_supply_two,iv_my_supply_two;
    
	@InjectView(click = "onClick")
	ImageView iv_back;

    
     @InjectView
     LinearLayout goods_detail;

	@InjectView
	ImageView iv_supply_detail;

	@InjectView
	RelativeLayout rl_banner;

	// 标题
	@InjectView
	TextView tv_title;

	@InjectView
	XGridView gview;

	// 备注
	@InjectView
	TextView tv_beizhu;

	@InjectView
	TextView tv_price;

	@InjectView
	TextView tv_unit;

	@InjectView
	TextView tv_supplyaddres;

	@InjectView
	TextView tv_provider;

	@InjectView
	TextView tv_time;

	@InjectView
	TextView tv_addr;

	// 供应时间
	@InjectView
	TextView tv_supplyTime;

	// 供应说明
	@InjectView
	TextView tv_supplyDesc;

	// 供应编号
	@InjectView
	TextView tv_supplynum;

	// 供应地址
	@InjectView
	TextView tv_supplyAddr;

	// 供应
	@InjectView
	TextView tv_supplyCount;

	// 供应类型
	@InjectView
	TextView tv_supplyType;

	// 供应页面
	@InjectView
	TextView tv_supplyPage;

	@InjectView
	LinearLayout ll_fav;

	/**
	 * onCreate later sets its own listener on this view, which opens the call-the-seller dialog
	 * instead.
	 */
	@InjectView(click = "onFav")
	LinearLayout ll_phone;

	@InjectView(click = "onShare")
	TextView iv_share;

	@InjectView
	ImageView iv_fav;

	@InjectView(click = "goKefu")
	TextView iv_cs;

	@InjectView
	TextView tvContent1;

	@InjectView(click = "goBuy")
	TextView btn_goBuy;

	@InjectView
	ScrollGridView gd_about;

	@InjectView
	ScrollGridView goods_message;

	@InjectView
	ImageView iv_face;

  
	@InjectView
	ImageView iv_credit;

	@InjectView
	ImageView iv_realname;

	@InjectView
	ScrollListView lv_spec;

	@InjectView
	LinearLayout ll_spec;

	@InjectView
	ImageView iv_company;

	@InjectView(click = "goMessage")
	LinearLayout ll_store;

	@InjectView(click = "goPersonal")
	LinearLayout ll_personal;

	@InjectView
	LinearLayout ll_buttom;

	@InjectView(click = "onClientPhone")
	LinearLayout ll_client;

	/**
	 * When the menu opens, onClick gives tan a listener that calls onShare and gives tan2 one that
	 * calls goKefu.
	 */
	@InjectView(click = "onFav")
	LinearLayout tan, tan2;

	@InjectView
	LinearLayout ltan;

	@InjectView(click = "onClick")
	ImageView supply_menu;
	@InjectView
	MyScrollView MyScrollView;

	/**
	 * Listing id from the intent; it is sent unchanged as supplyId, publishId or contentId in
	 * every request this screen posts.
	 */
	String _ID;
	/**
	 * Null until a successful detail response is parsed, so every handler that reads it checks for
	 * null first.
	 */
	SupplyDetailBean mData;

	// 供应图片轮播适配器
	SupplyPicAdapter mSupplyPicAdapter;
	SupplySpecAdapter mSupplySpecAdapter;

	// 物品图片适配器
	SupplyPicmAdapter mSupplyPicAdapter2;
	// 相关推荐的适配器
	SupplyRecAdapter mSupplyRecAdapter;

	SupplyDetail supplyDetail;

	Dianpu dian;
	GuiGe guige;
	SupplySpecInfo SupplySpecInfo;
	// 相关推荐的信息
	List<AdviceBean> supplyListInfos;

	List<SupplySpecInfo> supplySpecInfos;

	ArrayList<String> supplyPicUrls;

	/**
	 * Stays empty until the detail response supplies getSupply_ID(); goBuy passes this value
	 * rather than _ID.
	 */
	String supplyId = "";

	private BubblePopupWindow leftTopWindow;
	private String specInfoMap;
	private ImageView iv;
	private ImageView image_detail;

	/**
	 * Handles the back arrow and the menu toggle; mIsOpen decides whether the tap shows or hides
	 * the four floating items.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.supply_menu:
			if (mIsOpen) {
				ltan.setVisibility(TextView.INVISIBLE);
				tan.setVisibility(TextView.INVISIBLE);
				ll_fav.setVisibility(TextView.INVISIBLE);
				tan2.setVisibility(TextView.INVISIBLE);
				mIsOpen = false;
			} else {
				ltan.setVisibility(TextView.VISIBLE);
				tan.setVisibility(TextView.VISIBLE);
				ll_fav.setVisibility(TextView.VISIBLE);
				tan2.setVisibility(TextView.VISIBLE);
				// Listeners are attached again on every opening, so whatever the annotations
				// bound, tan shares, ll_fav favourites and tan2 opens customer service.
				tan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						onShare(view);
					}
				});
				ll_fav.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						onFav(view);
					}
				});
				tan2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						goKefu(view);
					}
				});
				mIsOpen = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a favourite toggle for this listing with the logged-in user's id. The reply is handled
	 * in the chooseFavorite case of onNetSuccess. Guests are sent to LoginActivity instead.
	 */
	public void onFav(View v) {
		if (AppData.Init().isLogin()) {
			OkHttpParam param = new OkHttpParam();
			param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
			param.add("publishId", _ID);
			param.add("publishType", 1); // 供应
			_PostEntry("supply/chooseFavorite.do", param, Urls.ActionId.chooseFavorite, false);

		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
	}

	/**
	 * No login check here; the share request goes out for any user, and its reply is passed to
	 * shareFinish.
	 */
	public void onShare(View v) {
		OkHttpParam param = new OkHttpParam();
		param.add("typeId", 1);// 类型1供应
		param.add("contentId", _ID);
		_PostEntry("share/share.do", param, Urls.ActionId.share, false);
		
	}

	/**
	 * Needs the detail response; before it arrives this does nothing.
	 */
	public void goMessage(View v) {
		if (mData == null || mData.getSupplyDetail() == null) {
			return;
		}
		AppData.Init().openChat(this, mData.getSupplyDetail().getUserId(),
				mData.getSupplyDetail().getRealName());
	}

	// 客服电话
	public void onClientPhone(View view) {

	}

	// 客服
	public void goKefu(View v) {
		AppData.Init().openKefu(this);
	}

	// 立即购买
	public void goBuy(View v) {
		// Relies on mData being loaded, and passes supplyId from the response, not the _ID from
		// the intent. Before the detail response a logged-in tap does nothing.
		if (AppData.Init().isLogin()) {
			if (mData == null || mData.getSupplyDetail() == null) {
				return;
			}
			Intent i = new Intent(this, CaigouActivity.class);
			// The whole SupplyDetail object goes under "data-key", along with the seller id,
			// category and display price taken from the same response.
			i.putExtra("data-key", mData.getSupplyDetail());
			i.putExtra("data-key-supplyId", supplyId);
			i.putExtra("isSupply", "1");
			i.putExtra("data-key-categoryId", mData.getSupplyDetail()
					.getCategoryId());
			i.putExtra("data-key-userId", mData.getSupplyDetail().getUserId());
			i.putExtra("data-key-price", mData.getSupplyDetail().getShowPrice());
			i.putExtra("status", "1");
			startActivity(i);
		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
	}

	// 卖家主页
	public void goPersonal(View v) {
		// supplyDetail is only set by notifyViewData, so a tap before the detail response does
		// nothing.
		if (supplyDetail != null) {
			startActivity(new Intent(this, PersonalActivity.class).putExtra(
					"data-id", supplyDetail.getUserId()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is missing, _ID is null and is still posted as-is by both loaders.
		_ID = getIntent().getStringExtra("data-key");
		loadSupplyDetails();
		// Both requests are posted here; either reply may call notifyViewData, which is guarded by
		// the mData null check.
		loadSupplyGuige();

		// list is looked up after the requests are posted and is used later by the detail handler
		// and notifyViewData.
		list = (ListView) findViewById(R.id.list);
		MyScrollView.setScrollViewListener(this);// 滚动事件监听
		// Replaces the click listener bound by the annotation on ll_phone, so this view opens the
		// call dialog.
		ll_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mData == null || mData.getSupplyDetail() == null) {
					return;
				}
				AlertDialog dialog = new AlertDialog(SupplyDetailsActivity.this);
				dialog.builder();
				dialog.setTitle("商家电话");
				// The phone number comes from mData, so nothing opens before the detail response.
				dialog.setMsg("是否拨打商家电话：\n"
						+ mData.getSupplyDetail().getPhone());
				dialog.setPositiveButton("拨打", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 拨打电话
						Uri uri = Uri.parse("tel:" + mData.getSupplyDetail().getPhone());
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still has to place the call.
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
		leftTopWindow = new BubblePopupWindow(this);
		inflater = LayoutInflater.from(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// 加载供应规格信息
	private void loadSupplyGuige() {
		OkHttpParam param = new OkHttpParam();
		param.add("supplyId", _ID);
		if (AppData.Init().isLogin()) {
			param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		}
		_PostEntry("release/supplySpecInfo.do", param, Urls.ActionId.xiangqingguige, true);
	}

	// 加载供应详情信息
	private void loadSupplyDetails() {
		OkHttpParam param = new OkHttpParam();
		param.add("supplyId", _ID);
		if (AppData.Init().isLogin()) {
			param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		}

		_PostEntry("supply/v2/supplyDetail.do", param, Urls.ActionId.supplyDetail, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		switch (actionId) {

		case Urls.ActionId.supplyDetail:
			if (result.isSuccess()) {
				System.out
						.print("==================8888888888===========================>"
								+ result);
				// The detail response is parsed before notifyViewData runs, and supplyId is read
				// from mData afterwards.
				mData = FJson.getObject(result.getData().toString(),
						SupplyDetailBean.class);
				notifyViewData();

				supplyId = mData.getSupplyDetail().getSupply_ID();

				// 加载图片列表
				supplyPicUrls = mData.getSupplyPicUrl();
				// The full picture list feeds the vertical image list, with the aspect ratio taken
				// from the response.
				mSupplyPicAdapter2 = new SupplyPicmAdapter(
						SupplyDetailsActivity.this, supplyPicUrls);
				mSupplyPicAdapter2
						.setImageRate(mData.getWidthAndHeight());
				list.setAdapter(mSupplyPicAdapter2);
				// The list sits inside MyScrollView, so its height is set to the sum of its rows
				// to show every picture without a scroll of its own.
				setListViewHeightBasedOnChildren(list);

			} else {
				showTips(result.getMsg(), null);
			}
			break;

		case Urls.ActionId.chooseFavorite: // 收藏结果
			// Any favourite reply closes the menu container and resets mIsOpen, so the next menu
			// tap opens it again.
			ltan.setVisibility(TextView.INVISIBLE);
			mIsOpen = false;
			Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
			if (result.isSuccess()) {
				// The reply data is the new favourite state, where 2 means favourited. It is
				// stored back into mData so a later notifyViewData shows the same state.
				int fav = Integer.valueOf(result.getData().toString());
				mData.getSupplyDetail().setIsFavorite(fav);
				if (fav == 2) { // 已收藏
					iv_fav.setVisibility(ImageView.VISIBLE);
					XGlide.init(this).display(iv_fav, R.drawable.isfavorit);
					tvContent1.setText("已   收   藏");
				} else {
					iv_fav.setVisibility(ImageView.VISIBLE);
					XGlide.init(this).display(iv_fav, R.drawable.ic_fav_nor);
					tvContent1.setText("收          藏");
				}
			}
			break;
		case Urls.ActionId.share: // 分享信息
			shareFinish(result);
			break;

		case Urls.ActionId.xiangqingguige:
			if (result.isSuccess()) {
				// If parsing throws, the error is only printed and guige keeps its earlier value.
				// The next block's catch also covers a guige that was never set, leaving the list
				// unchanged.
				try {
					guige = FJson.getObject(result.getData().toString(),
							GuiGe.class);
				} catch (Exception e) {
					System.out.println("获取规格数据异常");
				}
				try {
					int count = guige.getSpecKey().size();
					// Each spec key becomes one row: the key is the name and its value in
					// getSpecInfoMap is the chosen option. Keys [A, B, C] give three rows.
					for (String s : guige.getSpecKey()) {
						SupplySpecInfo = new SupplySpecInfo();
						SupplySpecInfo.setSpecName(s);
						SupplySpecInfo.setChooseName(guige.getSpecInfoMap()
								.get(s));
						supplySpecInfos2.add(SupplySpecInfo);
					}
				} catch (Exception e) {
					System.out.println("获取规格数据异常");
				}
				for (int i = 0; i < supplySpecInfos2.size(); i++) {
					System.out.println("    list集合数据" + i + "="
							+ supplySpecInfos2.get(i).getChooseName() + "##"
							+ supplySpecInfos2.get(i).getSpecName());
				}
				// 补齐为偶数项
				if (supplySpecInfos2.size() % 2 != 0) {
					SupplySpecInfo info = new SupplySpecInfo();
					supplySpecInfos2.add(info);
				}
				mSupplySpecAdapter = new SupplySpecAdapter(this,
						supplySpecInfos2);
				gview.setAdapter(mSupplySpecAdapter);
				// Re-renders the detail views too; if the detail response has not arrived yet,
				// mData is null and nothing changes.
				notifyViewData();
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		}
	}

	/**
	 * Sizes a ListView to show all its rows at once. measure(0,0) passes an unspecified measure
	 * spec, so each row reports its natural height. For example, three rows of 200px with a 2px
	 * divider give 600 + 2 × 2 = 604.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);

			// 测量每个子项的高度
			if (listItem != null) {
				listItem.measure(0,0);
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * The same share text is used for both title and body, and one URL fills all three link
	 * fields. A reply that parses to null shows nothing.
	 */
	private void shareFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			String json = result.getData().toString();
			shareBean data = FJson.getObject(json, shareBean.class);
			if (data != null) {
				SharedSdkTools share = new SharedSdkTools(this);
				share.setTitle(data.getShareText());
				share.setText(data.getShareText());
				share.setImageUrl(data.getShareImg());
				share.setTitleUrl(data.getShareUrl());
				share.setSiteUrl(data.getShareUrl());
				share.setUrl(data.getShareUrl());
				share.showShare();
			}
		} else {
			showTips("获取分享信息失败", null);
		}
	}

	List<Map<String, String>> supplyTab;
	ListView list;
	LayoutInflater inflater;

	// 赋值到界面
	private void notifyViewData() {
		// Called from both the detail and spec handlers, so it rebuilds adapters and listeners
		// each time it runs with mData set.
		if (mData != null) {

			supplyDetail = mData.getSupplyDetail();

			if (supplyDetail != null) {
				// 标题
				LeeTools.setText(tv_title, supplyDetail.getCategoryName()
						+ "  ");
				// 备注
				LeeTools.setText(tv_beizhu, supplyDetail.getProductTitle());

				// 更新时间
				LeeTools.setText(tv_time, supplyDetail.getTimeFormat());
				// 供应时间
				LeeTools.setText(tv_supplyTime, supplyDetail.getSupplyBeginTime()+"~"+supplyDetail.getSupplyEndTime()
						 );
				// 供应说明
				LeeTools.setText(tv_supplyDesc, supplyDetail.getSupplyDesc());
				// 供应编号
				LeeTools.setText(tv_supplynum,
						"供应编号: " + supplyDetail.getSupplyNum());
				// 地址
				LeeTools.setText(tv_supplyAddr, supplyDetail.getSupplyAddress()); // 地址
				// 供应价格
				LeeTools.setText(tv_price, supplyDetail.getShowPrice());
				// Only this exact display-price string hides the unit; any other price shows
				// tv_unit.
				if (supplyDetail.getShowPrice().equals("价格面议")) {
					tv_unit.setVisibility(TextView.INVISIBLE);
				} else {
					tv_unit.setVisibility(TextView.VISIBLE);
				}
				LeeTools.setText(tv_unit, supplyDetail.getPriceUnit());
				// 产地
				LeeTools.setText(tv_supplyaddres, supplyDetail.getProductAddress());

				// 卖家
				LeeTools.setText(tv_provider, supplyDetail.getRealName());
				LeeTools.setText(tv_addr, supplyDetail.getAddress());

				// 卖家头像
				XGlide.init(this).displayCircle(iv_face, supplyDetail.getIcon(),
						R.drawable.face_default);
				// 判断是否是自己发布的供应
				if (AppData.Init().isLogin()
						&& AppData.Init().getUserInfo().getAppuser_id()
								.equals(supplyDetail.getUserId())) {
					ll_buttom.setVisibility(LinearLayout.GONE);
					ll_personal.setVisibility(LinearLayout.GONE);
				}

				// All three badges are hidden first, so a later call never leaves a stale badge.
				// ISREALNAME 2 shows the real-name badge, 3 shows the company badge, and ISHONESTY
				// 2 shows the credit badge.
				iv_realname.setVisibility(ImageView.GONE);
				iv_credit.setVisibility(ImageView.GONE);
				iv_company.setVisibility(ImageView.GONE);

				if (supplyDetail.getISREALNAME() == 2) {// 实名认证

					iv_realname.setVisibility(ImageView.VISIBLE);
				} else if (supplyDetail.getISREALNAME() == 3) { // 企业认证
					iv_company.setVisibility(ImageView.VISIBLE);
				}

				if (supplyDetail.getISHONESTY() == 2) { // 诚信认证
					iv_credit.setVisibility(ImageView.VISIBLE);
				}// 如果被收藏
				int fav = supplyDetail.getIsFavorite();
				// Same rule as the favourite reply: a value of 2 means favourited and shows the
				// selected icon and label.
				if (fav == 2) {
					XGlide.init(this).display(iv_fav, R.drawable.fav_selected);
					tvContent1.setText("已   收   藏");
				} else {
					XGlide.init(this).display(iv_fav, R.drawable.ic_fav_nor);
					tvContent1.setText("收          藏");
				}
			}
			// 供应图片
			supplyPicUrls = mData.getSupplyPicUrl();
			// 适配供应图片
			if (supplyPicUrls != null && supplyPicUrls.size() > 0) {
				// supplyPicUrls2 is reset each time so it holds only the first picture.
				supplyPicUrls2.clear();
				supplyPicUrls2.add(supplyPicUrls.get(0));
				// The banner gallery is hidden and the first picture is shown as a still image,
				// though the banner is still started with a one-picture adapter and a 3000
				// interval.
				rl_banner.setVisibility(RelativeLayout.VISIBLE);
				mSupplyPicAdapter = new SupplyPicAdapter(this,
						supplyPicUrls2);
				XGlide.init(this).display(iv_supply_detail,
						supplyPicUrls.get(0));
				banner.setVisibility(View.GONE);
				iv_supply_detail.setVisibility(View.VISIBLE);
				banner.setAotuStart(false);
				banner.setAotuMax(false);
				banner.Start(mSupplyPicAdapter, banner_circle,
						R.drawable.ic_dot_focused, R.drawable.ic_dot_normal,
						3000);
				// Tapping a row of the image list opens BigImageActivity at that position with the
				// full picture list, not the one-picture banner list.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 跳转到查看大图的页面
						Intent i = new Intent(SupplyDetailsActivity.this,
								BigImageActivity.class);
						i.putExtra("data-k", position);
						i.putExtra("data-list", supplyPicUrls);
						startActivity(i);
					}
				});
			} else {
				rl_banner.setVisibility(RelativeLayout.GONE);
			}
			// 相关推荐
			supplyListInfos = mData.getRecList();
			if (supplyListInfos != null && supplyListInfos.size() > 0) {
				ll_supply_goods.setVisibility(LinearLayout.VISIBLE);
				mSupplyRecAdapter = new SupplyRecAdapter(this,
						supplyListInfos);
				gd_about.setAdapter(mSupplyRecAdapter);
				mSupplyRecAdapter
						.setAdpListener(new AdapterBase.IAdpBaseListener() {

							@Override
							public void onLazyAdpListener(int type, int index,
									Object info) {
								// Asks AppManager to finish SupplyDetailsActivity, then starts a
								// new one for the recommended listing under the same "data-key"
								// extra that onCreate reads.
								AdviceBean ai = (AdviceBean) info;
								AppManager.Manager().onFinish(
										SupplyDetailsActivity.class);
								Intent in = new Intent(
										SupplyDetailsActivity.this,
										SupplyDetailsActivity.class);
								in.putExtra("data-key",
										ai.getSupplyId());
								startActivity(in);
							}
						});

			} else {
				ll_supply_goods.setVisibility(LinearLayout.GONE);
			}
		}
	}

	/**
	 * Shared by onClick, the favourite reply and onScrollChanged; true means the floating items
	 * are shown.
	 */
	boolean mIsOpen = false;
	/**
	 * Holds at most the first picture, for the banner adapter.
	 */
	ArrayList<String> supplyPicUrls2 = new ArrayList<String>();

	/**
	 * The spec handler appends rows here and adds padding, and the list is never cleared in this
	 * class.
	 */
	List<SupplySpecInfo> supplySpecInfos2 = new ArrayList<SupplySpecInfo>();

	/**
	 * Only acts when the intent carries a non-empty "SIGN" extra equal to "MySupply". It then
	 * shows the amount section and hides the recommendations and the bottom bar.
	 */
	private void initView() {

		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("SIGN"))) {

			if (getIntent().getStringExtra("SIGN").equals("MySupply")) { // 我的发布
				ll_supply_amount.setVisibility(View.VISIBLE);
				ll_supply_goods.setVisibility(View.GONE);
				ll_buttom.setVisibility(View.GONE);
				iv_my_supply_one.setVisibility(View.VISIBLE);
				iv_my_supply_two.setVisibility(View.VISIBLE);
				view_supply_one.setVisibility(View.GONE);
				iv_my_supply_two.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Any scroll hides tan, ll_fav and tan2 and clears mIsOpen, so the next menu tap takes the
		// opening branch.
		tan.setVisibility(TextView.INVISIBLE);
		ll_fav.setVisibility(TextView.INVISIBLE);
		tan2.setVisibility(TextView.INVISIBLE);
		mIsOpen = false;
	}
}
