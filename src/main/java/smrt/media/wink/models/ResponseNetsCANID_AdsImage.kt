/*
 * Holds an ad's large image and banner URL as a Parcelable, and CREATOR rebuilds it from the two
 * strings that writeToParcel wrote.
 */
package smrt.media.wink.models

import android.os.Parcel
import android.os.Parcelable

data class ResponseNetsCANID_AdsImage(
    var large_image: String,
    var banner_url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(large_image)
        out.writeString(banner_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNetsCANID_AdsImage> = object : Parcelable.Creator<ResponseNetsCANID_AdsImage> {
            override fun createFromParcel(parcel: Parcel): ResponseNetsCANID_AdsImage {
                // Reads must follow the write order, large_image then banner_url, and a null
                // string read here throws.
                return ResponseNetsCANID_AdsImage(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ResponseNetsCANID_AdsImage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
