/*
 * Runs client work on the thread of the given Looper: message id 1 executes the ApiClientTask in
 * message.obj against the stored client, and id 2 rethrows the RuntimeException in message.obj on
 * that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends Handler {
    public ApiClientImpl mGoogleApiClient;

    public CallbackHandler(ApiClientImpl apiClient, Looper looper) {
        super(looper);
        this.mGoogleApiClient = apiClient;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            ((ApiClientTask) message.obj).execute(this.mGoogleApiClient);
        } else if (what != 2) {
            StringBuilder stringBuilder = new StringBuilder(31);
            stringBuilder.append("Unknown message id: ");
            stringBuilder.append(what);
            stringBuilder.toString();
        } else {
            // For id 2, message.obj must be a RuntimeException, or the cast itself throws
            // ClassCastException.
            throw ((RuntimeException) message.obj);
        }
    }
}
