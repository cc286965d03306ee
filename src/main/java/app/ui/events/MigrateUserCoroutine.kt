/*
 * Lets splash code call the migration use case's authenticate as a suspending extension.
 */
package app.ui.events

import smrt.media.wink.android.activity.SplashActivity

suspend fun SplashActivity.validateMigrateOldUserToKeycloak() =
    this.winkUserMigrationUseCase.authenticate(applicationContext)
