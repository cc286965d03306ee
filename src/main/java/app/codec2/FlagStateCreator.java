/*
 * Rebuilds a FlagState from a Parcel by reading field headers until the block end. Id 2 is read as
 * priority, id 3 as enabled, and any other id is skipped.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;

public final class FlagStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int priority = 0;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id. A repeated id
            // overwrites the earlier value, and an absent one keeps 0 or false.
            char fieldId = (char) header;
            if (fieldId == 2) {
                priority = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                enabled = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new FlagState(priority, enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagState[size];
    }
}
