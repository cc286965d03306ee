/*
 * Holds a version number and an array of names and writes them to an Android Parcel as fields 2
 * and 3. StringArrayCreator reads them back through CREATOR.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;
import parcelwriter.ParcelWriter;

public final class VersionedNames extends ParcelableBase {
    public static final Parcelable.Creator<VersionedNames> CREATOR = new StringArrayCreator();

    public String[] names;
    public int version;

    public VersionedNames() {}

    public VersionedNames(String[] names, int version) {
        this.version = version;
        this.names = names;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // These field ids must stay in step with the cases that StringArrayCreator reads.
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeInt(out, 2, this.version);
        ParcelWriter.writeStringArray(out, 3, this.names);
        ParcelWriter.endHeader(out, start);
    }
}
