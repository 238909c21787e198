/*
 * Shows the reading's weight, formatted for the settings and the scale name, and lists the users
 * who are not guests in a RecyclerView. A tap on a user posts message 5001 with that user and the
 * reading to the given handler, then closes the dialog. Touching outside does not close it, so
 * only a user tap or the cancel view ends it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.adapter.FloatingConfirmDlgAdapter;
import com.dornenex.sinohealth.entity.UserInfo;

import java.util.List;

/**
 * Asks whose reading it is: lists the family's users and hands the chosen one to the handler as
 * message 5001 with {UserInfo, PeopleMeasurement}. Cancelling drops the reading.
 */
public class MeasureResultDialog extends Dialog {

    public MeasureResultDialog(Context context, Handler handler, int themeResId, PeopleMeasurement result) {
        super(context, themeResId);
        setContentView(R.layout.dialog_measure_result);
        setCanceledOnTouchOutside(false);

        TextView tvWeight = findViewById(R.id.tv_measure_result_weight);
        tvWeight.setText(ScaleDataHelper.formatWeightForScale(AppSettings.getInstance(context),
                result.getWeightKg(), result.getScaleName()));

        // Final, so the click listener reads the same list the adapter shows, and position indexes
        // straight into it.
        final List<UserInfo> users = NationalEnergyDbManager.loadNonGuestUsers();
        FloatingConfirmDlgAdapter adapter = new FloatingConfirmDlgAdapter(context, users);
        adapter.setOnItemClickListener(new FloatingConfirmDlgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AdapterViewHolder holder, int position) {
                Logger.debug("MeasureResultDialog: reading goes to " + users.get(position).getUid());
                // obj is an Object[2], with [0] the UserInfo and [1] the PeopleMeasurement; the
                // receiver has to cast them in that order.
                Message message = handler.obtainMessage(5001, new Object[]{users.get(position), result});
                handler.sendMessage(message);
                dismiss();
            }
        });
        RecyclerView rvUsers = findViewById(R.id.rv_measure_result_users);
        rvUsers.setLayoutManager(new LinearLayoutManager(context));
        rvUsers.setAdapter(adapter);

        // Cancel only closes the dialog and sends no message to the handler.
        findViewById(R.id.tv_measure_result_cancel).setOnClickListener(v -> dismiss());
    }
}
