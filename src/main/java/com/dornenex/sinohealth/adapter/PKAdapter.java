/*
 * Binds PkItem rows for a side-by-side comparison: each row has an optional icon, a name and two
 * values. The item's type doubles as the icon's drawable resource, and 0 means the row has no
 * icon. Every row gets the same name background and text color.
 */
package com.dornenex.sinohealth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.PkItem;

import java.util.List;

import unnamed.AdapterViewHolder;

public class PKAdapter extends AutoRVAdapter {

    public PKAdapter(Context mContext, List<PkItem> lst) {
        super(mContext, lst);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(final AdapterViewHolder holder, final int position) {
        PkItem pkItem = (PkItem) list.get(position);

        // GONE removes the icon's space. Any nonzero type is used directly as a drawable resource
        // id.
        if (pkItem.getType() == 0) {
            holder.getImageView(R.id.iv_level_type).setVisibility(View.GONE);
        } else {
            holder.getImageView(R.id.iv_level_type).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.iv_level_type).setImageResource(pkItem.getType());
        }
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_fat_name = holder.getTextView(R.id.tv_fat_name);
        TextView tv_fat_name2 = holder.getTextView(R.id.tv_fat_name2);
        tv_name.setText(pkItem.getName());
        tv_fat_name.setText(pkItem.getValue());
        tv_fat_name2.setText(pkItem.getValue2());
        // The background and colors are set again on every bind, so recycled rows always end up
        // with the same look.
        tv_name.setBackgroundResource(R.drawable.background_radius_5_light_blue);
        tv_name.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tv_fat_name.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tv_fat_name2.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_pk_activity;
    }
}
