/*
 * Turns each logistics entry into a list row showing the real name, plate number, vehicle type and
 * length, and a start-to-end route whose two halves are joined by an inline freight-line icon.
 * Convert builds both address strings and places the icon through an image span. It also wires the
 * edit label to reopen the entry in ReleaseLogisticsActivity. The adapter keeps its own references
 * to the list and context it passes to AdapterBase, and reads both when a row is bound and again
 * when edit is tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.welraro.CustomizeImageSpan;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.MyLogisticsDataList;
import com.bm.tiansxn.ui.activity.ReleaseLogisticsActivity;

import java.util.List;

public class MyLogisticsAdapter extends AdapterBase<MyLogisticsDataList> {

    /**
     * The same list object handed to AdapterBase, so changes made through either reference are
     * seen by both.
     */
    List<MyLogisticsDataList> mData;
    Context mContext;

    public MyLogisticsAdapter(Context ctx, List<MyLogisticsDataList> mDataList) {
        super(ctx, mDataList, R.layout.item_wuliu);
        mData = mDataList;
        mContext = ctx;
    }

    @Override
    public void Convert(final int position, View convertView) {

        TextView tv_address = (TextView) Get(convertView, R.id.tv_car_line_start);
        TextView tv_bj = (TextView) Get(convertView, R.id.tv_bianji);
        TextView tv_name = (TextView) Get(convertView, R.id.tv_name);
        TextView tv_number = (TextView) Get(convertView, R.id.tv_number);
        TextView tv_type = (TextView) Get(convertView, R.id.tv_type);
        TextView tv_length = (TextView) Get(convertView, R.id.tv_length);

        MyLogisticsDataList itemBean = mData.get(position);

        tv_name.setText(itemBean.getRealName());
        tv_number.setText(itemBean.getLicensePlateNumber());
        tv_type.setText("车型：" + itemBean.getMotorcycleType());
        tv_length.setText("车长：" + itemBean.getCarRowLength());
        String address1 = "";
        String address2 = "";
        // When the destination province is "全国" (nationwide), the route end is that word alone;
        // otherwise the end is built from province, city and area like the start. equals is called
        // on the end province, so it must be non-null.
        if (itemBean.getEndProvinceName().equals("全国")) {
            // A province equal to its city is written once: province "A", city "A", area "B" gives
            // "AB", while province "P", city "C", area "D" gives "PCD".
            address1 = itemBean.getStartProvinceName().equals(itemBean.getStartCityName()) ? itemBean.getStartCityName() + itemBean.getStartAreaName() : itemBean.getStartProvinceName() + itemBean.getStartCityName() + itemBean.getStartAreaName();
            address2 = "全国";
        } else {
            address1 = itemBean.getStartProvinceName().equals(itemBean.getStartCityName()) ? itemBean.getStartCityName() + itemBean.getStartAreaName() : itemBean.getStartProvinceName() + itemBean.getStartCityName() + itemBean.getStartAreaName();
            address2 = itemBean.getEndProvinceName().equals(itemBean.getEndCityName()) ? itemBean.getEndCityName() + itemBean.getEndAreaName() : itemBean.getEndProvinceName() + itemBean.getEndCityName() + itemBean.getEndAreaName();
        }

        CustomizeImageSpan span = new CustomizeImageSpan(mContext, R.drawable.freight_line);

        // The four placeholder characters "icon" are appended so the image span below has text to
        // cover.
        SpannableString spanString = new SpannableString(address1 + "icon");

        // length - 4 is where the placeholder starts: a 5-character start address gives a
        // 9-character string and a span over 5 to 9. EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing onto text inserted at either edge, such as the end address appended next.
        spanString.setSpan(span, spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_address.setText(spanString);

        // append adds the end address after the icon and keeps the span set above.
        tv_address.append(address2);

        tv_bj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is read from the list again at click time by the captured position. It
                // is passed as an extra, which the putExtra overload allows only for a
                // Serializable or Parcelable bean. isChoose is set to true for the receiving
                // screen.
                Intent it = new Intent(mContext, ReleaseLogisticsActivity.class);
                it.putExtra("isChoose", true);
                it.putExtra("data", mData.get(position));
                mContext.startActivity(it);
            }
        });


    }

}
