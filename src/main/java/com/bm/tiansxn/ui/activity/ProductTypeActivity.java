/*
 * Shows a two-level product category picker: a ListView of categories under the type id passed in
 * "key-id", and a GridView of the children of whichever list entry is selected. Startup requests
 * the list level, and when it arrives the grid is filled for its first entry; tapping a list entry
 * reloads the grid. Tapping a grid entry either drills down to SmallTypeActivity, opens search
 * results, or hands the choice back to the publish flow through EventBus and closes this screen
 * together with CategoryActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CategoryBean;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.configs.TConfig;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.Category2Adapter;
import com.bm.tiansxn.ui.adapter.Category3Adapter;
import com.bm.tiansxn.utils.FJson;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

/**
 * 产品类别
 * 
 */
@InjectLayer(R.layout.ac_producttype)
public class ProductTypeActivity extends BaseActivity {
	
	@InjectView(click = "onBack")
	ImageView iv_back;
	@InjectView
	ListView listview;
	@InjectView
	GridView gv;
	/**
	 * Type id and name received from the launching screen; only _id is used, as the parent typeId
	 * of the first request.
	 */
	private String _id,_name;
	Category2Adapter mCategory2Adapter;
	private List<CategoryBean> mCategory1Datas;
	private List<CategoryBean> mCategory2Datas;
	Category3Adapter mCategory3Adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_id = getIntent().getStringExtra("key-id");
		_name = getIntent().getStringExtra("key-name");
		initView();
		
		loadCategory1Data();
	}
	private void initView() {	
		// The adapter is built before any data exists, so it starts with a null list until the
		// findLevel2Type response calls setDataList.
		mCategory2Adapter=new Category2Adapter(this, mCategory1Datas);
		mCategory2Adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				CategoryBean categoryBean=(CategoryBean) data;
				// Marks the tapped row as selected before requesting its children, so the
				// highlight moves at once while the grid changes only when findLevel3Type returns.
				mCategory2Adapter.setSelectItem(position);
				loadCategory2Data(categoryBean.getProduceType_ID());
			}
		});
		listview.setAdapter(mCategory2Adapter);
		
		mCategory3Adapter=new Category3Adapter(this, mCategory2Datas);
		mCategory3Adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				CategoryBean categoryBean=(CategoryBean) data;
				// An IsBottom of "1" opens a further level in SmallTypeActivity; any other value,
				// including null, treats the entry as a final category.
				if ("1".equals(categoryBean.getIsBottom())) {
					Intent smallTypeIntent = new Intent(ProductTypeActivity.this, SmallTypeActivity.class);
					smallTypeIntent.putExtra("key-id", categoryBean.getProduceType_ID());
					smallTypeIntent.putExtra("key-name", categoryBean.getTypeName());
					startActivity(smallTypeIntent);
				}else {
					// The isStartClassify flag in AppData chooses between browsing, which opens
					// ResultActivity with the id and name, and picking a category for a publish
					// form.
					if (AppData.Init().isStartClassify()) {            // 判断是否是从分类页面点击过来的，
						Intent tiaoChan = new Intent(ProductTypeActivity.this, ResultActivity.class);
						tiaoChan.putExtra("data-key", categoryBean.getProduceType_ID());
						tiaoChan.putExtra("data-name", categoryBean.getTypeName());
						startActivity(tiaoChan);
					} else {
						//大采宝的发布:
						CategoryType categoryType=new CategoryType();
						categoryType.setCategory_ID(categoryBean.getProduceType_ID());
						categoryType.setCategoryName(categoryBean.getTypeName());
						
						// Every publishType value takes the same steps: post a TypeEvent carrying
						// the chosen id and name, then finish CategoryActivity; this screen is
						// finished after the branches.
						if (TConfig.publishType==0) {//采购
							EventBus.getDefault().post(new TypeEvent(categoryType));
							AppManager.Manager().onFinish(CategoryActivity.class);
						}else if (TConfig.publishType==1) {//出售
							EventBus.getDefault().post(new TypeEvent(categoryType));
							AppManager.Manager().onFinish(CategoryActivity.class);
						}else {
							EventBus.getDefault().post(new TypeEvent(categoryType));
							AppManager.Manager().onFinish(CategoryActivity.class);
						}
						
						finish();
					}
				}
			}
		});
		gv.setAdapter(mCategory3Adapter);
	}
	/**
	 * 加载一级分类数据
	 */
	private void loadCategory1Data() {
		OkHttpParam param = new OkHttpParam();
		param.add("typeId", _id);
		// The response comes back through onNetSuccess under the findLevel2Type action id.
		_PostEntry("release/findLevel2Type.do", param, Urls.ActionId.findLevel2Type, true);
	}
	/**
	 * 加载二级分类数据
	 * @param typeId
	 */
	private void loadCategory2Data(String typeId) {
		OkHttpParam param = new OkHttpParam();
		param.add("typeId", typeId);
		_PostEntry("release/findLevel3Type.do", param, Urls.ActionId.findLevel3Type, true);
	}
	
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findLevel2Type:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					mCategory1Datas = FJson.getObjects(result.getData().toString(),CategoryBean.class);
					if (mCategory1Datas!=null&&mCategory1Datas.size()>0) {
						mCategory2Adapter.setDataList(mCategory1Datas);
						// Requests the children of the first entry so the grid is filled without a
						// tap; an empty or unparsed list leaves both views as they were.
						loadCategory2Data(mCategory1Datas.get(0).getProduceType_ID()); //获取id
					}
				}
			} else {
				// On a failed response the server message is shown and neither view changes.
				showTips(result.getMsg(), null);
			}
			break;
		case Urls.ActionId.findLevel3Type:
			if (result.isSuccess()) {
				if (result.getData() != null) {
					// The old child list is cleared before the parsed one replaces it; if the
					// parsed list is empty or null, the grid adapter is not updated.
					if (mCategory2Datas != null) {
						mCategory2Datas.clear();
					}
					mCategory2Datas = FJson.getObjects(result.getData().toString(),CategoryBean.class);
					if (mCategory2Datas!=null&&mCategory2Datas.size()>0) {
						mCategory3Adapter.setDataList(mCategory2Datas);
					}
				} else {
					// A success with no data clears the old list and hands it to the adapter,
					// which gets null if no child list was ever loaded.
					if (mCategory2Datas != null) {
						mCategory2Datas.clear();
					}
					mCategory3Adapter.setDataList(mCategory2Datas);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNetFailure(Call call, Exception ex) {
		super.onNetFailure(call, ex);
	}
	public void onBack(View v) {
		finish();
	}
}
