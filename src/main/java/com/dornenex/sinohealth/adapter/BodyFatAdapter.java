/*
 * Fills home-screen cards from BodyItem entries and picks the card type by comparing each item's
 * name with localized string resources. The daily-water name gets the drink view, which is wired
 * to the adapter's OnDrinkNumChangeListener. Three other names get the shared card through
 * setOtherView, and every other name gets the default row with icon, name, styled value and an
 * optional level image. Views are recycled, so each branch sets the visibility of the three views
 * and of the bottom margin. getBodyDataCount counts the ordinary items, and the default row whose
 * position equals that count minus one gets the bottom margin.
 */
package com.dornenex.sinohealth.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.home.view.HomePagerDrinkView;
import com.dornenex.sinohealth.business.home.view.HomePagerDrinkView.OnDrinkNumChangeListener;
import com.dornenex.sinohealth.business.home.view.HomePagerOtherView;
import com.dornenex.sinohealth.entity.BodyItem;

import java.util.List;

import unnamed.AdapterViewHolder;
import unnamed.StringKeyMapper;

public class BodyFatAdapter extends AutoRVAdapter {

    /**
     * This listener is handed to the drink view on each bind, so a listener set after binding only
     * reaches rows that are bound again.
     */
    public OnDrinkNumChangeListener onDrinkNumChangeListener;

    public BodyFatAdapter(Context context, List<BodyItem> lst) {
        super(context, lst);
    }

    /**
     * 获取身体数据的个数
     */
    private int getBodyDataCount() {
        int count = 0;
        // An item counts only if its name equals none of the four special titles. The whole list
        // is walked on every call, and onBindViewHolder makes one call for each default row it
        // binds.
        for (int i = 0; i < list.size(); i++) {
            BodyItem bodyItem = (BodyItem) list.get(i);
            if (!bodyItem.getName().equals(mContext.getString(R.string.home_string_drink_water_daily)) &&
                    !bodyItem.getName().equals(mContext.getString(R.string.baby_hold_title)) &&
                    !bodyItem.getName().equals(mContext.getString(R.string.boundary_record_title)) &&
                    !bodyItem.getName().equals(mContext.getString(R.string.Data_comparison))) {
                count++;
            }
        }
        return count;
    }


    @Override
    public void onBindViewHolder(final AdapterViewHolder holder, final int position) {
        BodyItem bodyItem = (BodyItem) list.get(position);
        View viewItem = holder.getConvertView();
        HomePagerOtherView homePagerOtherView = viewItem.findViewById(R.id.otherView);
        HomePagerDrinkView drinkView = viewItem.findViewById(R.id.drinkView);
        LinearLayout ll_deafault = viewItem.findViewById(R.id.ll_default);
        View itemMarginBotton = viewItem.findViewById(R.id.item_margin_botton);
        // Names are matched against strings in the current locale, so an item is only treated as
        // special if its name was built from the same resource.
        if (bodyItem.getName().equals(mContext.getString(R.string.home_string_drink_water_daily))) {
            homePagerOtherView.setVisibility(View.GONE);
            ll_deafault.setVisibility(View.GONE);
            drinkView.setVisibility(View.VISIBLE);
            drinkView.setOnDrinkNumChangeListener(onDrinkNumChangeListener);
            drinkView.setData(bodyItem.getName(), mContext.getString(R.string.home_string_drink_water_daily_hiint));
            itemMarginBotton.setVisibility(View.GONE);
        } else if (bodyItem.getName().equals(mContext.getString(R.string.baby_hold_title))) {
            // The baby-weighing card gets its own hint string and icon key and no bottom margin.
            setOtherView(bodyItem, homePagerOtherView, drinkView, ll_deafault, R.string.home_string_baby_weighting_hint, "home_baby_weighting_");
            itemMarginBotton.setVisibility(View.GONE);
        } else if (bodyItem.getName().equals(mContext.getString(R.string.boundary_record_title))) {
            itemMarginBotton.setVisibility(View.GONE);
            setOtherView(bodyItem, homePagerOtherView, drinkView, ll_deafault, R.string.home_string_boundary_record_hint, "home_boundary_record_");
        } else if (bodyItem.getName().equals(mContext.getString(R.string.Data_comparison))) {
            itemMarginBotton.setVisibility(View.GONE);
            setOtherView(bodyItem, homePagerOtherView, drinkView, ll_deafault, R.string.Select_data_comparison, "home_vs_");
        } else {
            homePagerOtherView.setVisibility(View.GONE);
            ll_deafault.setVisibility(View.VISIBLE);
            drinkView.setVisibility(View.GONE);
            // This marks the last ordinary row when the special items come after the ordinary
            // ones. For example, with items [A, B, C, water] the count is 3, so position 2 (C)
            // shows the margin.
            if (position == getBodyDataCount() - 1) {
                itemMarginBotton.setVisibility(View.VISIBLE);
            } else {
                itemMarginBotton.setVisibility(View.GONE);
            }
            holder.getImageView(R.id.iv_level_type).setImageResource(bodyItem.getImgId());
            holder.getTextView(R.id.tv_fat_name).setText(bodyItem.getName());
            // The first unit found decides how many trailing characters get the small grey style.
            // For example, "65.2kg" has length 6, so characters 4 to 6, "kg", are styled. The
            // check looks for the unit anywhere in the value, but the styling always falls on the
            // last characters.
            if (bodyItem.getValue().indexOf("kg") != -1 || bodyItem.getValue().indexOf("st") != -1 || bodyItem.getValue().indexOf("lb") != -1) {
                SpannableString styledValue = new SpannableString(bodyItem.getValue());
                // The one-argument AbsoluteSizeSpan takes its size in pixels.
                styledValue.setSpan(new AbsoluteSizeSpan(32), bodyItem
                        .getValue().length() - 2, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledValue.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_C9C9C9)),
                        bodyItem.getValue().length() - 2, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.tv_fat_key).setText(styledValue);
            } else if (bodyItem.getValue().indexOf("%") != -1) {
                SpannableString styledValue = new SpannableString(bodyItem.getValue());
                styledValue.setSpan(new AbsoluteSizeSpan(32), bodyItem
                        .getValue().length() - 1, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                styledValue.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_C9C9C9)),
                        bodyItem.getValue().length() - 1, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.tv_fat_key).setText(styledValue);
            } else if (bodyItem.getValue().indexOf("bpm") != -1) {
                SpannableString styledValue = new SpannableString(bodyItem.getValue());
                styledValue.setSpan(new AbsoluteSizeSpan(32), bodyItem
                        .getValue().length() - 3, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledValue.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_C9C9C9)),
                        bodyItem.getValue().length() - 3, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.tv_fat_key).setText(styledValue);
            } else if (bodyItem.getValue().indexOf("kcal") != -1 || bodyItem.getValue().indexOf("Kcal") != -1) {
                SpannableString styledValue = new SpannableString(bodyItem.getValue());
                styledValue.setSpan(new AbsoluteSizeSpan(32), bodyItem
                        .getValue().length() - 4, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledValue.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_C9C9C9)),
                        bodyItem.getValue().length() - 4, bodyItem.getValue().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.tv_fat_key).setText(styledValue);
            } else {
                // Values with none of these units are shown as plain text with no span.
                holder.getTextView(R.id.tv_fat_key).setText(bodyItem.getValue());
            }

            // A body id of 0 means the item has no level image. INVISIBLE keeps the image's space,
            // so the row layout does not shift.
            if (bodyItem.getBodyId() != 0) {
                holder.getImageView(R.id.iv_level).setBackgroundResource(bodyItem.getBodyId());
                holder.getImageView(R.id.iv_level).setVisibility(View.VISIBLE);
            } else {
                holder.getImageView(R.id.iv_level).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the shared card for a special item, with the hint from res. iconKey is passed through
     * StringKeyMapper.map.
     */
    private void setOtherView(BodyItem bodyItem, HomePagerOtherView homePagerOtherView, HomePagerDrinkView drinkView, LinearLayout ll_deafault, int res, String iconKey) {
        // All three views are set here because a recycled holder may have shown the drink view or
        // the default row before.
        homePagerOtherView.setVisibility(View.VISIBLE);
        ll_deafault.setVisibility(View.GONE);
        drinkView.setVisibility(View.GONE);
        homePagerOtherView.setData(bodyItem.getName(), mContext.getString(res), StringKeyMapper.map(iconKey));
    }

    public void setOnDrinkNumChangeListener(OnDrinkNumChangeListener onDrinkNumChangeListener) {
        this.onDrinkNumChangeListener = onDrinkNumChangeListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every item uses one layout that holds all three card types, and onBindViewHolder
        // switches between them by visibility.
        return R.layout.item_home_rcv;
    }

}
