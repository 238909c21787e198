/*
 * Home list card for an item without its own data. The constructor builds the row from
 * view_home_other with 16 dp padding, and setData fills the title, the hint and the image from a
 * drawable resource id.
 */
package com.dornenex.sinohealth.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.sinohealth.R;

/**
 * The card of a special home item (baby weighing, body measurements, data comparison): its
 * picture, title and hint.
 */
public class HomePagerOtherView extends LinearLayout {

    public TextView tvTitle;
    public TextView tvHint;
    public ImageView ivImage;

    public HomePagerOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, for example 32 at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Attached to this layout, so the three views are looked up on it directly.
        LayoutInflater.from(context).inflate(R.layout.view_home_other, this, true);
        tvTitle = findViewById(R.id.tv_other_title);
        tvHint = findViewById(R.id.tv_other_hint);
        ivImage = findViewById(R.id.iv_other_image);
    }

    public void setData(String title, String hint, int imageRes) {
        tvTitle.setText(title);
        tvHint.setText(hint);
        ivImage.setImageResource(imageRes);
    }
}
