/*
 * Signs the user out when invoked as a no-argument callback. It destroys the session through the
 * fragment's use case, then starts HomeVitalActivity and finishes the given activity.
 */
package app.wink.ui

import android.app.Activity
import android.content.Intent
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

internal class SignOutAction(private val fragment: EditProfileFragment, private val activity: Activity) : Function0<Unit> {
    override fun invoke() {
        var f = fragment;

        var destroyUseCase = f.sessionDestructionUseCase
        // requireContext throws if the fragment is detached, so invoke must run while the fragment
        // is added.
        var requireContext = f.requireContext();

        destroyUseCase.destroySession(requireContext, false, false, false, false, true)

        var homeActivity = activity
        var homeVitalActivity1 = Intent(homeActivity, HomeVitalActivity::class.java)
        homeVitalActivity1.setFlags(268468224);
        homeActivity.startActivity(homeVitalActivity1);
        homeActivity.finish();
    }
}
