/*
 * Drives the app from its launcher under Robolectric and checks which screen start-up routing
 * lands on, given what is stored in the app's shared preferences before launch. Each test writes a
 * token (customer, associate or unknown) with commit(), so it is on disk before AppHost.launch
 * runs the splash logic. The stub server must already be running, which the @Before step ensures.
 * Screens are told apart by the launched activity's class and by the text AppHost.visibleText
 * reads from them.
 */
package smrt.media.wink

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.UserLoginInfo

/** Job A1 (start and routing) and A2 (the Compose shell), from the launcher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class StartRoutingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use looks up the file again; the file and key
     * names come from the app's string resources, the same names the app reads.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    /**
     * Called before every test; the tests rely on a second call being harmless when the server is
     * already up.
     */
    @Before
    fun startServer() = StubServer.ensureStarted()

    @Test
    fun withNoOneSignedInTheLauncherOpensTheComposeHomeWithItsTabs() { // A1, A2
        // No preference is written first, so the launch starts with no stored token; the four tab
        // labels show that the Compose shell is up.
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))

        assertTrue(screen is HomeVitalActivity)
        assertTrue(AppHost.visibleText(screen).containsAll(listOf("Home", "MRT Map", "Scan", "Profile")))
    }

    @Test
    fun aSignedInCustomerIsRoutedToTheComposeHome() { // A1
        // nanoTime makes the address differ on each run, so the token minted by
        // StubServer.newCustomerToken belongs to a fresh user.
        val email = "routing${System.nanoTime()}@example.com"
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), StubServer.newCustomerToken(email))
            .putString(context.getString(R.string.preference_file_email_key), email).commit()

        assertTrue(AppHost.launch(Intent(Intent.ACTION_MAIN)) is HomeVitalActivity)
    }

    @Test
    fun aLegacyTokenTheServerRefusesKeepsTheSplashWithTheRestartAlert() { // A1
        // A token the stub never issued, so the start-up check is refused and routing stops on the
        // splash.
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), "unknown-token").commit()

        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))

        assertTrue(screen is SplashActivity)
        // getLatestDialog is the most recent dialog Robolectric recorded; its message is read from
        // the alert layout's txt_alert_msg view.
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertEquals("Your session has expired. Please sign in again.", alert.findViewById<TextView>(R.id.txt_alert_msg).text.toString())
    }

    @Test
    fun anAssociateOnlyTokenOpensTheAssociateHome() { // A1
        // Signs in through the same web-service client the app uses; !! fails the test at once if
        // the response has no body.
        val staff = StubServer.webServices.associateLogin(UserLoginInfo("staff@kopi.test", "Staff123", "")).execute().body()!!
        assertTrue(staff.success)
        // Only the associate key is written, so no customer token is present and routing goes by
        // the associate one.
        prefs.edit().putString(context.getString(R.string.preference_file_associate_token_key), staff.auth_token).commit()

        // Compared by exact class, so a subclass of AssociateHomeActivity would not pass.
        assertEquals(AssociateHomeActivity::class.java, AppHost.launch(Intent(Intent.ACTION_MAIN)).javaClass)
    }
}
