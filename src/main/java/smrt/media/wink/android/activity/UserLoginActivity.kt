/*
 * Runs the sign-in screen. It checks the typed email and password and sends a login request, whose
 * result goes to UserLoginCallback. An account-status check and a biometric sign-in both send
 * getAccountStatus, with AccountStatusCallback told which of the two asked. A credential can be
 * encrypted with an AES/GCM keystore key and kept as a JSON wrapper in shared preferences, and
 * whether that wrapper exists decides if the biometric icon stays active. The one preferences file
 * named by preference_key holds the email, tokens and biometric flag that onCreate,
 * saveLoginPreferences and registerDeviceAndNavigate all read or write, and registration ends by
 * replacing the task with the next screen.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation



import extensions.TextUtils2.getText as txt

import app.net.adapter.ServiceCallAdapterFactory

import java.util.regex.Pattern

import javax.crypto.Cipher

import retrofit2.converter.gson.GsonConverterFactory

import app.security.CiphertextWrapper
import app.security.KeystoreCipher

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import app.ui.events.AccountStatusCallback
import app.ui.events.UserLoginActivityBase
import app.ui.events.UserLoginCallback

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import app.session.SessionMutationService
import app.domain.usecase.SessionDestructionUseCase

import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.PushNotificationData
import smrt.media.wink.models.UserData
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.utils.ws.WebServices

import app.analytics.MixpanelTracker

import app.ui3.setToolbarLogoClickListener
import app.ui3.setupToolbar
import app.ui3.showAlertDialog
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class UserLoginActivity : UserLoginActivityBase(), View.OnClickListener {

    lateinit var context: Context
    lateinit var txtUserLoginEmail: EditText
    lateinit var txtUserLoginPassword: EditText
    lateinit var txtUserLoginForgotPassword: TextView
    lateinit var imgBioLogin: ImageView
    lateinit var btnUserLogin: Button
    lateinit var containerStatus: FrameLayout
    lateinit var imgStatus: ImageView
    lateinit var txtStatus: TextView
    lateinit var imgStatusBg: ImageView
    /**
     * Loaded from preferences in onCreate only when strong biometrics are available; only the
     * value 1 keeps the biometric icon clickable, and any other value hides it.
     */
    var bioLoginFlag = 0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Built on first access by WebServicesFactory, so the Retrofit client is created once per
     * activity instance, at the first click or registration that needs it.
     */
    val webServices: WebServices by lazy(WebServicesFactory)
    val cipherHelper: KeystoreCipher = KeystoreCipher()
    lateinit var biometricPrompt: BiometricPrompt
    /**
     * Email saved by an earlier login, read in onCreate. The biometric click sends this value, not
     * the field's text, and it stays empty if nothing was saved.
     */
    var email = ""

    /**
     * Matched by substring in registerDeviceAndNavigate to pick the screen shown after sign-in; an
     * empty value means the home screen.
     */
    var redirectTarget = ""

    /**
     * Forwarded under the same extra key, and only when the merchants screen is chosen.
     */
    var redirectExtra = ""

    /**
     * onCreate reads this inside runBlocking, so it must be assigned before onCreate runs, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var userSessionService: SessionMutationService
    lateinit var pendingDialog: SessionDestructionUseCase
    /**
     * Returns pendingDialog directly, so it has the same lateinit rule: reading it before
     * assignment throws.
     */
    val sessionDestructionUseCase: SessionDestructionUseCase get() = pendingDialog
    /**
     * context is set to applicationContext in onCreate, so this getter throws if called before
     * then.
     */
    val appContext: Context get() = context

    /**
     * Reads the JSON string stored by storeEncryptedCredential (same preferences file and key) and
     * parses it with Gson. onCreate treats a null result as having no stored credential and hides
     * the biometric icon.
     */
    fun loadCipherWrapper(): CiphertextWrapper? {
        val sharedPref =
            applicationContext.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)

        val value = sharedPref.getString(
            getString(R.string.preference_file_cipherwrapper_key),
            null
        )

        return GsonInstrumentation.fromJson(Gson(), value, CiphertextWrapper::class.java)
    }



    /**
     * Gets or creates the keystore key named by secret_key_name and starts an AES/GCM cipher in
     * encrypt mode. It encrypts data and saves the wrapper where loadCipherWrapper looks for it.
     * Because the save happens before registerDeviceAndNavigate is called, a later biometric login
     * can find the wrapper even though this screen then finishes.
     */
    fun storeEncryptedCredential(data: String, reg_flag: Boolean) {
        val keyName = getString(R.string.secret_key_name)

        val cipherHelper = KeystoreCipher()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, KeystoreCipher.getOrCreateSecretKey(keyName))

        // encrypt the credential  and store it as encrypted data
        val ciphertextWrapper = cipherHelper.encrypt(data, cipher)
        cipherHelper.saveCiphertext(
            ciphertextWrapper,
            this,
            getString(R.string.preference_key),
            getString(R.string.preference_file_cipherwrapper_key)
        )
        if (reg_flag)
            registerDeviceAndNavigate()
    }

    /**
     * Works out which view was tapped: the login button, the forgot-password text, the status
     * banner or the biometric icon. Each branch validates input locally before it makes a network
     * call.
     */
    override fun onClick(v: View) {
        var validateFlag = true
        if (v == btnUserLogin) {
            val userEmail: String = txt(txtUserLoginEmail)
            val userPassword: String = txt(txtUserLoginPassword)
            if ((userEmail.isBlank()) && (userPassword.isBlank())) {
                val msg = getString(R.string.user_login_empty_fields)
                showAlertDialog(msg, this, "", false)
                validateFlag = false
            } else if (userEmail.isBlank()) {
                val msg = getString(R.string.user_login_empty_email)
                showAlertDialog(msg, this, "", false)
                validateFlag = false
            } else if (userPassword.isBlank()) {
                val msg = getString(R.string.user_login_empty_pwd)
                showAlertDialog(msg, this, "", false)
                validateFlag = false
            } else {
                val emailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
                val m = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE)
                val matcher = m.matcher(userEmail)
                if (!matcher.matches()) {
                    val msg = getString(R.string.user_login_invalid_email)
                    showAlertDialog(msg, this, "", false)
                    validateFlag = false
                } else if (userPassword.length < 6) {
                    val msg = getString(R.string.user_login_invalid_pwd_length)
                    showAlertDialog(msg, this, "", false)
                    validateFlag = false
                }
            }
            // A request goes out only if every check above passed; each failing check has already
            // shown its own dialog.
            if (validateFlag) {
                val loginInfo = UserLoginInfo(userEmail, userPassword, "")
                val call = webServices.getLoginInfo(loginInfo)
                // UserLoginCallback handles the reply and is given the typed email.
                call.enqueue(UserLoginCallback(this, userEmail))
            }
        } else if (v == txtUserLoginForgotPassword) {
            // Forgot-password dialog with two radio choices. Each choice closes the dialog and
            // opens WINKFunctionsActivity with a different extra set to "true".
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.user_login_alert_dialog, null)
            builder.setView(dialogView)
            val cancelButton = dialogView.findViewById<View>(R.id.btn_user_login_dialog_cancel) as Button
            val alertDialog = builder.create()
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            cancelButton.setOnClickListener {
                alertDialog.dismiss()
            }
            // Tapping outside does not close the dialog, so it ends only through the cancel button
            // or one of the choices.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()

            val radioPwd = dialogView.findViewById<View>(R.id.user_login_radio_pwd) as RadioButton
            val radioEnquiry = dialogView.findViewById<View>(R.id.user_login_radio_enquiry) as RadioButton
            radioPwd.setOnClickListener {
                alertDialog.dismiss()
                val pwdIntent = Intent(this@UserLoginActivity, WINKFunctionsActivity::class.java)
                pwdIntent.putExtra("Forgot Password","true")
                startActivity(pwdIntent)
            }
            radioEnquiry.setOnClickListener {
                alertDialog.dismiss()
                val enqIntent = Intent(this@UserLoginActivity, WINKFunctionsActivity::class.java)
                enqIntent.putExtra("Enquiry","true")
                startActivity(enqIntent)
            }
        } else if (v == containerStatus) {
            // The status check uses the same email pattern, but it reports problems in the sliding
            // banner through showStatusMessage instead of an alert dialog.
            val userEmail: String = txt(txtUserLoginEmail)
            if (userEmail.isBlank()) {
                val msg = getString(R.string.user_login_status_empty_email)
                showStatusMessage(msg)
            } else {
                val emailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
                val m = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE)
                val matcher = m.matcher(userEmail)
                if (!matcher.matches()) {
                    val msg = getString(R.string.user_login_status_invalid_email)
                    showStatusMessage(msg)
                } else {
                    val userData = UserData(userEmail)
                    val call = webServices.getAccountStatus(userData)
                    // false marks this as the status-banner request; the biometric branch passes
                    // true for the same call.
                    call.enqueue(AccountStatusCallback(false, this))
                }
            }
        } else if (v == imgBioLogin) {
            // Only reachable when onCreate attached this listener, which means a stored cipher
            // wrapper existed at that time.
            val userData = UserData(email)
            val call = webServices.getAccountStatus(userData)
            call.enqueue(AccountStatusCallback(true, this))
        }
    }

    /**
     * A singleton that implements the function type, so it can be handed straight to lazy. Every
     * invoke builds a new Retrofit client with the custom call adapter and the Gson converter.
     */
    object WebServicesFactory : () -> WebServices {
        override fun invoke(): WebServices {
            val builder = Retrofit.Builder()
            builder.addCallAdapterFactory(ServiceCallAdapterFactory())
            builder.addConverterFactory(GsonConverterFactory.create())
            return builder
                .baseUrl("https://api.example/")
                .build()
                .create(WebServices::class.java)
        }
    }

    /**
     * Sets up the views, prefills or locks the email field, decides whether biometric login is
     * offered, and reads the redirect extras used after sign-in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_login_activity)
        // Blocks the main thread until the first value of each data store has been read, so the
        // values below are available synchronously.
        val (session, dataSession) = runBlocking {
            val sessionPresent = userSessionService.dataStore.store.data.first()
            val userData = userSessionService.preferencesStore.dataStore.data.first()
            Pair(sessionPresent, userData)
        }
        firebaseAnalytics = Firebase.analytics
        txtUserLoginEmail = findViewById<EditText>(R.id.txt_user_login_email)
        txtUserLoginPassword = findViewById<EditText>(R.id.txt_user_login_password)
        txtUserLoginForgotPassword = findViewById<TextView>(R.id.txt_user_login_forgotpassword)
        imgBioLogin = findViewById<ImageView>(R.id.img_user_login_bio)
        btnUserLogin = findViewById<Button>(R.id.btn_user_login)
        containerStatus = findViewById<FrameLayout>(R.id.container_status_user_login)
        imgStatus = findViewById<ImageView>(R.id.img_status_user_login)
        txtStatus = findViewById<TextView>(R.id.txt_status_user_login)
        imgStatusBg = findViewById<ImageView>(R.id.img_status_bg_user_login)
        imgBioLogin = findViewById<ImageView>(R.id.img_user_login_bio)
        btnUserLogin.setOnClickListener(this)
        // A list of nullable Booleans. all { it == true } passes only if the user has signed in
        // before and the stored email is non-blank; a null session or null email gives null and
        // leaves the field editable.
        val flags = listOf(
            session?.hasSignedInBefore,
            dataSession?.email?.let { !it.isBlank() }
        )
        // Returning user with a stored email: lock the email field to that address
        if (flags.all { it == true }) {
            // dataSession cannot be null here, because a null dataSession would have made the
            // second flag null and failed the check.
            txtUserLoginEmail.setText(dataSession!!.email)
            txtUserLoginEmail.setBackgroundResource(R.drawable.profile_item_border)
            txtUserLoginEmail.isFocusable = false
            txtUserLoginEmail.isFocusableInTouchMode = false
            txtUserLoginEmail.isEnabled = false

        }

        context = applicationContext
        val sharedPref = context.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            ?: return
        val prevEmail = getString(R.string.preference_file_email_key)
        // If the preferences email is non-blank it replaces the field text, including any text set
        // by the lock step above.
        if (sharedPref.contains(prevEmail)) {
            email = sharedPref.getString(prevEmail, "").toString()
            if (!email.isBlank()) {
                txtUserLoginEmail.setText(email)
            }
        }

        txtUserLoginForgotPassword.setOnClickListener(this)
        containerStatus.setOnClickListener(this)
        val biometricManager = BiometricManager.from(this)
        // The icon stays usable only when strong biometrics are available, the stored flag is 1
        // and a cipher wrapper exists; every other combination sets it to GONE.
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            val prevBioFlag = getString(R.string.preference_file_bio_key)
            if (sharedPref!!.contains(prevBioFlag)) {
                bioLoginFlag = sharedPref!!.getInt(prevBioFlag, 0)
            }
            if (bioLoginFlag == 1) {
                val encryptedInfo = loadCipherWrapper()
                if (encryptedInfo != null) {
                    imgBioLogin.setOnClickListener(this)
                } else {
                    imgBioLogin.visibility = View.GONE
                }
            } else imgBioLogin.visibility = View.GONE
        } else imgBioLogin.visibility = View.GONE

        // getStringExtra returns null when the extra is absent, which is read as empty, so
        // navigation then falls back to the home screen.
        redirectTarget = intent.getStringExtra("2131886452") ?: ""

        // Read with the same null-to-empty fallback as redirectTarget.
        redirectExtra = intent.getStringExtra("2131886453") ?: ""

        // Sends one screen_view event per creation; onDestroy sends the matching screen_exit event
        // with the same page value.
        val properties = JSONObject()
        properties.put("page", "sign_in_screen")
        MixpanelTracker.track("screen_view", properties)

        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)

        setupToolbar(this, toolbar)
        setToolbarLogoClickListener(this, null)

    }

    /**
     * Logs the Firebase screen view on every resume, so coming back from another screen logs it
     * again, unlike the tracker event in onCreate.
     */
    override fun onResume() {
        super.onResume()
        val bundle = bundleOf("screen_name" to "Sign in", "screen_class" to "UserLoginActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onDestroy() {
        val properties = JSONObject()
        properties.put("page", "sign_in_screen")
        MixpanelTracker.track("screen_exit", properties)
        super.onDestroy()
    }

    /**
     * Slides the status banner up 90 pixels and leaves it there (fillAfter), then shows msg and
     * makes the banner unclickable. After 3 seconds the timer slides it back and restores the
     * icon, the default text, alpha 0.3 and clickability. The 1-second ticks do nothing.
     */
    fun showStatusMessage(msg: String) {
        val animate: Animation = TranslateAnimation(0f, 0f, 0f, -90f)
        animate.duration = 500
        animate.fillAfter = true
        containerStatus.startAnimation(animate)

        imgStatus.visibility = View.INVISIBLE
        txtStatus.text = msg
        imgStatusBg.alpha = 0.8f
        // Keeps further banner taps from starting another status request while the message is
        // showing.
        containerStatus.isClickable = false

        val timer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                val animate: Animation = TranslateAnimation(0f, 0f, -90f, 0f)
                animate.duration = 500
                animate.fillAfter = true
                containerStatus.startAnimation(animate)

                imgStatus.visibility = View.VISIBLE
                txtStatus.text = getString(R.string.user_login_acc_status)
                imgStatusBg.alpha = 0.3f
                containerStatus.isClickable = true
            }
        }
        timer.start()
    }

    /**
     * Reads the customer and device tokens from preferences, using an empty string when a key is
     * absent, and posts them as device registration. Navigation happens only in onResponse.
     */
    fun registerDeviceAndNavigate() {
        val sharedPref =
            getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        val tempCustomerToken: String
        val tempNewToken: String
        val prevTokenKey = getString(R.string.preference_file_customer_token_key)
        val prevDeviceKey = getString(R.string.preference_file_device_token_key)

        tempCustomerToken = if (sharedPref.contains(prevTokenKey)) {
            sharedPref.getString(prevTokenKey, "").toString()
        } else {
            ""
        }
        tempNewToken = if (sharedPref.contains(prevDeviceKey)) {
            sharedPref.getString(prevDeviceKey, "").toString()
        } else {
            ""
        }

        val pushNotificationData = PushNotificationData(
            0,
            "android",
            tempNewToken,
            tempCustomerToken,
            "sign in",
            "5.0.7a"
        )

        val call = webServices.updateDeviceToken(pushNotificationData)
        call.enqueue(object : Callback<Void> {
            // A failed registration call shows the error, leaving the user on the login screen.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                showAlertDialog(t.localizedMessage ?: t.toString(), this@UserLoginActivity, "", false)
            }
            // The response is never checked with isSuccessful, so any response that reaches this
            // method leads to navigation.
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                var nextActivity = Intent(this@UserLoginActivity, HomeVitalActivity::class.java)
                // The checks are case-sensitive substring tests and the first match wins, in the
                // order winktreats, winkplay, merchants. For example, "winkplay/merchants" opens
                // WINKPlayActivity, and "WinkPlay" matches nothing and falls back to the home
                // screen.
                if (redirectTarget.isNotEmpty()) {
                    if (redirectTarget.contains("winktreats", false)) {
                        nextActivity = Intent(this@UserLoginActivity, OnlinePartnerActivity::class.java)
                    } else if (redirectTarget.contains("winkplay", false)) {
                        nextActivity = Intent(this@UserLoginActivity, WINKPlayActivity::class.java)
                    } else if (redirectTarget.contains("merchants", false)) {
                        nextActivity = Intent(this@UserLoginActivity, MerchantsListActivity::class.java)
                        nextActivity.putExtra("2131886453", redirectExtra)
                    }
                }
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the next screen
                // does not return to sign-in; finish also ends this activity.
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(nextActivity)
                finish()
            }
        })
    }

    /**
     * Writes the six values in one editor and commits them with apply. The email, customer-token
     * and bio keys are the ones onCreate and registerDeviceAndNavigate read. The preferences come
     * from the passed context, but the key strings come from this activity.
     */
    fun saveLoginPreferences(email: String, contactEmail: String, authToken: String, phone: String,
                             skin: String, bio_flag: Int, context: Context) {

        val sharedPref =
            context.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: return
        with (sharedPref.edit()) {
            putString(getString(R.string.preference_file_email_key), email)
            putString(getString(R.string.preference_file_contact_email_key), contactEmail)
            putString(getString(R.string.preference_file_customer_token_key), authToken)
            putString(getString(R.string.preference_file_phone_key), phone)
            putString(getString(R.string.preference_file_skin_key), skin)
            putInt(getString(R.string.preference_file_bio_key), bio_flag)
            apply()
        }
    }

    companion object {
        const val NO_FLAGS = 0

        /** Keeps the login token encrypted with the keystore key; initState true then registers the device and moves on. */
        fun encryptLoginToken(cActivity: UserLoginActivity, cToken: String, initState: Boolean) =
            cActivity.storeEncryptedCredential(cToken, initState)
    }
}
