/*
 * Bundles an auth token, an integer asset id and a GPS location string; none accepts null.
 */
package smrt.media.wink.models

data class RequestVerifyWINKGateHit(
    var authToken: String,
    var assetId : Int,
    var gpsLocation : String)
