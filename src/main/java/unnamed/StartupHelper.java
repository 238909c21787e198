package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * What the main screen starts once it is set up.
 */
public class StartupHelper {

    /**
     * Opens the rating window on the first start, so RatingPrompt can count the days from it.
     * The fragment manager is not needed for that: the prompt itself is shown by HomeFragment.
     */
    public static void init(Activity activity, FragmentManager fragmentManager) {
        RatingPrompt.startWindowIfNew(activity);
        Logger.info("StartupHelper.init(): rating window from " + RatingPrompt.getStartTime(activity));
    }
}
