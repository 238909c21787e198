// Stands in for OkGo's main-thread platform (HttpUtils' handler on the main looper).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AppPlatform {

    public static final AppPlatform instance = new AppPlatform();

    public static AppPlatform getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
