/*
 * Fetches photos for an id through a small use-case class whose three public methods all return
 * the same kind of cold flow. Collecting it emits Loading, performs the photo request on the IO
 * dispatcher, and ends with Success holding the body or Failure holding a message.
 */
package app.domain.usecase

import app.api.FlowResult
import app.repository.EntityDaoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import smrt.media.wink.jetpack.data.remote.model.PhotosModel

class PlacesPhotosUseCase(private val repository: EntityDaoHolder) {
    fun fetchPhotos(id: String): Flow<FlowResult<PhotosModel>> {
        return flow {
            try {
                emit(FlowResult.Loading())
                val result = withContext(Dispatchers.IO){
                    repository.placePhoto(id = id)
                }
                // isSuccessful is true for status codes 200 to 299; any other code goes to Failure
                // with the status message.
                if (result.isSuccessful) {
                    emit(FlowResult.Success(
                       result.body()!!
                    ))
                } else {
                    emit(FlowResult.Failure(
                        message = result.message()
                    ))
                }
            } catch (e: HttpException) {
                emit(FlowResult.Failure(message = e.message()))
            } catch (e: Exception) {
                // A null body makes the !! throw, which lands here as Failure; a missing exception
                // message gives an empty string.
                emit(FlowResult.Failure(message = e.message?:""))
            }
        }
    }

    /** fetchPhotos under the names the home and search screens call it by. */
    fun getPlacePhotos(id: String) = fetchPhotos(id)

    fun getPlacesPhotos(id: String) = fetchPhotos(id)
}
