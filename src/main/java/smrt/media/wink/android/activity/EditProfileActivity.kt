/*
 * Hosts the edit-profile screen. onCreate inflates the drawer layout with the drawer locked, then
 * reads the customer token from private preferences and the UserProfileResponse parcel from the
 * intent. On first creation it adds EditProfileFragment with both as arguments. Each resume logs a
 * Firebase screen_view, and back closes the drawer before leaving.
 */
package smrt.media.wink.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.events.EditProfileActivityBase
import app.ui3.setupSkinnedToolbar
import app.wink.ui.EditProfileFragment
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class EditProfileActivity : EditProfileActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        editProfileBinding = ActivityDrawerBinding.inflate(layoutInflater)
        editProfileBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = editProfileBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics
        // On null, onCreate returns with the binding and analytics already set but no fragment
        // added.
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: return

        val customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)
        // Nullable: with no KEY_USER_PROFILE extra, null is put into the fragment arguments
        // unchanged.
        val userProfile: UserProfileResponse? = intent.getParcelableExtra<UserProfileResponse>("KEY_USER_PROFILE")

        // Skipped on recreation, when the fragment manager restores the fragment with its saved
        // arguments.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragment: Fragment = EditProfileFragment()
            val arguments = Bundle()
            arguments.putParcelable("KEY_USER_PROFILE", userProfile)
            arguments.putString("KEY_AUTH_TOKEN", customerToken)
            fragment.arguments = arguments
            fragmentManager.beginTransaction().add(R.id.content_frame, fragment, "EditProfileFragment").commit()
        }
    }


    override fun onResume() {
        super.onResume()
        // Logged on each resume, including when the user comes back from a screen started from
        // here.
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Edit Profile", FirebaseAnalytics.Param.SCREEN_CLASS to "EditProfileActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }

    override fun onBackPressed() {
        if(editProfileBinding.drawer.isOpen)
            editProfileBinding.drawer.close()
        else
            super.onBackPressed()
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var editProfileBinding: ActivityDrawerBinding

    /**
     * Delegates straight to the base class, so results reach its handling unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
