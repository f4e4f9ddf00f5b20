/*
 * Holds app-wide state. A static initializer reads the bundled city.json asset and parses it into
 * a list of WheelP. A lazily created singleton stores launch, user, login, account and realname
 * values through SharedTools under one store name, and keeps the search history as one
 * comma-joined string. Its navigation helpers start the chat, login or detail screens depending on
 * login state or an advert's source type. Each persistence method builds a fresh SharedTools, so
 * only the city list, the two city strings and the classify flag live in memory. Loading the class
 * calls TApp.APP(), which needs the running application instance set in TApp.onCreate.
 */
package com.bm.tiansxn.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.welraro.wheel.widget.use.city.WheelP;

import com.bm.tiansxn.bean.LoginInfo;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.home.HomeAdvert;
import com.bm.tiansxn.bean.soso.HistoryBean;
import com.bm.tiansxn.ui.activity.AdvDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.InformationDetailActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.SharedTools;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.ChatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppData {

	/**
	 * Mutable statics. BaseFragment's location listener overwrites DINGWEI_CITY with the located
	 * city name, with "市" removed.
	 */
	public static  String MOREN_CITY = "西安";
	public static  String DINGWEI_CITY = "";
	private static AppData instance;
	
	/**
	 * Filled once by the static block. It stays null if reading the asset throws IOException,
	 * because only that exception is caught.
	 */
	public static List<WheelP> wheelPs;
	
	/**
	 * Store name passed to every SharedTools instance below, so all keys share one store.
	 */
	public static final String APP_SHARED_NAME = "app.shared.tools.name";
	
	public static final String APP_IS_LAUNCH = "app.data.is.launch";
	
	public static final String APP_USER_INFO = "app.data.user.info";
	public static final String APP_LOGIN_INFO = "app.data.login.info";
	public static final String APP_LOGIN_ACCOUNT = "app.data.login.account";
	public static final String APP_LOGIN_REALNAME = "app.data.login.realname";
	
	/**
	 * The stored value is one string of terms joined by commas, newest first.
	 */
	public static final String APP_SOSO_HISTORY_INFO = "app.data.soso.history.info";
	static{
		BufferedReader bufReader = null;
		try {
			String filename="city.json";
			InputStreamReader inputReader = new InputStreamReader(TApp.APP().getResources().getAssets().open(filename));
			bufReader = new BufferedReader(inputReader);
	        String line="";
	        String Result="";
	        // Lines are appended with no separator, so line breaks in the asset are dropped before
	        // parsing.
	        while((line = bufReader.readLine()) != null){
	        	Result += line;
	        }
			wheelPs = FJson.getObjects(Result, WheelP.class);
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		finally {
			// Closing the BufferedReader also closes the wrapped InputStreamReader and the asset
			// stream.
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Locks on the class only while no instance exists yet, so only the first calls contend.
	 */
	public static AppData Init(){
		if (instance == null) {
			synchronized (AppData.class) {
				if (instance == null) {
					instance = new AppData();
				}
			}
		}
		return instance;
	}
	
	private AppData(){
		
	}
	
	/**
	 * Writes true; after this, isFirst returns true, meaning a launch has already been recorded.
	 */
	public void saveFirst(){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setBoolean(APP_IS_LAUNCH, true);
	}
	
	public boolean isFirst(){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		return sTools.getBoolean(APP_IS_LAUNCH);
	}
	
	
	/**
	 * Login is judged only by a stored UserInfo; LoginInfo is not checked.
	 */
	public boolean isLogin() {
		UserInfo utemp = getUserInfo();
		if (utemp != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Local user and login data are cleared first, whatever the chat logout later reports; its
	 * callbacks ignore the result.
	 */
	public void LogOut() {
		saveUserInfo(null);
		saveLoginInfo(null);
		EaseUI.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}
	
	/**
	 * Passing null is how LogOut clears the stored user.
	 */
	public void saveUserInfo(UserInfo userinfo){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setObject(APP_USER_INFO, userinfo);
	}
	public UserInfo getUserInfo() {
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		UserInfo utemp = sTools.getObject(APP_USER_INFO, UserInfo.class);
		return utemp;
	}
	public void saveLoginInfo(LoginInfo userinfo){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setObject(APP_LOGIN_INFO, userinfo);
	}
	public LoginInfo getLoginInfo() {
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		LoginInfo utemp = sTools.getObject(APP_LOGIN_INFO, LoginInfo.class);
		return utemp;
	}
	
	public void saveAccount(String account){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setString(APP_LOGIN_ACCOUNT, account);
	}
	public String getAccount() {
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		return sTools.getString(APP_LOGIN_ACCOUNT);
	}
	public void saveRealname(String account){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setString(APP_LOGIN_REALNAME, account);
	}
	public String getRealname() {
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		return sTools.getString(APP_LOGIN_REALNAME);
	}
	
	/**
	 * 搜索历史记录
	 */
	public void clearHistory(){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		sTools.setObject(APP_SOSO_HISTORY_INFO, "");
	}
	/**
	 * Both sides are wrapped in commas so only whole terms match. For example, "apple,pear"
	 * becomes ",apple,pear,", which contains ",pear," but not ",pea,". A repeated term is skipped
	 * and keeps its old position rather than moving to the front.
	 */
	public void addHistory(String srInfo){
		String temp = getHistoryStr();
		if(("," + temp + ",").contains("," + srInfo + ",")){
			return;
		}else{
			List<HistoryBean> tempList = getHistorys();

			StringBuffer buffer = new StringBuffer("");
			
			// With fewer than ten entries the term is prepended, so "b,a" plus "c" gives "c,b,a".
			// With ten, the last (oldest) entry is dropped and the new one goes in front, so the
			// list never grows past ten. A term containing a comma is split into several entries
			// by getHistorys on the next read.
			if(tempList.size()<10){
				buffer.append(srInfo);
				if(!"".equals(temp)){
					buffer.append(",").append(temp);
				}
			}else{
				tempList.remove(tempList.size()-1);
				HistoryBean bean = new HistoryBean();
				bean.setSrInfo(srInfo);
				tempList.add(0, bean);
				for(int i=0;i<tempList.size();i++){
					buffer.append(tempList.get(i).getSrInfo());
					if(i<tempList.size()-1){
						buffer.append(",");
					}
				}
			}
			SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
			sTools.setObject(APP_SOSO_HISTORY_INFO, buffer.toString());
		}
	}
	/**
	 * Maps "nothing stored" (null) to "", so callers only test for the empty string.
	 */
	private String getHistoryStr(){
		SharedTools sTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
		String temp = sTools.getObject(APP_SOSO_HISTORY_INFO,String.class);
		if(temp==null||"".equals(temp)){
			temp = "";
		}
		return temp;
	}
	/**
	 * Splits the stored string on commas in order, newest first. An empty string gives an empty
	 * list rather than one blank entry.
	 */
	public List<HistoryBean> getHistorys(){
		String temp = getHistoryStr();
		List<HistoryBean> tempList;
		if("".equals(temp)){
			tempList = new ArrayList<HistoryBean>();
		}else{
			tempList = new ArrayList<HistoryBean>();
			String[] str = temp.split(",");
			for(int i=0;i<str.length;i++){
				HistoryBean bean = new HistoryBean();
				bean.setSrInfo(str[i]);
				tempList.add(bean);
			}
		}
		return tempList;
	}
	
	/**
	 * Held only in memory on the singleton, not persisted, so it resets with the process.
	 */
	private boolean isStartClassify = false;
	public void setStartClassify(boolean isStartClassify){
		this.isStartClassify = isStartClassify;
	}
	public boolean isStartClassify(){
		return this.isStartClassify;
	}
	
	
	/**
	 * Opens chat with the fixed service account when logged in; otherwise it only opens the login
	 * screen.
	 */
	public void openKefu(Context ctx){
		if(isLogin()){
			Intent intent = new Intent(ctx, ChatActivity.class);
			intent.putExtra("easeChat.userId", "service_account");
			intent.putExtra("easeChat.nickname", "在线客服");
			ctx.startActivity(intent);
		}else{
			Intent intent = new Intent(ctx, LoginActivity.class);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * An empty username returns without starting anything.
	 */
	public void openChat(Context ctx,String username,String nickname){
		if(TextUtils.isEmpty(username)){
			return;
		}
		if(isLogin()){
			Intent intent = new Intent(ctx, ChatActivity.class);
			intent.putExtra("easeChat.userId", username);
			intent.putExtra("easeChat.nickname", nickname);
			ctx.startActivity(intent);
		}else{
			Intent intent = new Intent(ctx, LoginActivity.class);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * Source type 0 opens the advert detail with the advertisement id. Types 2, 3 and 4 pass the
	 * bound source to the supply, buyer or information screen, each under a different extra key.
	 * Any other value does nothing.
	 */
	public void openAdvert(Context mContext,HomeAdvert item){
		if(item.getSource_type()==0){
			Intent detailIntent = new Intent(mContext, AdvDetailActivity.class);
			detailIntent.putExtra("data-id", item.getAdvertisement_id());
			mContext.startActivity(detailIntent);
		}else if(item.getSource_type()==2){
			Intent intent = new Intent(mContext, SupplyDetailsActivity.class);
			intent.putExtra("data-key", item.getBound_source());
			mContext.startActivity(intent);
		}else if(item.getSource_type()==3){
			Intent intent = new Intent(mContext, BuyerDetailActivity.class);
			intent.putExtra("data-key-purchaseId", item.getBound_source());
			mContext.startActivity(intent);
		}else if(item.getSource_type()==4){
			Intent intent = new Intent(mContext, InformationDetailActivity.class);
			intent.putExtra("advId", item.getBound_source());
			mContext.startActivity(intent);
		}
	}
	
}
