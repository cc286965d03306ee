/*
 * Bundles a response holding user CAN ID entries, top-up ad images, a top-up value and two flags,
 * and makes it Parcelable by hand. writeToParcel writes the fields in a fixed order, with each
 * list written as its size followed by its items. Creator.createFromParcel reads them back in that
 * same order, so the two methods must change together. The companion CREATOR exposes a Creator
 * instance to Android's parcel framework.
 */
package smrt.media.wink.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ResponseNETSCANID(
    var success : Boolean,
    var response_message : String,
    var canid_list : ArrayList<ResponseUserCANID>,
    var netstopup_ads_list : ArrayList<ResponseNetsCANID_AdsImage>,
    var topup_value: String,
    var account_locked: Boolean): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (success) 1 else 0)
        out.writeString(response_message)
        out.writeInt(canid_list.size)
        for (canid in canid_list) {
            canid.writeToParcel(out, flags)
        }
        out.writeInt(netstopup_ads_list.size)
        for (image in netstopup_ads_list) {
            image.writeToParcel(out, flags)
        }
        out.writeString(topup_value)
        out.writeInt(if (account_locked) 1 else 0)
    }

    class Creator : Parcelable.Creator<ResponseNETSCANID> {
        override fun createFromParcel(parcel: Parcel): ResponseNETSCANID {
            val success = parcel.readInt() != 0
            // The !! throws if the string was written as null.
            val responseMessage = parcel.readString()!!
            // Each list is written as its size followed by the items
            val canidCount = readCount(parcel)
            val canidList = ArrayList<ResponseUserCANID>(canidCount)
            var i = 0
            while (i < canidCount) {
                // ResponseUserCANID items are built through kotlinx.parcelize's parcelableCreator
                // lookup, while ad images use their CREATOR directly.
                canidList.add(parcelableCreator<ResponseUserCANID>().createFromParcel(parcel))
                i++
            }
            val adsCount = readCount(parcel)
            val adsList = ArrayList<ResponseNetsCANID_AdsImage>(adsCount)
            i = 0
            while (i < adsCount) {
                adsList.add(ResponseNetsCANID_AdsImage.CREATOR.createFromParcel(parcel))
                i++
            }
            val topupValue = parcel.readString()!!
            val accountLocked = parcel.readInt() != 0
            return ResponseNETSCANID(success, responseMessage, canidList, adsList, topupValue, accountLocked)
        }

        override fun newArray(size: Int): Array<ResponseNETSCANID?> {
            return arrayOfNulls(size)
        }

        private fun readCount(parcel: Parcel): Int {
            val count = parcel.readInt()
            // Rejects a negative count, or a count larger than the bytes left, such as 50 when
            // only 40 bytes remain, with an IllegalArgumentException before the list is allocated.
            require(count >= 0 && count <= parcel.dataAvail()) { "Invalid list size: $count" }
            return count
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNETSCANID> = Creator()
    }

}
