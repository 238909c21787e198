// Stands in for the Facebook SDK's LoginManager. No Facebook account signs in here, so its login
// screen is always closed, i.e. cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

    public static LoginManager instance = new LoginManager();

    public CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.loginCallback = callback;
    }

    /**
     * The SDK's login screen answers through onActivityResult under CallbackManager.REQUEST_CODE.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbackManager.onActivityResult(CallbackManager.REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
            }
        });
    }
}
