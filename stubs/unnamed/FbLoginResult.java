// Stands in for the Facebook SDK's LoginResult.
package unnamed;

import com.facebook.AccessToken;

public class FbLoginResult {

    public AccessToken accessToken;

    public FbLoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
