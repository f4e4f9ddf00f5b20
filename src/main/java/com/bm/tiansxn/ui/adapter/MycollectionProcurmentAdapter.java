/*
 * Gives each row of a String list an offer button that opens BuyerSubmitActivity. The row's item
 * and position are not used, so every button starts the same screen with no extras.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.ui.activity.BuyerSubmitActivity;

import java.util.List;

public class MycollectionProcurmentAdapter extends AdapterBase<String> {

    public MycollectionProcurmentAdapter(Context ctx, List<String> mDataList) {
        super(ctx, mDataList, R.layout.item_mycollection_procurement);
    }

    @Override
    public void Convert(int position, View convertView) {
        Button offer_btn = (Button) Get(convertView, R.id.offer_btn);
        // setOnClickListener replaces any listener left on the same button by an earlier bind, so
        // each button holds one listener.
        offer_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BuyerSubmitActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

}
