/*
 * Runs the sign-in and account flows end to end under Robolectric against a local stub server. It
 * covers the older View screens (the sign-in choice, email sign-in, three-step sign-up, forgot
 * password, biometric setup) and the Compose ones (email login, sign-up, Google through the
 * Credential Manager, sign-out). Each test gets reset shadow switches from the @Before and starts
 * from a launcher intent or InitActivity. It then moves on with next(), which opens the intent the
 * current screen started. Compose screens are driven through their unmerged semantics trees:
 * helpers find nodes by shown text, role or action, invoke the action, then run the main looper
 * with idle(). Results are checked in the app's preferences and DataStore files, in dialog texts,
 * and in the stub's state and endpoints. Each test makes its own account from a System.nanoTime
 * email so tests don't share one.
 */
package smrt.media.wink

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.Role
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadow.api.Shadow
import smrt.media.wink.android.activity.AssociateLoginActivity
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.InitActivity
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.SignUpActivity
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.User
import app.login.PasswordCheckModel
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import smrt.media.wink.models.UserLoginInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.io.File
import java.time.Duration

/** Jobs B1-B14: sign-in and accounts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowBiometricPrompt::class,
    ShadowCredentialManagerImpl::class, ShadowIdentity::class])
class SignInJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use asks the context again for the preference file named by the app's
     * resource; the customer, device, email and cipher keys the tests read or preset all live in
     * this one file.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        AppHost.installProviders()
        StandInKeyStore.install()
        // These shadow fields are static and outlive a test: B4 sets accept to false and B9 sets
        // cancel to true, and B4 and B9 count prompts and picker requests from zero, so every test
        // starts from accepting, not cancelling, and zero counts.
        ShadowBiometricPrompt.accept = true
        ShadowBiometricPrompt.prompts = 0
        ShadowCredentialManagerImpl.cancel = false
        ShadowCredentialManagerImpl.asked = 0
        // a device with a strong biometric enrolled
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    /** Posts to the stub (its /_stub/ controls, stubs/README.md), or reads from it. */
    private fun stub(path: String, json: String? = null): JsonObject {
        val c = URL("https://api.app.example/$path").openConnection() as HttpURLConnection
        // A body turns the request into a POST of that JSON; without one it stays a GET, as in
        // stub("_stub/state"), which returns the stub's accounts.
        if (json != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        // Reading the input stream sends the request; an error status makes HttpURLConnection
        // throw here, and a reply that is not a JSON object fails in asJsonObject.
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /**
     * Sends a GET with the given JWT as a bearer token; the tests use it to show that the JWTs the
     * app saved are accepted by the auth server's profile endpoint.
     */
    private fun stubGet(url: String, jwt: String): JsonObject {
        val c = URL(url).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $jwt")
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /**
     * Reads the whole stub state and returns the first account with this exact email; first throws
     * NoSuchElementException when none has it.
     */
    private fun account(email: String): JsonObject =
        stub("_stub/state")["accounts"].asJsonArray.map { it.asJsonObject }.first { it["email"].asString == email }

    /**
     * A match is exact: one of the node's text entries, its editable text, or one whole content
     * description equals the text. List contains compares whole entries, so "Sign" does not match
     * "Sign in".
     */
    private fun shows(node: SemanticsNode, text: String) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        node.config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    /**
     * Walks depth first and carries down the nearest clickable node at or above the current one. A
     * node that shows the text returns that clickable, so Button(OnClick) > Text("Login") returns
     * the Button. A matching text with no clickable above it is passed over, and the search goes
     * on below it.
     */
    private fun find(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): SemanticsNode? {
        val here = if (node.config.contains(SemanticsActions.OnClick)) node else clickable
        if (shows(node, text) && here != null) return here
        return node.children.firstNotNullOfOrNull { find(it, text, here) }
    }

    /** Taps the Compose element showing [text] in the newest window that shows it, scrolling lists to it. */
    private fun tap(text: String) {
        // Windows are searched newest first, so a dialog's "Sign out" wins over the same text on
        // the screen beneath it; within that order the first match is used.
        fun lookUp() = AppHost.windows().reversed().flatMap { AppHost.composeRoots(it) }
            .firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }
        var node = lookUp()
        val start = System.currentTimeMillis()
        var scrolls = 0
        // wait while the screen settles or the server answers; then, as a finger would, scroll the lists down to it
        while (node == null && System.currentTimeMillis() - start < 15_000) {
            // The short-circuit means scrolls only counts up once 1.5 s have passed. From then on
            // each pass scrolls every scrollable in every window 400 px down, for at most 10
            // passes; after that it only waits until the 15 s limit.
            if (System.currentTimeMillis() - start > 1500 && scrolls++ < 10)
                AppHost.windows().flatMap { AppHost.composeRoots(it) }.flatMap { AppHost.scrollables(it.semanticsOwner.unmergedRootSemanticsNode) }
                    .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f) }
            idle()
            node = lookUp()
        }
        // The failure lists every text in every window, to show what the screen held instead.
        node ?: throw AssertionError("nothing clickable shows \"$text\" in ${screenText()}")
        // The click handler is invoked directly rather than through a simulated touch; the idle
        // after it lets the click's navigation and requests run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the Compose text field that shows [placeholder]. */
    private fun typeIn(placeholder: String, text: String) {
        // SetText replaces the field's whole text, so typing into a field that already holds text
        // overwrites it, as B10 does with "not-an-email".
        fieldNode(placeholder).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The Compose text field that shows [placeholder] (or that follows the title [placeholder]). */
    private fun fieldNode(placeholder: String): SemanticsNode {
        // Same walk as find, but it carries the nearest editable node (one with SetText) instead
        // of the nearest clickable.
        fun field(node: SemanticsNode, editable: SemanticsNode?): SemanticsNode? {
            val here = if (node.config.contains(SemanticsActions.SetText)) node else editable
            if (shows(node, placeholder) && here != null) return here
            return node.children.firstNotNullOfOrNull { field(it, here) }
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // or the first field after the title showing [placeholder]
        fun afterTitle(root: SemanticsNode): SemanticsNode? {
            val nodes = all(root)
            val title = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == placeholder } == true }
            return if (title < 0) null else nodes.drop(title).firstOrNull { it.config.contains(SemanticsActions.SetText) }
        }
        fun lookUp(): SemanticsNode? {
            val roots = AppHost.windows().reversed().flatMap { AppHost.composeRoots(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }
            // A placeholder match in any window is preferred over a title match. So a placeholder
            // in an older window beats a title in a newer one.
            return roots.firstNotNullOfOrNull { field(it, null) } ?: roots.firstNotNullOfOrNull { afterTitle(it) }
        }
        var node = lookUp()
        // the screen may still be coming in
        if (node == null) AppHost.waitFor(15) { lookUp().also { node = it } != null }
        return node ?: throw AssertionError("no field shows \"$placeholder\" in ${screenText()}")
    }

    /**
     * Collects only the Text entries of every window in tree order, not editable text or content
     * descriptions. It is used both for assertions such as containsAll and for failure messages.
     */
    private fun screenText(): List<String> = AppHost.windows().flatMap { w ->
        mutableListOf<String>().also { out -> AppHost.composeRoots(w).forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, out) } }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // isNotBlank drops empty and whitespace-only entries.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Runs the main looper a little (a second of its clock, for screen transitions) while the stub answers on its own threads. */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    /** Runs the main looper until [done] holds: the stub answers in real time. */
    private fun until(what: String, done: () -> Boolean) = assertTrue(what, AppHost.waitFor(15) { done() })

    /** The JWTs the Compose sign-in saved (its DataStore file). */
    private fun jwts(): List<String> = File(context.filesDir, "datastore/jwt_token_data.pb").takeIf { it.exists() }
        ?.let { f -> Regex("[\\w-]+\\.[\\w-]+\\.[\\w-]+").findAll(f.readText(Charsets.ISO_8859_1)).map { it.value }.toList() } ?: emptyList()

    /** The customer token the older sign-in stored. */
    private fun customerToken(): String? = prefs.getString(context.getString(R.string.preference_file_customer_token_key), null)

    /** The next screen [from] started, opened as the system would. */
    private fun next(from: Activity): Activity {
        // Polls up to 100 times, each 100 ms of looper time and 50 ms of real sleep, so it waits
        // about 5 s of real time. It stops as soon as a started intent is queued.
        for (i in 0 until 100) {
            if (shadowOf(from).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // nextStartedActivity takes the intent off the queue, and !! fails the test if nothing was
        // started. next(next(login)) opens the screen that the opened one starts in turn.
        return AppHost.open(shadowOf(from).nextStartedActivity!!)
    }

    /** The sign-in choice as the Compose `home_login` route opens it (an ActivityNavigator intent, no extras). */
    private fun initScreen(): Activity = AppHost.open(Intent(context, InitActivity::class.java))

    /**
     * findViewById returns null for an id not on this screen, and the call on it then throws.
     */
    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    /**
     * Only a dialog still showing counts; null when there is none, it was dismissed, or it has no
     * txt_alert_msg view. The caller dismisses each alert so the next check can't read a stale
     * one.
     */
    private fun alert(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString()

    /** B2 up to the sign-in screen: launcher, then the sign-in choice's "Sign in". */
    private fun userLogin(): UserLoginActivity {
        val init = initScreen()
        init.findViewById<View>(R.id.txt_init_user_login).performClick()
        // The cast throws if the choice opened any screen other than UserLoginActivity.
        return next(init) as UserLoginActivity
    }

    private fun signIn(screen: Activity, email: String, password: String) {
        type(screen, R.id.txt_user_login_email, email)
        type(screen, R.id.txt_user_login_password, password)
        screen.findViewById<View>(R.id.btn_user_login).performClick()
        // A single idle may end before the server answers, so callers follow with until() for an
        // alert or next() for the next screen.
        idle()
    }

    @Test
    fun theSignInChoiceOpensEachScreenAndHidesJoinAfterAFirstSignIn() { // B1
        val init = initScreen()
        // visibleText is passed as the assertion message so a failure shows what the screen held.
        assertTrue(AppHost.visibleText(init).toString(), AppHost.visibleText(init).containsAll(listOf("Sign in", "Merchant sign in", "Join")))
        init.findViewById<View>(R.id.txt_init_associate).performClick()
        // The started intent is only read and consumed here, not opened, so the next click's
        // intent is the next one on the queue.
        assertEquals(AssociateLoginActivity::class.java.name, shadowOf(init).nextStartedActivity.component!!.className)
        init.findViewById<View>(R.id.txt_init_signup).performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(init).nextStartedActivity.component!!.className)

        val email = "b1${System.nanoTime()}@example.com"
        // Creates the account on the stub; every sign-in in these tests then uses the password
        // "secret99" for it.
        StubServer.newCustomerToken(email)
        val login = userLogin()
        signIn(login, email, "secret99")
        // Opening the screen that follows sign-in is what shows the sign-in finished before the
        // choice is checked again.
        next(login)

        // A new InitActivity after a first sign-in hides Join as INVISIBLE, which keeps its space,
        // rather than GONE.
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
        // The token the screen stored is accepted by the profile service and belongs to this
        // email.
        assertEquals(email, StubServer.webServices.getUserProfile(User(token)).execute().body()!!.email)
    }

    @Test
    fun eachWrongInputShowsTheCodesMessageAndTheServersRefusalShows() { // B2 checks
        val login = userLogin()
        // Each row is signed in, its alert awaited, compared and dismissed. The first five rows
        // each break one input rule, such as "abc" being under 6 characters. The last row is a
        // well-formed email with a 10-character password for an account the stub has no record of.
        for ((email, password, message) in listOf(
            Triple("", "", "Please enter your email and password."),
            Triple("", "secret99", "Please enter your email."),
            Triple("a@b.com", "", "Please enter your password."),
            Triple("not-an-email", "secret99", "Please enter a valid email."),
            Triple("a@b.com", "abc", "The password must have at least 6 characters."),
            Triple("nobody@example.com", "wrong-pass", "Invalid email or password."),
        )) {
            signIn(login, email, password)
            until(message) { alert() != null }
            assertEquals(message, alert())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // None of the six attempts started another screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aLockedAccountShowsTheServersStatusMessageAndCannotSignIn() { // B3
        val email = "b3${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        // Marks the account locked on the stub, with the message the app should show.
        stub("_stub/account_status", """{"email":"$email","locked":true,"message":"Your account is locked. Please contact us."}""")
        val login = userLogin()

        type(login, R.id.txt_user_login_email, email)
        login.findViewById<View>(R.id.container_status_user_login).performClick()
        val status = login.findViewById<TextView>(R.id.txt_status_user_login)
        // Waits until the banner no longer shows its default resource text, i.e. the status
        // request was answered.
        until("status banner") { status.text.toString() != login.getString(R.string.user_login_acc_status) }
        assertEquals("Your account is locked. Please contact us.", status.text.toString())

        signIn(login, email, "secret99")
        until("refusal") { alert() != null }
        assertEquals("Your account is locked. Please contact us.", alert())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun theHelpDialogOpensForgotPasswordAndMessageUs() { // B5
        val login = userLogin()
        for ((option, screen) in listOf("I forgot my password" to ForgotPwdActivity::class.java, "Enquiry" to MessageUsActivity::class.java)) {
            // The help dialog is opened again on each pass, since picking an option closes the
            // flow to another screen.
            login.findViewById<View>(R.id.txt_user_login_forgotpassword).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            val choice = dialog.findViewById<TextView>(if (screen == ForgotPwdActivity::class.java) R.id.user_login_radio_pwd else R.id.user_login_radio_enquiry)
            assertEquals(option, choice.text.toString())
            choice.performClick()
            // Picking an option starts one screen that starts the target, so only the screen two
            // hops on is checked.
            assertEquals(screen, next(next(login)).javaClass)
        }
    }

    @Test
    fun signUpInThreeStepsChecksEachStepRegistersOnTheStubAndTheAccountCanSignIn() { // B6
        val email = "b6${System.nanoTime()}@example.com"
        val init = initScreen()
        init.findViewById<View>(R.id.txt_init_signup).performClick()
        val signUp = next(init)
        // Asserts that the latest alert equals message, then dismisses it so the next step can't
        // see it.
        val step = { message: String? -> assertEquals(message, alert()); ShadowDialog.getLatestDialog()?.dismiss() }

        // Next with an empty form; the first check to fail is the missing first name.
        signUp.findViewById<View>(R.id.btn_sign_up_next).performClick()
        step("Please enter your first name.")
        type(signUp, R.id.et_sign_up_first_name, "Bea")
        type(signUp, R.id.et_sign_up_last_name, "Lim")
        type(signUp, R.id.et_sign_up_email, email)
        type(signUp, R.id.et_sign_up_password, "secret99")
        // The confirmation differs by one character, to reach the mismatch check.
        type(signUp, R.id.et_sign_up_confirmed_password, "secret98")
        signUp.findViewById<View>(R.id.btn_sign_up_next).performClick()
        step("The passwords do not match.")
        type(signUp, R.id.et_sign_up_confirmed_password, "secret99")
        signUp.findViewById<View>(R.id.btn_sign_up_next).performClick()
        // isShown is only true once step two's button is attached and visible; ?. keeps a missing
        // view from throwing while it loads.
        until("step two") { signUp.findViewById<View>(R.id.btn_sign_up_next_two)?.isShown == true }

        signUp.findViewById<View>(R.id.btn_sign_up_next_two).performClick()
        step("Please enter your date of birth.")
        signUp.findViewById<View>(R.id.et_sign_up_date_picker).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so 4 is the fifth month.
        picker.updateDate(1991, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        signUp.findViewById<View>(R.id.btn_sign_up_gender_female).performClick()
        type(signUp, R.id.et_sign_up_mobile_number, "91-234")
        signUp.findViewById<View>(R.id.btn_sign_up_next_two).performClick()
        step("Please enter a valid mobile number.")
        type(signUp, R.id.et_sign_up_mobile_number, "91234567")
        signUp.findViewById<View>(R.id.btn_sign_up_next_two).performClick()
        until("step three") { signUp.findViewById<View>(R.id.btn_sign_up_confirm)?.isShown == true }

        signUp.findViewById<View>(R.id.btn_sign_up_confirm).performClick()
        step("Please accept the Terms and Conditions.")
        signUp.findViewById<View>(R.id.checkbox_sign_up_tnc).performClick()
        signUp.findViewById<View>(R.id.btn_sign_up_confirm).performClick()

        assertTrue(next(signUp) is HomeVitalActivity)
        // Signs in through the app's own web service with an empty third field, to show the new
        // account takes its password.
        val signIn = StubServer.webServices.getLoginInfo(UserLoginInfo(email, "secret99", "")).execute().body()!!
        assertTrue(signIn.success)
        val profile = StubServer.webServices.getUserProfile(User(signIn.auth_token)).execute().body()!!
        // The stub keeps the first and last names joined with a space, and the chosen gender and
        // number.
        assertEquals(listOf("Bea Lim", "Female", "91234567"), listOf(profile.name, profile.gender, profile.phone_no))
    }

    /** B10's path: from the launcher, Profile, Sign in, Log in, then [email] and [password] typed and Login tapped. */
    private fun composeLogin(email: String, password: String): Activity {
        // The activity is returned so callers can catch, through next(home), the screens it starts
        // later.
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        idle()
        tap("Profile")
        tap("Sign in")
        tap("Log in")
        typeIn("Enter your email", email)
        typeIn("Enter your password", password)
        tap("Login")
        return home
    }

    /** The Profile tab, once it shows the signed-in account's [name] (the session the home fetched). */
    private fun signedInProfile(name: String) {
        tap("Profile")
        // Waits for both the name and "Points", i.e. the profile the home fetched has arrived, not
        // just the tab.
        until("the profile of $name: ${screenText()}") { screenText().containsAll(listOf(name, "Points")) }
    }

    @Test
    fun signingOutFromTheProfileClearsTheSessionHereAndOnTheServer() { // B14
        val email = "b14${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        composeLogin(email, "secret99")
        signedInProfile("Ann Tan")
        val session = customerToken()!!
        tap("Sign out")
        // The second tap searches the newest window first, so it reaches a "Sign out" in a window
        // the first tap opened.
        tap("Sign out")

        // Both the older customer token and the DataStore JWTs must be gone.
        until("the session cleared") { customerToken() == null && jwts().isEmpty() }
        // the server ended the session: the token it gave is refused
        assertEquals("0", StubServer.webServices.getUserProfile(User(session)).execute().body()!!.auth_token_status)
        // the cached user is gone (the session store keeps only the email, for the next sign-in: ResetSessionFunction)
        val cached = File(context.filesDir, "datastore/user_session.pb").readText(Charsets.ISO_8859_1)
        // The file contents serve as the message, showing what remained if the check fails.
        assertFalse(cached, cached.contains(session) || cached.contains("Ann Tan"))
        // back signed out: Profile shows the guest, Scan asks to sign in first
        tap("Profile")
        until("the guest profile: ${screenText()}") { screenText().contains("Guest") && !screenText().contains("Ann Tan") }
        tap("Scan")
        // Once signed out, the Scan tab shows the prompt to sign in instead of its content.
        until("Scan locked: ${screenText()}") { screenText().contains("Sign in to earn and redeem points") }
    }

    @Test
    fun composeEmailLoginChecksTheFieldsSavesTheTokensAndShowsTheSignedInHome() { // B10
        val email = "b10${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        // Bad inputs are refused on the screen with the Compose messages, whose wording differs
        // from the older sign-in's.
        composeLogin("not-an-email", "abc")
        until("the field checks") { screenText().containsAll(listOf("Please enter a valid email.", "Password must be at least 6 characters.")) }

        // The email field now shows the typed "not-an-email" as its editable text, so it is found
        // by that and replaced.
        typeIn("not-an-email", email)
        // Found through its placeholder or, failing that, as the first field after a "Password"
        // title.
        typeIn("Password", "secret99")
        tap("Login")
        // The home's tab labels must show and a JWT must be saved before the JWT is used.
        until("the home") { screenText().containsAll(listOf("Home", "MRT Map", "Scan", "Profile")) && jwts().isNotEmpty() }
        assertEquals(email, stubGet("https://auth.app.example/v1/user/profile", jwts().first())["data"].asJsonObject["email"].asString)
        // the profile fetched with them: the Profile tab shows the account and its points
        signedInProfile("Ann Tan")
    }

    @Test
    fun aLegacyTokenIsExchangedForJwtsAtStartAndNotUsedAgain() { // B12
        val email = "b12${System.nanoTime()}@example.com"
        val legacy = StubServer.newCustomerToken(email)
        // Plants a token and email as the older sign-in leaves them, before the app starts.
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), legacy)
            .putString(context.getString(R.string.preference_file_email_key), email).commit()
        AppHost.launch(Intent(Intent.ACTION_MAIN))

        until("the JWTs") { jwts().isNotEmpty() }
        assertEquals(email, stubGet("https://auth.app.example/v1/user/profile", jwts().first())["data"].asJsonObject["email"].asString)
        // the server ends the legacy token: a start that still used it would stop at the restart alert
        stub("UserService.svc/customer_sign_out_by_device_token", """{"token_id":"$legacy"}""")
        // The second start must still reach the home after the stub has ended the legacy token.
        assertTrue(AppHost.launch(Intent(Intent.ACTION_MAIN)) is HomeVitalActivity)
    }

    /**
     * B8's way in: signed in as [email] (B10), the Profile tab's header (the name) opens the profile, its edit button the edit
     * profile screen, which opens the setup for its result (a strong biometric is enrolled here).
     */
    private fun editProfile(email: String): Activity {
        StubServer.newCustomerToken(email)
        val home = composeLogin(email, "secret99")
        signedInProfile("Ann Tan")
        // The Profile header shows the account's name, so tapping that text opens the profile
        // screen.
        tap("Ann Tan")
        val profile = next(home)
        // The profile screen has loaded once it shows the account's email.
        until("the profile") { AppHost.visibleText(profile).contains(email) }
        profile.findViewById<View>(R.id.btn_profile_edit).performClick()
        return next(profile)
    }

    /** On the setup screen: email and password, continue; then the enable dialog and the prompt, when they show. */
    private fun enableBiometric(screen: Activity, email: String, password: String) {
        type(screen, R.id.et_bio_setup_email, email)
        type(screen, R.id.et_bio_setup_pwd, password)
        screen.findViewById<View>(R.id.btn_bio_setup_continue).performClick()
        idle()
        // Only an enable dialog carries btn_bio_setup_dialog_enable. When a field check fails, its
        // alert has no such button, so nothing more happens and the alert stays for the caller to
        // read.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_bio_setup_dialog_enable)?.let {
            it.performClick()
            // The setup screen finishing means the prompt was answered and its result set.
            until("the setup ends") { screen.isFinishing }
        }
    }

    @Test
    fun biometricSetupFromEditProfileChecksTheFieldsAndStoresTheTokenEncrypted() { // B8
        val email = "b8${System.nanoTime()}@example.com"
        val edit = editProfile(email)
        // The edit screen started the setup for a result; the request is read from the queue and
        // opened by hand.
        val request = shadowOf(edit).nextStartedActivityForResult
        val screen = AppHost.open(request.intent)
        enableBiometric(screen, "", "")
        assertEquals("Please enter your email and password.", alert())
        enableBiometric(screen, "not-an-email", "secret99")
        assertEquals("Please enter a valid email.", alert())

        enableBiometric(screen, email, "secret99")
        // Only the valid attempt reached the prompt; the two refused ones never showed it.
        assertEquals(1, ShadowBiometricPrompt.prompts)
        assertEquals(3, shadowOf(screen).resultCode)
        // the edit profile screen takes the result (it reloads the token the setup stored)
        shadowOf(edit).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val token = customerToken()!!
        val stored = prefs.getString(context.getString(R.string.preference_file_cipherwrapper_key), null)!!
        // The cipher entry does not hold the token as plain text.
        assertFalse(stored.contains(token))
        assertEquals(email, StubServer.webServices.getUserProfile(User(token)).execute().body()!!.email)
    }

    @Test
    fun biometricSignInAfterTheSetupAndASignOutUsesTheStoredTokenAndAFailedPromptSendsNothing() { // B4
        val email = "b4${System.nanoTime()}@example.com"
        // This path opens the setup from the edit screen's queued intent without handling its
        // result.
        enableBiometric(AppHost.open(shadowOf(editProfile(email)).nextStartedActivity), email, "secret99")
        val setupToken = customerToken()!!
        tap("Sign out") // B14, on the Profile tab
        tap("Sign out")
        until("signed out") { customerToken() == null }

        // From here the shadow prompt fails.
        ShadowBiometricPrompt.accept = false
        // the rewards home as the app starts it (the WINK Play route, the older screens' way home): signed out, it opens the
        // sign-in choice (BitmapDescriptors.open)
        val init = AppHost.open(AppHost.nextStarted(AppHost.open(Intent(context, HomeActivity::class.java)))!!)
        init.findViewById<View>(R.id.txt_init_user_login).performClick()
        val login = next(init)
        AppHost.tap("Biometric sign-in")
        // The setup made the first prompt, counted from the zero the @Before set, so 2 means this
        // attempt reached it.
        until("the prompt") { ShadowBiometricPrompt.prompts == 2 }
        idle()
        // the code's failure and error callbacks are empty (BiometricPromptFactory): no message, no sign-in sent, the screen stays
        assertNull(alert())
        assertNull(customerToken())
        assertNull(AppHost.nextStarted(login, 1))
        assertFalse(login.isFinishing)

        ShadowBiometricPrompt.accept = true
        AppHost.tap("Biometric sign-in")
        assertTrue(next(login) is HomeVitalActivity)
        val token = customerToken()!!
        // The biometric sign-in gets a new session token, not the one the sign-out ended.
        assertTrue(token != setupToken)
        assertEquals(email, StubServer.webServices.getUserProfile(User(token)).execute().body()!!.email)
        // the signed-out token stays refused elsewhere
        assertEquals("0", StubServer.webServices.getUserProfile(User(setupToken)).execute().body()!!.auth_token_status)
    }

    /** The landing's Google button: a button with the provider's icon only (the first of the two provider buttons). */
    private fun tapGoogle() {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Keeps every button whose subtree shows no text, i.e. icon-only buttons, in tree order
        // across all windows.
        val buttons = AppHost.windows().flatMap { AppHost.composeRoots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && all(it).none { n -> n.config.contains(SemanticsProperties.Text) } }
        // Takes the second from last of those buttons, which is the first of the two provider
        // buttons when they come last; fewer than two throws an index error.
        buttons[buttons.size - 2].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun googleSignInThroughTheCredentialManagerEndsSignedInAndACancelSendsNothing() { // B9
        val email = "b9${System.nanoTime()}@gmail.example.com"
        // The credential shadow answers the account picker with this email and name.
        ShadowCredentialManagerImpl.email = email
        ShadowCredentialManagerImpl.name = "Gia Ong"
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        idle()
        tap("Profile")
        tap("Sign in")

        ShadowCredentialManagerImpl.cancel = true
        tapGoogle()
        // asked counts picker requests from the zero the @Before set; 1 shows the cancelled
        // attempt reached it.
        until("the account picker") { ShadowCredentialManagerImpl.asked == 1 }
        idle()
        // the code shows nothing for a cancel (LoginLandingViewModel: GetCredentialCancellationException); the landing stays
        assertTrue(screenText().contains("Sign in to earn and redeem points"))
        // A cancel sends nothing, so the stub has no account for this email.
        assertTrue(stub("_stub/state")["accounts"].asJsonArray.none { it.asJsonObject["email"].asString == email })

        ShadowCredentialManagerImpl.cancel = false
        tapGoogle()
        until("the home") { screenText().containsAll(listOf("Home", "MRT Map", "Scan", "Profile")) && jwts().isNotEmpty() }
        assertEquals(email, stubGet("https://auth.app.example/v1/user/profile", jwts().first())["data"].asJsonObject["email"].asString)
        signedInProfile("Gia Ong")
    }

    @Test
    fun composeSignUpChecksThePasswordTakesTheDetailsAndCreatesTheAccount() { // B11
        val email = "b11${System.nanoTime()}@example.com"
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        idle()
        tap("Profile")
        tap("Sign in")
        tap("Sign up")
        typeIn("Enter your name", "Hui Min")
        typeIn("Enter your email", email)
        typeIn("Enter your password", "Secret9!x")
        typeIn("Confirm your password", "Secret9!y")
        // typeIn has already idled, so the mismatch message shows without further waiting.
        assertTrue(screenText().contains("Passwords do not match."))
        // The field now holds "Secret9!y", so it is found through its title.
        typeIn("Confirm Password*", "Secret9!x")
        tapRadio("Female")
        tap("Enter your date of birth")
        // the 15th of the month the picker opens on
        val fifteenth = Regex("[A-Z][a-z]+ 15, \\d{4}")
        // The first screen text holding such a label, from whatever month the picker opened on.
        val dayText = screenText().first { fifteenth.containsMatchIn(it) }
        val day = fifteenth.find(dayText)!!
        tap(dayText)
        tap("OK")
        typeIn("Enter your travel card CAN ID", "1234567890123456")
        toggle()
        tap("Sign Up")

        until("the home") { screenText().containsAll(listOf("Home", "MRT Map", "Scan", "Profile")) && jwts().isNotEmpty() }
        // The CAN ID typed at sign-up gives the new account one card on the stub.
        assertEquals(1, account(email)["cards"].asInt)
        val profile = stubGet("https://auth.app.example/v1/user/profile", jwts().first())["data"].asJsonObject
        // The tapped label is read back with English month names to get the month and year the
        // picker chose.
        val dob = java.time.LocalDate.parse(day.value, java.time.format.DateTimeFormatter.ofPattern("MMMM d, yyyy", java.util.Locale.ENGLISH))
        // The stub holds the birth date as day, two-digit month and year: the third month gives
        // "15-03-" followed by the year.
        assertEquals(listOf(email, "Female", "15-%02d-%d".format(dob.monthValue, dob.year)),
            listOf(profile["email"].asString, profile["gender"].asString, profile["dob"].asString))
        signedInProfile("Hui Min")
    }

    @Test
    fun composeSignUpsPasswordChecklistTicksEachRuleAsTyped() { // B11 password checklist
        // the items the sign-up lists under its password field while it has the focus, each ticked by its own check of
        // the text typed (LoginScreenKt); this host gives a Compose text field no focus, so the list is read as the screen reads it
        val items = PasswordCheckModel.PASSWORD_CHECKS
        assertEquals(listOf("At least 8 characters", "Include a number", "Include an uppercase character",
            "Include a lowercase character", "Include a special character"), items.map { it.displayText })
        for ((typed, ticks) in listOf(
            "abc" to listOf(false, false, false, true, false),
            "abcdefgh" to listOf(true, false, false, true, false),
            "Abcdefg1" to listOf(true, true, true, true, false),
            "ABCDEFG1!" to listOf(true, true, true, false, true),
            "Abcdef1!" to listOf(true, true, true, true, true),
        )) {
            // Each check runs on the typed text: "ABCDEFG1!" has no lowercase letter, so only the
            // fourth is false.
            assertEquals(typed, ticks, items.map { it.validation(typed) })
            // the field takes the password exactly when every item is ticked
            val field = LoginFieldDetailModel(text = typed, isMandatory = true, type = LoginFieldDetailModel.Type.PASSWORD)
            // The mandatory password field validates exactly when all five checks pass, as
            // "Abcdef1!" alone does here.
            assertEquals(typed, ticks.all { it }, field.validate(context, null).isValidate)
        }
    }

    /** Taps the radio button labelled [label] (the label is a text beside it). */
    private fun tapRadio(label: String) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val nodes = AppHost.windows().flatMap { AppHost.composeRoots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        val at = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        nodes.take(at).last { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Ticks the screen's check box. */
    private fun toggle() {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        AppHost.windows().flatMap { AppHost.composeRoots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.contains(SemanticsProperties.ToggleableState) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun forgotPasswordRefusesABadEmailAndShowsTheServersAnswer() { // B7
        val email = "b7${System.nanoTime()}@example.com"
        StubServer.newCustomerToken(email)
        // from the sign-in's help dialog, as B5
        val login = userLogin()
        // Opens the help dialog and picks its forgot-password option, as B5 does.
        login.findViewById<View>(R.id.txt_user_login_forgotpassword).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_login_radio_pwd).performClick()
        // The forgot-password screen is two screens on, as in B5.
        val screen = next(next(login))
        // A malformed email, the registered one, and an address with no account each end in their
        // own alert, which is dismissed before the next.
        for ((input, message) in listOf(
            "not-an-email" to "Please enter a valid email address.",
            email to "A password reset email has been sent to $email.",
            "nobody${System.nanoTime()}@example.com" to "No account was found for this email.",
        )) {
            type(screen, R.id.et_forgot_pwd, input)
            screen.findViewById<View>(R.id.btn_forgot_pwd).performClick()
            until(message) { alert() != null }
            assertEquals(message, alert())
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
