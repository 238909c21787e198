// Stands in for the LinkedIn SDK's LISessionManager. The LinkedIn app is not installed here, so a
// login ends in that error and the session stays empty.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class LinkedInSessionManager {

    public static final int REQUEST_CODE = 3672;

    public static LinkedInSessionManager instance = new LinkedInSessionManager();

    public LiSession session = new LiSession();
    public LiAuthListener authListener;

    public static LinkedInSessionManager getInstance(Context context) {
        return instance;
    }

    public LiSession getSession() {
        return session;
    }

    public void logout() {
        session.accessToken = null;
        session.scope = null;
    }

    public void login(final Activity activity, PermissionScope scope, final LiAuthListener listener, boolean showGoToAppStoreDialog) {
        authListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthError(new LinkedInAppError("LINKEDIN_APP_NOT_FOUND", "LinkedIn app is not installed"));
            }
        });
    }

    /** A result under REQUEST_CODE can only be the LinkedIn screen closed without signing in. */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && authListener != null) {
            authListener.onAuthError(new LinkedInAppError("USER_CANCELLED", "user cancelled"));
        }
    }
}
