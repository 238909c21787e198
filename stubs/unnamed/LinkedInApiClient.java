// Stands in for the LinkedIn SDK's APIHelper. No LinkedIn member signs in here, so the profile
// request is always refused.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;

public class LinkedInApiClient {

    public static LinkedInApiClient instance = new LinkedInApiClient();

    public static LinkedInApiClient getInstance(Context context) {
        return instance;
    }

    public void requestPersonInfo(Activity activity, String url, final PersonRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new LIApiError("not authenticated"));
            }
        });
    }
}
