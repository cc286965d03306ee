package smrt.media.wink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.AssociateLoginActivity
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.android.activity.InitActivity
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.SignUpActivity
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.User
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Jobs B1-B14: sign-in and accounts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class])
class SignInJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        AppHost.installProviders()
    }

    /** Posts to one of the stub's /_stub/ controls, or reads its state (stubs/README.md). */
    private fun stub(path: String, json: String? = null): JsonObject {
        val c = URL("https://api.app.example/_stub/$path").openConnection() as HttpURLConnection
        if (json != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    private fun account(email: String): JsonObject =
        stub("state")["accounts"].asJsonArray.map { it.asJsonObject }.first { it["email"].asString == email }

    /** Runs the main looper while the stub answers (real time), moving the clock only a little. */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(50)
    }

    /** The next screen [from] started, opened as the system would. */
    private fun next(from: Activity): Activity {
        for (i in 0 until 100) {
            if (shadowOf(from).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return AppHost.open(shadowOf(from).nextStartedActivity!!)
    }

    /** The sign-in choice as the Compose `home_login` route opens it (an ActivityNavigator intent, no extras). */
    private fun initScreen(): Activity = AppHost.open(Intent(context, InitActivity::class.java))

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    private fun alert(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString()

    /** B2 up to the sign-in screen: launcher, then the sign-in choice's "Sign in". */
    private fun userLogin(): UserLoginActivity {
        val init = initScreen()
        init.findViewById<View>(R.id.txt_init_user_login).performClick()
        return next(init) as UserLoginActivity
    }

    private fun signIn(screen: Activity, email: String, password: String) {
        type(screen, R.id.txt_user_login_email, email)
        type(screen, R.id.txt_user_login_password, password)
        screen.findViewById<View>(R.id.btn_user_login).performClick()
        idle()
    }

    @Test
    fun theSignInChoiceOpensEachScreenAndHidesJoinAfterAFirstSignIn() { // B1
        val init = initScreen()
        assertTrue(AppHost.visibleText(init).toString(), AppHost.visibleText(init).containsAll(listOf("Sign in", "Merchant sign in", "Join")))
        init.findViewById<View>(R.id.txt_init_associate).performClick()
        assertEquals(AssociateLoginActivity::class.java.name, shadowOf(init).nextStartedActivity.component!!.className)
        init.findViewById<View>(R.id.txt_init_signup).performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(init).nextStartedActivity.component!!.className)

        val email = "b1${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        val login = userLogin()
        signIn(login, email, "secret99")
        next(login)

        assertEquals(View.INVISIBLE, initScreen().findViewById<View>(R.id.txt_init_signup).visibility)
    }

    @Test
    fun theRightPasswordStoresTheSessionRegistersTheDeviceAndOpensTheHome() { // B2
        val email = "b2${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        prefs.edit().putString(context.getString(R.string.preference_file_device_token_key), "device-b2").commit()
        val login = userLogin()

        signIn(login, email, "secret99")

        val home = next(login)
        assertTrue(home is HomeVitalActivity)
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), null)!!
        assertTrue(account(email)["device_tokens"].asJsonArray.map { it.asString }.contains("device-b2"))
        assertEquals(email, StubServer.webServices.getUserProfile(User(token)).execute().body()!!.email)
    }

    @Test
    fun eachWrongInputShowsTheCodesMessageAndTheServersRefusalShows() { // B2 checks
        val login = userLogin()
        for ((email, password, message) in listOf(
            Triple("", "", "Please enter your email and password."),
            Triple("", "secret99", "Please enter your email."),
            Triple("a@b.com", "", "Please enter your password."),
            Triple("not-an-email", "secret99", "Please enter a valid email."),
            Triple("a@b.com", "abc", "The password must have at least 6 characters."),
            Triple("nobody@example.com", "wrong-pass", "Invalid email or password."),
        )) {
            signIn(login, email, password)
            assertEquals(message, alert())
            ShadowDialog.getLatestDialog().dismiss()
        }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aLockedAccountShowsTheServersStatusMessageAndCannotSignIn() { // B3
        val email = "b3${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        stub("account_status", """{"email":"$email","locked":true,"message":"Your account is locked. Please contact us."}""")
        val login = userLogin()

        type(login, R.id.txt_user_login_email, email)
        login.findViewById<View>(R.id.container_status_user_login).performClick()
        idle()
        assertEquals("Your account is locked. Please contact us.", login.findViewById<TextView>(R.id.txt_status_user_login).text.toString())

        signIn(login, email, "secret99")
        assertEquals("Your account is locked. Please contact us.", alert())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun theHelpDialogOpensForgotPasswordAndMessageUs() { // B5
        val login = userLogin()
        for ((option, screen) in listOf("I forgot my password" to ForgotPwdActivity::class.java, "Enquiry" to MessageUsActivity::class.java)) {
            login.findViewById<View>(R.id.txt_user_login_forgotpassword).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            val choice = dialog.findViewById<TextView>(if (screen == ForgotPwdActivity::class.java) R.id.user_login_radio_pwd else R.id.user_login_radio_enquiry)
            assertEquals(option, choice.text.toString())
            choice.performClick()
            assertEquals(screen, next(next(login)).javaClass)
        }
    }

    @Test
    fun forgotPasswordRefusesABadEmailAndShowsTheServersAnswer() { // B7
        val email = "b7${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        val screen = AppHost.open(Intent(context, ForgotPwdActivity::class.java))
        for ((input, message) in listOf(
            "not-an-email" to "Please enter a valid email address.",
            email to "A password reset email has been sent to $email.",
            "nobody${System.nanoTime()}@example.com" to "No account was found for this email.",
        )) {
            type(screen, R.id.et_forgot_pwd, input)
            screen.findViewById<View>(R.id.btn_forgot_pwd).performClick()
            idle()
            assertEquals(message, alert())
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
