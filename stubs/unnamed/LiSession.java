// Stands in for the LinkedIn SDK's LISession: the access token and the granted scope.
package unnamed;

import com.linkedin.platform.AccessToken;

public class LiSession {

    public AccessToken accessToken;
    public PermissionScope scope;

    public boolean isValid() {
        return accessToken != null && accessToken.expiresOn > System.currentTimeMillis();
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
