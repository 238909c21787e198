// Stands in for ShareSDK's Platform: client check, authorization and the user-info request.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    public String name;
    public PlatformDb db = new PlatformDb();
    public PlatformActionListener listener;
    // The account of the installed client, set by ShareSDK.configure.
    public String accountId;
    public String accountName;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return accountId != null;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.token = null;
        db.userId = null;
        db.userName = null;
    }

    public void SSOSetting(boolean disable) {
        // Web sign-in is not offered: the stand-in always signs in through the configured client.
    }

    /**
     * Signs in through the client and reports the user's info to the listener on the main thread,
     * as the SDK does after its own screen closes.
     */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isClientValid()) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + " client not installed"));
                    return;
                }
                db.userId = accountId;
                db.userName = accountName;
                db.token = Long.toHexString(System.nanoTime());
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", accountId);
                res.put("name", accountName);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
