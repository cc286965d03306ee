/*
 * Tests the eVoucher screens against the stub server. Each test creates a voucher on the stub for
 * a fresh email, opens the voucher list through the same intent a push notification carries, and
 * walks from the list's redeem button through one way of using the voucher: a QR scan, a branch
 * code, the staff confirmation, or the online code. Every step takes the intent the current
 * activity started (next) and opens it as the system would, so each step relies on the previous
 * screen having started the next one. Server-side effects are checked by reading the stub's
 * /_stub/state JSON directly through stubVoucher, not only through the UI.
 */
package smrt.media.wink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.MerchantAuthActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.OnlineRdpActivity
import smrt.media.wink.android.activity.RdpByBranchCodeActivity
import smrt.media.wink.android.activity.ScannerActivity
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.android.activity.SuccessfulRdpActivity
import smrt.media.wink.android.activity.eVoucherActivity
import smrt.media.wink.android.activity.eVoucherVerificationActivity
import smrt.media.wink.android.activity.eVouchersListActivity
import java.net.URL
import java.time.Duration

/** eVouchers and using them, jobs D16-D22 (issue 12), on vouchers a customer made by conversion on the stub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowCameraSource::class])
class EVoucherJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences file the app reads for the customer token and email; as a getter, it is
     * looked up again on each use.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() { StubServer.ensureStarted(); AppHost.installProviders() }

    /**
     * Advances the main looper by the given virtual time, 300 ms by default.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))



    /** The activity [from] starts next, opened as the system would. */
    private fun next(from: Activity): Activity {
        // peekNextStartedActivity leaves the intent queued and nextStartedActivity then removes
        // it, so a second call to next on the same activity waits for a later start.
        AppHost.waitFor(10) { shadowOf(from).peekNextStartedActivity() != null }
        return AppHost.open(shadowOf(from).nextStartedActivity)
    }

    /**
     * Reads the whole stub state over HTTP and picks the voucher with the given id; first throws
     * NoSuchElementException if the stub has no such voucher.
     */
    private fun stubVoucher(id: Int): JSONObject = JSONObject(URL("https://webservices.app.example/_stub/state").readText())
        .getJSONArray("vouchers").let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getInt("id") == id } }

    /** A customer with one eVoucher, signed in as sign-in stores it, opens "my eVouchers" from the push the app shows for them. */
    private fun voucherList(voucher: StubServer.Voucher, email: String): eVouchersListActivity {
        // Stores the token and email as sign-in does; commit writes synchronously, so both are
        // saved before the app launches.
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), voucher.token)
            .putString(context.getString(R.string.preference_file_email_key), email).commit()
        // the intent MyFirebaseMessagingService puts in the notification for page "eVoucher"
        val push = Intent(context, SplashActivity::class.java).putExtra("page", "eVoucher").putExtra("fromPush", true)
        // The cast holds only if the push intent routes through the splash screen to the voucher
        // list.
        return AppHost.launch(push) as eVouchersListActivity
    }

    /** From the list, the voucher's redeem button opens the eVoucher screen (D17). */
    private fun openVoucher(prefix: String): Pair<StubServer.Voucher, eVoucherActivity> {
        // A nanoTime-stamped email gives each test its own account and voucher on the shared stub.
        val email = "$prefix${System.nanoTime()}@example.com"
        val voucher = StubServer.newVoucher(email)
        val list = voucherList(voucher, email)
        val lv = list.findViewById<ListView>(R.id.lv_evouchers_list)
        // The adapter is set once the server's list arrives, so the test waits for it before
        // reading rows.
        AppHost.waitFor(10) { lv.adapter != null }
        // getView(0, null, lv) inflates a fresh row for the only voucher, and clicking its redeem
        // button starts the voucher screen.
        lv.adapter.getView(0, null, lv).findViewById<View>(R.id.btn_evouchers_list_item_redeem).performClick()
        // The stub voucher is returned too, so tests can compare its value, id and uuid with what
        // screens show.
        return voucher to next(list) as eVoucherActivity
    }

    /** D18: the branch code typed on the branch-code screen; returns the screen. */
    private fun byBranchCode(screen: eVoucherActivity): RdpByBranchCodeActivity {
        screen.findViewById<View>(R.id.btn_evoucher_branch_code).performClick()
        return next(screen) as RdpByBranchCodeActivity
    }

    private fun enterBranch(rdp: Activity, code: String) {
        // Sets the field and presses the button; tests call this with an empty, an unknown and a
        // valid code.
        rdp.findViewById<EditText>(R.id.et_rdp_branch_code).setText(code)
        rdp.findViewById<Button>(R.id.btn_rdp_branch_code).performClick()
    }

    @Test
    fun myEVouchersListsTheVoucherMadeByConversion() { // D16
        val email = "d16${System.nanoTime()}@example.com"
        val voucher = StubServer.newVoucher(email)
        val list = voucherList(voucher, email)
        val lv = list.findViewById<ListView>(R.id.lv_evouchers_list)
        AppHost.waitFor(10) { lv.adapter != null }
        // A customer with one voucher sees exactly one row.
        assertEquals(1, lv.adapter.count)
        val row = lv.adapter.getView(0, null, lv)
        // The expected value is formatted with the same string resource the app uses for the
        // dollar amount.
        assertEquals(context.getString(R.string.evoucher_redemption_dollar_sign, voucher.value),
            row.findViewById<TextView>(R.id.txt_evouchers_list_item_value).text.toString())
    }

    @Test
    fun theEVoucherScreenOffersItsWaysAndAScannedBranchQrStartsTheRedemption() { // D17
        val (voucher, screen) = openVoucher("d17")
        assertEquals(context.getString(R.string.evoucher_redemption_dollar_sign, voucher.value),
            screen.findViewById<TextView>(R.id.txt_evoucher_value).text.toString())

        // Camera and both location permissions are granted before the scan button is pressed.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ScannerStandIn.nextCode = "5001" // the QR at the Kopi Corner Jurong East counter
        screen.findViewById<View>(R.id.btn_evoucher_scan).performClick()
        // The scan starts for a result; Robolectric also records that start in the plain started
        // list.
        val request = shadowOf(screen).nextStartedActivityForResult
        // Consuming the same start from the plain list means next(screen) below returns the
        // verification screen, not the scanner.
        shadowOf(screen).nextStartedActivity // the same start, as the plain list keeps it
        // The scanner runs on the code set above and finishes with a result code and intent.
        val scanner = AppHost.open(request.intent) as ScannerActivity
        // That result goes back to the voucher screen as the system would deliver it, which starts
        // the verification screen.
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        val verification = next(screen)
        assertTrue(verification is eVoucherVerificationActivity)
        assertTrue(AppHost.visibleText(verification).contains("Kopi Corner Jurong East"))
    }

    @Test
    fun aBranchCodeIsCheckedByTheServer() { // D18
        val (_, screen) = openVoucher("d18")
        val rdp = byBranchCode(screen)
        // An empty code is refused with its own message before any redemption starts.
        enterBranch(rdp, "")
        assertEquals("Branch code cannot be empty", AppHost.awaitDialog())
        // Each dialog is dismissed before the next entry, so the next check reads a new one.
        ShadowDialog.getLatestDialog().dismiss()
        // A code the stub does not know is refused with the server's message.
        enterBranch(rdp, "9999")
        assertEquals("Invalid branch code.", AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        // The valid branch code moves on to verification.
        enterBranch(rdp, "5001")
        assertTrue(next(rdp) is eVoucherVerificationActivity)
    }

    @Test
    fun theVerificationScreenShowsTheCodeAsABarcodeAndTheMerchantConfirms() { // D19, D20, D21
        val (voucher, screen) = openVoucher("d19")
        val rdp = byBranchCode(screen)
        enterBranch(rdp, "5001")
        val verification = next(rdp) as eVoucherVerificationActivity
        // D19: the code staff scan, drawn by ZXing
        val code = stubVoucher(voucher.id).getJSONObject("verification").getString("code")
        assertTrue(AppHost.visibleText(verification).containsAll(listOf(code, "Kopi Corner", "Kopi Corner Jurong East")))
        // The barcode must be drawn into the ImageView as a BitmapDrawable holding a bitmap; any
        // other drawable fails the cast.
        assertNotNull((verification.findViewById<ImageView>(R.id.img_evoucher_verification_barcode).drawable as BitmapDrawable).bitmap)

        // D20: the merchant types the staff code
        verification.findViewById<Button>(R.id.btn_evoucher_verification).performClick()
        val auth = next(verification) as MerchantAuthActivity
        val field = auth.findViewById<EditText>(R.id.et_merchant_auth_code)
        // A wrong staff code is refused first, so the accepted code below is known to be what
        // redeems the voucher.
        field.setText("111111")
        auth.findViewById<Button>(R.id.btn_merchant_auth_confirm).performClick()
        assertEquals("Invalid merchant code.", AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        field.setText("246810")
        auth.findViewById<Button>(R.id.btn_merchant_auth_confirm).performClick()
        val receipt = next(auth)
        // The accepted staff code marks the voucher used on the stub.
        assertTrue(stubVoucher(voucher.id).getBoolean("used"))

        // D21: the receipt
        assertTrue(receipt is SuccessfulRdpActivity)
        // The receipt shows the verification code, the voucher's uuid and the branch.
        assertTrue(AppHost.visibleText(receipt).containsAll(listOf(code, voucher.uuid, "Kopi Corner Jurong East")))

        // used once only: neither the staff confirmation (D20) nor the branch code (D18) takes it again
        auth.findViewById<Button>(R.id.btn_merchant_auth_confirm).performClick()
        assertEquals("This eVoucher has already been used.", AppHost.awaitDialog())
        ShadowDialog.getLatestDialog().dismiss()
        enterBranch(rdp, "5001")
        assertEquals("This eVoucher has already been used.", AppHost.awaitDialog())
    }

    @Test
    fun anOnlinePartnerShowsTheVoucherCodeToCopy() { // D22
        val (voucher, screen) = openVoucher("d22")
        screen.findViewById<View>(R.id.btn_online_partner).performClick()
        val online = next(screen) as OnlineRdpActivity
        val code = online.findViewById<TextView>(R.id.et_online_rdp_code)
        // The online code shown is the voucher's uuid.
        assertEquals(voucher.uuid, code.text.toString())
        code.performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Tapping the code copies it to the clipboard as the first item of the primary clip.
        assertEquals(voucher.uuid, clip.getItemAt(0).text.toString())
        online.findViewById<Button>(R.id.btn_online_redeem).performClick()
        // The redeem button moves on to the online partner page.
        assertTrue(next(online) is OnlinePartnerActivity)
    }
}
