package app.gesture

import android.net.Uri
import android.util.Log
import androidx.compose.material3.p9_2
import com.google.android.gms.internal.measurement.ta_2
import constraints.Anchorable
import constraints.Anchors
import flows.BlockFlow
import flows.CatchingFlow
import geometry.Offsets
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import pointer.PointerSnapshot
import retry.RetryDispatchBlock
import retry.RetryErrorHandler
import sdk.SdkException
import sdk.UserProfile
import sdk.UserProfileManager
import shared.FlagList
import shared.ValueSupplier
import social.Utility
import text.StringChecks

/**
 * Also serves as a ValueSupplier and a graph callback that stores the fetched user profile.
 */
class ProfileCallback : ValueSupplier, Utility.GraphCallback {
    companion object {
        /** Errors are only logged while this is at most 6. */
        @JvmField
        var logLevel = 5

        @JvmField
        val UPPER_BASIC_CHARS = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z'
        )

        @JvmField
        val SHIFT2_CHARS = charArrayOf(
            '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':',
            ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
        )

        @JvmField
        val LOWER_BASIC_CHARS = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
            'y', 'z'
        )

        @JvmField
        val TEXT_SHIFT2_CHARS = SHIFT2_CHARS

        @JvmField
        val TEXT_SHIFT3_CHARS = charArrayOf(
            '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', '\u007f'
        )

        @JvmField
        val instance = ProfileCallback()

        /** Angle of [offset] in degrees, or 0 when both coordinates are zero. */
        @JvmStatic
        fun angle(offset: Long): Float =
            if (Offsets.x(offset) != 0.0f || Offsets.y(offset) != 0.0f) {
                -Math.atan2(Offsets.x(offset).toDouble(), Offsets.y(offset).toDouble()).toFloat() * 180.0f / 3.1415927f
            } else {
                0.0f
            }

        /** Average position of the pointers that are and were pressed, or the unspecified offset if none are. */
        @JvmStatic
        fun centroid(event: PointerSnapshot, usePosition: Boolean): Long {
            var sum = Offsets.ZERO
            val changes = event.changes
            val size = changes.size
            var count = 0
            for (index in 0 until size) {
                val change = changes[index]
                // Only pointers pressed in both this event and the previous one count, so a
                // pointer that just went down or up does not move the centroid.
                if (change.pressed && change.previousPressed) {
                    sum = Offsets.plus(sum, if (usePosition) change.position else change.previousPosition)
                    count++
                }
            }
            // For example, pointers at (0,0) and (4,2) sum to (4,2), giving a centroid of (2,1).
            return if (count == 0) {
                Offsets.UNSPECIFIED
            } else {
                val divisor = count.toFloat()
                p9_2.a(Offsets.x(sum) / divisor, Offsets.y(sum) / divisor)
            }
        }

        /** Average distance of the pressed pointers from their centroid. */
        @JvmStatic
        fun centroidSize(event: PointerSnapshot, usePosition: Boolean): Float {
            val centroid = centroid(event, usePosition)
            val unspecified = Offsets.isEqual(centroid, Offsets.UNSPECIFIED)
            var total = 0.0f
            // An unspecified centroid means no pointer passed the filter below, so returning here
            // keeps the later division by count from dividing by zero.
            if (unspecified) {
                return 0.0f
            }
            val changes = event.changes
            val size = changes.size
            var count = 0
            for (index in 0 until size) {
                val change = changes[index]
                if (change.pressed && change.previousPressed) {
                    total = Offsets.distance(
                        Offsets.minus(if (usePosition) change.position else change.previousPosition, centroid)
                    ) + total
                    count++
                }
            }
            // count is at least one here because the loop uses the same filter as centroid. For
            // example, pointers at (0,0) and (4,0) are each 2 from (2,0), giving 2.
            return total / count
        }


        @JvmStatic
        fun logError(tag: String?, message: String?) {
            // The default of 5 keeps error logging on. Raising logLevel above 6 silences both
            // logError overloads.
            if (logLevel <= 6) {
                Log.e(tag, message)
            }
        }

        @JvmStatic
        fun logError(tag: String?, message: String?, error: Throwable?) {
            if (logLevel <= 6) {
                Log.e(tag, message, error)
            }
        }

        /** Links [anchorable] to [anchor], using zero for the margins flagged in [mask]. */
        @JvmStatic
        fun linkToWithDefaults(anchorable: Anchorable, anchor: Anchors.Anchor, margin: Float, mask: Int) {
            anchorable.linkTo(anchor, if ((mask and 2) != 0) 0.0f else margin, if ((mask and 4) != 0) 0.0f else 0.0f)
        }

        /** Splits two bytes into three values in base 40. */
        @JvmStatic
        fun splitTwoBytes(firstByte: Int, secondByte: Int, result: IntArray) {
            // The byte pair is read as a 16-bit value minus one and then split into base-40
            // digits. For example, bytes 1 and 0 give 255, so result becomes 0, 6, 15. result must
            // hold at least three values.
            val fullBits = (firstByte shl 8) + secondByte - 1
            result[0] = fullBits / 1600
            val remainder = fullBits - result[0] * 1600
            result[1] = remainder / 40
            result[2] = remainder - result[1] * 40
        }
    }

    override fun onSuccess(json: JSONObject?) {
        val strid = json?.optString("id")
        // org.json returns an empty string for a missing key, so strid is null only when json is
        // null.
        if (json == null || strid == null) {
            // Unused read of the profile creator.
            val creator = UserProfile.CREATOR
            return
        }
        // Other missing fields become empty strings. Only profile_picture defaults to null, so an
        // absent picture gives a null Uri while an absent link is parsed from an empty string.
        val profile = UserProfile(strid, json.optString("first_name"), json.optString("middle_name"),
                    json.optString("last_name"), json.optString("name"),
                    json.optString("link")?.let { Uri.parse(it) },
                    json.optString("profile_picture", null)?.let { Uri.parse(it) }
                    )
        UserProfileManager.Companion.getInstance().setCurrentProfile(profile, true)
    }

    override fun onFailure(ex: SdkException?) {
        val creator = UserProfile.CREATOR
        Log.e("c0", "Got unexpected exception: $ex")
    }

    override fun get(): Any? {
        val flags = FlagList.all
        return ta_2.H.zza().zzv()
    }
}
