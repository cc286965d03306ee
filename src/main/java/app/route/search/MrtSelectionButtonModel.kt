package app.route.search

/**
 * One button: its label, a drawable resource id, and the tap action.
 */
data class MrtSelectionButtonModel(
    val text: String,
    val iconResId: Int,
    val onEventCall: () -> Unit
)
