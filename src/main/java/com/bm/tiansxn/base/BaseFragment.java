/*
 * Abstract fragment base. onCreateView inflates the layout id from InitLayer, injects views into
 * fields and takes the shared location service; onActivityCreated then calls Init. It adds helpers
 * for tip dialogs, a camera/gallery chooser, a single loading dialog and bubble tips.
 * startLocation registers a listener that stores the located city in AppData and calls the
 * getLocation and obtainLocation hooks. _PostEntry posts to the API and hands every result to the
 * onNetSuccess or onNetFailure hooks on the UI thread, dismissing the loading dialog first.
 */
package com.bm.tiansxn.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.Ioc_Util;
import cn.welraro.dialog.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.TApp;
import com.bm.tiansxn.http.OkHttpEntry;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.OkHttpTools;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.service.LocationService;
import com.bm.tiansxn.ui.popwindow.BubblePopupWindow;
import com.bm.tiansxn.utils.Tools;
import com.bm.tiansxn.widget.XDialog;
import com.bm.tiansxn.widget.XToast;

import java.io.File;

import okhttp3.Call;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onAttach to the host activity; dialogs below are built with it.
	 */
	public Context mContext;
	protected XDialog loadingDialog;
	private XToast tipsToast;
	protected View rootView;
	LayoutInflater inflater;
	/**
	 * The image-source dialog from showDialog(int, int); each of its buttons dismisses it.
	 */
	Dialog dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated without a parent, so the layout root's layout_* attributes have no container to
		// resolve against.
		rootView = inflater.inflate(InitLayer(), null);
		// Views are injected here, before Init runs, so subclasses can use their view fields in
		// Init.
		Ioc_Util.injectView(this, rootView);
		// Taken here so startLocation and onDestroy have the shared service; calling startLocation
		// before onCreateView would hit a null field.
		locationService = TApp.APP().mLocationService;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Init runs once the host activity's onCreate has finished, so subclasses can rely on
		// getActivity() and the injected views.
		Init();
	}

	/**
	 * 初始化布局的方法，返回参数是布局文件的id
	 * 
	 * @return R.layout.xxxx
	 */
	protected abstract int InitLayer();

	/**
	 * 初始化数据，加载控件
	 */
	protected abstract void Init();

	/**
	 * 隐藏软键
	 * 
	 * @param token
	 */
	protected void hideSoftInput(IBinder token) {
		// A null token is ignored rather than passed on.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 
	 * @Title: showTips
	 * @Description: 弹出提示框
	 * @param msg
	 *            提示内容
	 * @param confirmListener
	 *            确定按钮事件
	 * @param cancleListener
	 *            取消按钮事件
	 */
	public void showTips(String msg, OnClickListener confirmListener, OnClickListener cancleListener) {
		// No dialog is shown when the fragment has no activity or it is destroyed. isDestroyed
		// needs API 17, which the class-level NewApi suppression covers.
		if (getActivity() != null && !getActivity().isDestroyed()) {
			new AlertDialog(mContext).builder().setTitle("提示").setMsg(msg).setCancelable(false).setPositiveButton("确定", confirmListener)
					.setNegativeButton("取消", cancleListener).show();
		}
	}

	/**
	 * 
	 * @Title: showTips
	 * @Description: 弹出提示框
	 * @param msg
	 *            提示内容
	 */
	public void showTips(String msg, OnClickListener ll) {
		// Prepares a Looper when the calling thread has none, before the dialog is built.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		if (getActivity() != null && !getActivity().isDestroyed()) {
			new AlertDialog(mContext).builder().setTitle("提示").setMsg(msg).setCancelable(false).setPositiveButton("确定", ll).show();
		}
	}

	public void showTips(String title, String msg, OnClickListener ll) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			new AlertDialog(mContext).builder().setTitle(title).setMsg(msg).setCancelable(false).setPositiveButton("确定", ll).show();
		}
	}
	
	
    /**
     * 拍照保存的文件名
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    /**
     * photoType and imageType are the request codes that the camera and gallery results come back
     * with in onActivityResult.
     */
    protected void showDialog(final int photoType,final int imageType) {
        dialog = new Dialog(mContext, R.style.Dialog_image);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.xdg_image);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Button photograph = (Button) dialog.findViewById(R.id.photograph);
        Button album = (Button) dialog.findViewById(R.id.album);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // The window attributes read before show are applied again after it.
        dialog.getWindow().setAttributes(params);

        photograph.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可用，存储照片文件
                if (hasSdcard()) {
                    // When storage is mounted, the camera writes the full image to temp_photo.jpg
                    // at the storage root. Otherwise no output file is given, and the camera app
                    // returns only a small bitmap in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                }
                // Calling startActivityForResult on the fragment routes the result to this
                // fragment's onActivityResult.
                startActivityForResult(intent, photoType);
                dialog.dismiss();
            }
        });
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, imageType);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查sdcard是否存在
     *
     * @return
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount is treated as no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 显示一般窗口
	 * 
	 * @param mContext
	 * @param msg
	 */
	public void showDialog(Context mContext, String msg) {
		// Dismisses any earlier loading dialog first, so the field always holds the one that
		// dismissDialog will close.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new XDialog(mContext, R.style.Dialog_image, msg);
		loadingDialog.show();
	}

	public void showPopTips(String msg, final View target, final int gravity, final float bubbleOffset) {
		final BubblePopupWindow pw = new BubblePopupWindow(getActivity());
		TextView tvContent = new TextView(getActivity());
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.END_OF);
		tvContent.setPadding(15, 15, 15, 15);
		tvContent.setText(msg);
		tvContent.setLayoutParams(rl);
		pw.setBubbleView(tvContent);
		// Target, gravity and offset are passed straight to the bubble window, which places the
		// text relative to the target view.
		pw.show(target, gravity, bubbleOffset);
	}
	
	protected void onNetSuccess(int actionId, String result) {

	}

	/**
	 * Called on the UI thread by _PostEntry for every response, successful or not. A failed
	 * response always carries a non-empty message by then.
	 */
	protected void onNetSuccess(int actionId, ResponseEntry result) {

	}

	/**
	 * Called after the failure tip is shown and the loading dialog dismissed.
	 */
	protected void onNetFailure(Call call, Exception ex) {

	}
	
	/**
	 * Receives the raw fix. obtainLocation gets "longitude,latitude" and the city name as
	 * reported, still including "市".
	 */
	protected void getLocation(BDLocation location) {
		
	}
	protected void obtainLocation(String location,String city){
		
	}
	
    /**基于百度定位***********************************************/
    private LocationService locationService;

    /**
     * The listener is registered before the service starts, so the first fix reaches it.
     */
    public void startLocation() {
    	locationService.registerListener(mLocationListener);
    	locationService.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only this fragment's listener is removed; the shared service is not stopped here.
		if (locationService != null) {
			locationService.unregisterListener(mLocationListener);
		}
	}
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server errors are ignored; other result types still reach the
            // hooks. Every "市" is removed, so "西安市" becomes "西安", the same form as
            // AppData.MOREN_CITY.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
        		String str2 = location.getCity();
    			if(str2!=null && !"null".equals(str2) && str2!=null){
    			      if(str2.contains("市")){
    			    	  str2 = str2.replace("市", "");
    			      }
    			}
            	AppData.DINGWEI_CITY = str2;
            	getLocation(location);
				StringBuilder sb = new StringBuilder();
				// Longitude comes first, e.g. longitude 108.94 and latitude 34.34 give
				// "108.94,34.34".
				sb.append("").append(location.getLongitude()).append(",").append(location.getLatitude());
				
				obtainLocation(sb.toString(),location.getCity());
				
            	// These branches only log which kind of result arrived.
            	if (location.getLocType() == BDLocation.TypeGpsLocation) {
					Log.e("describe :" , "gps定位成功");
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					Log.e("describe :" , "网络定位成功");
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					Log.e("describe :" , "离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					Log.e("describe :" , "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					Log.e("describe :" , "网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					Log.e("describe :" , "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
            }
        }
    };

	/**
	 * The action is appended to a fixed API base URL. With no network, a tip is shown and the
	 * method returns without calling any hook or showing the loading dialog. isShow controls
	 * whether the loading dialog appears.
	 */
	protected void _PostEntry(String action,OkHttpParam param,final int actionId,boolean isShow) {
		if (!Tools.isNetworkAvailable(getActivity())) {
			showTips("当前网络不通，请检查网络", null);
			return;
		}
		
		if(isShow)showDialog(mContext, "");
		OkHttpTools.getOkHttp()._Post("http://www.farm-app.example/app-api/api/"+action, param,new OkHttpEntry() {

			@Override
			public void onResponse(Call call, final ResponseEntry result) {
				Activity activity = getActivity();
				// If the fragment is already detached, the result is dropped.
				if (activity == null) return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialog();
						// A failed response with an empty message gets "操作失败", so subclasses can
						// show getMsg() directly.
						if(!result.isSuccess()){
							if(TextUtils.isEmpty(result.getMsg())){
								result.setMsg("操作失败");
							}
						}
						onNetSuccess(actionId,result);
					}
				});
			}

			@Override
			public void onFailure(final Call call, final Exception ex) {
				Activity activity = getActivity();
				if (activity == null) return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialog();
						showTips("操作失败",null);
						onNetFailure(call, ex);
					}
				});
			}
		});
	}

	/**
	 * Does nothing when no loading dialog has been shown yet.
	 */
	public void dismissDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
