/*
 * Lists self-run trucks (OwnLogis) with route, driver name, plate, vehicle type and length, plus a
 * call button. The route text joins province, city and area names, drops the province when it
 * equals the city, and uses "全国" (nationwide) as a special case. An image span separates start
 * from end. The call button opens a confirm dialog with the phone number and a risk warning; its
 * positive button opens the system dialer on that number.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraro.CustomizeImageSpan;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.logis.OwnLogis;

import java.util.List;

public class FreightOtherAdapter extends AdapterBase<OwnLogis> {

    public FreightOtherAdapter(Context ctx, List<OwnLogis> list) {
        super(ctx, list, R.layout.item_freight_other);
    }

    @Override
    public void Convert(final int position, View convertView) {

        ImageView iv_call = Get(convertView, R.id.iv_call);
        TextView tv_car_line_start = Get(convertView, R.id.tv_car_line_start);
        TextView tv_name = Get(convertView, R.id.tv_name);
        TextView tv_car_no = Get(convertView, R.id.tv_car_no);
        TextView tv_car_type = Get(convertView, R.id.tv_car_type);
        TextView tv_car_len = Get(convertView, R.id.tv_car_len);
        String start, end;

        // A nationwide start shows just "全国"; for any other start the province name must be
        // non-null, or equals throws.
        if ("全国".equals(getItem(position).getStartProvinceName())) {
            start = "全国";
        } else {
            // Where province and city names match, the province is left out, so province "X", city
            // "X", area "Y" gives "XY" instead of "XXY".
            if (getItem(position).getStartProvinceName().equals(getItem(position).getStartCityName()))
                start = getItem(position).getStartCityName() + getItem(position).getStartAreaName();
            else
                start = getItem(position).getStartProvinceName() + getItem(position).getStartCityName() + getItem(position).getStartAreaName();
        }
        // A nationwide end shows nothing after the arrow icon.
        if ("全国".equals(getItem(position).getEndProvinceName())) {
            end = "";
        } else {
            if (getItem(position).getEndProvinceName().equals(getItem(position).getEndCityName()))
                end = getItem(position).getEndCityName() + getItem(position).getEndAreaName();
            else
                end = getItem(position).getEndProvinceName() + getItem(position).getEndCityName() + getItem(position).getEndAreaName();
        }

        CustomizeImageSpan imgSpan = new CustomizeImageSpan(mContext, R.drawable.freight_line);
        // "icon" is a four-character placeholder; the span below covers exactly length - 4 to
        // length, so the picture replaces those four characters.
        SpannableString spanString = new SpannableString(start + "icon");
        // The exclusive-exclusive flags keep the end text appended next from joining the image
        // span.
        spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_car_line_start.setText(spanString);
        tv_car_line_start.append(end);

        SetText(tv_name, getItem(position).getRealName());
        SetText(tv_car_no, getItem(position).getLicensePlateNumber());
        SetText(tv_car_type, getItem(position).getMotorcycleType());
        SetText(tv_car_len, getItem(position).getCarRowLength());

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog(mContext);
                dialog.builder();
                dialog.setTitle(getItem(position).getPhone());
                dialog.setMsg("选用自助物流时请注意交易风险！");
                dialog.setPositiveButton("立即拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL opens the dialer with the number filled in and waits for the
                        // user to place the call.
                        Uri uri = Uri.parse("tel:" + getItem(position).getPhone());
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        mContext.startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
            }
        });

    }

}
