package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dornenex.sinohealth.R;

/**
 * The theme colour picked in the settings (ThemeColorType) and the icons drawn in it.
 */
public class ResourceProvider {

    private static final int[] THEME_COLORS = {R.color.theme_type_0, R.color.theme_type_1,
            R.color.theme_type_2, R.color.theme_type_3, R.color.theme_type_4};

    private static ResourceProvider instance;
    private final Context context;

    private ResourceProvider(Context context) {
        this.context = context;
    }

    public static synchronized ResourceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An unknown type falls back to the default type 4.
     */
    public int getThemeColor() {
        int type = AppSettings.getInstance(context).getThemeColorType();
        if (type < 0 || type >= THEME_COLORS.length) {
            type = 4;
        }
        return ContextCompat.getColor(context, THEME_COLORS[type]);
    }

    /**
     * Images are tinted; other views get the colour as background, tinting a background they have so its shape stays.
     */
    public void applyThemeColor(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(getThemeColor());
        } else if (view.getBackground() == null) {
            view.setBackgroundColor(getThemeColor());
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getThemeColor()));
        }
    }

    /**
     * The scan ring of the bind screen in the theme colour.
     */
    public void loadInto(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_scan_anim);
        imageView.setColorFilter(getThemeColor());
    }

    public int getEditWeightIcon() {
        return R.drawable.ic_edit_weight;
    }

    public int getWeightTopIcon() {
        return R.drawable.ic_weight_top;
    }

    public int getWeightBottomIcon() {
        return R.drawable.ic_weight_bottom;
    }
}
