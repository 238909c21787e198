// Stands in for the Facebook SDK's GraphRequest: a "/me" request built for a token; it is sent only when executed.
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {

    public AccessToken accessToken;
    public GraphJSONObjectCallback callback;

    public GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
