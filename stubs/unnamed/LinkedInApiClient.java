// Stands in for the LinkedIn SDK's APIHelper: answers the profile request for the signed-in member.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInApiClient {

    public static LinkedInApiClient instance = new LinkedInApiClient();

    public static LinkedInApiClient getInstance(Context context) {
        return instance;
    }

    public void requestPersonInfo(Activity activity, String url, final PersonRequestListener listener) {
        final LiSession session = LinkedInSessionManager.getInstance(activity).getSession();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!session.isValid()) {
                    listener.onError(new LIApiError("not authenticated"));
                    return;
                }
                try {
                    JSONObject person = new JSONObject();
                    person.put("id", LinkedInSessionManager.memberId);
                    person.put("formattedName", LinkedInSessionManager.memberName);
                    // The e-mail address is only given when the session was granted that permission.
                    if (session.scope != null && session.scope.contains(PermissionScope.EMAIL_ADDRESS)) {
                        person.put("emailAddress", LinkedInSessionManager.memberEmail);
                    }
                    listener.onSuccess(new ApiResponse(200, person.toString()));
                } catch (JSONException e) {
                    listener.onError(new LIApiError(e.getMessage()));
                }
            }
        });
    }
}
