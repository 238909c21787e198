// Stands in for the Facebook SDK's LoginManager. It signs in only with an account that a run or test
// configures; without one the login screen is closed, i.e. cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import unnamed.FbCallbackManager;
import unnamed.FbLoginCallback;
import unnamed.FbLoginResult;

public class LoginManager {

    public static LoginManager instance = new LoginManager();
    public static String accountUserId;

    public FbCallbackManager callbackManager;

    public static LoginManager getInstance() {
        return instance;
    }

    public static void configure(String userId) {
        accountUserId = userId;
    }

    public void registerCallback(FbCallbackManager callbackManager, FbLoginCallback<FbLoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.loginCallback = callback;
    }

    /**
     * The SDK's login screen answers through onActivityResult under FbCallbackManager.REQUEST_CODE.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Intent data = new Intent().putExtra("user_id", accountUserId);
        final int resultCode = accountUserId != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbackManager.onActivityResult(FbCallbackManager.REQUEST_CODE, resultCode, data);
            }
        });
    }
}
