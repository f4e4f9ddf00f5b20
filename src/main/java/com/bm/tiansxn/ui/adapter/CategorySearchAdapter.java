/*
 * Shows category search results, each row with the category name and its source text, and tints
 * the first match of the current search key inside the name. setKey only stores the key; it does
 * not rebind, so the list must be refreshed before a new key shows. A row tap reports event 257
 * with the position and the item found at that position when tapped.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.CategorySearchBean;

import java.util.List;

public class CategorySearchAdapter extends AdapterBase<CategorySearchBean> {

    /**
     * A null or empty key means no highlighting.
     */
    private String key;

    public CategorySearchAdapter(Context mContext, List<CategorySearchBean> mDataList) {
        super(mContext, mDataList, R.layout.item_category_search);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void Convert(final int position, View convertView) {
        TextView tv_name = Get(convertView, R.id.tv_name);
        TextView tv_subname = Get(convertView, R.id.tv_subname);

        CategorySearchBean bean = getItem(position);
        if (bean != null) {
            String temp = bean.getCategoryName();
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            // Only the first match is tinted, and matching is case-sensitive. For example, with
            // name "abcab" and key "ab", indexOf gives start 0 and end 2, and the later "ab" stays
            // plain.
            if (!TextUtils.isEmpty(key) && temp.contains(key)) {
                int start = temp.indexOf(key);
                int end = start + key.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the match.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#70b057")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_name.setText(builder);
            } else {
                tv_name.setText(temp);
            }
            tv_subname.setText(bean.getCategorySource());

            // The listener is only set when the bean is non-null, and it reads the item again at
            // click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLazyAdpListener(257, position, getItem(position));
                    }
                }
            });
        }

    }

}
