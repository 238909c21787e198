// Stands in for Play services' GoogleApiClient.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public abstract class PlayServicesClient {

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
