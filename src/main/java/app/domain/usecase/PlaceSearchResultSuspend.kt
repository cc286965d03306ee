/*
 * Runs a place search from an input model and reports progress and outcome as a cold flow:
 * Loading, then Success with the typed search result or Failure with a message. The request runs
 * on the IO dispatcher while every emission stays in the collector's context.
 */
package app.domain.usecase

import app.api.FlowResult
import app.repository.EntityDaoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.presentation.model.PlaceSearchInputModel

fun placeSearchResultSuspend(
    dataSource: EntityDaoHolder,
    inputModel: PlaceSearchInputModel
) : Flow<FlowResult<PlaceSearchResultModel>>{
    return flow {
        try {
            emit(FlowResult.Loading())
            val result = withContext(Dispatchers.IO){
                dataSource.placeSearch(inputModel =  inputModel)
            }
            if (result.isSuccessful) {
                emit(FlowResult.Success(
                    data = result.body()!!
                ))
            } else{
                emit(FlowResult.Failure(
                    message = result.message()
                ))
            }
        } catch (e: HttpException){
            emit(FlowResult.Failure(message = e.message()))
        } catch (e: Exception) {
            // Any other exception, including the NullPointerException thrown by the !! on a null
            // success body, becomes Failure; a null exception message becomes an empty string.
            emit(FlowResult.Failure(message = e.message?:""))
        }
    }
}
