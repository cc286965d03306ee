/*
 * Drives the campaign flows through Robolectric: a signed-in customer opens a campaign from the
 * home screen, checks in on its tasks, goes to redeem, and scans codes on the Scan tab. Each
 * outcome is checked on screen and against the stub server's account record. The helpers
 * openTrail, checkIn and scan each make one navigation step and assert it landed, so tests build
 * on them in order; checkIn needs the campaign page that openTrail returns. The device location
 * (PlayLocation.moveTo) and the scanned code (ScannerStandIn.nextCode) must be set before the
 * action that reads them. Every test signs in its own nanoTime-stamped email, so no two tests
 * share a point balance.
 */
package smrt.media.wink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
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

/** Jobs G1-G4: the campaign page from a home campaign row, task check-in by location, the redeem call to action, a QR scan for points. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class, ShadowProcessCameraProvider::class, ShadowLifecycleCameraController::class])
class CampaignJobsTest {
    /**
     * The application context; scan casts it to Application to grant permissions on its shadow.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs before every test, so tests that never move the location still start from the same
     * location setup.
     */
    @Before
    fun setUp() = AppHost.locationSetUp()


    /**
     * Text of the latest dialog, but only while it is showing; with no dialog, or a dismissed one,
     * this is an empty list, which is why checkIn polls it until "OK" appears.
     */
    private val dialogText get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppHost.visibleText(it.window!!.decorView) }.orEmpty()

    /** From the launcher, signed in: the home's campaign row "Jurong East Discovery Trail" tapped. */
    private fun openTrail(): Activity {
        // Launched with a bare ACTION_MAIN intent, as the launcher opens the app.
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        // The row is scrolled into view before the click; scrollTo and click report failure as
        // false, which assertTrue turns into a test failure.
        assertTrue(AppHost.scrollTo(home, "Jurong East Discovery Trail"))
        assertTrue(AppHost.click(home.window.decorView, "Jurong East Discovery Trail"))
        // The campaign page counts as open once its redeem rule text shows on the same activity;
        // on timeout the failure message is the whole visible text, which shows where navigation
        // stopped.
        if (!AppHost.waitFor { AppHost.visibleText(home).contains("Complete 2 tasks to redeem") }) fail(AppHost.visibleText(home).toString())
        return home
    }

    /** On the campaign page: the task card [task], then its "Check in"; returns the result dialog's text. */
    private fun checkIn(screen: Activity, task: String): List<String> {
        // The task card opens the task's details, which carry the "Check in" button waited for
        // next.
        assertTrue(AppHost.scrollTo(screen, task))
        assertTrue(AppHost.click(screen.window.decorView, task))
        assertTrue(AppHost.waitFor { AppHost.visibleText(screen).contains("Check in") })
        assertTrue(AppHost.click(screen.window.decorView, "Check in"))
        // The result dialog is taken as shown once its "OK" button appears; before that dialogText
        // is empty.
        assertTrue(AppHost.waitFor { dialogText.contains("OK") })
        // The dialog is left open, so callers tap "OK" themselves before the next check-in.
        return dialogText
    }

    @Test
    fun aHomeCampaignRowOpensTheCampaignPageWithItsStateAndCallToAction() { // G1
        StubServer.signInCustomer("trail${System.nanoTime()}@example.com")

        // No location is set here, since this test only reads what the page shows.
        val page = openTrail()

        val text = AppHost.visibleText(page)
        // The reward, its description and the redeem call to action are checked before any
        // scrolling, so they show at the top of the page.
        assertTrue(text.toString(), text.containsAll(listOf("Rewards", "Free kopi", "A free kopi at Kopi Corner Jurong East", "Redeem reward", "Tasks")))
        // Scrolling to the last task brings the other task, the first task's name and an address
        // into view for the next check.
        assertTrue(AppHost.scrollTo(page, "Snow City"))
        assertTrue(AppHost.visibleText(page).containsAll(listOf("JEM", "Science Centre Singapore", "50 Jurong Gateway Road")))
    }

    @Test
    fun checkingInAtTheTasksPlaceIsAcceptedByTheStubAndTheTaskShowsDone() { // G2
        val email = "checkin${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        // Set before the page opens, so the location is already in place when the check-in reads
        // it.
        PlayLocation.moveTo(1.333, 103.7433) // at JEM
        val page = openTrail()
        // Baseline balance, read after sign-in and page load, so only the check-in's change is
        // measured.
        val points = StubServer.account(email)["points"].asInt

        val result = checkIn(page, "JEM")

        assertTrue(result.toString(), result.contains(context.getString(R.string.campaign_checkin_successful_title)))
        // A successful check-in adds 20 on the stub: a baseline of, say, 100 must read 120.
        assertEquals(points + 20, StubServer.account(email)["points"].asInt)
        // Dismissing the result dialog lets the task card below refresh to its completed state.
        assertTrue(AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK"))
        assertTrue(AppHost.waitFor { AppHost.visibleText(page).contains("Check-in completed!") })
    }

    @Test
    fun checkingInAwayFromTheTasksPlaceShowsTheUnsuccessfulResultAndRecordsNothing() { // G2 rule: away from the place
        val email = "away${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        // A spot far from the task's place, so the stub refuses the check-in.
        PlayLocation.moveTo(1.293119, 103.852089) // City Hall, far from JEM
        val page = openTrail()
        val points = StubServer.account(email)["points"].asInt

        val result = checkIn(page, "JEM")

        assertTrue(result.toString(), result.contains(context.getString(R.string.campaign_checkin_unsuccessful_title)))
        // A refused check-in must leave the balance exactly at its baseline.
        assertEquals(points, StubServer.account(email)["points"].asInt)
    }

    @Test
    fun withEnoughTasksCheckedInTheRedeemCallToActionOpensTheRedeemPageThatListsTheRewardOnceRedeemed() { // G3
        val email = "redeem${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        val page = openTrail()
        // Here the location moves after the page opens, which shows the check-in reads the
        // location when "Check in" is tapped, not when the page loads.
        PlayLocation.moveTo(1.333, 103.7433)
        assertTrue(checkIn(page, "JEM").contains(context.getString(R.string.campaign_checkin_successful_title)))
        // Dismissed before the next check-in, so the next dialog wait sees the new result.
        AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        // The second task's place; two successful check-ins meet the page's "Complete 2 tasks"
        // rule.
        PlayLocation.moveTo(1.3331, 103.7357)
        assertTrue(checkIn(page, "Science Centre Singapore").contains(context.getString(R.string.campaign_checkin_successful_title)))
        AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")

        assertTrue(AppHost.scrollTo(page, "Redeem reward"))
        assertTrue(AppHost.click(page.window.decorView, "Redeem reward"))
        assertTrue(AppHost.waitFor { AppHost.visibleText(page).contains("Redeemed Rewards") })
        // Before the reward is redeemed at the counter, its id must not appear among the redeemed
        // rewards.
        assertTrue(AppHost.visibleText(page).none { it == "r-kopi" })

        // the reward redeemed at the counter (the app makes no redeem call), then the campaign page opened again
        StubServer.control("redeem_reward", """{"email":"$email","campaign":"c-je-trail","reward":"r-kopi"}""")
        // Opened again from the launcher, so the page and its redeem list are fetched afresh after
        // the stub-side change.
        val again = openTrail()
        assertTrue(AppHost.scrollTo(again, "Redeem reward"))
        assertTrue(AppHost.click(again.window.decorView, "Redeem reward"))
        // The redeemed list now holds the reward's id and its redeemed state.
        assertTrue(AppHost.waitFor { AppHost.visibleText(again).containsAll(listOf("Redeemed Rewards", "r-kopi", "REDEEMED")) })
    }

    /** From the launcher, signed in: the Scan tab tapped while the camera sees [code]; returns the screen once the scan's answer shows. */
    private fun scan(code: String): Activity {
        // Granted on the application's shadow before the Scan tab opens, so the permission check
        // there finds it granted.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        // Set before the tap, so the code is in place when the scanner starts.
        ScannerStandIn.nextCode = code
        assertTrue(AppHost.click(home.window.decorView, "Scan"))
        // Both a known and an unknown code end with an "OK" button, so this one wait serves both
        // scan tests.
        if (!AppHost.waitFor { AppHost.visibleText(home).contains("OK") }) fail(AppHost.visibleText(home).toString())
        return home
    }

    @Test
    fun aSeedQrCodeScannedOnTheScanTabAddsItsPointsOnTheStubAndThePointsResultShows() { // G4
        val email = "scan${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        val points = StubServer.account(email)["points"].asInt

        val screen = scan("WINK-JE-001")

        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("You have earned 20 points!"))
        // The known code adds 20 to the baseline on the stub.
        assertEquals(points + 20, StubServer.account(email)["points"].asInt)
        // The scan is also recorded in the account's history under the code's place.
        assertTrue(StubServer.account(email)["history"].toString().contains("QR scan: Jurong East concourse"))
    }

    @Test
    fun anUnknownCodeScannedOnTheScanTabShowsTheServersAnswer() { // G4 rule: a code the server does not know
        val email = "scanx${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        val points = StubServer.account(email)["points"].asInt

        val screen = scan("NOT-A-WINK-CODE")

        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("This QR code is not a WINK+ code."))
        // An unknown code must leave the balance at its baseline.
        assertEquals(points, StubServer.account(email)["points"].asInt)
    }
}
