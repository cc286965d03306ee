/*
 * Holds a button's label, an Int icon and the action run on click.
 */
package app.route.search

data class MrtSelectionButtonModel(
    val label: String,
    val icon: Int,
    val onClickAction: () -> Unit
)
