/*
 * Binds each of the user's supply listings to a row with a square thumbnail, category, price,
 * unit, spec with package unit, address and a listed/unlisted toggle. Four tap targets report the
 * OPERATE_ codes, with the position and item, to the AdapterBase listener. The toggle picks
 * between take-down and put-up from the item's supply status at tap time. The thumbnail side is
 * derived from the screen width read once in the constructor.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.MySupplyList;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class MySupplyAdapter extends AdapterBase<MySupplyList> {

    /**
     * Action codes passed as the first argument of onLazyAdpListener, so the listener can tell
     * which control was tapped; they must stay distinct from each other.
     */
    public static final int OPERATE_UP = 125;
    public static final int OPERATE_DOWN = 126;
    public static final int OPERATE_DEL = 127;
    public static final int OPERATE_EDIT = 128;
    public static final int OPERATE_CLICK = 129;
    /**
     * Screen width read only once at construction, so a later change in width is not reflected in
     * the thumbnail size.
     */
    int width;

    public MySupplyAdapter(Context mContext, List<MySupplyList> mDataList) {
        super(mContext, mDataList, R.layout.item_my_supply);
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public void Convert(final int position, View convertView) {
        LinearLayout ll_desc = (LinearLayout) Get(convertView, R.id.ll_desc);
        /*供应编辑删除*/
        LinearLayout ll_delete = (LinearLayout) Get(convertView, R.id.ll_delete);
        LinearLayout ll_operate = (LinearLayout) Get(convertView, R.id.ll_operate);
        LinearLayout ll_edit = (LinearLayout) Get(convertView, R.id.ll_edit);
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(OPERATE_DEL, position, getItem(position));
                }
            }
        });
        ll_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 上架下架
                if (mListener != null) {
                    // The status is read when tapped: "1" sends OPERATE_DOWN and any other
                    // non-null value sends OPERATE_UP; a null status throws here.
                    if (getItem(position).getSupplyStatus().equals("1")) {/*是上架将进行下架操作*/
                        mListener.onLazyAdpListener(OPERATE_DOWN, position, getItem(position));
                    } else {
                        mListener.onLazyAdpListener(OPERATE_UP, position, getItem(position));
                    }
                }
            }
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(OPERATE_EDIT, position, getItem(position));
                }
            }
        });
        ll_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(OPERATE_CLICK, position, getItem(position));
                }
            }
        });

        TextView tv_title = (TextView) Get(convertView, R.id.tv_title);
        TextView tv_price = (TextView) Get(convertView, R.id.tv_price);
        TextView tv_unit = (TextView) Get(convertView, R.id.tv_unit);
        TextView tv_spec = (TextView) Get(convertView, R.id.tv_spec);
        TextView tv_place = (TextView) Get(convertView, R.id.tv_place);
        ImageView iv_pic = (ImageView) Get(convertView, R.id.iv_pic);
        ImageView iv_is_putaway = (ImageView) Get(convertView, R.id.iv_is_putaway);    // 是否上架
        TextView tv_is_putaway = (TextView) Get(convertView, R.id.tv_is_putaway);    // 是否上架

        //根据规则设置图片的大小
        int padding = ScreenUtils.dip2px(mContext, 40);
        // The cast requires iv_pic's parent to be a LinearLayout. The side is a quarter of the
        // screen width minus the 40 dp padding, e.g. 1080 px width and 120 px padding give 240 px.
        // Height copies width to keep the image square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
        layoutParams.width = (width - padding) / 4;
        layoutParams.height = layoutParams.width;
        iv_pic.setLayoutParams(layoutParams);
        XGlide.init(mContext).display(iv_pic, getItem(position).getPicPath());

        SetText(tv_title, getItem(position).getCategoryName());
        String showPrice = getItem(position).getShowPrice();
        // getShowPrice() must not be null here.
        if (showPrice.equals("价格面议")) {
            tv_unit.setVisibility(View.GONE);
        } else {
            tv_unit.setVisibility(View.VISIBLE);
        }
        // The price text is shown as returned, including the negotiable text; only the unit's
        // visibility varies.
        SetText(tv_price, getItem(position).getShowPrice());
        SetText(tv_place, getItem(position).getAddress());
        SetText(tv_unit, getItem(position).getPriceUnit());
        SetText(tv_spec, getItem(position).getSpecInfo() + "  包装：" + getItem(position).getPackageUnit());
        // Status "1" shows the putaway icon with the label "下架", naming the action a tap would
        // take. Any other status shows the sold-out icon and "上架", matching the
        // OPERATE_DOWN/OPERATE_UP choice in the toggle listener.
        if (getItem(position).getSupplyStatus().equals("1")) {
            iv_is_putaway.setImageResource(R.drawable.putaway);
            tv_is_putaway.setText("下架");
        } else {
            iv_is_putaway.setImageResource(R.drawable.sold_out);
            tv_is_putaway.setText("上架");
        }
    }

}
