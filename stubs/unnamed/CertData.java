// Stands in for Play services' ICertData: a certificate hash read across a Binder.
package unnamed;

import android.os.RemoteException;

public interface CertData {
    int getHashCode() throws RemoteException;

    ObjectHandle asWrapper() throws RemoteException;
}
