/*
 * Rebuilds a Scope from a parcel laid out as a header followed by tagged fields: field 1 is an
 * int, field 2 is a string. Fields with other ids are skipped rather than failing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int scopeUri = 0;
        String scopeValue = null;
        // Reads fields until the end offset given by the header, so fields missing from the parcel
        // keep their initial values (0 and null).
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    scopeUri = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeValue = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Confirms the reads stopped exactly at the declared end before building the Scope.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Scope(scopeUri, scopeValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }

}
