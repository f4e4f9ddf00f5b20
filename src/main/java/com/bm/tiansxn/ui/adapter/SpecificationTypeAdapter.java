/*
 * Binds each option of a group to a CheckBox whose state comes from the option's checked flag. A
 * row click does not change the flag itself; it reports CHECK, the position and the item to the
 * listener, which decides the new state.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.SpecInfo;

import java.util.List;

public class SpecificationTypeAdapter extends AdapterBase<SpecInfo> {

    public final static int CHECK = 10;

    public SpecificationTypeAdapter(Context context, List<SpecInfo> dataList) {
        super(context, dataList, R.layout.item_guige_tiao);
    }

    @Override
    public void Convert(final int position, View convertView) {
        CheckBox chkItem = Get(convertView, R.id.chkItem);
        SetText(chkItem, mDataList.get(position).getChooseName());
        // Set on every bind so that a reused row shows this option's own flag.
        chkItem.setChecked(mDataList.get(position).isChecked());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLazyAdpListener(CHECK, position, getItem(position));
                }
            }
        });
    }
}
