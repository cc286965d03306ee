package app.wink.ui

import android.app.Activity

/**
 * OK on the "account deleted" alert of EditProfileFragment: the device's session and stored
 * tokens are cleared, and the app starts anew from its startup screen.
 */
class UpdateDeviceAuthInfoUseCase(private val fragment: EditProfileFragment, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        fragment.sessionDestructionUseCase.destroySession(activity, clearDevice = true, clearTokens = true, clearSession = true, signOut = true)
        activity.showStartupActivity()
        activity.finish()
    }
}
