// Stands in for Play services' internal OnConnectionFailedListener.
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface BaseConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult connectionResult);
}
