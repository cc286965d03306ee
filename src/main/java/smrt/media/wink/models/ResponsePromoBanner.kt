/*
 * Describes a promotional banner as a Parcelable: writeToParcel writes the id and then four
 * nullable strings, and the Parcel constructor, called by CREATOR, reads them back in that same
 * order.
 */
package smrt.media.wink.models

import android.os.Parcel
import android.os.Parcelable

data class ResponsePromoBanner(
    var id: Int,
    var bannerImage: String?,
    var bannerName: String?,
    var bannerURL: String?,
    var promoBannerType: String?
) : Parcelable {
    /**
     * Read order must match writeToParcel exactly because a Parcel is read sequentially, and each
     * string may come back null, which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(bannerImage)
        parcel.writeString(bannerName)
        parcel.writeString(bannerURL)
        parcel.writeString(promoBannerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponsePromoBanner> {
            override fun createFromParcel(parcel: Parcel): ResponsePromoBanner {
                return ResponsePromoBanner(parcel)
            }

            override fun newArray(size: Int): Array<ResponsePromoBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

}
