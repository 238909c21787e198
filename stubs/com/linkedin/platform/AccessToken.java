// Stands in for the LinkedIn SDK's AccessToken.
package com.linkedin.platform;

public class AccessToken {

    public String value;
    public long expiresOn;

    public AccessToken(String value, long expiresOn) {
        this.value = value;
        this.expiresOn = expiresOn;
    }
}
