// Stands in for ShareSDK (MobTech): the sign-in platforms. A platform's client counts as installed only
// once a run or test configures the identity that it signs in with.
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.linkedin.LinkedIn;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    public static Map<String, Platform> platforms = new HashMap<>();

    static {
        platforms.put(Facebook.NAME, new Facebook());
        platforms.put(LinkedIn.NAME, new LinkedIn());
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    /**
     * Installs the platform's client signed in as the given account; a null user id uninstalls it.
     */
    public static void configure(String name, String userId, String userName) {
        Platform platform = getPlatform(name);
        platform.accountId = userId;
        platform.accountName = userName;
        platform.removeAccount(true);
    }
}
