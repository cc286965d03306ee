/*
 * Describes one customer voucher and makes it Parcelable so Android can pass it between
 * components. A Parcel stores no field names, so reads and writes must keep the same field order,
 * and CREATOR rebuilds each instance through the Parcel constructor.
 */
package smrt.media.wink.models

import android.os.Parcel
import android.os.Parcelable

class ResponseCustomereVoucherList(
    var cent: Int,
    var id: Int,
    var expiry_date: String?,
    var uuid: String?,
    var value: String?,
    var redemptionDate: String?,
    var used_date: String?
) : Parcelable {

    /**
     * Reads two ints, then five nullable strings, in declaration order; reordering any read here
     * or in writeToParcel misassigns values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cent)
        parcel.writeInt(id)
        parcel.writeString(expiry_date)
        parcel.writeString(uuid)
        parcel.writeString(value)
        parcel.writeString(redemptionDate)
        parcel.writeString(used_date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseCustomereVoucherList> {
            override fun createFromParcel(parcel: Parcel): ResponseCustomereVoucherList {
                return ResponseCustomereVoucherList(parcel)
            }

            override fun newArray(size: Int): Array<ResponseCustomereVoucherList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
