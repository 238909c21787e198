/*
 * Lets a PlayServicesClient.ConnectionFailedListener serve where a BaseConnectionFailedListener is
 * expected, passing each failed ConnectionResult straight to it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedCallbackAdapter implements BaseConnectionFailedListener {
    public PlayServicesClient.ConnectionFailedListener callback;

    public ConnectionFailedCallbackAdapter(PlayServicesClient.ConnectionFailedListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.callback.onConnectionFailed(connectionResult);
    }
}
