package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dornenex.sinohealth.application.MyApplication;

/**
 * Starts a screen from code that holds no activity: from the screen on top, or as a new task
 * when none is open.
 */
public class ActivityLauncher {

    public static void start(Intent intent, int enterAnim, int exitAnim) {
        Activity top = AppSessionManager.getInstance().getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getContext().startActivity(intent);
            return;
        }
        top.startActivity(intent);
        top.overridePendingTransition(enterAnim, exitAnim);
    }
}
