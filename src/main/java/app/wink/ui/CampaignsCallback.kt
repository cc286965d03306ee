/*
 * Checks whether the campaigns the server reports as active still match the campaign ids behind
 * the known gate assets, and asks the listener to reload gates when they do not. The asset ids
 * become an ordered list with adjacent repeats removed, which is then compared position by
 * position with the returned gates. Unsuccessful responses, empty bodies and network failures
 * change nothing.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseActiveWINKGateCampaigns
import smrt.media.wink.models.WINKGateAssetInfo

class CampaignsCallback(
    private val assets: List<WINKGateAssetInfo>,
    private val listener: HomeFragment
) : Callback<ResponseActiveWINKGateCampaigns> {

    override fun onResponse(
        call: Call<ResponseActiveWINKGateCampaigns>,
        response: Response<ResponseActiveWINKGateCampaigns>
    ) {
        if (response.isSuccessful) {
            response.body()?.let { campaigns ->
                var same = false
                val assets = assets
                // Requires a non-empty asset list whose first campaignId is non-null; otherwise
                // the indexing or the !! throws.
                var first = assets[0].campaignId
                val campId = mutableListOf(first!!)
                // Only adjacent repeats collapse: ids 5, 5, 7, 5 give campId 5, 7, 5.
                assets.forEachIndexed { i, asset ->
                    val id = asset.campaignId
                    if (i > 0) {
                        if (id != first) {
                            campId.add(id!!)
                            first = id
                        }
                    }
                }
                val gates = campaigns.gates
                // Any difference in count or in order leaves same false and so triggers the
                // refetch.
                if (gates.size == campId.size) {
                    same = campId.withIndex().all { (index, i) ->
                        i == gates[index].campaignId
                    }
                }
                // Refetch the gates when the active campaigns differ from the known ones
                if (!same) {
                    listener.fetchGatesOnce()
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseActiveWINKGateCampaigns>, t: Throwable) {

    }
}
