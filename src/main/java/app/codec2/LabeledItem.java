/*
 * Holds a text, a source and a count, and writes them into an Android Parcel as fields 2, 3 and 4
 * inside one header block. LabeledItemCreator handles reading them back.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;
import parcelwriter.ParcelWriter;

public final class LabeledItem extends ParcelableBase {
    public static final Parcelable.Creator<LabeledItem> CREATOR = new LabeledItemCreator();

    public String text;
    public String source;
    public int count;

    public LabeledItem() {}

    public LabeledItem(String text, String source, int count) {
        this.text = text;
        this.source = source;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start position returned here must be passed to endHeader after every field has been
        // written, which closes the block that beginHeader opened.
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeString(out, 2, this.text);
        ParcelWriter.writeString(out, 3, this.source);
        ParcelWriter.writeInt(out, 4, this.count);
        ParcelWriter.endHeader(out, start);
    }
}
