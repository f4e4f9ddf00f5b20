/*
 * First-run guide that pages through images whose URLs come in the "images" extra, with a dot
 * indicator. The join button appears only on the last page. Entering calls AppData.saveFirst(),
 * opens MainActivity and finishes this screen.
 */
package com.bm.tiansxn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.BannerGallery;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

@InjectLayer(R.layout.activity_welcome)
@SuppressLint("ClickableViewAccessibility")
public class WelcomeActivity extends BaseActivity {
    @InjectView
    LinearLayout banner_circle;
    @InjectView
    BannerGallery banner;
    List<String> bannerData;
    WelcomeAdapter mBannerAdapter;
    FinalBitmap fb;
    @InjectView(click = "onJoin")
    Button btn_join;
    protected float startX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fb = FinalBitmap.create(this);
        // The caller must supply the "images" extra; a missing list would throw on size() below.
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        this.bannerData = new ArrayList<String>();
        // Entries are copied into a new list owned by the adapter and the page listener.
        for (int i = 0; i < images.size(); i++) {
            this.bannerData.add(images.get(i));
        }
        this.mBannerAdapter = new WelcomeAdapter(this, this.bannerData);
        this.banner.setAotuMax(false);
        this.banner.setAotuStart(false);
        this.banner.setSelectedListener(new BannerGallery.BannerSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // 只在最后一页显示进入按钮
                if (position == bannerData.size() - 1) {
                    btn_join.setVisibility(View.VISIBLE);
                } else {
                    btn_join.setVisibility(View.GONE);
                }
            }
        });
        // Starts the banner, drawing focused and normal dots into banner_circle.
        this.banner.Start(this.mBannerAdapter, this.banner_circle, R.drawable.ic_dot_focused, R.drawable.ic_dot_normal, 3000);
    }

    /**
     * Same steps as onJoin, without a view argument.
     */
    protected void redirectTo() {
        AppData.Init().saveFirst();
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public void onJoin(View v) {
        AppData.Init().saveFirst();
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    /**
     * Inner class so Convert can use the outer FinalBitmap instance.
     */
    class WelcomeAdapter extends AdapterBase<String> {

        public WelcomeAdapter(Context ctx, List<String> data) {
            super(ctx, data, R.layout.item_banner);
        }

        @Override
        public void Convert(int position, View convertView) {
            ImageView iv = (ImageView) Get(convertView, R.id.iv);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // FinalBitmap loads the image from the URL string at this position into the view.
            fb.display(iv, getItem(position));
        }
    }
}
