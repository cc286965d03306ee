package app.api

/**
 * Every field has a default, so ResourceState() is idle, empty and error-free.
 */
data class ResourceState<T>(
    val data: T? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
    val isShowConfirmationDialog: Boolean = false,
    val isShowErrorDialog: Boolean = false,
) {
    /** The message an error dialog shows: errorMessage. */
    val dialogMessage get() = errorMessage
}
