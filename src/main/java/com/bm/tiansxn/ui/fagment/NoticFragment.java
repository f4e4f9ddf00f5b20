/*
 * Lists the user's notifications as a pull-to-refresh list of fifteen per page, and opens a
 * notification's content in a web view when the adapter reports key 1. pageNo is shared by
 * onResume, the refresh listener and onNetSuccess. Resume and pull-down reset it to 1, pull-up
 * advances it, and an empty, blank or failed later page steps it back, so the next pull-up retries
 * the same page. The first load on resume passes true for the show flag, while pulls pass false.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.MessageBean;
import com.bm.tiansxn.bean.MessageListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.ui.adapter.NoticeAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

public class NoticFragment extends BaseFragment {

    @InjectView
    PullToRefreshListView lv_content;
    NoticeAdapter notiadapter;
    /**
     * One-based page index; it is only decremented while above 1.
     */
    int pageNo=1;
    MessageListBean bean;
    /**
     * The single list the adapter was built with; replies clear or extend it in place, and it is
     * then passed back through setDataList.
     */
    List<MessageBean> dataList = new ArrayList<>();
    List<String>lists = new ArrayList<>();



    @Override
    protected int InitLayer() {
        return R.layout.frag_notification_center;
    }

    @Override
    protected void Init() {
            initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads from the first page.
        pageNo = 1;
        messageList(true);
    }

    /**
     * 通知列表
     * @param isShow
     */
    private void messageList(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageNo",pageNo);
        param.add("pageSize",15);
        // The reply is handled in onNetSuccess under Urls.ActionId.messageList.
        _PostEntry("message/messageList.do", param, Urls.ActionId.messageList, isShow);
    }


    private void initAdapter() {
        // BOTH allows pull-down to reload the first page and pull-up to load the next one.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                messageList(false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; an empty or failed reply lowers it again, e.g. 2
                // becomes 3 and returns to 2.
                pageNo++;
                messageList(false);
            }
        });
        notiadapter = new NoticeAdapter(getActivity(), dataList);
        notiadapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                MessageBean messageBean = (MessageBean) data;
                // Only key 1 opens anything; any other key from the adapter is ignored.
                switch (key) {
                    case 1:
                        Intent intent = new Intent(mContext,WebViewActivity.class);
                        intent.putExtra("title","通知详情");
                        intent.putExtra("type","1");
                        // The message's content field is handed to WebViewActivity as its "url"
                        // extra, with type "1" and the title "通知详情" (notification details).
                        intent.putExtra("url",messageBean.getMessage_content());
                        startActivity(intent);
                        break;
                }
            }
        });
        lv_content.setAdapter(notiadapter);
    }
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.messageList:
                // Ends the pull-to-refresh state only when the injected list view is present.
                if(null !=lv_content){
                    lv_content.onRefreshComplete();
                }
                if(result.isSuccess()){
                    // A blank data string or a literal "[]" is treated as no page and handled in
                    // the else branch.
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        bean = FJson.getObject(result.getData().toString(),MessageListBean.class);
                        // Page 1 replaces what is shown; later pages add to it.
                        if(pageNo==1){
                            dataList.clear();
                        }
                        if (bean.getDataList() != null && !bean.getDataList().isEmpty()) {
                            // Only a non-empty list is appended; an empty later page rolls pageNo
                            // back.
                            dataList.addAll(bean.getDataList());
                        }else{
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        // Rebinds the list so the adapter shows the new contents.
                        notiadapter.setDataList(dataList);
                    }else{
                        if(pageNo == 1){
                            dataList.clear();
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        notiadapter.setDataList(dataList);
                    }
                }else{
                    // On failure the server's message is shown; page 1 is then cleared, and a
                    // later page number is stepped back so it can be asked for again.
                    showTips(result.getMsg(), null);
                    if(pageNo == 1){
                        dataList.clear();
                    }
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    notiadapter.setDataList(dataList);
                }
                break;
            default:
                break;
        }
    }
}
