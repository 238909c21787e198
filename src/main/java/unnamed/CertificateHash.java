/*
 * Models a 25-byte certificate hash that can be compared with CertData objects reached through
 * ObjectHandle wrappers. The hash code is fixed once in the constructor. Equality compares the
 * subclass's getBytes() with the other side's unwrapped bytes, and it checks hash codes first so
 * most mismatches skip the unwrap.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateHash extends CertDataStub {
    public int cachedHashCode;

    public CertificateHash(byte[] hashBytes) {
        boolean validLength = false;
        if (hashBytes.length != 25) {
            String hex = HexUtils.toHexString(hashBytes, 0, hashBytes.length, false);
            Log.wtf("GoogleCertificates", "Cert hash data has incorrect length (" + hashBytes.length + "):\n" + hex, new Exception());
            // copyOfRange keeps the first 25 bytes of a longer input and pads a shorter one with
            // zero bytes, so a 32-byte input keeps its first 25 and a 20-byte input gains five
            // trailing zeros.
            hashBytes = Arrays.copyOfRange(hashBytes, 0, 25);
            if (hashBytes.length == 25) {
                validLength = true;
            }
            Checks.checkArgument(validLength, "cert hash data has incorrect length. length=" + hashBytes.length);
        }
        // hashCode returns this value, so a subclass's getBytes() must yield these same 25 bytes
        // for equal objects to share a hash code.
        this.cachedHashCode = Arrays.hashCode(hashBytes);
    }

    public static byte[] toIso88591Bytes(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CertData) {
            try {
                CertData certData = (CertData) obj;
                if (certData.getHashCode() != hashCode()) {
                    return false;
                }
                ObjectHandle wrapper = certData.asWrapper();
                if (wrapper == null) {
                    return false;
                }
                return Arrays.equals(getBytes(), (byte[]) ObjectHandles.unwrap(wrapper));
            } catch (RemoteException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int getHashCode() {
        return hashCode();
    }

    @Override
    public int hashCode() {
        return this.cachedHashCode;
    }

    @Override
    public final ObjectHandle asWrapper() {
        return ObjectHandles.wrap(getBytes());
    }
}
