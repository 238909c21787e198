// Stands in for the LinkedIn SDK's LISessionManager. The LinkedIn app counts as installed, and signs in
// as a member, only when a run or test configures one.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.AccessToken;

import java.util.UUID;

public class LinkedInSessionManager {

    public static final int REQUEST_CODE = 3672;
    public static final long TOKEN_LIFETIME_MS = 60L * 24 * 3600 * 1000;

    public static LinkedInSessionManager instance = new LinkedInSessionManager();
    public static String memberId;
    public static String memberName;
    public static String memberEmail;

    public LiSession session = new LiSession();
    public PermissionScope pendingScope;
    public LiAuthListener authListener;

    public static LinkedInSessionManager getInstance(Context context) {
        return instance;
    }

    public static void configure(String id, String formattedName, String email) {
        memberId = id;
        memberName = formattedName;
        memberEmail = email;
    }

    public LiSession getSession() {
        return session;
    }

    public void logout() {
        session.accessToken = null;
        session.scope = null;
    }

    /**
     * The LinkedIn app answers through onActivityResult under REQUEST_CODE, which the caller passes
     * on to handleActivityResult.
     */
    public void login(final Activity activity, PermissionScope scope, final LiAuthListener listener, boolean showGoToAppStoreDialog) {
        pendingScope = scope;
        authListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!LinkedInClientChecker.isInstalled(activity)) {
                    listener.onAuthError(new LinkedInAppError("LINKEDIN_APP_NOT_FOUND", "LinkedIn app is not installed"));
                } else {
                    handleActivityResult(activity, REQUEST_CODE, Activity.RESULT_OK, null);
                }
            }
        });
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || authListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            session.accessToken = new AccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            session.scope = pendingScope;
            authListener.onAuthSuccess();
        } else {
            authListener.onAuthError(new LinkedInAppError("USER_CANCELLED", "user cancelled"));
        }
    }
}
