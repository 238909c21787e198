// Stands in for the Facebook SDK's CallbackManager: hands the login screen's result to the login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static final int REQUEST_CODE = 64206;

    public FacebookCallback<LoginResult> loginCallback;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || loginCallback == null) {
            return false;
        }
        // Here RESULT_OK always gives onSuccess built from a user_id extra, while the SDK parses a
        // full login result and may call onError.
        if (resultCode == Activity.RESULT_OK) {
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("user_id"))));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
