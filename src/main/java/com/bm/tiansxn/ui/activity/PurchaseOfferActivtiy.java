/*
 * Shows one purchase request together with the quotations sellers have made on it. The
 * PurchaseDetail passed in "data-obj" supplies the purchase id and quantity for the
 * findPurListByQuo request, which runs in onResume, so the screen reloads each time it returns to
 * the foreground. The response fills the header text views and the quotation list. Tapping a
 * quotation opens its detail, and tapping the purchase block opens the buyer view for that
 * purchase.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseQuotation;
import com.bm.tiansxn.bean.purchase.QuotationListInfo;
import com.bm.tiansxn.bean.supply.ChooseSupply;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.PurchaseOfferAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.ac_purchase_offer)
public class PurchaseOfferActivtiy extends BaseActivity{
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView
    TextView tv_title,tv_title2,tv_chan,tv_addr,tv_num,tv_price,tv_unit,tv_amount,tv_value;
    @InjectView(click = "onClick")
    LinearLayout ll_purchase;
    @InjectView
    ListView  lv_noline;
    PurchaseDetail _Info;
    /**
     * Starts as an empty list so the adapter has data before the first response; each load
     * replaces it rather than appending.
     */
    List<QuotationListInfo> mDatas=new ArrayList<>();
    PurchaseOfferAdapter purchaseOfferAdapter;
    ChooseSupply.SupplyListDataBean info2;
    /**
     * Last parsed response; the quotation click handler reads the purchase id from it, and rows
     * exist only after it has been set.
     */
    PurchaseQuotation tempPurchaseQuotation;
    
    /**
     * Empty until a response supplies the purchase id, so tapping the purchase block before then
     * sends an empty id to BuyerDetailActivity.
     */
    String purchaseId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("采购报价");
        // Must be present, because loadData reads its id and quantity on every resume.
        _Info=(PurchaseDetail) getIntent().getSerializableExtra("data-obj");
        initAdapter();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, since onResume follows it, so no separate first load is
        // needed.
        loadData();
    }

    private void loadData() {
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.add("purchaseId",_Info.getPurchase_ID());
        okHttpParam.add("purchaseNum",_Info.getPurchaseNum());
        _PostEntry("quotation/findPurListByQuo.do",okHttpParam,Urls.ActionId.findPurListByQuo,true);

    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {

            case Urls.ActionId.findPurListByQuo:
                if(result.isSuccess()){
                    // Parses the data part into one PurchaseQuotation holding both the purchase
                    // header and its list of quotations.
                    tempPurchaseQuotation=FJson.getObject(result.getData().toString(), PurchaseQuotation.class);
                    notifyViewData();
                }else {
                    showTips(result.getMsg(),null);
                }
                break;
        }
    }

    private void notifyViewData() {
        if (tempPurchaseQuotation!=null){
            PurchaseDetail _info = tempPurchaseQuotation.getPurchaseData();
            if (_info != null) {
                // Keeps getPurchaseId for the buyer view, while the quotation click sends
                // getPurchase_ID of the same object.
                purchaseId=_info.getPurchaseId();
                LeeTools.setText(tv_title2, _info.getVariety());
                // Amount and unit are joined with no separator, so "500" and "kg" show as "500kg".
                LeeTools.setText(tv_amount, _info.getAmountPurchased()+_info.getPurchaseUnit());
                LeeTools.setText(tv_chan, _info.getYieldly());
                LeeTools.setText(tv_addr, _info.getReceiverAddress());
                LeeTools.setText(tv_num, _info.getQuotationCnt());
                LeeTools.setText(tv_price, _info.getShowPrice());
                LeeTools.setText(tv_unit, _info.getPriceUnit());
                LeeTools.setText(tv_value, _info.getSpecInfo());
            }
            mDatas = tempPurchaseQuotation.getPurchaseList();
            // The adapter receives the new list object; mDatas now points to the same list.
            purchaseOfferAdapter.setDataList(mDatas);
        }
    }

    private void initAdapter() {
        purchaseOfferAdapter = new PurchaseOfferAdapter(this,mDatas);
        purchaseOfferAdapter.setAdpListener(new AdapterBase.IAdpBaseListener(){

            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                QuotationListInfo info2 = (QuotationListInfo) data;
                Intent intent= new Intent(PurchaseOfferActivtiy.this,SupplyOfferDetailActivity.class);
                // The "purchaseOffer" marker tells the detail screen which flow opened it; the
                // purchase and quotation ids identify the offer.
                intent.putExtra("SIGN","purchaseOffer");
                intent.putExtra("data-pur",tempPurchaseQuotation.getPurchaseData().getPurchase_ID());
                intent.putExtra("data-quo",info2.getQuoId());
                startActivity(intent);
            }
        });
        lv_noline.setAdapter(purchaseOfferAdapter);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_purchase:
                Intent intent=new Intent(PurchaseOfferActivtiy.this,BuyerDetailActivity.class);
                // Sends the id taken from the latest response, not the one in the passed-in
                // PurchaseDetail.
                intent.putExtra("data-key-purchaseId",purchaseId);
                startActivity(intent);
                break;

        }
    }


}
