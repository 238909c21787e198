// Stands in for the Facebook SDK's GraphRequest: a "/me" request built for a token; it is never sent here.
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
