/*
 * Binds image URLs to item_image rows and sizes each ImageView from a second list of
 * width-to-height ratios, then loads the URL with XGlide. The ratio list is read at the same
 * position as the URL list. setImageRate must therefore be called before any row is drawn, and the
 * ratio list must have at least as many entries as there are URLs.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.utils.ImageUtil;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;

import java.util.List;

public class SupplyPicmAdapter extends AdapterBase<String> {
    private Context mContext;
    /**
     * Each ratio is held as a string and parsed in setWidthAndHeight. The list stays null until
     * setImageRate is called.
     */
    private List<String> rates;

    public SupplyPicmAdapter(Context context, List<String> mDataList) {
        super(context, mDataList, R.layout.item_image);
        mContext = context;
    }

    public void setImageRate(List<String> list){
        rates = list;
    }


    @Override
    public void Convert(int position, View convertView) {
        ImageView iv = Get(convertView, R.id.item_image);
        // The layout params are set before the load begins, so the view's size comes from the
        // server ratio rather than from the downloaded image.
        setWidthAndHeight(iv,position);
        XGlide.init(mContext).display(iv, getItem(position));
    }

    //TODO 利用bitmap对图片进行比例缩放,从而使图片适配手机屏幕
    private void setImgSize(ImageView iv) {
        // Works from whatever drawable is currently shown and does nothing when there is none. For
        // example, a 500x400 bitmap on a 1000 px screen gives a scale of 2 and a new 1000x800
        // bitmap.
        if (iv.getDrawable() != null){
            Bitmap bm = ImageUtil.drawableToBitmap(iv.getDrawable());
            float width = bm.getWidth();
            float height = bm.getHeight();
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            float scale = screenWidth/width;
            int scaleWidth = screenWidth;
            int scaleHeight = (int) (height*scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth,scaleHeight);
            bm.setHasAlpha(false);
            Bitmap newbm = Bitmap.createScaledBitmap(bm,scaleWidth,scaleHeight,false);
            iv.setImageBitmap(newbm);
        }
    }


    //TODO 利用图片的宽高比例与服务器实际的图片宽高比例进行比对,使图片适配手机屏幕
    private void setWidthAndHeight(ImageView iv,int position){
        int screenWidth = ScreenUtils.getScreenWidth(mContext);//TODO 获取屏幕宽度
        // A ratio string that is not a number makes Float.valueOf throw NumberFormatException.
        float rate = Float.valueOf(rates.get(position));//TODO 获取显示图片的宽高比例
        // For example, a ratio of "1.5" on a 1080 px screen gives 1080 / 1.5 = 720 px, so the
        // image is drawn as 1080x720.
        float scaleHeight = screenWidth/rate;//TODO 求出实际显示的图片的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth,(int)scaleHeight);
        iv.setLayoutParams(params);
    }
}
