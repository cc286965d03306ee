/*
 * Holds one profile category entry: an icon resource id, a title resource id and the action to
 * run.
 */
package app.profile

data class ProfileCategoryEntryData(
    val iconResourceId: Int,
    val titleResourceId: Int,
    val action: () -> Unit
)
