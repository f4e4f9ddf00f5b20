/*
 * Settings screen that shows the cache size and app version, mirrors the push-service state in a
 * switch, and routes row taps through onClick. Two rows, version and about, send POSTs through
 * _PostEntry tagged with an action id, and onNetSuccess sends each reply to its handler by that
 * id. The version check reads the package info that onCreate loads, so onCreate must have run
 * before any tap. Logout clears the session held by AppData and opens LoginActivity with logout
 * extras.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindNewVersionBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.DataCleanManager;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.widget.UISwitchButton;

import java.util.List;

@InjectLayer(R.layout.ac_setting)
public class SettingActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    RelativeLayout rel_version;
    @InjectView(click = "onClick")
    RelativeLayout rel_clear;
    @InjectView(click = "onClick")
    RelativeLayout rel_rest_pwd;
    @InjectView(click = "onClick")
    RelativeLayout rel_feedback;
    @InjectView(click = "onClick")
    RelativeLayout rel_about;
    @InjectView(click = "onClick")
    RelativeLayout rel_jpush;
    @InjectView
    TextView tv_clear;
    @InjectView
    TextView tv_banben;
    @InjectView(click = "onClick")
    Button bt_logout;
    @InjectView
    UISwitchButton tv_push;

    /**
     * pm and pi are filled once in onCreate; pi is read again later when the version row is
     * tapped.
     */
    PackageManager pm;
    PackageInfo pi;
    int type = 0;

    /**
     * Kept as a field because the dialog's download listener reads the URL from it after
     * onNetSuccess has returned.
     */
    FindNewVersionBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Computing the cache size can throw; on failure the label keeps whatever text the
            // layout gave it.
            tv_clear.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pm = getPackageManager();//得到PackageManager对象
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);//得到PackageInfo对象，封装了一些软件包的信息在里面
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name gets a "V" prefix, so a versionName of "1.2" is shown as "V1.2".
        tv_banben.setText("V" + pi.versionName);
        // 极光推送
        boolean state = JPushInterface.isPushStopped(this);
        // The switch is checked exactly when push is not stopped: isPushStopped true gives an
        // unchecked switch.
        tv_push.setChecked(state ? false : true);
        // Registered after the initial state is set; each later toggle resumes or stops push for
        // this app context.
        tv_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(SettingActivity.this);

                } else {
                    JPushInterface.stopPush(SettingActivity.this);

                }

            }
        });
    }

    /**
     * Dispatches on the tapped view's id. rel_jpush has a click binding but no case here, so its
     * taps fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_version:

                findNewVersion(pi.versionCode);

                break;
            case R.id.rel_clear:
                // The label is set to "0 M" directly rather than measured again after the clear.
                tv_clear.setText("0 M");
                DataCleanManager.clearAllCache(SettingActivity.this);
                showTips("缓存已清除", null);
                break;
            case R.id.rel_rest_pwd:
                Intent intent = new Intent(this, RestPwdActivity.class);
                intent.putExtra("type", "modifyPassword");
                startActivity(intent);
                break;
            case R.id.rel_feedback:
                Intent intent_fk = new Intent(this, FeedBackActivity.class);
                startActivity(intent_fk);
                break;
            case R.id.rel_about:
                startAboutUs();
                break;
            case R.id.bt_logout:
                // 退出登录
                AppData.Init().LogOut();
                Intent intent_logout = new Intent(this, LoginActivity.class);
                intent_logout.putExtra("isLogout", true);
                intent_logout.putExtra("type", "1");
                startActivity(intent_logout);
                break;
        }
    }

    // 请求新版本信息
    private void findNewVersion(int versionCode) {
        OkHttpParam param = new OkHttpParam();
        // Sends the integer versionCode from the package info, not the display name; the reply is
        // handled in onNetSuccess under findNewVersion.
        param.add("versionSeq", versionCode);
        _PostEntry("appVersion/findNewVersion.do", param, Urls.ActionId.findNewVersion,false);
    }

    // 关于我们
    private void startAboutUs() {
        OkHttpParam param = new OkHttpParam();
        param.add("stype", 5);
        // The reply comes back through onNetSuccess under findDesc and is passed to
        // startAboutUsFinish.
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc,false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findDesc:
                startAboutUsFinish(result);
                break;
            case Urls.ActionId.findNewVersion:
                // Only a successful reply with non-empty data is parsed. isNewVersion "2" opens
                // the download dialog, "1" shows an up-to-date tip, and any other value shows
                // nothing.
                if (result.isSuccess()) {
                    if (result.getData() != null
                            && !TextUtils.isEmpty(result.getData().toString())) {
                        bean = FJson.getObject(result.getData().toString(),
                                FindNewVersionBean.class);
                        if (bean.getIsNewVersion().equals("2")) {// 有新版本
                            AlertDialog dialog = new AlertDialog(SettingActivity.this);
                            dialog.builder();
                            dialog.setTitle("有新版本更新");
                            dialog.setMsg("当前有新版本，点击去下载");
                            dialog.setPositiveButton("下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 新建一个意图对象
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The server-supplied download URL is opened with ACTION_VIEW,
                                    // so the system chooses which app handles it.
                                    Uri content_url = Uri.parse(bean.getDownlandUrl());
                                    intent.setData(content_url);
                                    // 激活系统组件
                                    startActivity(intent);


                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            dialog.show();
                        } else if (bean.getIsNewVersion().equals("1")) {
                            showTips("当前已是最新版本", null);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Opens WebViewActivity for the About page. If the list has entries, the first bean's title
     * and content are sent with type "1"; otherwise a fixed title and placeholder text are sent
     * with type "0". A failed reply shows the server message instead.
     */
    private void startAboutUsFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // Missing data is treated like an empty list.
            List<FindDescBean> beans = result.getData() == null ? null : FJson.getObjects(result.getData()
                            .toString(),
                    FindDescBean.class);
            Intent intent = new Intent(this, WebViewActivity.class);
            if (beans != null && beans.size() > 0) {
                intent.putExtra("title", beans.get(0).getSingle_page_title());
                intent.putExtra("type", "1");
                intent.putExtra("url", beans.get(0).getSingle_page_content());
            } else {
                intent.putExtra("title", "关于我们");
                intent.putExtra("type", "0");
                intent.putExtra("url", "暂无数据");
            }
            startActivity(intent);
        } else {
            showTips(result.getMsg(), null);
        }
    }
}
