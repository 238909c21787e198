// Stands in for the LinkedIn SDK's check that the LinkedIn app is installed: here it never is.
package unnamed;

import android.content.Context;

public class LinkedInClientChecker {

    public static boolean isInstalled(Context context) {
        return false;
    }
}
