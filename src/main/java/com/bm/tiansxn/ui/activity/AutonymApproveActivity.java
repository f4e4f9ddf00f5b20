/*
 * Runs the real-name verification screen, with a personal and a company form. On creation it asks
 * the server for the user's upload status, and nothing is shown until that reply arrives.
 * onNetSuccess routes each reply by its Urls.ActionId to a handler. The status handler then closes
 * the screen after a tip, clears a rejected record before showing the form, or adds the personal
 * form into R.id.fl. The two tabs swap fresh form fragments into the same container, and the help
 * label fetches a description page and opens it in WebViewActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.fagment.CompanyApproveFragment;
import com.bm.tiansxn.ui.fagment.PersonalApproveFragment;
import com.bm.tiansxn.utils.FJson;

import java.util.List;

import okhttp3.Call;

/**
 * Comment：实名认证（个人 / 企业）
 */
@InjectLayer(R.layout.ac_autonym_approve_evaluate)
public class AutonymApproveActivity extends BaseFragmentActivity {
    /**
     * The click attribute binds these views to onClick, which tells them apart by view id.
     */
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_approve_help;
    @InjectView(click = "onClick")
    TextView tv_company;
    @InjectView(click = "onClick")
    TextView tv_personal;
    /**
     * Both fragment fields are overwritten with a new instance on every tab click.
     */
    PersonalApproveFragment fg_personal_approve;
    CompanyApproveFragment fg_companyapprove;
    /**
     * Begun and committed within a single onClick call.
     */
    FragmentTransaction ft;
    /**
     * Raw status string from the findUserIsUpload reply; only getUploadStatusFinish reads it.
     */
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment is added here, so R.id.fl stays empty until the status reply or a successful
        // record clear calls showFirstFragment.
        getUserInfoUploadStatus();
    }

    /**
     * Uses add rather than replace because the container is still empty on both paths that reach
     * it: the default status branch, or a successful clear after status "5" or "6".
     */
    public void showFirstFragment() {
        fg_personal_approve = new PersonalApproveFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl, fg_personal_approve).commit();
    }

    private void getUserInfoUploadStatus() {
        OkHttpParam param = new OkHttpParam();
        UserInfo user = AppData.Init().getUserInfo();
        String userId = user.getAppuser_id();
        // With an empty user id no request is sent, and the screen stays without a form.
        if (!TextUtils.isEmpty(userId)) {
            param.add("userId", userId);

            _PostEntry("enterpris/findUserIsUpload.do", param, Urls.ActionId.findUserIsUpload, true);
        }
    }

    @Override
    protected void onNetFailure(int actionId, Call call, Exception ex) {
        // A failed clear closes the screen once the tip is dismissed, since the form is only shown
        // after a successful clear; other failures just show a tip.
        if (actionId == Urls.ActionId.clearUserRecord) {
            showTipNoncancelable("操作失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("操作失败", null);
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Action ids not listed here get only the base class handling.
        switch (actionId) {
            case Urls.ActionId.findUserIsUpload:
                getUploadStatusFinish(result);
                break;
            case Urls.ActionId.clearUserRecord:
                clearUserRecordFinish(result);
                break;
            case Urls.ActionId.findDesc:
                findDescFinish(result);
                break;
        }
    }

    private void findDescFinish(ResponseEntry result){
        if (result.isSuccess()) {
            // Null data is parsed as "[]", which gives an empty list, so nothing is opened.
            List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData()
                    .toString(), FindDescBean.class);
            // Only the first bean is used: its title becomes the "title" extra and its content the
            // "url" extra.
            if (beans.size()>0){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", beans.get(0).getSingle_page_title());
                intent.putExtra("type", "1");
                intent.putExtra("url",beans.get(0).getSingle_page_content());
                startActivity(intent);
            }
        }else{
            showTipNoncancelable(result.getMsg(), null);
        }
    }

    /**
     * After a rejected application the old record must be cleared before the personal form is
     * added; if the clear fails, the screen closes.
     */
    private void clearUserRecordFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            showFirstFragment();
        } else {
            showTipNoncancelable("删除被拒记录数据失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void getUploadStatusFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // The status is compared as a string, so a numeric 5 in the data becomes "5" and
            // matches below.
            mStatus = result.getData().toString();
            // Statuses "2", "3" and "4" show a tip and then finish. "5" and "6" show a tip and
            // then clear the record. Any other value, for example "1", adds the personal form at
            // once.
            if ("2".equals(mStatus)) {
                showTipNoncancelable("已提交过个人认证信息，请等待审核。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if("4".equals(mStatus)){
                showTipNoncancelable("系统错误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if ("3".equals(mStatus)) {
                showTipNoncancelable("已提交过企业认证信息，请等待审核。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }else if ("5".equals(mStatus)) {
                showTipNoncancelable("个人实名认证未通过，请重新申请。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts clearUserRecord; its reply goes through onNetSuccess to
                        // clearUserRecordFinish.
                        clearRecord();
                    }
                });
            } else if ("6".equals(mStatus)) {
                showTipNoncancelable("企业实名认证未通过，请重新申请。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearRecord();
                    }
                });
            } else {
                showFirstFragment();
            }
        } else {
            showTipNoncancelable("查找实名认证状态失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * The reply is handled in clearUserRecordFinish, which adds the personal form on success.
     */
    protected void clearRecord() {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());

        _PostEntry("enterpris/clearUserRecord.do", param, Urls.ActionId.clearUserRecord, true);
    }

    /**
     * The stype value selects which description the server returns; findDescFinish opens the
     * result.
     */
    private void findDesc(String stype) {
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

    public void onClick(View v) {
        // A transaction is begun for every click, including back and help, and committed at the
        // end even when nothing was added to it.
        ft = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_approve_help://认证帮助说明
                findDesc("17");
                break;
            case R.id.tv_personal://个人认证
                // The selected tab gets a white background with app_adr text, and the other gets
                // an ashen background with white text; the company branch mirrors this.
                tv_personal.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_company.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_personal.setTextColor(getResources().getColor(R.color.app_adr));
                tv_company.setTextColor(getResources().getColor(R.color.app_white));
                // Because a new instance replaces whatever fragment is in R.id.fl, input in the
                // previous tab's form is not kept across switches.
                fg_personal_approve = new PersonalApproveFragment();
                ft.replace(R.id.fl, fg_personal_approve);

                break;
            case R.id.tv_company://企业认证
                tv_personal.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_company.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_personal.setTextColor(getResources().getColor(R.color.app_white));
                tv_company.setTextColor(getResources().getColor(R.color.app_adr));
                fg_companyapprove = new CompanyApproveFragment();
                ft.replace(R.id.fl, fg_companyapprove);
                break;
            default:
                break;
        }
        ft.commit();

    }
}
