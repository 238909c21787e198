// Stands in for the analytics SDK's context holder: the SDK runs in the app's process and uses
// its Application (null before the app is created).
package unnamed;

import android.content.Context;

import com.dornenex.sinohealth.application.MyApplication;

public final class SdkContext {

    public static Context getContext() {
        return MyApplication.getInstance();
    }
}
