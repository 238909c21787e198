// Stands in for the Facebook SDK's AccessToken.
package com.facebook;

public class AccessToken {

    public String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
