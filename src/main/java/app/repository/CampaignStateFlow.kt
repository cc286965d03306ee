/*
 * Fetches one user's state for one campaign as a flow of Loading followed by a single Success or
 * Failure.
 */
package app.repository

import app.api.FlowResult
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class CampaignStateFlow(private val repository: VitalDataSource,private val campaignId: String,private val userId : String) {
    suspend operator fun invoke(

        ) = flow {
        try {
            emit(FlowResult.Loading())
            // The API takes the user id before the campaign id, the reverse of the constructor's
            // order.
            val response = repository.holder.vitalApi.getCampaignState(userId,campaignId)

            if (response.isSuccessful) {
                // A null body on success throws rather than emitting Failure.
                emit(FlowResult.Success(response.body()!!))

            } else {

                emit(
                    FlowResult.Failure(
                        message = response.message()
                    )
                )
            }

        } catch (e: HttpException) {
            // Other exceptions propagate to the collector.
            emit(
                FlowResult.Failure(
                    message = e.message()
                )
            )
        }
    }
}
