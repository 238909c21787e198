/*
 * Opens the user's mail app on a new message to the developer address, with the app name and
 * version in the subject.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dornenex.sinohealth.R;

/**
 * "Contact developer": an e-mail to the developer address with the app's name and version.
 */
public class ContactDeveloperHelper {

    public static void contactDeveloper(Activity activity) {
        String version = "";
        // If the version lookup fails, the subject simply ends after the app name and a space.
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.warn("contactDeveloper(): no version " + e.getMessage());
        }
        // ACTION_SENDTO with a mailto: URI matches mail apps only; with none installed,
        // startActivity throws and a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.developer_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.developer_email_subject)
                + " - " + activity.getString(R.string.app_name) + " " + version);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.no_email_app);
        }
    }
}
