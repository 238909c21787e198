/*
 * Curve tab made of nine ViewPager pages, one per body value; each page is a title over a
 * CurveView fed from NationalEnergyDbManager.loadBodyFatsByPeriod with the page position. Pages
 * alive in the pager are kept in pageViews, so a REFRESH_CURVE_DATA string posted on the EventBus
 * reloads exactly those pages; pages created later load themselves in instantiateItem. currentPage
 * tracks the selected page and drives both the listener callback and getIntentClass.
 */
package com.dornenex.sinohealth.business.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseFragment;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.ui.activity.HistoricalDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.NationalEnergyDbManager;
import unnamed.ScaleDataHelper;

/**
 * The curve tab: one page per curve of NationalEnergyDbManager.loadBodyFatsByPeriod (weekly
 * values of the current user). Page changes go to the PagerSelectListener; the two weight pages
 * have a record screen behind the title icon.
 */
public class CurveFragment extends BaseFragment {

    public interface PagerSelectListener {
        void onPagerSelect(int position);
    }

    /**
     * The grouping period passed to loadBodyFatsByPeriod: 1 is by week.
     */
    public static final int PERIOD_WEEK = 1;
    /**
     * The index order must match the cases of pageValue: 0 and 1 weight, 2 BMI, 3 body fat, 4
     * moisture, 5 muscle, 6 bone, 7 metabolism, 8 visceral fat.
     */
    public static final int[] PAGE_TITLES = {R.string.weight, R.string.curve_recent_weight, R.string.bmi,
            R.string.bodyFat, R.string.BodyMoistureRate, R.string.muscleMass, R.string.boneMass,
            R.string.basicMetabolism, R.string.visceralFat};

    public PagerSelectListener pagerSelectListener;
    /**
     * Kept on the fragment, not on the view, so a recreated pager reopens on the last page
     * selected.
     */
    public int currentPage = 0;
    /**
     * Keyed by page position; holds only the pages the pager currently has instantiated.
     */
    public final SparseArray<CurveView> pageViews = new SparseArray<>();

    public void setOnPagerChangeListener(PagerSelectListener listener) {
        this.pagerSelectListener = listener;
    }

    /**
     * Tells the listener the page shown now, so the host's title icon matches it again.
     */
    public void invalidateMenu() {
        if (pagerSelectListener != null) {
            pagerSelectListener.onPagerSelect(currentPage);
        }
    }

    /**
     * The screen behind the title icon for the page shown, or null when the page has none.
     */
    public Class<?> getIntentClass() {
        // Pages 0 and 1, both weight curves, open HistoricalDataActivity; pages 2 to 8 open
        // nothing.
        return currentPage <= 1 ? HistoricalDataActivity.class : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curve;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // initView can run again when the view is recreated, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewPager vpCurve = getView().findViewById(R.id.vp_curve);
        vpCurve.setAdapter(new CurvePagerAdapter());
        // The page listener is only added in initEvent, which runs after this, so restoring the
        // page here does not call invalidateMenu.
        vpCurve.setCurrentItem(currentPage);
    }

    @Override
    public void initEvent() {
        ViewPager vpCurve = getView().findViewById(R.id.vp_curve);
        vpCurve.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidateMenu();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view because the refresh handler touches page views that
        // are now gone; clearing pageViews drops them as well.
        EventBus.getDefault().unregister(this);
        pageViews.clear();
    }

    /**
     * MAIN delivery keeps the reload on the UI thread, whatever thread posted the event; any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if ("REFRESH_CURVE_DATA".equals(action)) {
            for (int i = 0; i < pageViews.size(); i++) {
                loadCurve(pageViews.keyAt(i), pageViews.valueAt(i));
            }
        }
    }

    private void loadCurve(int position, CurveView curveView) {
        // The page position is also the third argument of loadBodyFatsByPeriod, so each page asks
        // for its own curve.
        List<BodyFat> bodyFats = NationalEnergyDbManager.loadBodyFatsByPeriod(settingManager.getUid(), PERIOD_WEEK, position);
        List<Float> values = new ArrayList<>();
        // A null result gives an empty list, which CurveView draws as nothing.
        if (bodyFats != null) {
            for (BodyFat bodyFat : bodyFats) {
                values.add(pageValue(position, bodyFat));
            }
        }
        curveView.setValues(values);
    }

    /**
     * Weights are shown in the user's unit.
     */
    private float pageValue(int position, BodyFat bodyFat) {
        switch (position) {
            case 0:
            case 1:
                return ScaleDataHelper.getWeightValue(settingManager, bodyFat.getWeightKg());
            case 2:
                return (float) bodyFat.getBmi();
            case 3:
                return (float) bodyFat.getFat();
            case 4:
                return (float) bodyFat.getWatercontent();
            case 5:
                return ScaleDataHelper.getWeightValue(settingManager, bodyFat.getMuscleKg());
            case 6:
                return ScaleDataHelper.getWeightValue(settingManager, bodyFat.getBoneKg());
            case 7:
                return bodyFat.getMetabolize();
            default:
                return (float) bodyFat.getVisceralfat();
        }
    }

    public class CurvePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(container.getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(PAGE_TITLES[position]);
            page.addView(title);
            CurveView curveView = new CurveView(container.getContext());
            // Height 0 with weight 1 lets the curve fill whatever space the title leaves.
            page.addView(curveView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            // Registered before loading, so a refresh event reaches this page from now until
            // destroyItem.
            pageViews.put(position, curveView);
            loadCurve(position, curveView);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pageViews.remove(position);
            container.removeView((View) object);
        }
    }

    /**
     * Draws the values from left to right as a line through dots, scaled between their lowest
     * and highest value.
     */
    public static class CurveView extends View {

        /**
         * Plotted in list order; replaced as a whole by setValues, which also requests a redraw.
         */
        public List<Float> values = new ArrayList<>();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CurveView(Context context) {
            super(context);
            // The line width is 3 dp, so 6 px at density 2; the dot radius and the edge padding
            // below scale from it.
            paint.setColor(context.getResources().getColor(R.color.theme_color));
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        public void setValues(List<Float> values) {
            this.values = values;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (values.isEmpty()) {
                return;
            }
            // Starts at the extremes; it uses -Float.MAX_VALUE rather than Float.MIN_VALUE,
            // because Float.MIN_VALUE is the smallest positive float.
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (float value : values) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            // Example at density 2: stroke 6, pad 24. A 480 px wide view leaves 432, so three
            // values get stepX 216 and x at 24, 240 and 456; a single value is centred
            // horizontally.
            float pad = paint.getStrokeWidth() * 4;
            float width = getWidth() - 2 * pad;
            float height = getHeight() - 2 * pad;
            float stepX = values.size() > 1 ? width / (values.size() - 1) : 0;
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < values.size(); i++) {
                float x = pad + (values.size() > 1 ? i * stepX : width / 2);
                // Higher values sit higher. For values 60, 62 and 61 with a drawing height of 252,
                // y is 276, 24 and 150. Equal values, or a single value, go to mid-height.
                float y = pad + (max > min ? (max - values.get(i)) / (max - min) * height : height / 2);
                canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
