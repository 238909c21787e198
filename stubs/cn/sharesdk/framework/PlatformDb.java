// Stands in for ShareSDK's PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    public String userId;
    public String userName;
    public String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
