/*
 * Runs a three-step sign-up flow inside content_frame: the first fragment is added on a fresh
 * start, and each step's listener callback replaces the current fragment with the next, passing
 * the collected UserRegisterData along. Steps two and three go on the back stack, and back presses
 * pop them before leaving the activity. Two string extras from the launching intent are kept and
 * passed only to the third step. Screen view and exit events go to Mixpanel, and each resume logs
 * a Firebase screen view.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.events.SignUpActivityBase
import app.wink.ui.SignUpOneFragment
import app.wink.ui.SignUpStepThreeFragment
import app.wink.ui.SignUpTwoFragment
import app.analytics.MixpanelTracker
import app.ui3.setToolbarLogoClickListener
import app.ui3.setupToolbar
import binding.SignUpBinding
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.models.UserRegisterData
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@AndroidEntryPoint
class SignUpActivity : SignUpActivityBase(), SignUpOneFragment.OnUserRegisteredListener, SignUpTwoFragment.OnInfoCompletedListener {

    /**
     * Set in onCreate from the intent and passed unchanged to step three under the same keys.
     */
    private var stringExtraOne = ""
    private var stringExtraTwo = ""
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var signUpBinding: SignUpBinding

    /**
     * Called by step one; reuses a fragment still tagged SignUpFragmentTwo in the manager,
     * otherwise makes a new one, then gives it the user data as arguments.
     */
    override fun onUserRegistered(info: UserRegisterData) {
        var signUpFragment: Fragment? = supportFragmentManager.findFragmentByTag("SignUpFragmentTwo")
        if (signUpFragment == null) {
            signUpFragment = SignUpTwoFragment()
        }
        val bundle = Bundle()
        bundle.putParcelable("key_user_info", info)
        signUpFragment.setArguments(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, signUpFragment, "SignUpFragmentTwo")
        // Both steps use the same back-stack name, so each back press undoes one replace and shows
        // the previous step.
        transaction.addToBackStack("SignUpFragment")
        transaction.commit()
    }

    override fun onInfoCompleted(data: UserRegisterData) {
        var newSignUpFrag: Fragment? = supportFragmentManager.findFragmentByTag("SignUpFragmentThree")
        if (newSignUpFrag == null) {
            newSignUpFrag = SignUpStepThreeFragment()
        }
        val bundle = Bundle()
        bundle.putParcelable("key_user_info", data)
        // These are the keys the intent was read with in onCreate, so step three receives the
        // values the activity was launched with.
        bundle.putString("2131886452", stringExtraOne)
        bundle.putString("2131886453", stringExtraTwo)
        newSignUpFrag.setArguments(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, newSignUpFrag, "SignUpFragmentThree")
        transaction.addToBackStack("SignUpFragment")
        transaction.commit()
    }

    override fun onBackPressed() {
        // With steps on the stack, back returns to the previous step; at zero, as on step one, the
        // activity handles back normally.
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    // Binds the layout's views, failing on the first required view that is missing
    private fun inflateSignUpBinding(): SignUpBinding {
        val view = layoutInflater.inflate(R.layout.sign_up_activity, null, false)
        // As in the scanner binding, missingId advances before each lookup so the error names the
        // first absent view; toolbar_logo must exist even though the binding does not keep it.
        var missingId = R.id.content_frame
        if (view.findViewById<FrameLayout>(R.id.content_frame) != null) {
            missingId = R.id.toolbar
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.toolbar_logo
                if (view.findViewById<ImageView>(R.id.toolbar_logo) != null) {
                    return SignUpBinding(view as RelativeLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signUpBinding = inflateSignUpBinding()
        setContentView(signUpBinding.root)
        // Assigned here so onResume, which runs after onCreate, can log with it.
        firebaseAnalytics = Firebase.analytics
        setSupportActionBar(signUpBinding.toolbar)
        val sign_up_params = JSONObject()
        sign_up_params.put("page", "sign_up_screen")
        MixpanelTracker.Tracking.track("screen_view", sign_up_params)
        // Only on a fresh start: after recreation the fragment manager restores the current step
        // and its back stack, so adding step one again would stack a second copy.
        if (savedInstanceState == null) {
            val supportFragmentManager2 = supportFragmentManager
            val transaction = supportFragmentManager2.beginTransaction()
            transaction.add(R.id.content_frame, SignUpOneFragment(), "SignUpFragmentOne")
            transaction.commit()
        }
        // A missing extra is stored as an empty string.
        stringExtraOne = getIntent().getStringExtra("2131886452") ?: ""
        stringExtraTwo = getIntent().getStringExtra("2131886453") ?: ""
        // Finds the same toolbar bound above, since the binding's root is now the content view.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(this, toolbar)
        setToolbarLogoClickListener(this, null)
    }

    override fun onDestroy() {
        val exitParams = JSONObject()
        exitParams.put("page", "sign_up_screen")
        MixpanelTracker.Tracking.track("screen_exit", exitParams)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val bundle = bundleOf("screen_name" to "Sign up", "screen_class" to SignUpActivity::class.java.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
