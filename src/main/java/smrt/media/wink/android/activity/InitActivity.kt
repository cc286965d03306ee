/*
 * Shows the entry screen with three choices: user login, associate login and sign-up. Each choice
 * logs a Mixpanel "click" event tagged with the page and the button, then opens the matching
 * activity. onCreate blocks until the stored flags give a first value and binds the three buttons
 * to this activity. It hides sign-up and its divider when the flags say a sign-in has happened
 * before. Email and password extras that arrive with this activity are kept and passed on to the
 * user login and sign-up screens, so onClick relies on onCreate having filled them.
 */
package smrt.media.wink.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.analytics.MixpanelTracker
import app.session.SessionMutationService
import app.ui.events.InitActivityBase
import app.ui3.setupToolbar
import kotlinx.coroutines.flow.firstOrNull
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class InitActivity : InitActivityBase(), View.OnClickListener {



    /**
     * Bound in onCreate; onClick tells the buttons apart by comparing the clicked view with these
     * fields.
     */
    private lateinit var txtUserLogin: TextView
    private lateinit var txtAssociateLogin: TextView
    private lateinit var buttonDivider: ImageView
    private lateinit var txtSignup: TextView
    /**
     * Starts empty so the extras passed on are never null, even when this activity got no prefill.
     */
    private var prefillEmail: String = ""
    private var prefillPassword: String = ""
    /**
     * onCreate reads this, so it has to be assigned before the activity is created; otherwise the
     * lateinit access throws.
     */
    lateinit var userSessionService: SessionMutationService

    override fun onClick(v: View) {
        // A click from any view other than the three bound ones matches no branch and does
        // nothing.
        when (v) {
            txtUserLogin -> {
                // for analytics
                val props = JSONObject()
                props.put("page","init_screen")
                props.put("what","user_login_button")
                MixpanelTracker.Tracking.track("click",props)

                val intent = Intent(this, UserLoginActivity::class.java)
                // Uses the same two keys that onCreate reads, so a prefill passes through this
                // screen unchanged.
                intent.putExtra("2131886452", prefillEmail)
                intent.putExtra("2131886453", prefillPassword)
                startActivity(intent)
            }
            txtAssociateLogin -> {
                // for analytics
                val props = JSONObject()
                props.put("page","init_screen")
                props.put("what","associate_login_button")
                MixpanelTracker.Tracking.track("click",props)
                // Associate login gets no prefill extras, unlike the other two choices.
                startActivity(Intent(this, AssociateLoginActivity::class.java))
            }
            txtSignup -> {
                // for analytics
                val props = JSONObject()
                props.put("page","init_screen")
                props.put("what","join_wink_button")
                MixpanelTracker.Tracking.track("click",props)
                val intent = Intent(this, SignUpActivity::class.java)
                intent.putExtra("2131886452", prefillEmail)
                intent.putExtra("2131886453", prefillPassword)
                startActivity(intent)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(smrt.media.wink.R.layout.init_activity)



        // Reads the stored flags synchronously before the buttons are set up
        val appFlags = runBlocking{
            // firstOrNull gives null if the flow completes without emitting, and the check below
            // then treats that like a user who never signed in.
            userSessionService.dataStore.store.flagsFlow().firstOrNull()
        }
        txtUserLogin = findViewById(smrt.media.wink.R.id.txt_init_user_login)
        txtAssociateLogin = findViewById(smrt.media.wink.R.id.txt_init_associate)
        buttonDivider = findViewById(smrt.media.wink.R.id.init_button_divider)
        txtSignup = findViewById(smrt.media.wink.R.id.txt_init_signup)
        txtUserLogin.setOnClickListener(this)
        txtAssociateLogin.setOnClickListener(this)
        txtSignup.setOnClickListener(this)

        // Comparing with true sends both null and false to the else branch, which shows sign-up.
        if (appFlags?.hasSignedInBefore == true) {
            // INVISIBLE keeps the layout space, so the remaining buttons stay in place.
            buttonDivider.visibility = View.INVISIBLE
            txtSignup.visibility = View.INVISIBLE
        } else {
            buttonDivider.visibility = View. VISIBLE
            txtSignup.visibility = View.VISIBLE
        }
        // A missing extra becomes an empty string, keeping the prefill fields non-null.
        prefillEmail = intent.getStringExtra("2131886452") ?: ""
        prefillPassword = intent.getStringExtra("2131886453") ?: ""

        //for analytics
        val props = JSONObject()
        props.put("page","init_screen")
        // This Mixpanel view fires once per creation, including recreation, while the Firebase
        // screen view in onResume fires on every resume.
        MixpanelTracker.Tracking.track("screen_view",props)
        val toolbar: Toolbar = findViewById(smrt.media.wink.R.id.toolbar)
        setupToolbar(this, toolbar)




    }
    public override fun onResume() {
        super.onResume()

        val args: Bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Initial Page", FirebaseAnalytics.Param.SCREEN_CLASS to InitActivity::class.java.simpleName)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, args)
    }

}
