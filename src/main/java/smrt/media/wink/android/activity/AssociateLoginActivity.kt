package smrt.media.wink.android.activity

import app.net.adapter.ServiceCallAdapterFactory
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.converter.gson.GsonConverterFactory as ResponseConverterFactory
import extensions.TextUtils2 as EditTextUtils
import app.ui3.setToolbarLogoClickListener
import app.ui3.setupToolbar
import app.ui3.showAlertDialog
import java.util.regex.Pattern
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.utils.ws.WebServices
import app.ui.events.AssociateLoginCallback
import app.ui.events.ContactUsClickListener
import ui.DialogCloseClickListener
import app.ui.events.ForgotPasswordClickListener
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class AssociateLoginActivity : BaseActivity(), View.OnClickListener, TraceFieldInterface {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var emailField: EditText
    lateinit var passwordField: EditText
    lateinit var loginButton: Button
    lateinit var tapText: TextView

    lateinit var appContext: Context
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val webServices: WebServices by lazy {
        Retrofit.Builder()
                .addCallAdapterFactory(ServiceCallAdapterFactory())
                .addConverterFactory(ResponseConverterFactory.create())
                .baseUrl("https://webservices.service.example/")
                .build()
                .create(WebServices::class.java)
    }


    override fun _nr_setTrace(trace: Trace?) {
        // Trace state is not kept by this activity
    }

    /**
     * Functional description:
     * 1. Gets triggered by Android when an user click on an component. Follows the below logic:
     * * If login button is clicked, it retrieves the email id and password entered by the user and
     * calls Service call to authenticate user.
     * * If the clicked component is tap here text, it displays the alert dialog for Forgot Password
     * and Enquiry options.
     *
     * Input parameter(s), if any:
     * 1. a view object
     *
     * Return, if any:
     * 2. returns none.
     */
    override fun onClick(view: View) {
        // Views are compared by identity. loginButton and tapText are the only views that register
        // this activity as their click listener.
        if (view == loginButton) {
            //
            // User clicked on login button, retrieve the entered email and password to authenticate
            //
            val email = EditTextUtils.getText(emailField)
            val password = EditTextUtils.getText(passwordField)

            // isValid decides whether the login call is made. Any empty-field error clears
            // containsNonEmptyField, which skips the format checks below, so each tap shows only
            // one dialog.
            var isValid = true
            var containsNonEmptyField = true
            // isBlank treats whitespace-only input as empty, so "   " counts as a missing field.
            if (email.isBlank() && password.isBlank()) {
                //
                // Show login error dialog that both email and pwd fields are empty
                //
                var message = getString(R.string.user_login_empty_fields)
                showAlertDialog(message, this, "", false)
                isValid = false
                containsNonEmptyField = false
            } else if (email.isBlank()) {
                //
                // Show login error dialog that email field is empty
                //
                var message = getString(R.string.user_login_empty_email)
                showAlertDialog(message, this, "", false)
                isValid = false
                containsNonEmptyField = false
            } else if (password.isBlank()) {
                //
                // Show login error dialog that password field is empty
                //
                var message = getString(R.string.user_login_empty_pwd)
                showAlertDialog(message, this, "", false)
                isValid = false
                containsNonEmptyField = false
            }

            if (containsNonEmptyField) {
                val emailPattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
                        Pattern.CASE_INSENSITIVE)
                val matcher = emailPattern.matcher(email)
                if (!matcher.matches()) {
                    //
                    // Show login error dialog that email format is invalid
                    //
                    val message = getString(R.string.user_login_invalid_email)
                    showAlertDialog(message, this, "", false)
                    isValid = false
                } else if (password.length < 6) {
                    //
                    // Show login error dialog that password is less than 6 characters
                    //
                    val message = getString(R.string.user_login_invalid_pwd_length)
                    showAlertDialog(message, this, "", false)
                    isValid = false
                }
            }

            if (isValid) {
                //
                // Here, both username and password are valid, start calling Associate
                // authentication web service
                //
                val data = UserLoginInfo(email, password, "")
                webServices.associateLogin(data).enqueue(AssociateLoginCallback(this, email))
            }
        } else if (view == tapText) {
            //
            // User tapped for contacting admin for login issues. Display the alert dialog.
            //
            val alertDialog = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.user_login_alert_dialog, null)

            alertDialog.setView(dialogView)
            val closeButton = dialogView.findViewById<Button>(R.id.btn_user_login_dialog_cancel)

            val dialog = alertDialog.create()
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            closeButton.setOnClickListener(DialogCloseClickListener(dialog, 0));
            // Touching outside does not dismiss the dialog. The close button and both radio
            // buttons are each given this dialog instance.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            val radioPwd = dialogView.findViewById<RadioButton>(R.id.user_login_radio_pwd)
            val radioEnquiry = dialogView.findViewById<RadioButton>(R.id.user_login_radio_enquiry)
            radioPwd.setOnClickListener(ForgotPasswordClickListener(dialog, this));
            radioEnquiry.setOnClickListener(ContactUsClickListener(dialog, this));
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // startTracing and enterMethod must be balanced by exitMethod on every path out of
        // onCreate, including the early return below.
        TraceMachine.startTracing("AssociateLoginActivity");
        TraceMachine.enterMethod(null, "AssociateLoginActivity#onCreate", null);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.associate_login_activity)

        firebaseAnalytics = Firebase.analytics

        emailField = findViewById(R.id.et_associate_login_email)
        passwordField = findViewById(R.id.et_associate_login_pwd)
        tapText = findViewById(R.id.txt_associate_login_tap)
        loginButton = findViewById(R.id.btn_associate_login)
        loginButton.setOnClickListener(this)

        appContext = applicationContext
        val sharedPrefs : SharedPreferences =
                appContext.getSharedPreferences(getString(R.string.preference_key),
                        Context.MODE_PRIVATE) ?: run {
                    // The traced method is exited before the early return so the trace is not left
                    // open.
                    TraceMachine.exitMethod()
                    return
                }
        val emailKey = getString(R.string.preference_file_associate_email_key)
        if (sharedPrefs.contains(emailKey)) {
            // Display previous email id logged in
            val email = sharedPrefs.getString(emailKey, "")!!
            if (!email.isBlank()) {
                emailField.setText(email)
            }
        }

        tapText.setOnClickListener(this)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(this, toolbar)

        setToolbarLogoClickListener(this, null)
        TraceMachine.exitMethod();
    }
    override fun onResume()
    {
        super.onResume()
        val BUNDLE =
                bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Associate", FirebaseAnalytics.Param.SCREEN_CLASS to "AssociateLoginActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, BUNDLE)
    }

    override fun onStart() {
        super.onStart()
        // These calls report the activity's start and stop to the monitor and should stay paired
        // with each other.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
