/*
 * Photo fetch state; the defaults mean no photos, not loading and no error.
 */
package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.data.remote.model.PhotosModel

data class PlacesPhotoState(
    val data: PhotosModel? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String? = null
)
