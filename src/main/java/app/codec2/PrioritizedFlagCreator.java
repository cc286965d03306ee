/*
 * Rebuilds a PrioritizedFlag from a Parcel by reading tagged fields until the position the header
 * reports as its end.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class PrioritizedFlagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = ParcelReader.readHeader(p);
        int a = 0;
        boolean b = false;
        while (p.dataPosition() < end) {
            int v = p.readInt();
            // The char cast keeps the low 16 bits as the field id. Unknown ids are skipped,
            // missing ones stay 0 or false, and a repeated id keeps its last value.
            switch ((char) v) {
                case 0x0001: a = ParcelReader.readIntField(p, v); break;
                case 0x0002: b = ParcelReader.readBooleanField(p, v); break;
                default: ParcelReader.skipUnknownField(p, v); break;
            }
        }
        ParcelReader.ensureAtEnd(p, end);
        return new PrioritizedFlag(a, b);
    }

    @Override
    public final Object[] newArray(int n) {
        return new PrioritizedFlag[n];
    }
}
