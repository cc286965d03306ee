/*
 * Decides where to go after sign-up once the navigation request returns, based on the fragment's
 * partnerKey. It then starts that activity in a fresh task and finishes the current activity. A
 * failed request only shows a no-connection alert.
 */
package app.wink.ui

import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.MerchantsListActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

/**
 * Callback for post sign up navigation network call
 */
class NavigationCallback(
    private val fragment: SignUpStepThreeFragment
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Skips the alert when the fragment is detached, because requireActivity would throw.
        if (!fragment.isAdded) return
        showAlertDialog(fragment.getString(R.string.no_connection), fragment.requireActivity(), "", false)
    }

    /**
     * Retrofit calls this for any HTTP response, whatever its status code; only transport failures
     * go to onFailure.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        val intent: Intent = fragment.run {
            var tempIntent = Intent(requireActivity(), HomeVitalActivity::class.java)
            partnerKey?.let { key: String ->
                if (key.isNotEmpty()) {
                    // Matching is case-sensitive and the first match wins, so a key containing
                    // both "winkplay" and "merchants" opens WINKPlayActivity. An empty or
                    // unmatched key keeps HomeVitalActivity.
                    when {
                        key.contains("winktreats", false) -> {
                            tempIntent = Intent(
                                requireActivity(),
                                OnlinePartnerActivity::class.java
                            )
                        }
                        key.contains("winkplay", false) -> {
                            tempIntent = Intent(requireActivity(), WINKPlayActivity::class.java)
                        }
                        key.contains("merchants", false) -> {
                            tempIntent = Intent(
                                requireActivity(),
                                MerchantsListActivity::class.java
                            )
                            // Forwards merchantId under the same extra key that
                            // SignUpStepThreeFragment reads it from.
                            tempIntent.putExtra(
                                "2131886453",
                                merchantId
                            )
                        }
                    }
                }
            }
            return@run tempIntent
        }
        // CLEAR_TASK together with NEW_TASK empties the current task, so the new screen becomes
        // its root and Back does not return to sign-up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.run {
            startActivity(intent)
            requireActivity().finish()
        }
    }
}
