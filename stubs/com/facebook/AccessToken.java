// Stands in for the Facebook SDK's AccessToken (k() is the obfuscated user-id getter that the app calls).
package com.facebook;

public class AccessToken {

    public String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String k() {
        return userId;
    }
}
