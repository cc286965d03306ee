/*
 * Watches the gate campaign list and, on the first change only, sends one request for active
 * campaigns, passing the received list and the fragment to CampaignsCallback.
 */
package app.wink.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import smrt.media.wink.models.RequestWINKGateAssets

  internal class CampaignIdsObserver(private val requested: Ref.BooleanRef, private val fragment: HomeFragment) : Observer<Any> {
    override fun onChanged(it: Any) {
      val ids = it as List<smrt.media.wink.models.WINKGateAssetInfo>

      // The shared flag makes later changes do nothing, so one request goes out per flag.
      if (!requested.element) {
        requested.element = true

        // Send a request to get list of active winkgate campaigns.
        val requestBody = RequestWINKGateAssets(fragment.authToken)
        fragment.webServices.GetActiveWINKGATECampaigns(requestBody).enqueue(CampaignsCallback(ids, fragment))
      }
    }

  }
