/*
 * Sends one check-in for a user and campaign at a given location, reporting progress as Loading
 * followed by Success or Failure in a cold flow.
 */
package app.repository

import app.api.FlowResult
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import smrt.media.wink.jetpack.data.remote.model.LatLngModel

class CheckInCampaignFlow(private val repository: VitalDataSource,private val campaignId: String,private val userId : String,private val authToken : String,private val location : LatLng) {
    suspend operator fun invoke(

        ) = flow {
        try {
            emit(FlowResult.Loading())
            // Coordinates are sent as decimal strings, so 1.3521 and 103.8198 become "1.3521" and
            // "103.8198", and the auth token goes first.
            val response = repository.holder.vitalApi.checkInCampaignTask(authToken,campaignId, userId, LatLngModel(location.latitude.toString(),location.longitude.toString()))

            if (response.isSuccessful) {
                // The body is force-unwrapped on success.
                emit(FlowResult.Success(response.body()!!))

            } else {

                emit(
                    FlowResult.Failure(
                        message = response.message()
                    )
                )
            }

        } catch (e: HttpException) {
            // Only HttpException is caught here; other exceptions reach whoever collects the flow.
            emit(
                FlowResult.Failure(
                    message = e.message()
                )
            )
        }
    }
}
