/*
 * Checks that two row adapters bind their data, by placing each adapter in a fixed-size
 * RecyclerView inside a Robolectric activity and inspecting the laid-out children. The user-head
 * test looks at names, avatars and that a child click reports its row position. The PK test looks
 * at both compared values, the level-icon visibility and the name colour. It then rebinds a
 * recycled row to an item that has an icon and checks that the icon shows again.
 */
package com.dornenex.sinohealth.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.PkItem;
import com.dornenex.sinohealth.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdapterViewHolder;

/** UserHeadAdapter and PKAdapter bind their rows in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // RecyclerView creates and binds its children only during layout, so an exact 480 by 800
        // measure and layout must come before getChildCount; idling the main looper then runs any
        // posted work.
        rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /**
     * Only the name and the sex are set; the two test users use sex 0 and sex 1.
     */
    static UserInfo user(String name, int sex) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setSex(sex);
        return user;
    }

    @Test
    public void userHeadRowsShowNamesAndReportAvatarTaps() {
        UserHeadAdapter adapter = new UserHeadAdapter(R.layout.item_user_head);
        adapter.setNewData(new ArrayList<>(Arrays.asList(user("Ann", 0), user("Bob", 1))));
        final List<Integer> tapped = new ArrayList<>();
        // Collects the adapter position passed with each child click, so the assertion can match
        // it against the tapped row, index 1.
        adapter.setOnItemChildClickListener((a, view, position) -> tapped.add(position));
        RecyclerView rv = show(adapter);

        assertEquals(2, rv.getChildCount());
        assertEquals("Bob", ((TextView) rv.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        ImageView avatar = rv.getChildAt(0).findViewById(R.id.ivUserHead);
        // The avatar holds a drawable even though the user has no image set.
        assertNotNull(avatar.getDrawable());
        rv.getChildAt(1).findViewById(R.id.ivUserHead).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void pkRowsShowBothValuesAndHideAMissingLevelUntilTheRowIsReused() {
        // The second item's icon id is 0, and for that item the adapter hides the level icon.
        List<PkItem> items = Arrays.asList(new PkItem("BMI", "21.3", "22.0", R.mipmap.home_ic_bmi_1),
                new PkItem("Weight", "60.0kg", "61.5kg", 0));
        PKAdapter adapter = new PKAdapter(activity, items);
        RecyclerView rv = show(adapter);

        View weight = rv.getChildAt(1);
        assertEquals("Weight", ((TextView) weight.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("60.0kg", ((TextView) weight.findViewById(R.id.tv_fat_name)).getText().toString());
        assertEquals("61.5kg", ((TextView) weight.findViewById(R.id.tv_fat_name2)).getText().toString());
        assertEquals(View.GONE, weight.findViewById(R.id.iv_level_type).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_level_type).getVisibility());
        // The name text takes the fixed colour col_5B5E72.
        assertEquals(activity.getColor(R.color.col_5B5E72), ((TextView) weight.findViewById(R.id.tv_name)).getCurrentTextColor());

        // Rebinding the weight row's holder to position 0, the BMI item, makes the icon visible
        // again, which shows that binding sets the visibility both ways and does not only hide it.
        adapter.onBindViewHolder((AdapterViewHolder) rv.getChildViewHolder(weight), 0);
        assertEquals(View.VISIBLE, weight.findViewById(R.id.iv_level_type).getVisibility());
    }
}
