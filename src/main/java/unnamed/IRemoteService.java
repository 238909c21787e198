/*
 * Binder-style interface exposing a version number and a ServiceConfig. Either call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

    int getVersion() throws RemoteException;

    ServiceConfig getConfig() throws RemoteException;
}
