/*
 * Runs the app's main screen: five fragments switched by a bottom tab bar, a one-time guide
 * overlay, a version check and a background re-login. onCreate chooses whether to show the overlay
 * from the "is_homePage_showed" flag in the "config" preferences. It then posts the version check,
 * builds the fragment adapter over fl_content and, when saved login info has both phone and
 * password, posts a login request. Server replies return to onNetSuccess by action id, and a
 * successful login continues into the chat-service login in HxLogin. onResume looks up two images
 * inside the fragment content, and the first onWindowFocusChanged uses them to place the guide
 * pictures. Tab clicks and onResume keep the four check boxes matched to the adapter's current
 * index.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.FindNewVersionBean;
import com.bm.tiansxn.bean.LoginInfo;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.FragmentAdp;
import com.bm.tiansxn.ui.fagment.HomeFragment;
import com.bm.tiansxn.ui.fagment.MarketFragment;
import com.bm.tiansxn.ui.fagment.MineFragment;
import com.bm.tiansxn.ui.fagment.QuotationFagment;
import com.bm.tiansxn.ui.fagment.ReleaseFragment;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.ScreenUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {
    /**
     * Root of the guide overlay, shown or hidden as a whole by onCreate and by the last guide
     * click.
     */
    @InjectView
    RelativeLayout rl_layer;
    /**
     * gongyingm, maijia and xiayibu1 form guide step one (highlight, dialog picture, next button)
     * around image_gongying; caigoum, maii and xiayibu2 form step two around image_caigou; fabu,
     * xinxi and zhidao form step three around btn_publish.
     */
    @InjectView
    ImageView gongyingm;
    @InjectView
    ImageView maijia;
    @InjectView
    ImageView xiayibu1;
    @InjectView
    ImageView caigoum;
    @InjectView
    ImageView maii;
    @InjectView
    ImageView xiayibu2;
    @InjectView
    ImageView fabu;
    @InjectView
    ImageView xinxi;
    @InjectView
    ImageView zhidao;
    /**
     * The four tab containers share ClickTabChecked, while the check boxes only display which tab
     * is selected.
     */
    @InjectView(click = "ClickTabChecked")
    LinearLayout ll_home;
    @InjectView
    CheckBox ck_home;

    @InjectView(click = "ClickTabChecked")
    LinearLayout ll_classify;
    @InjectView
    CheckBox ck_classify;
    /**
     * Publish leads to fragment index 2, which has no check box of its own.
     */
    @InjectView(click = "ClickPublish")
    Button btn_publish;

    @InjectView(click = "ClickTabChecked")
    LinearLayout ll_market;
    @InjectView
    CheckBox ck_market;

    @InjectView(click = "ClickTabChecked")
    LinearLayout ll_mine;
    @InjectView
    CheckBox ck_mine;
    /**
     * pi stays null if the package lookup fails, and in that case no version check is sent.
     */
    PackageManager pm;
    PackageInfo pi;
    /**
     * Kept in a field so the download button's listener can read the URL after onNetSuccess
     * returns.
     */
    FindNewVersionBean bean;

    FragmentAdp mFragmentAdp;
    /**
     * List order sets the tab indices used by ClickTabChecked, ClickPublish and onResume.
     */
    List<Fragment> fragList = new ArrayList<Fragment>();
    SharedPreferences sp;
    /**
     * Both are filled in onResume from the current fragment content and are null if that content
     * has no such view, in which case the matching guide step is not positioned.
     */
    ImageView image_gongying;
    ImageView image_caigou;
    FrameLayout fl_content;
    /**
     * Limits the guide layout to the first focus gain, so later focus changes, such as closing a
     * dialog, do not position the pictures again.
     */
    private boolean isCreate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断引导页是否之前显示过
        boolean fristhomePage = getSharedPreferences("config", MODE_PRIVATE).getBoolean("is_homePage_showed", false);
        // A missing key reads as false, so on a first launch the overlay is shown.
        if (!fristhomePage) {
            rl_layer.setVisibility(View.VISIBLE);
        } else {
            rl_layer.setVisibility(View.GONE);
        }

        // 获取程序版本
        pm = getPackageManager();
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            // The reply is handled in the findNewVersion branch of onNetSuccess.
            findNewVersion(pi.versionCode);
        }
        // Fragments map to indices 0 HomeFragment, 1 MarketFragment, 2 ReleaseFragment, 3
        // QuotationFagment and 4 MineFragment. ll_classify selects 1 and ll_market selects 3.
        fragList.clear();
        fragList.add(new HomeFragment());
        fragList.add(new MarketFragment());
        fragList.add(new ReleaseFragment());
        fragList.add(new QuotationFagment());
        fragList.add(new MineFragment());
        mFragmentAdp = new FragmentAdp(this, fragList, R.id.fl_content);
        // Auto-login is attempted only when both phone and password are non-empty; otherwise no
        // request is sent.
        if (AppData.Init().getLoginInfo() != null) {
            LoginInfo info = AppData.Init().getLoginInfo();
            if (!TextUtils.isEmpty(info.getPhone()) && !TextUtils.isEmpty(info.getPassWord())) {
                onAuthLogin(info);
            }
        }
    }

    /**
     * Sends the installed versionCode as versionSeq and leaves the new-version decision to the
     * server reply.
     */
    private void findNewVersion(int versionCode) {
        OkHttpParam lp = new OkHttpParam();
        lp.add("versionSeq", versionCode);
        _PostEntry("appVersion/findNewVersion.do", lp, Urls.ActionId.findNewVersion, false);
    }


    /**
     * Guide pictures are placed on first focus because view widths, heights and screen positions
     * are only known after layout. Each highlight is centred on its target. For example, a target
     * at x=100 with width 60 and a highlight of width 100 gives newm_x = 100 - (100-60)/2 = 80, so
     * both centres fall at 130. In the y direction outRect.top is subtracted from the screen y:
     * y=1800, top=72 and heights 120 against 60 give 1800 - 72 - 30 = 1698.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时，按控件实际位置摆放引导层
        if (isCreate) {
            isCreate = false;
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            // 15 dip converted to pixels, used below as a pixel margin offset.
            int linshi = ScreenUtils.dip2px(this, 15);
            // Skipped when onResume found no image_gongying in the current fragment content.
            if (image_gongying != null) {
                int[] location = new int[2];
                image_gongying.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int newm_x;
                int newm_y;

                // 计算高亮图位置
                newm_x = x - (gongyingm.getWidth() - image_gongying.getWidth()) / 2;
                newm_y = y - outRect.top - (gongyingm.getHeight() - image_gongying.getHeight()) / 2;
                // Rebuilding through MarginLayoutParams keeps width and height but carries no
                // RelativeLayout rules, so the left and top margins alone set the position.
                RelativeLayout.LayoutParams rLayoutParamsiv1 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(gongyingm.getLayoutParams())
                );
                rLayoutParamsiv1.setMargins(newm_x, newm_y, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv1 = new RelativeLayout.LayoutParams(rLayoutParamsiv1);
                gongyingm.setLayoutParams(layoutParamsIv1);
                // Only step one is made visible here. Steps two and three are only positioned, and
                // the next-button clicks change their visibility.
                gongyingm.setVisibility(View.VISIBLE);

                // 计算对话框位置
                RelativeLayout.LayoutParams rLayoutParamsiv2 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(maijia.getLayoutParams())
                );
                // The dialog picture starts at the target's x plus the highlight width, pulled
                // back by linshi so it overlaps. Its bottom sits a third of the highlight height
                // above the target's top.
                rLayoutParamsiv2.setMargins(x + gongyingm.getWidth() - linshi, y - gongyingm.getHeight() / 3 - maijia.getHeight(), 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv2 = new RelativeLayout.LayoutParams(rLayoutParamsiv2);
                maijia.setLayoutParams(layoutParamsIv2);
                maijia.setVisibility(View.VISIBLE);

                // 计算按钮对齐
                RelativeLayout.LayoutParams rLayoutParamsiv3 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(xiayibu1.getLayoutParams())
                );
                // Centred across the screen: a width of 1080 and a button of 300 give a left
                // margin of 390. Its top is 1.5 highlight heights below the target's top.
                rLayoutParamsiv3.setMargins((ScreenUtils.getScreenWidth(this) - xiayibu1.getWidth()) / 2, (int) (gongyingm.getHeight() * 1.5) + y, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv3 = new RelativeLayout.LayoutParams(rLayoutParamsiv3);
                xiayibu1.setLayoutParams(layoutParamsIv3);
                xiayibu1.setVisibility(View.VISIBLE);
                // Moves the guide from step one to step two.
                xiayibu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gongyingm.setVisibility(View.INVISIBLE);
                        maijia.setVisibility(View.INVISIBLE);
                        xiayibu1.setVisibility(View.INVISIBLE);
                        caigoum.setVisibility(View.VISIBLE);
                        xiayibu2.setVisibility(View.VISIBLE);
                        maii.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Same placement as step one, except that the dialog picture is raised by half the
            // highlight height instead of a third.
            if (image_caigou != null) {
                int[] location = new int[2];
                image_caigou.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int newm_x;
                int newm_y;

                // 计算高亮图位置
                newm_x = x - (caigoum.getWidth() - image_caigou.getWidth()) / 2;
                newm_y = y - outRect.top - (caigoum.getHeight() - image_caigou.getHeight()) / 2;
                RelativeLayout.LayoutParams rLayoutParamsiv1 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(caigoum.getLayoutParams())
                );
                rLayoutParamsiv1.setMargins(newm_x, newm_y, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv1 = new RelativeLayout.LayoutParams(rLayoutParamsiv1);
                caigoum.setLayoutParams(layoutParamsIv1);


                // 计算对话框位置
                RelativeLayout.LayoutParams rLayoutParamsiv2 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(maii.getLayoutParams())
                );
                rLayoutParamsiv2.setMargins(x + caigoum.getWidth() - linshi, y - caigoum.getHeight() / 2 - maii.getHeight(), 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv2 = new RelativeLayout.LayoutParams(rLayoutParamsiv2);
                maii.setLayoutParams(layoutParamsIv2);

                // 计算按钮对齐
                RelativeLayout.LayoutParams rLayoutParamsiv3 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(xiayibu2.getLayoutParams())
                );
                rLayoutParamsiv3.setMargins((ScreenUtils.getScreenWidth(this) - xiayibu2.getWidth()) / 2, (int) (caigoum.getHeight() * 1.5) + y, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv3 = new RelativeLayout.LayoutParams(rLayoutParamsiv3);
                xiayibu2.setLayoutParams(layoutParamsIv3);
                // Moves the guide from step two to the final step.
                xiayibu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caigoum.setVisibility(View.INVISIBLE);
                        xiayibu2.setVisibility(View.INVISIBLE);
                        maii.setVisibility(View.INVISIBLE);
                        fabu.setVisibility(View.VISIBLE);
                        xinxi.setVisibility(View.VISIBLE);
                        zhidao.setVisibility(View.VISIBLE);
                    }
                });
            }


            if (btn_publish != null) {
                int[] location = new int[2];
                btn_publish.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int newm_x;
                int newm_y;

                // 计算高亮图位置
                newm_x = x - (fabu.getWidth() - btn_publish.getWidth()) / 2;
                newm_y = y - outRect.top - (fabu.getHeight() - btn_publish.getHeight()) / 2;
                RelativeLayout.LayoutParams rLayoutParamsiv1 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(fabu.getLayoutParams())
                );
                rLayoutParamsiv1.setMargins(newm_x, newm_y, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv1 = new RelativeLayout.LayoutParams(rLayoutParamsiv1);
                fabu.setLayoutParams(layoutParamsIv1);


                // 计算对话框位置
                RelativeLayout.LayoutParams rLayoutParamsiv2 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(xinxi.getLayoutParams())
                );
                // The dialog picture starts half a highlight width to the right of the publish
                // button's x.
                rLayoutParamsiv2.setMargins(x + fabu.getWidth() / 2, y - fabu.getHeight() / 2 - xinxi.getHeight(), 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv2 = new RelativeLayout.LayoutParams(rLayoutParamsiv2);
                xinxi.setLayoutParams(layoutParamsIv2);

                // 计算按钮对齐
                RelativeLayout.LayoutParams rLayoutParamsiv3 = new RelativeLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(zhidao.getLayoutParams())
                );
                // The final button is centred on the whole screen and does not depend on the
                // button's position.
                rLayoutParamsiv3.setMargins((ScreenUtils.getScreenWidth(this) - zhidao.getWidth()) / 2, (ScreenUtils.getScreenHeight(this) - zhidao.getHeight()) / 2, 0, 0);
                RelativeLayout.LayoutParams layoutParamsIv3 = new RelativeLayout.LayoutParams(rLayoutParamsiv3);
                zhidao.setLayoutParams(layoutParamsIv3);
                // The final click hides the overlay and stores the flag that onCreate checks, so
                // later launches keep the overlay hidden.
                zhidao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_layer.setVisibility(View.GONE);
                        // 记录引导页已显示
                        sp = getSharedPreferences("config", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("is_homePage_showed", true);
                        edit.commit();
                    }
                });
            }
        }
    }

    /**
     * Looks up fl_content and the two guide targets again on each resume, because they belong to
     * whichever fragment is currently shown, then syncs the check boxes to the adapter's current
     * tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        image_gongying = (ImageView) fl_content.findViewById(R.id.image_gongying);
        image_caigou = (ImageView) fl_content.findViewById(R.id.image_caigou);
        int index = mFragmentAdp.getCurrentTab();
        ck_home.setChecked(false);
        ck_classify.setChecked(false);
        ck_market.setChecked(false);
        ck_mine.setChecked(false);

        // Index 2 (publish) has no case, so all four boxes stay cleared, which matches
        // ClickPublish.
        switch (index) {
            case 0:
                ck_home.setChecked(true);
                break;
            case 1:
                ck_classify.setChecked(true);
                break;
            case 3:
                ck_market.setChecked(true);
                break;
            case 4:
                ck_mine.setChecked(true);
            default:
                break;
        }
    }

    /**
     * Sends the saved phone and password. The reply continues in the login branch of onNetSuccess.
     */
    private void onAuthLogin(LoginInfo info) {
        OkHttpParam lp = new OkHttpParam();
        lp.add("phone", info.getPhone());
        lp.add("pwd", info.getPassWord());
        _PostEntry("appuser/login.do", lp, Urls.ActionId.login, false);
    }

    /**
     * Handles the reply for each action id. A successful login reply must carry a fastjson
     * JSONObject as data. It is re-serialised and parsed into UserInfo for the chat login. A
     * failed reply clears the saved login with LogOut and shows a tip whose click opens
     * LoginActivity.
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.login:
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getData();
                    String json = jsonObject.toJSONString();
                    final UserInfo user = FJson.getObject(json, UserInfo.class);
                    HxLogin(user);
                } else {
                    AppData.Init().LogOut();
                    showTips("登录信息失效，请重新登录", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                break;
            // Only an isNewVersion of "2" shows the download dialog. "1" and any other value do
            // nothing.
            case Urls.ActionId.findNewVersion:
                // 判断是否有新版本
                if (result.isSuccess()) {
                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
                        bean = FJson.getObject(result.getData().toString(), FindNewVersionBean.class);
                        if (bean.getIsNewVersion().equals("2")) {
                            // version is old
                            AlertDialog alertDialog = new AlertDialog(this);
                            alertDialog.builder();
                            alertDialog.setTitle("有新版本更新");
                            alertDialog.setMsg("当前有新版本，点击去下载");
                            // Opens the bean's download URL with an ACTION_VIEW intent, so
                            // whichever app handles that URL receives it.
                            alertDialog.setPositiveButton("下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(bean.getDownlandUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            alertDialog.show();
                        } else if (bean.getIsNewVersion().equals("1")) {
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs into the chat service with the hx credentials from the login reply. Groups and
     * conversations are loaded and the user is saved only after this second login succeeds. A chat
     * login error takes the same logout-and-tip path as a failed server login. runOnUiThread makes
     * both outcomes run on the UI thread, whatever thread the callback arrives on.
     */
    private void HxLogin(final UserInfo user) {

        EaseUI.getInstance().login(user.getHxNo(), user.getHxPwd(), new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        AppData.Init().saveUserInfo(user);
                        Log.e("user", user.getPhone());
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppData.Init().LogOut();
                        showTips("登录信息失效，请重新登录", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this,
                                        LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * The mine tab needs a login. Without one, LoginActivity opens and the check boxes and current
     * tab stay as they were. Otherwise every box is cleared, the clicked one is checked and the
     * adapter switches, so ll_market gives index 3, QuotationFagment. An unknown id falls back to
     * index 0 with no box checked.
     */
    public void ClickTabChecked(View v) {
        if (v.getId() == R.id.ll_mine) {
            if (!AppData.Init().isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        }


        ck_home.setChecked(false);
        ck_classify.setChecked(false);
        ck_market.setChecked(false);
        ck_mine.setChecked(false);

        int index = 0;
        switch (v.getId()) {
            case R.id.ll_home:
                ck_home.setChecked(true);
                index = 0;
                break;
            case R.id.ll_classify:
                ck_classify.setChecked(true);
                index = 1;
                break;
            case R.id.ll_market:
                ck_market.setChecked(true);
                index = 3;
                break;
            case R.id.ll_mine:
                ck_mine.setChecked(true);
                index = 4;
                break;
            default:
                break;
        }
        mFragmentAdp.CheckedIndex(index);
    }

    /**
     * Also needs a login. Switches to index 2, ReleaseFragment, with every tab box cleared, since
     * publish has no box.
     */
    public void ClickPublish(View v) {
        if (!AppData.Init().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        ck_home.setChecked(false);
        ck_classify.setChecked(false);
        ck_market.setChecked(false);
        ck_mine.setChecked(false);
        mFragmentAdp.CheckedIndex(2);
    }

    /**
     * On the down action of Back, shows an exit confirmation and returns true so the default Back
     * handling does not finish the activity. Only the confirm button calls AppExit. Other keys go
     * to the superclass.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.builder();
			alertDialog.setTitle("退出确认");
			alertDialog.setMsg("真的要退出田上新农吗？");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppManager.Manager().AppExit(MainActivity.this);
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			alertDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
