/*
 * Rebuilds a TextRecord of seven strings from a Parcel. It reads field headers until the end
 * position given by readHeader, and maps ids 1 to 7 onto the seven constructor arguments in order.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;

public final class TextRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Each string stays null unless its id appears, so a partial parcel still yields a record.
        String text1 = null;
        String text2 = null;
        String text3 = null;
        String text4 = null;
        String text5 = null;
        String text6 = null;
        String text7 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id. Example: a parcel with
            // ids 2 and 9 sets text2, skips 9 through skipUnknownField and leaves the other
            // strings null. A repeated id keeps its last value.
            switch ((char) header) {
                case 1:
                    text1 = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    text2 = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    text3 = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    text4 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    text5 = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    text6 = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    text7 = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new TextRecord(text1, text2, text3, text4, text5, text6, text7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextRecord[size];
    }
}
