/*
 * Drives the merchant staff screens end to end under Robolectric against a stub server: sign-in
 * through the View and Compose logins, the sign-in field checks, password reset, scanning a
 * customer's code, confirming a redemption and mailing the daily list. Helpers seed state
 * directly: staffHome writes the sign-in preferences and StubServer creates vouchers. Each test
 * then clicks widgets, follows started activities with next or AppHost.open, and reads dialog text
 * through AppHost.awaitDialog. Results are checked on screen and also in the stub's state JSON or
 * web service replies. A shown dialog is dismissed before the next attempt so that awaitDialog
 * reports the new one.
 */
package smrt.media.wink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.AssociateLoginActivity
import smrt.media.wink.android.activity.AssociateRdpActivity
import smrt.media.wink.android.activity.InitActivity
import smrt.media.wink.android.activity.ScannerActivity
import smrt.media.wink.models.RequestConfirmeVoucherRedemption
import smrt.media.wink.models.UserLoginInfo
import java.net.URL
import java.time.Duration

/** Merchant staff jobs C1-C5 and the scanner screen G5 (issue 10). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowCameraSource::class])
class AssociateJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use fetches the preferences again and sees writes made by the app or by
     * staffHome.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    /**
     * Runs before every test, so the stub server is up and AppHost's providers are installed
     * before any screen or web call.
     */
    @Before
    fun startServer() { StubServer.ensureStarted(); AppHost.installProviders() }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due in that time, which
     * lets posted UI work and callbacks finish before the next assertion.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))



    /** The activity [from] started last, opened as the system would. */
    private fun next(from: Activity): Activity = AppHost.open(shadowOf(from).nextStartedActivity)

    /**
     * Fetches the stub server's whole state as JSON over HTTP; the tests read its outbox and
     * vouchers arrays from it.
     */
    private fun stubState() = JSONObject(URL("https://webservices.app.example/_stub/state").readText())

    /** A staff member signed in as AssociateLoginCallback stores it; the launcher then opens the associate home. */
    private fun staffHome(): AssociateHomeActivity {
        // Signs in through the web service itself rather than the screen; body()!! throws if the
        // stub sends no body, for example on a refused login.
        val staff = StubServer.webServices.associateLogin(UserLoginInfo("staff@kopi.test", "Staff123", "")).execute().body()!!
        // commit writes synchronously, so the launcher started below already finds the email,
        // token and name in the preferences and opens the associate home; the cast on return fails
        // if it opens anything else.
        prefs.edit().putString(context.getString(R.string.preference_file_associate_email_key), "staff@kopi.test")
            .putString(context.getString(R.string.preference_file_associate_token_key), staff.auth_token)
            .putString(context.getString(R.string.preference_file_associate_name_key), staff.response_message).commit()
        return AppHost.launch(Intent(Intent.ACTION_MAIN)) as AssociateHomeActivity
    }

    /** Staff scan [code] from the home's scan icon (G5); the scanner's result goes back to the home. */
    private fun scan(home: AssociateHomeActivity, code: String): ScannerActivity {
        // Camera and location are granted first, so the scan path has no permission prompt to get
        // past.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ScannerStandIn.nextCode = code
        AppHost.tap("Scan")
        val request = shadowOf(home).nextStartedActivityForResult
        // Without this pop, the plain started-activity list would still hold the scanner start,
        // and a later next(home) would reopen the scanner instead of the screen that the scan
        // result leads to.
        shadowOf(home).nextStartedActivity // the same start, as the plain list keeps it
        val scanner = AppHost.open(request.intent) as ScannerActivity
        // Hands the scanner's result code and intent back to the home, as the system would on
        // return; idle then lets the home process that result.
        shadowOf(home).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idle()
        return scanner
    }

    @Test
    fun staffSignInFromTheWelcomeScreenOpensTheAssociateHome() { // C1
        // the welcome screen as BitmapDescriptors.open starts it for a page reached signed out
        val init = AppHost.open(Intent(context, InitActivity::class.java).putExtra("2131886452", "welcome"))
        init.findViewById<View>(R.id.txt_init_associate).performClick()
        val login = next(init) as AssociateLoginActivity
        login.findViewById<EditText>(R.id.et_associate_login_email).setText("staff@kopi.test")
        login.findViewById<EditText>(R.id.et_associate_login_pwd).setText("Staff123")
        login.findViewById<Button>(R.id.btn_associate_login).performClick()
        // Sign-in completes on a web call, so the test polls until the login screen has started
        // its next activity. peek leaves that start in the queue for next(login).
        AppHost.waitFor(10) { shadowOf(login).peekNextStartedActivity() != null }

        val home = next(login)
        assertTrue(home is AssociateHomeActivity)
        // The name shown is the login reply's response_message, which AssociateLoginCallback
        // stores as the associate name.
        assertEquals("Ahmad (Kopi Corner Jurong East)", home.findViewById<TextView>(R.id.txt_associate_name).text.toString())
        assertTrue(prefs.getString(context.getString(R.string.preference_file_associate_token_key), "")!!.isNotBlank())
    }

    /** The Compose nodes of [screen], in drawing order. */
    private fun nodes(screen: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Depth-first and parent before children, so the list follows the semantics tree order
        // that tap and type search.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun views(v: View) {
            // Each Compose host view exposes its semantics tree. The unmerged root keeps text and
            // actions on the separate nodes that carry them.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(screen.window.decorView)
        return out
    }

    /** Taps the Compose element showing [text], as a finger on it would. */
    private fun tap(screen: Activity, text: String) {
        // first throws if no node shows exactly this text. The loop then climbs to the nearest
        // ancestor with a click action, because text often sits inside a clickable container, and
        // n!! fails if there is none.
        var n: SemanticsNode? = nodes(screen).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        // A full second of idle time lets the click's recomposition, navigation or network reply
        // settle.
        idle(1000)
    }

    /** Types [text] into the [index]th Compose text field. */
    private fun type(screen: Activity, index: Int, text: String) {
        // index counts only nodes that accept SetText, in tree order, so 0 is the first editable
        // field. A smaller list throws IndexOutOfBoundsException.
        nodes(screen).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun staffSignInFromTheComposeLoginOpensTheAssociateHome() { // C1 (Compose)
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        // Tapping Scan while signed out brings up the merchant sign-in, which the following taps
        // and typed fields fill in.
        tap(home, "Scan") // signed out, the Scan tab offers sign-in
        tap(home, "Merchant login")
        type(home, 0, "staff@kopi.test")
        type(home, 1, "Staff123")
        tap(home, "Login")
        AppHost.waitFor(10) { shadowOf(home).peekNextStartedActivity() != null }

        // Checks the class name of the queued start instead of opening it; the stored name shows
        // that the login reply was saved.
        assertEquals(AssociateHomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("Ahmad (Kopi Corner Jurong East)", prefs.getString(context.getString(R.string.preference_file_associate_name_key), ""))
    }

    @Test
    fun staffSignInChecksTheFieldsAndShowsTheServersRefusal() { // C1 rules
        val login = AppHost.open(Intent(context, AssociateLoginActivity::class.java))
        val email = login.findViewById<EditText>(R.id.et_associate_login_email)
        val pwd = login.findViewById<EditText>(R.id.et_associate_login_pwd)
        val button = login.findViewById<Button>(R.id.btn_associate_login)
        // Dismisses any earlier dialog, then fills both fields and clicks; the result is the text
        // of the dialog that this attempt shows.
        fun attempt(e: String, p: String): String? { ShadowDialog.getLatestDialog()?.dismiss(); email.setText(e); pwd.setText(p); button.performClick(); return AppHost.awaitDialog() }

        // The expected messages follow the order of the checks: empty fields, then empty password,
        // then email format, then password length. A well-formed but wrong password reaches the
        // server, which sends back its own refusal text.
        assertEquals(context.getString(R.string.user_login_empty_fields), attempt("", ""))
        assertEquals(context.getString(R.string.user_login_empty_pwd), attempt("staff@kopi.test", ""))
        assertEquals(context.getString(R.string.user_login_invalid_email), attempt("staff.kopi", "Staff123"))
        assertEquals(context.getString(R.string.user_login_invalid_pwd_length), attempt("staff@kopi.test", "abc"))
        assertEquals("Invalid email or password.", attempt("staff@kopi.test", "Wrong123"))
    }

    @Test
    fun staffForgotPasswordSendsTheResetMail() { // C2
        val login = AppHost.open(Intent(context, AssociateLoginActivity::class.java))
        AppHost.tap("Tap here")
        // The Tap here dialog offers a choice; the password option starts
        // AssociateForgotPwdActivity, which next(login) then opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_login_radio_pwd).performClick()
        val forgot = next(login) as AssociateForgotPwdActivity
        val field = forgot.findViewById<EditText>(R.id.et_forgot_pwd)
        val submit = forgot.findViewById<Button>(R.id.btn_forgot_pwd)

        field.setText("staff@kopi")
        submit.performClick()
        // A malformed address is refused on the device; an unknown address is refused by the
        // server; a known address gets the sent message.
        assertEquals(context.getString(R.string.forgot_pwd_invalid), AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        field.setText("nobody@kopi.example")
        submit.performClick()
        assertEquals("No associate account was found for this email.", AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        field.setText("staff@kopi.test")
        submit.performClick()
        assertEquals("A password reset email has been sent to staff@kopi.test.", AppHost.awaitDialog())
        // The newest outbox entry is the reset mail that was just sent, so its recipient must be
        // the staff address.
        val mail = stubState().getJSONArray("outbox").let { it.getJSONObject(it.length() - 1) }
        assertEquals("staff@kopi.test", mail.getString("to"))
    }

    @Test
    fun scanningACustomersCodeOpensItsVoucherForConfirmation() { // C3, G5
        // The nanoTime suffix gives each run its own customer email, so vouchers from other tests
        // or runs cannot clash.
        val voucher = StubServer.newVoucherAtBranch("c3${System.nanoTime()}@example.com", 5001)
        val home = staffHome()
        assertEquals("Ahmad (Kopi Corner Jurong East)", home.findViewById<TextView>(R.id.txt_associate_name).text.toString())

        val scanner = scan(home, voucher.verificationCode)
        // The scanner has already finished after handing back its code.
        assertTrue(scanner.isFinishing)
        AppHost.waitFor(10) { shadowOf(home).peekNextStartedActivity() != null }
        val rdp = next(home) as AssociateRdpActivity
        val shown = AppHost.visibleText(rdp)
        // The visible text list is passed as the failure message, so a missing value shows
        // everything that was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf(voucher.value, voucher.verificationCode, voucher.uuid, "Kopi Corner", "Kopi Corner Jurong East")))
    }

    @Test
    fun anUnknownOrOtherMerchantsCodeShowsTheServersRefusal() { // C3 rules
        val home = staffHome()
        // A code the stub does not know; each refusal dialog is dismissed before the next scan.
        scan(home, "999999")
        assertEquals("Invalid verification code.", AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        // The refusal expected for this voucher depends on branch 5101 not being the signed-in
        // staff member's branch.
        val other = StubServer.newVoucherAtBranch("c3b${System.nanoTime()}@example.com", 5101)
        scan(home, other.verificationCode)
        assertEquals("This eVoucher is for another merchant.", AppHost.awaitDialog())
    }

    @Test
    fun confirmingMarksTheCustomersVoucherUsed() { // C4
        val email = "c4${System.nanoTime()}@example.com"
        val voucher = StubServer.newVoucherAtBranch(email, 5001)
        val home = staffHome()
        scan(home, voucher.verificationCode)
        AppHost.waitFor(10) { shadowOf(home).peekNextStartedActivity() != null }
        val rdp = next(home)
        val confirm = rdp.findViewById<Button>(R.id.btn_associate_rdp_confirm)

        confirm.performClick()
        assertEquals("Redeemed", AppHost.awaitDialog())
        // Finds the voucher in the stub's state by id. first throws if the voucher is missing, and
        // used must then be true.
        val held = stubState().getJSONArray("vouchers").let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getInt("id") == voucher.id } }
        assertTrue(held.getBoolean("used"))
        val available = StubServer.webServices.getEvouchersList(RequestConfirmeVoucherRedemption(voucher.token, 0)).execute().body()!!
        // A used voucher must also be gone from the customer's available list.
        assertTrue(available.none { it.id == voucher.id })

        ShadowDialog.getLatestDialog().dismiss()
        // Confirming again on the same screen must now bring the server's already-used refusal.
        confirm.performClick()
        assertEquals("This eVoucher has already been used.", AppHost.awaitDialog())
    }

    @Test
    fun theDailyListShowsTodaysRedemptionsAndIsEmailed() { // C5
        val voucher = StubServer.newVoucherAtBranch("c5${System.nanoTime()}@example.com", 5001)
        val home = staffHome()
        scan(home, voucher.verificationCode)
        AppHost.waitFor(10) { shadowOf(home).peekNextStartedActivity() != null }
        val rdp = next(home)
        rdp.findViewById<Button>(R.id.btn_associate_rdp_confirm).performClick()
        AppHost.awaitDialog()

        home.findViewById<View>(R.id.txt_associate_voucher).performClick()
        val list = next(home) as AssociateDailyListActivity
        // The list loads over the network, so the test waits for the adapter before reading text.
        AppHost.waitFor(10) { list.listview.adapter != null }
        assertTrue(AppHost.visibleText(list).contains(voucher.uuid))

        list.findViewById<Button>(R.id.btn_associate_daily_list_email).performClick()
        val mailer = next(list) as AssociateEmailActivity
        val field = mailer.findViewById<EditText>(R.id.et_associate_email)
        field.setText("boss@kopi")
        mailer.findViewById<Button>(R.id.btn_associate_email_send).performClick()
        // A malformed address is refused locally; only a well-formed one reaches the server and
        // adds to the outbox.
        assertEquals(context.getString(R.string.associate_invalid_email), AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        field.setText("boss@kopi.example")
        mailer.findViewById<Button>(R.id.btn_associate_email_send).performClick()
        assertEquals("The redemption list has been sent to boss@kopi.example.", AppHost.awaitDialog())
        val mail = stubState().getJSONArray("outbox").let { it.getJSONObject(it.length() - 1) }
        assertEquals("boss@kopi.example", mail.getString("to"))
        // The mail body must include the uuid of the voucher redeemed earlier in this test.
        assertTrue(mail.getString("text").contains(voucher.uuid))
    }
}
