/*
 * Holds eight fixed values (six ints, a flag and a string) and writes them to an Android Parcel as
 * numbered fields 1 to 8, between a header begin call and an end call. CREATOR supplies the
 * reading side.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcelio.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ConfigParcel extends ParcelableBase {
    public final int width;
    public final int height;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final boolean visible;
    public final String label;

    public ConfigParcel(int width, int height, int left, int top, int right, int bottom, boolean visible, String label) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.visible = visible;
        this.label = label;
    }

    public static final Parcelable.Creator<ConfigParcel> CREATOR = new ConfigParcelCreator();


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is passed to endHeader to close the block, so the two calls
        // must bracket every field write.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // These field ids must match the ids the reading side expects, or values land in the wrong
        // fields or are skipped.
        ParcelWriter.writeInt(parcel, 1, this.width);
        ParcelWriter.writeInt(parcel, 2, this.height);
        ParcelWriter.writeInt(parcel, 3, this.left);
        ParcelWriter.writeInt(parcel, 4, this.top);
        ParcelWriter.writeInt(parcel, 5, this.right);
        ParcelWriter.writeInt(parcel, 6, this.bottom);
        ParcelWriter.writeBoolean(parcel, 7, this.visible);
        ParcelWriter.writeString(parcel, 8, this.label);
        ParcelWriter.endHeader(parcel, start);
    }
}
