/*
 * Compares the server's gate count with the gateCount the caller holds. A server count of zero
 * sets the home counter to "0" and queues a one-off RemoveGatesWorker that waits for a network
 * connection and a battery that is not low. Any other differing count fetches the gates again and
 * starts the geofence service. An unchanged count above zero observes the campaign gates and
 * starts the geofence service. Failures and unsuccessful, empty or null replies change nothing.
 */
package app.wink.ui

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Collections
import kotlin.jvm.internal.Ref
import smrt.media.wink.models.ResponseVerifyWINKGateHit
import smrt.media.wink.utils.scheduler.RemoveGatesWorker

class GateVerifyCallback(private val gateCount: Int, private val fragment: HomeFragment) : retrofit2.Callback<ResponseVerifyWINKGateHit> {

  override fun onFailure(call: retrofit2.Call<ResponseVerifyWINKGateHit?>, t: Throwable) {}

  override fun onResponse(call: retrofit2.Call<ResponseVerifyWINKGateHit?>, response: retrofit2.Response<ResponseVerifyWINKGateHit?>) {
    if (response.isSuccessful && response.body() != null) {
      val winkGateCount = response.body()?.responseMsg
      if (winkGateCount?.isEmpty() == false) {
        // toInt throws NumberFormatException if the message is not a plain integer.
        val winkGateCnt = winkGateCount.toInt()

        if (winkGateCnt != gateCount) {
          if (winkGateCnt == 0) {
            with(fragment) {
              txtHomeWinkGate.text = "0"
              val constraintsBuilder = Constraints.Builder()
              constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
              constraintsBuilder.setRequiresBatteryNotLow(true)
              val constraints = constraintsBuilder.build()

              val removeGates = OneTimeWorkRequest.Builder(RemoveGatesWorker::class.java)
                  .setConstraints(constraints)
                  .build()

              WorkManager.getInstance(requireContext()).enqueue(Collections.singletonList(removeGates))
            }
          } else {
            with(fragment) {
              fetchGatesOnce()
              startGeofenceService()
            }
          }
        } else {
          if (gateCount > 0) {
            // A fresh flag for each reply, so this observation sends the campaign request once.
            val campaignIdsRequested = Ref.BooleanRef()
            with(fragment) {
              val defaultLocation = HomeFragment.DEFAULT_LOCATION
              gatesDatabase.gateDao().observeCampaignGates().observe(fragment, CampaignIdsObserver(campaignIdsRequested, fragment))
              startGeofenceService()
            }
          }
        }
      }
    }
  }
}
