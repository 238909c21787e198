/*
 * Decides when to show the rating dialog by keeping one text value in the private "rating_prompt"
 * preferences. The value is empty until startWindowIfNew stores the current time in milliseconds.
 * showIfNeeded hands the stored value to the caller's Condition and shows RatingDialog when the
 * Condition agrees. The dialog's buttons overwrite the value, either with a new time or with the
 * fixed texts "rated" or "never", and later calls give that text to the Condition unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dornenex.sinohealth.R;

/**
 * Asks for a store rating when the user's weight has gone down. The start time (milliseconds)
 * opens the window the caller's condition looks at; "Later" starts a new window, "Rate now" and
 * "Don't ask again" store a text without digits, which ends the prompts.
 */
public class RatingPrompt {

    public static final String TAG = "RatingPrompt";
    private static final String PREFS = "rating_prompt";
    private static final String KEY_START_TIME = "start_time";

    /**
     * Receives the stored value as it is: empty, a millisecond count, "rated" or "never", so an
     * implementation has to deal with the non-numeric texts before parsing.
     */
    public interface Condition {
        boolean isMet(String startTime);
    }

    public static String getStartTime(Context context) {
        // The empty default stands for "nothing stored yet", which startWindowIfNew treats as the
        // first start.
        return prefs(context).getString(KEY_START_TIME, "");
    }

    /**
     * Opens the first window on the first start of the app.
     */
    public static void startWindowIfNew(Context context) {
        // Only an empty value is replaced, so a running window or a stored "rated" or "never"
        // survives restarts.
        if (getStartTime(context).isEmpty()) {
            setStartTime(context, String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void showIfNeeded(Context context, FragmentManager fragmentManager, Condition condition) {
        // A dialog already added under TAG, such as one the fragment manager restored, keeps a
        // second one from being stacked on top of it.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        if (condition.isMet(getStartTime(context))) {
            new RatingDialog().show(fragmentManager, TAG);
        }
    }

    private static void setStartTime(Context context, String value) {
        prefs(context).edit().putString(KEY_START_TIME, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class RatingDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The application context outlives the dialog, so the button handlers can still write
            // preferences and start activities after the dialog closes.
            final Context context = requireContext().getApplicationContext();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.rating_title)
                    .setMessage(R.string.rating_message)
                    .setPositiveButton(R.string.rating_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The value is stored before the store is launched, so it is recorded
                            // even if startActivity throws because no app handles the market link.
                            setStartTime(context, "rated");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                            // Needed because the activity is started from an application context,
                            // not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setNeutralButton(R.string.rating_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Later" restarts the window at the moment of the tap, so the
                            // Condition measures from then.
                            setStartTime(context, String.valueOf(System.currentTimeMillis()));
                        }
                    })
                    .setNegativeButton(R.string.rating_never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setStartTime(context, "never");
                        }
                    })
                    .create();
        }
    }
}
