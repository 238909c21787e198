/*
 * Receives the sticky list of records, wraps each one in a HistoryItem and shows them; tapping a
 * row's date toggles its check. Saving stamps each checked record with the signed-in uid and a
 * fresh random infoId, stores it locally, uploads the batch when logged in, then posts two refresh
 * strings and closes. The items list is read by the adapter, the click handler and the save, and
 * onEvent changes it only on the main thread, followed by a notify call.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.adapter.AdoreHistoryAdapter;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.entity.BodyFat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.HistoryItem;
import unnamed.Logger;
import unnamed.NationalEnergyDbManager;
import unnamed.ScaleDataHelper;

/**
 * Offline records from the scale that matched no single user (the sticky list posted by
 * WeightMeasurePopup). The records the user checks are saved as theirs.
 */
public class AdoreDataActivity extends BaseActivity {

    /**
     * Given to the adapter in initView; onEvent clears and refills this same list, then notifies
     * the adapter.
     */
    public ArrayList<HistoryItem> items = new ArrayList<>();
    public AdoreHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_adore_data;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.adore_title);
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        RecyclerView rvRecords = findViewById(R.id.rv_adore_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdoreHistoryAdapter(this, items);
        adapter.setOnShowItemClickListener(new AdoreHistoryAdapter.ItemClickListener() {
            @Override
            public void onShowItemClick(HistoryItem item) {
                Logger.debug("AdoreDataActivity: checked=" + item.isChecked());
            }

            @Override
            public void onDateClick(View view, int position) {
                HistoryItem item = items.get(position);
                item.setChecked(!item.isChecked());
                adapter.notifyItemChanged(position);
            }
        });
        rvRecords.setAdapter(adapter);
        // Registered only after the adapter exists, because EventBus delivers an already posted
        // sticky event during register, and onEvent calls adapter.notifyDataSetChanged.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_adore_save).setOnClickListener(v -> saveChecked());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<BodyFat> records) {
        // Removed once taken, so a later opening of this screen does not show the same records
        // again.
        EventBus.getDefault().removeStickyEvent(records);
        items.clear();
        for (BodyFat record : records) {
            items.add(new HistoryItem(record));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Records are stored one at a time as they are found. If none is checked, a toast shows and
     * the screen stays open.
     */
    private void saveChecked() {
        List<BodyFat> claimed = new ArrayList<>();
        for (HistoryItem item : items) {
            if (item.isChecked()) {
                BodyFat record = item.getRecord();
                record.setUid(settingManager.getUid());
                // Every claim gets a new random id, so claiming the same reading twice makes two
                // records.
                record.setInfoId(UUID.randomUUID().toString());
                NationalEnergyDbManager.saveBodyFat(record);
                claimed.add(record);
            }
        }
        if (claimed.isEmpty()) {
            Toast.makeText(this, R.string.adore_none_checked, Toast.LENGTH_SHORT).show();
            return;
        }
        // When logged out, the claimed records stay only in the local database.
        if (settingManager.isLoginStatus()) {
            ScaleDataHelper.uploadBodyFatList(claimed, this);
        }
        // Posted whether or not the upload ran.
        EventBus.getDefault().post("EVENT_STRING_UPDATE_LAST_DATA");
        EventBus.getDefault().post("REFRESH_CURVE_DATA");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
