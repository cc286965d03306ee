/*
 * Rebuilds VersionedNames from a Parcel, taking the version from field 2 and the names from field
 * 3, which matches VersionedNames.writeToParcel.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class StringArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = ParcelReader.readHeader(p);
        int a = 0;
        String[] arr = null;
        while (p.dataPosition() < end) {
            int v = p.readInt();
            switch ((char) v) {
                case 0x0002: a = ParcelReader.readIntField(p, v); break;
                case 0x0003: arr = ParcelReader.readStringArrayField(p, v); break;
                default: ParcelReader.skipUnknownField(p, v); break;
            }
        }
        ParcelReader.ensureAtEnd(p, end);
        // The constructor takes the names first, so arr and a are passed in that order. If field 3
        // is absent, the names stay null.
        return new VersionedNames(arr, a);
    }

    @Override
    public final Object[] newArray(int n) {
        return new VersionedNames[n];
    }
}
