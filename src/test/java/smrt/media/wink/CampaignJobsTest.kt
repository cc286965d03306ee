package smrt.media.wink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.injection.AppComponent
import app.injection.BaseWinkApplication
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.search.dispatchScannedQr
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel
import smrt.media.wink.models.ResponseQRScan
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs G1-G4: the campaign page from a home campaign row, task check-in by location, the redeem call to action, a QR scan for points. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class])
class CampaignJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        StubServer.ensureStarted()
        PlayLocation.reset()
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Stores a stub account's sign-in as the sign-in screen does: the preferences, and the session it fetches into the DataStore. */
    private fun signIn(email: String) {
        val token = StubServer.newCustomerToken(email)
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), token)
            .putString(context.getString(R.string.preference_file_email_key), email).commit()
        val component = (context as BaseWinkApplication).generatedComponent() as AppComponent
        runBlocking { component.vitalRepository.get().sessionService.preferencesStore.updateSession(authToken = token, email = email) }
    }

    private fun stubAccount(email: String): JsonObject {
        val body = OkHttpClient().newCall(Request.Builder().url("https://webservices.app.example/_stub/state").build()).execute().body!!.string()
        return JsonParser.parseString(body).asJsonObject["accounts"].asJsonArray.map { it.asJsonObject }.first { it["email"].asString == email }
    }

    private fun waitUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        repeat((seconds * 10).toInt()) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return done()
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun scrollables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null) listOf(node) else emptyList()) +
            node.children.flatMap { scrollables(it) }

    /** Scrolls the screen's vertical lists down, as a thumb would, until [text] shows. */
    private fun scrollTo(screen: Activity, text: String): Boolean = waitUntil(30) {
        AppHost.visibleText(screen).contains(text).also { shown ->
            if (!shown) roots(screen.window.decorView).flatMap { scrollables(it.semanticsOwner.unmergedRootSemanticsNode) }
                .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f) }
        }
    }

    private val dialogText get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppHost.visibleText(it.window!!.decorView) }.orEmpty()

    /** From the launcher, signed in: the home's campaign row "Jurong East Discovery Trail" tapped. */
    private fun openTrail(): Activity {
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        assertTrue(scrollTo(home, "Jurong East Discovery Trail"))
        assertTrue(AppHost.click(home.window.decorView, "Jurong East Discovery Trail"))
        if (!waitUntil { AppHost.visibleText(home).contains("Complete 2 tasks to redeem") }) fail(AppHost.visibleText(home).toString())
        return home
    }

    /** On the campaign page: the task card [task], then its "Check in"; returns the result dialog's text. */
    private fun checkIn(screen: Activity, task: String): List<String> {
        assertTrue(scrollTo(screen, task))
        assertTrue(AppHost.click(screen.window.decorView, task))
        assertTrue(waitUntil { AppHost.visibleText(screen).contains("Check in") })
        assertTrue(AppHost.click(screen.window.decorView, "Check in"))
        assertTrue(waitUntil { dialogText.contains("OK") })
        return dialogText
    }

    @Test
    fun aHomeCampaignRowOpensTheCampaignPageWithItsStateAndCallToAction() { // G1
        signIn("trail${System.nanoTime()}@example.com")

        val page = openTrail()

        val text = AppHost.visibleText(page)
        assertTrue(text.toString(), text.containsAll(listOf("Rewards", "Free kopi", "A free kopi at Kopi Corner Jurong East", "Redeem reward", "Tasks")))
        assertTrue(scrollTo(page, "Snow City"))
        assertTrue(AppHost.visibleText(page).containsAll(listOf("JEM", "Science Centre Singapore", "50 Jurong Gateway Road")))
    }

    @Test
    fun checkingInAtTheTasksPlaceIsAcceptedByTheStubAndTheTaskShowsDone() { // G2
        val email = "checkin${System.nanoTime()}@example.com"
        signIn(email)
        PlayLocation.moveTo(1.333, 103.7433) // at JEM
        val page = openTrail()
        val points = stubAccount(email)["points"].asInt

        val result = checkIn(page, "JEM")

        assertTrue(result.toString(), result.contains(context.getString(R.string.campaign_checkin_successful_title)))
        assertEquals(points + 20, stubAccount(email)["points"].asInt)
        assertTrue(AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK"))
        assertTrue(waitUntil { AppHost.visibleText(page).contains("Check-in completed!") })
    }

    @Test
    fun checkingInAwayFromTheTasksPlaceShowsTheUnsuccessfulResultAndRecordsNothing() { // G2 rule: away from the place
        val email = "away${System.nanoTime()}@example.com"
        signIn(email)
        PlayLocation.moveTo(1.293119, 103.852089) // City Hall, far from JEM
        val page = openTrail()
        val points = stubAccount(email)["points"].asInt

        val result = checkIn(page, "JEM")

        assertTrue(result.toString(), result.contains(context.getString(R.string.campaign_checkin_unsuccessful_title)))
        assertEquals(points, stubAccount(email)["points"].asInt)
    }

    @Test
    fun withEnoughTasksCheckedInTheRedeemCallToActionOpensTheRedeemPage() { // G3
        signIn("redeem${System.nanoTime()}@example.com")
        val page = openTrail()
        PlayLocation.moveTo(1.333, 103.7433)
        checkIn(page, "JEM")
        AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        PlayLocation.moveTo(1.3331, 103.7357)
        checkIn(page, "Science Centre Singapore")
        AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")

        assertTrue(scrollTo(page, "Redeem reward"))
        assertTrue(AppHost.click(page.window.decorView, "Redeem reward"))
        assertTrue(waitUntil { AppHost.visibleText(page).contains("Redeemed Rewards") })
    }

    /** The Scan tab, signed in: the tree has no scan screen (home_scan composes the profile), so the code the camera would read
     *  is handed to the app's own scan function with the tab's view model; returns what it answered (result or error). */
    private fun scan(email: String, code: String): Pair<QrScannerViewModel, ResponseQRScan?> {
        signIn(email)
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN)) as ComponentActivity
        val scanner = ViewModelProvider(home)[QrScannerViewModel::class.java]
        assertTrue(waitUntil { scanner.owner.value.isNotEmpty() })
        var answer: ResponseQRScan? = null
        scanner.viewModelScope.launch { dispatchScannedQr(scanner, code, { answer = it }, { answer = it }, {}) }
        assertTrue(waitUntil { answer != null })
        return scanner to answer
    }

    @Test
    fun aSeedQrCodeAddsItsPointsOnTheStubAndThePointsResultShows() { // G4
        val email = "scan${System.nanoTime()}@example.com"

        val (scanner, answer) = scan(email, "WINK-JE-001")

        assertEquals(1, answer!!.success)
        assertEquals("You have earned 20 points!", scanner.scanResultState.value.dialogMessage)
        assertTrue(scanner.scannerState.value.isInformingPointsGained)
        assertTrue(stubAccount(email)["history"].toString().contains("QR scan: Jurong East concourse"))
    }

    @Test
    fun anUnknownCodeGetsTheServersAnswer() { // G4 rule: a code the server does not know
        val (_, answer) = scan("scanx${System.nanoTime()}@example.com", "NOT-A-WINK-CODE")

        assertEquals(0, answer!!.success)
        assertEquals("This QR code is not a WINK+ code.", answer.response_message)
    }
}
