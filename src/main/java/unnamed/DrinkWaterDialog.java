package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.home.view.HomePagerDrinkView;

/**
 * Opened from the home water card: today's glasses against the daily goal and how to spread them.
 */
public class DrinkWaterDialog extends Dialog {

    public DrinkWaterDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_drink_water);
        findViewById(R.id.tv_drink_ok).setOnClickListener(v -> dismiss());
    }

    public void display() {
        TextView tvToday = findViewById(R.id.tv_drink_today);
        tvToday.setText(getContext().getString(R.string.drink_water_today,
                NationalEnergyDbManager.getTodayDrinkNum(AppSettings.getInstance(getContext()).getUid()), HomePagerDrinkView.DAILY_GOAL));
        show();
    }
}
