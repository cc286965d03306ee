/*
 * Makes a one-string team value Parcelable by writing and reading only that string, so it can
 * travel through Android Parcels.
 */
package smrt.media.wink.models

import android.os.Parcel
import android.os.Parcelable

data class Team(var team : String = "") : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(team)
    }

    class Creator : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            // readString can return null, and the !! then throws instead of building a Team with
            // null.
            return Team(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Team> = Creator()
    }
}
