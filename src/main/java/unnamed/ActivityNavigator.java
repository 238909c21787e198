/*
 * Wraps startActivity and finish so forward moves use the push-left slide and back moves the
 * push-right slide, and reports whether the app's main process is in the foreground. Callers pass
 * the current activity; the transition is applied to it right after the start or finish call, as
 * Android requires.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dornenex.sinohealth.R;

import java.util.List;

/**
 * Opens and closes screens with the app's slide animations.
 */
public class ActivityNavigator {

    public static void start(Activity activity, Class<?> cls, boolean finish) {
        start(activity, cls, new Intent(), finish);
    }

    /**
     * Opens cls with the extras and flags of intent; finish closes the calling screen.
     */
    public static void start(Activity activity, Class<?> cls, Intent intent, boolean finish) {
        // setClass replaces any component already in the passed intent, so only its extras and
        // flags are kept.
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (finish) {
            activity.finish();
        }
    }

    public static void startForResult(Activity activity, Class<?> cls, Intent intent, int requestCode, boolean finish) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * The transition is set after finish so it replaces the default close animation.
     */
    public static void back(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is judged; a null list or no
            // match counts as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
