/*
 * Wraps the gates array that the server returns as one top-level object.
 */
package smrt.media.wink.utils.scheduler.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGateContainer(
        val gates: List<NetworkGate>
)
