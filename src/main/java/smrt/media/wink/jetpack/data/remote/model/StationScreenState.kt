/*
 * Screen state holding only a loading flag, which defaults to false.
 */
package smrt.media.wink.jetpack.data.remote.model

data class StationScreenState(
    val isLoading : Boolean = false
)
