/*
 * Runs one campaign detail request inside a cold flow that emits Loading, then either Success with
 * the body or Failure with the HTTP status message.
 */
package app.repository

import app.api.FlowResult
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class CampaignDetailFlow(private val repository: VitalDataSource,private val campaignId: String) {
    suspend operator fun invoke(

        ) = flow {
        try {
            emit(FlowResult.Loading())
            // The request runs again each time the flow is collected.
            val response = repository.holder.vitalApi.getCampaignDetail(campaignId)

            if (response.isSuccessful) {
                // The body is asserted non-null, so a successful empty body throws.
                emit(FlowResult.Success(response.body()!!))

            } else {

                emit(
                    FlowResult.Failure(
                        message = response.message()
                    )
                )
            }

        } catch (e: HttpException) {
            // Other exception types reach the collector.
            emit(
                FlowResult.Failure(
                    message = e.message()
                )
            )
        }
    }
}
