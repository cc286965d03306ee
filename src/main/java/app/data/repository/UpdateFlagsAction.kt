/*
 * Update function that sets the given app flags on a copy of the stored record. Each flag is
 * optional: a null argument keeps the stored value, so one call can change a single flag, for
 * example only isAppVisited = true, and leave the other three alone.
 */
package app.data.repository

import smrt.media.wink.AppFlags

class UpdateFlagsAction(
    private val sharedPrefsSessionMigrated: Boolean?,
    private val isAppVisited: Boolean?,
    private val hasSignedInBefore: Boolean?,
    private val toShowAccountLockedDialog: Boolean?
) : suspend (AppFlags) -> AppFlags {
    override suspend fun invoke(appFlags: AppFlags): AppFlags =
            appFlags.toBuilder().apply {
                // Inside apply, bare names mean builder fields, so the qualified this is needed to
                // read the constructor's values.
                this@UpdateFlagsAction.sharedPrefsSessionMigrated?.let {
                    this.sharedPrefsSessionMigrated = it }
                this@UpdateFlagsAction.isAppVisited?.let {
                    this.isAppVisited = it
                }
                this@UpdateFlagsAction.hasSignedInBefore?.let {
                    this.hasSignedInBefore = it
                }
                this@UpdateFlagsAction.toShowAccountLockedDialog?.let {
                    this.toShowAccountLockedDialog = it
                }
            }.build()

}
