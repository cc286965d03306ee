/*
 * Wraps a read-only list of WINKGateAssetInfo entries under the name gates.
 */
package smrt.media.wink.models

data class ResponseActiveWINKGateCampaigns constructor(val gates: List<WINKGateAssetInfo>)
