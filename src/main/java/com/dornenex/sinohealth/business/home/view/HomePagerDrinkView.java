/*
 * Home list card for daily water. setData fills the title and hint and reads today's count for the
 * current uid. The add button asks NationalEnergyDbManager.addTodayDrink for the new count, shows
 * it as count/8 and passes it to the listener. Taps on the icon or the text area only ask the
 * listener to show the dialog; with no listener set they do nothing, while the add button still
 * stores and shows the count.
 */
package com.dornenex.sinohealth.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.sinohealth.R;

import unnamed.AppSettings;
import unnamed.NationalEnergyDbManager;

/**
 * The daily water card of the home list: today's glasses of the current user, "+" adds one (kept
 * in the DRINK_ENTITY table, one row per user and day); a tap on the icon or text asks for the
 * drink water dialog.
 */
public class HomePagerDrinkView extends LinearLayout {

    /**
     * Glasses a day, as the card's hint says.
     */
    public static final int DAILY_GOAL = 8;

    /**
     * onDrinkNumChanged receives the count that addTodayDrink returned, after the card has shown
     * it.
     */
    public interface OnDrinkNumChangeListener {
        void onShowDialog();

        void onDrinkNumChanged(int drinkWaterNum);
    }

    public OnDrinkNumChangeListener onDrinkNumChangeListener;
    public TextView tvTitle;
    public TextView tvHint;
    public TextView tvNum;

    public HomePagerDrinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding in pixels: 24 at density 2, truncated by the int cast.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_home_drink, this, true);
        tvTitle = findViewById(R.id.tv_drink_title);
        tvHint = findViewById(R.id.tv_drink_hint);
        tvNum = findViewById(R.id.tv_drink_num);
        OnClickListener showDialog = v -> {
            if (onDrinkNumChangeListener != null) {
                onDrinkNumChangeListener.onShowDialog();
            }
        };
        findViewById(R.id.iv_drink_icon).setOnClickListener(showDialog);
        findViewById(R.id.ll_drink_text).setOnClickListener(showDialog);
        findViewById(R.id.tv_drink_add).setOnClickListener(v -> {
            // The uid is read at each tap, so a user switch takes effect without rebuilding the
            // card.
            int drinkNum = NationalEnergyDbManager.addTodayDrink(AppSettings.getInstance(getContext()).getUid());
            showDrinkNum(drinkNum);
            if (onDrinkNumChangeListener != null) {
                onDrinkNumChangeListener.onDrinkNumChanged(drinkNum);
            }
        });
    }

    public void setOnDrinkNumChangeListener(OnDrinkNumChangeListener onDrinkNumChangeListener) {
        this.onDrinkNumChangeListener = onDrinkNumChangeListener;
    }

    public void setData(String title, String hint) {
        tvTitle.setText(title);
        tvHint.setText(hint);
        showDrinkNum(NationalEnergyDbManager.getTodayDrinkNum(AppSettings.getInstance(getContext()).getUid()));
    }

    private void showDrinkNum(int drinkNum) {
        // The count is not capped: nine glasses show 9/8.
        tvNum.setText(drinkNum + "/" + DAILY_GOAL);
    }
}
