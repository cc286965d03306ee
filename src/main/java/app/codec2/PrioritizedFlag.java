/*
 * Holds an immutable priority and enabled flag and writes them to an Android Parcel as fields 1
 * and 2. PrioritizedFlagCreator reads the same field ids back.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;
import parcelwriter.ParcelWriter;

public final class PrioritizedFlag extends ParcelableBase {
    public static final Parcelable.Creator<PrioritizedFlag> CREATOR = new PrioritizedFlagCreator();

    public final int priority;
    public final boolean enabled;

    public PrioritizedFlag(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // endHeader must receive this start value after the last field has been written.
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeInt(out, 1, this.priority);
        ParcelWriter.writeBoolean(out, 2, this.enabled);
        ParcelWriter.endHeader(out, start);
    }
}
