/*
 * Holds a priority number and an enabled flag, and both equals and hashCode use both values. The
 * pair is written to a Parcel as fields 2 and 3, which FlagStateCreator reads back.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;
import common.ObjectsUtil;
import java.util.Arrays;
import parcelio.ParcelWriter;
import safeparcel.ParcelableBase;

public final class FlagState extends ParcelableBase {
    public int priority;
    public boolean enabled;

    /**
     * Leaves priority at 0 and enabled false, the same defaults FlagStateCreator uses when a field
     * is missing.
     */
    public FlagState() {
    }

    public FlagState(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FlagState)) {
            return false;
        }
        FlagState other = (FlagState) obj;
        return this.priority == other.priority && ObjectsUtil.equal(Boolean.valueOf(this.enabled), Boolean.valueOf(other.enabled));
    }

    @Override
    public final int hashCode() {
        // Hashes the same two values that equals compares, which keeps hashCode in step with
        // equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.priority), Boolean.valueOf(this.enabled)});
    }

    public static final Parcelable.Creator<FlagState> CREATOR = new FlagStateCreator();


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // These ids 2 and 3 must stay in line with the ids FlagStateCreator switches on.
        ParcelWriter.writeInt(parcel, 2, this.priority);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.endHeader(parcel, start);
    }
}
