package app.profile

/**
 * Pairs an icon id and an entry id with the action run on tap.
 */
data class ProfileCategoryEntryData(
    val iconId: Int,
    val entryId: Int,
    val onClick: () -> Unit
)
