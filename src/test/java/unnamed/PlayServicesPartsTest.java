/*
 * Tests Play services helper classes: certificate hashes, a Parcel reader that creates Scope, the
 * main-thread callback handler, connection failure handling, the transform executor and the Google
 * Fit weight writer. Scope parcels are built by hand with begin and finish, so a test controls
 * every field header and the declared object length. The Fit test clears Fitness.history first so
 * the inserted data set is the first entry.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.BadParcelableException;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesPartsTest {

    /**
     * Returns n bytes counting up from seed and wrapping within a byte; for example, bytes(3, 1)
     * is {1, 2, 3}.
     */
    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (seed + i);
        return b;
    }

    // CertificateHash / DefaultCertificateHash
    @Test
    public void hashesOfSameBytesAreEqualOthersNot() {
        // Two hashes of equal 25-byte arrays are equal and agree on hashCode and getHashCode; a
        // different array or a non-hash object is not equal.
        CertificateHash a = new BaseCertificateHash(bytes(25, 1));
        assertEquals(a, new BaseCertificateHash(bytes(25, 1)));
        assertEquals(a.hashCode(), new BaseCertificateHash(bytes(25, 1)).getHashCode());
        assertNotEquals(a, new BaseCertificateHash(bytes(25, 2)));
        assertNotEquals(a, "not a hash");
        assertEquals(new DefaultCertificateHash(), new BaseCertificateHash(new byte[25]));
        assertArrayEquals(bytes(25, 1), (byte[]) ObjectHandles.unwrap(a.asWrapper()));
        // Each char becomes one byte: 'a' stays 0x61 and U+00E9 becomes 0xE9.
        assertArrayEquals(new byte[]{'a', (byte) 0xe9}, CertificateHash.toIso88591Bytes("a\u00e9"));
    }

    @Test
    public void wrongLengthIsLoggedAndCutOrPadded() {
        byte[] longData = bytes(30, 1);
        CertificateHash cut = new BaseCertificateHash(longData);
        // With 30 bytes, the hash covers only the first 25 and the wrong length is logged.
        assertEquals(Arrays.hashCode(Arrays.copyOf(longData, 25)), cut.hashCode());
        assertTrue(ShadowLog.getLogsForTag("GoogleCertificates").get(0).msg.contains("incorrect length (30)"));
        // same first 25 bytes: same hash, but the full bytes differ
        assertNotEquals(cut, new BaseCertificateHash(bytes(25, 1)));
        // Arrays.copyOf pads with zeros, so a 10-byte input hashes like those 10 bytes followed by
        // 15 zero bytes.
        assertEquals(Arrays.hashCode(Arrays.copyOf(bytes(10, 1), 25)), new BaseCertificateHash(bytes(10, 1)).hashCode());
    }

    // ScopeCreator: object header with end offset, fields 1 (int) and 2 (string), unknown fields skipped
    static int begin(Parcel p, int id) {
        p.writeInt(0xffff0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /**
     * Writes the body length (end − start) into the placeholder just before start, then moves back
     * to the end so writing can continue.
     */
    static void finish(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    /**
     * Field 1 has a size of 4 in its header's upper bits and holds the int 1. Field 7 holds an
     * 8-byte long that the reader must skip. Field 2 is a string with its own length header. A
     * positive sizeCut rewrites the object length that many bytes short, so the fields run past
     * the declared end.
     */
    static Parcel scopeParcel(int sizeCut) {
        Parcel p = Parcel.obtain();
        int obj = begin(p, ParcelReader.OBJECT_HEADER);
        p.writeInt((4 << 16) | 1);
        p.writeInt(1);
        p.writeInt((8 << 16) | 7);
        p.writeLong(99L);
        int s = begin(p, 2);
        p.writeString("https://www.googleapis.com/auth/fitness.body.write");
        finish(p, s);
        finish(p, obj);
        if (sizeCut > 0) {
            p.setDataPosition(obj - 4);
            p.writeInt(p.dataSize() - obj - sizeCut);
        }
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void scopeCreatorReadsFieldsAndSkipsUnknown() {
        Parcel p = scopeParcel(0);
        Scope scope = (Scope) new ScopeCreator().createFromParcel(p);
        assertEquals(1, scope.versionCode);
        assertEquals("https://www.googleapis.com/auth/fitness.body.write", scope.scopeUri);
        // The reader stops exactly at the object's end, so it used the declared length and skipped
        // field 7 fully.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(3, new ScopeCreator().newArray(3).length);
        p.recycle();
    }

    @Test(expected = BadParcelableException.class)
    public void scopeCreatorRefusesReadingPastTheEnd() {
        // The object length is declared 8 bytes short, so reading the fields runs past the end and
        // is refused.
        new ScopeCreator().createFromParcel(scopeParcel(8));
    }

    // CallbackHandler
    @Test
    public void callbackHandlerRunsTaskAndRethrows() {
        final ApiClientImpl client = new ApiClientImpl();
        final ApiClientImpl[] ran = new ApiClientImpl[1];
        CallbackHandler handler = new CallbackHandler(client, Looper.getMainLooper());
        // Message 1 carries a task that runs with the handler's client, and message 9 is not acted
        // on. Message 2 carries a runtime exception, which is thrown when the looper dispatches
        // it, so it surfaces from idle().
        handler.sendMessage(Message.obtain(handler, 1, new ApiClientTask() {
            @Override
            public void execute(ApiClientImpl c) {
                ran[0] = c;
            }
        }));
        handler.sendMessage(Message.obtain(handler, 9, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(client, ran[0]);
        handler.sendMessage(Message.obtain(handler, 2, new IllegalStateException("boom")));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
    }

    // ConnectionFailedCallbackAdapter, ConnectionFailure
    @Test
    public void connectionFailurePassesOnAndNeedsResult() {
        final ConnectionResult[] got = new ConnectionResult[1];
        ConnectionResult result = new ConnectionResult();
        new ConnectionFailedCallbackAdapter(new PlayServicesClient.ConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult r) {
                got[0] = r;
            }
        }).onConnectionFailed(result);
        assertSame(result, got[0]);
        try {
            // A null result is refused with a NullPointerException.
            new ConnectionFailure(null, 7);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    // TransformExecutors
    @Test
    public void transformExecutorRunsOnNamedThread() throws Exception {
        String name = TransformExecutors.getExecutor().submit(() -> Thread.currentThread().getName())
                .get(5, TimeUnit.SECONDS);
        // Tasks run on a thread named GAC_Transform.
        assertEquals("GAC_Transform", name);
    }

    // DataInsertClient through GoogleFitHelper
    @Test
    public void googleFitWeightInsertedWhenPlayServicesPresent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Play services count as available only after a package with PLAY_SERVICES_PACKAGE is
        // installed in the shadow package manager.
        assertFalse(GoogleFitHelper.isAvailable(context));
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleFitHelper.PLAY_SERVICES_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(gms);
        assertTrue(GoogleFitHelper.isAvailable(context));
        Fitness.history.clear();
        GoogleFitHelper.writeWeight(context, 70.5f);
        DataSet set = Fitness.history.get(0);
        assertEquals(DataSet.TYPE_WEIGHT, set.dataType);
        assertEquals(context.getPackageName(), set.appPackageName);
        assertEquals(70.5f, set.points.get(0).value, 0f);
    }
}
