/*
 * Robolectric tests of the account screens against StubServer. Each test signs in a fresh
 * customer, either with a token saved in the app's preferences or with one the stub issues. It
 * then starts the launcher through AppHost, reaches a screen by tapping Compose text or by
 * starting the activity, and checks both what the screen shows and the stub's state, read back
 * through its web-service API or its state endpoint. The stub answers on real threads, so the
 * helpers idle the main looper after each action. Tests that move the stub's clock or switch on
 * maintenance mode undo it in finally.
 */
package smrt.media.wink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.CardsActivity
import smrt.media.wink.android.activity.ContactUsActivity
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.NewsActivity
import smrt.media.wink.android.activity.ProfileActivity
import java.net.URL
import java.time.Duration

/** Jobs E1-E14: the account screens, reached from the launcher and the Compose profile tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class])
class AccountJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reads the preferences file named by R.string.preference_key at that
     * moment.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        // Runs before every test, because each test opens screens that call the stub.
        StubServer.ensureStarted()
    }

    /**
     * Saves a new customer token and its email in the same preference keys the app reads. commit
     * makes sure they are on disk before any screen starts. Returns the email so the test can find
     * the account on the stub.
     */
    private fun signIn(): String {
        val email = "acct${System.nanoTime()}@example.com"
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), StubServer.newCustomerToken(email))
            .putString(context.getString(R.string.preference_file_email_key), email).commit()
        return email
    }

    /** Runs the main looper for [ms] of its clock while the stub's answers come in on real threads. */
    private fun idle(ms: Long = 3000) = repeat(10) { Thread.sleep(80); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10)) }

    /** The stub's account record (GET /_stub/state). */
    private fun stubAccount(email: String): JsonObject =
        JsonParser.parseString(URL("https://webservices.app.example/_stub/state").readText()).asJsonObject
            .getAsJsonArray("accounts").map { it.asJsonObject }.first { it["email"].asString == email }

    /**
     * Every message the stub has received, as JSON objects; the contact tests search them for the
     * text they sent.
     */
    private fun stubMessages() =
        JsonParser.parseString(URL("https://webservices.app.example/_stub/state").readText()).asJsonObject.getAsJsonArray("messages").map { it.asJsonObject }

    /** The launcher, then the Profile tab of the Compose home. */
    private fun profileTab(signedIn: Boolean = true): Activity {
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(home, "Profile")
        // the session (name, WID) comes from the profile the home fetched for the token
        for (i in 0 until 40) if (signedIn && AppHost.visibleText(home).contains("Guest")) idle(500)
        // The loop above idles 500 ms only while "Guest" still shows, at most 40 times. A
        // signed-in tab is therefore returned once the fetched profile has replaced the guest
        // view, and a signed-out tab is returned without waiting.
        return home
    }

    /**
     * The launcher, then a profile-graph route of AppNavGraphBuilder (profile_details, profile_cards,
     * redemption_history, news; home_wink_game): an activity destination, whose intent names the class only.
     */
    private fun route(cls: Class<out Activity>): Activity {
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        // The launcher runs first, so the app's start-up has happened. The target activity is then
        // opened directly and given the default 3000 ms to load.
        return AppHost.open(Intent(context, cls)).also { idle() }
    }

    /** Taps the Compose node showing [text] (its nearest clickable ancestor). */
    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /**
     * Collects the semantics nodes of every Compose root in the view tree, takes the first node
     * whose Text contains exactly the given string, and walks up to the nearest node with an
     * OnClick action, because text nodes are often not clickable themselves.
     */
    private fun tap(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach(::walk) }
        fun find(v: View) {
            // The unmerged tree keeps each Text as its own node, instead of folding it into its
            // clickable parent.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        var n: SemanticsNode? = nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("no '$text' on screen")
        // If no ancestor can be clicked, n ends up null and the !! below fails the test.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles so the screen's reaction to the tap is processed before the caller checks
        // anything.
        idle()
    }

    /** Opens the activity [from] started last, as the system would. */
    private fun next(from: Activity): Activity = AppHost.open(shadowOf(from).nextStartedActivity).also { idle() }

    /**
     * A plain view click followed by an idle, for XML screens that are reached by view id.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }

    /**
     * Sets the text directly, with no key events and no idle.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Reads the message of the newest dialog from txt_alert_msg, the message view of the app's
     * one-button alert layout.
     */
    private fun alertText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_msg).text.toString()

    // ---- E1-E4: redemption history and cards, opened from the Compose profile tab's "Cards and redemption" entries ----

    /** From the launcher, signed in: the Profile tab, then its entry [entry]; returns the screen the app starts. */
    private fun fromProfile(entry: String): Activity {
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.tap("Profile")
        AppHost.waitFor { AppHost.visibleText(home).contains(entry) }
        AppHost.tap(entry)
        // nextStarted gives the intent the home started for the tapped entry; open builds that
        // activity, and the idle lets it load.
        return AppHost.open(AppHost.nextStarted(home)!!).also { idle() }
    }

    /**
     * The stub's web-service API, used to set up and read back the stub's state directly.
     */
    private val ws get() = StubServer.webServices

    /** What a customer does with [token] that the history lists: 50 points to WINKs, a 2-WINK eVoucher used at Kopi Corner
     *  (merchant code), a 1-WINK NETS top-up to [can]. Returns the eVoucher's code. */
    private fun redeem(token: String, can: String): String {
        // Converts 50 points first, so the account has a balance for the 2-WINK eVoucher below.
        ws.convertPointToWINK(smrt.media.wink.models.RequestConvertPointToWink(201, 201, token, "50")).execute()
        val v = ws.convertWINKToEVoucher(smrt.media.wink.models.RequestConvertWinkToEVoucher(token).apply { wink_total_to_redeem = 2 }).execute().body()!!.voucher
        // The verification's uuid is the code that the merchant confirmation on the next line
        // takes.
        val code = ws.verifyEVoucherRedemption(smrt.media.wink.models.RequesteVoucherRedemption(token, 5001, v.id)).execute().body()!!.voucher_verification.uuid
        ws.verifyMerchantAuth(smrt.media.wink.models.RequestConfirmeVoucherRedemptionByBranchCode(token, "5001", "246810", code)).execute()
        ws.NETSRedemption(smrt.media.wink.models.RequestCANID_TokenId(token, can, 0, "", "1", true)).execute()
        // This is the voucher's own uuid, not the verification code; the history screen lists it,
        // and the test searches for it there.
        return v.uuid
    }

    /** Taps the button [text] of the app's dialog showing now. */
    private fun tapDialog(text: String) = assertTrue(AppHost.click(ShadowDialog.getLatestDialog().window!!.decorView, text)).also { idle(500) }

    /** The account's cards as the stub lists them (GetCanIdByAuth). */
    private fun stubCards(token: String) = ws.getUserCANIDs(smrt.media.wink.models.User(token)).execute().body()!!

    @Test
    fun redemptionHistoryTabsListTheStubsRecordsOfThe30DaysOr3Months() { // E1
        val email = "hist${System.nanoTime()}@example.com"
        val can = "1111222233334444"
        val first = StubServer.newCustomerToken(email)
        ws.addCANID(smrt.media.wink.models.RequestCANID_TokenId(first, can, 0, "Travel", "", false)).execute()
        val older = redeem(first, can)
        // 40 days is 3,456,000 seconds. That puts the first batch past the 30-day filter but
        // inside 3 months, so it appears only after the filter is switched.
        val days40 = 40 * 86400
        StubServer.control("advance_clock", """{"seconds": $days40}""") // 40 days later (the first token has expired)
        // The clock is moved back in finally, so later tests see the stub at its usual time.
        try {
            // A new sign-in, because the first token no longer works after the clock moved.
            val recent = redeem(StubServer.signInCustomer(email), can)
            val history = fromProfile("Redemption history") as androidx.fragment.app.FragmentActivity
            AppHost.waitFor { AppHost.visibleText(history).contains("Points") } // the tabs follow the server's redemption partners
            assertTrue(AppHost.visibleText(history).containsAll(listOf("eVouchers", "NETS Top-up", "Points")))
            // ViewPager2 tags its fragments "f" followed by the item id, which is the position
            // here, so f0, f1 and f2 are the three tabs.
            fun page(n: Int) = history.supportFragmentManager.findFragmentByTag("f$n")!!.requireView()

            AppHost.waitFor { AppHost.visibleText(page(0)).contains(recent) } // 30 days: the filter selected first
            // Under the 30-day filter, only the recent redemption may appear.
            assertTrue(AppHost.visibleText(page(0)).toString(), AppHost.visibleText(page(0)).contains("\$0.10") && !AppHost.visibleText(page(0)).contains(older))
            AppHost.click(page(0), "3 months")
            AppHost.waitFor { AppHost.visibleText(page(0)).contains(older) }
            assertTrue(AppHost.visibleText(page(0)).toString(), AppHost.visibleText(page(0)).contains(recent))

            AppHost.click(history.window.decorView, "NETS Top-up")
            AppHost.waitFor { AppHost.visibleText(page(1)).count { it == can } == 2 } // both top-ups: this tab has no filter
            assertTrue(AppHost.visibleText(page(1)).toString(), AppHost.visibleText(page(1)).contains("\$0.05"))

            AppHost.click(history.window.decorView, "Points")
            AppHost.waitFor { AppHost.visibleText(page(2)).contains("50") }
            // Under 30 days the Points tab shows only the recent 50-point conversion, so exactly
            // one "50".
            assertEquals(1, AppHost.visibleText(page(2)).count { it == "50" })
            AppHost.click(page(2), "3 months")
            // With 3 months selected, both conversions are listed.
            AppHost.waitFor { AppHost.visibleText(page(2)).count { it == "50" } == 2 }
            assertEquals(AppHost.visibleText(page(2)).toString(), 2, AppHost.visibleText(page(2)).count { it == "50" })
        } finally {
            // Negative seconds undo the earlier advance.
            StubServer.control("advance_clock", """{"seconds": -$days40}""")
        }
    }

    @Test
    fun cardsListShowsTheAccountsCardsFromTheStub() { // E2
        val email = "cards${System.nanoTime()}@example.com"
        ws.addCANID(smrt.media.wink.models.RequestCANID_TokenId(StubServer.signInCustomer(email), "1234567812345678", 0, "Travel", "", false)).execute()
        val cards = fromProfile("Cards")
        assertTrue(cards is CardsActivity)
        AppHost.waitFor { AppHost.visibleText(cards).contains("Travel") }
        // The card number is shown in groups of four with a trailing space, next to the card's tag
        // and the add button.
        assertTrue(AppHost.visibleText(cards).toString(), AppHost.visibleText(cards).containsAll(listOf("1234 5678 1234 5678 ", "Travel", "Add card")))
    }

    @Test
    fun addedCardIsCheckedKeptOnTheStubAndListed() { // E3
        val email = "addcard${System.nanoTime()}@example.com"
        val token = StubServer.signInCustomer(email)
        val cards = fromProfile("Cards")
        AppHost.click(cards.window.decorView, "Add card")
        val add = AppHost.open(AppHost.nextStarted(cards)!!)
        assertTrue(add is smrt.media.wink.android.activity.CardInsertionActivity)
        AppHost.click(add.window.decorView, "Add")
        assertEquals("Please enter a valid CAN ID.", AppHost.awaitDialog()) // the app's own check: nothing sent
        tapDialog("OK")
        type(add, R.id.et_card_insertion_number, "1234")
        AppHost.click(add.window.decorView, "Add")
        assertEquals("A CAN ID has 16 digits.", AppHost.awaitDialog()) // the server's refusal
        tapDialog("OK")
        // After both refusals the stub still holds no card: the app's check sent nothing, and the
        // server's refusal stored nothing.
        assertTrue(stubCards(token).isEmpty())
        type(add, R.id.et_card_insertion_number, "1111222233334444")
        type(add, R.id.et_card_insertion_card_tag, "Work")
        AppHost.click(add.window.decorView, "Add")
        // The add screen finishing is the sign of success; waitFor returns whether that happened
        // in time.
        assertTrue(AppHost.waitFor { add.isFinishing })
        // single() also fails if the stub stored more than one card.
        assertEquals("1111222233334444" to "Work", stubCards(token).single().let { it.customer_canid to it.card_tag })
        val again = fromProfile("Cards")
        AppHost.waitFor { AppHost.visibleText(again).contains("Work") }
        assertTrue(AppHost.visibleText(again).toString(), AppHost.visibleText(again).contains("1111 2222 3333 4444 "))
    }

    @Test
    fun editedCardIsRenamedThenRemovedOnTheStub() { // E4
        val email = "editcard${System.nanoTime()}@example.com"
        val token = StubServer.signInCustomer(email)
        ws.addCANID(smrt.media.wink.models.RequestCANID_TokenId(token, "1234567812345678", 0, "Travel", "", false)).execute()
        // Waits for either tag, because the helper runs both before and after the rename. It then
        // presses the edit button of the first row.
        fun editFromCards(): Activity {
            val cards = fromProfile("Cards")
            AppHost.waitFor { AppHost.visibleText(cards).contains("Travel") || AppHost.visibleText(cards).contains("Office") }
            cards.findViewById<android.view.ViewGroup>(R.id.listview_cards).getChildAt(0).findViewById<View>(R.id.btn_cards_list_item).performClick()
            return AppHost.open(AppHost.nextStarted(cards)!!).also { idle() }
        }
        val edit = editFromCards()
        assertEquals("1234567812345678", edit.findViewById<EditText>(R.id.et_edit_card_number).text.toString())
        // An empty number must be caught by the app's own check, before anything is sent.
        type(edit, R.id.et_edit_card_number, "")
        AppHost.click(edit.window.decorView, "Save")
        assertEquals("Please enter a valid CAN ID.", AppHost.awaitDialog())
        tapDialog("OK")
        type(edit, R.id.et_edit_card_number, "1234567812345678")
        type(edit, R.id.et_edit_card_tag, "Office")
        AppHost.click(edit.window.decorView, "Save")
        assertTrue(AppHost.waitFor { edit.isFinishing })
        // The rename reached the stub, and the card was still the only one.
        assertEquals("Office", stubCards(token).single().card_tag)

        val again = editFromCards()
        assertEquals("Office", again.findViewById<EditText>(R.id.et_edit_card_tag).text.toString())
        AppHost.click(again.window.decorView, "Remove")
        // Remove first asks for confirmation; the dialog's whole view tree is searched for the
        // question.
        assertTrue(AppHost.visibleText(ShadowDialog.getLatestDialog().window!!.decorView).contains("Remove this card?"))
        tapDialog("Yes")
        assertTrue(AppHost.waitFor { again.isFinishing })
        // Confirming removed the card on the stub.
        assertEquals(0, stubCards(token).size)
    }

    @Test
    fun profileDetailsShowTheAccountFromTheStub() { // E9
        val email = signIn()
        val profile = route(smrt.media.wink.android.activity.ProfileActivity::class.java)
        assertTrue(profile is ProfileActivity)
        val text = AppHost.visibleText(profile)
        // The WID is read from the stub's account record, so the screen is shown to display server
        // data. The name and phone number are the values the stub gives every new account.
        assertTrue(text.toString(), text.containsAll(listOf(stubAccount(email)["wid"].asString, "Ann Tan", email, "91234567")))
    }

    @Test
    fun newsArticleIsMarkedReadThenDeleted() { // E6
        val email = signIn()
        val news = route(smrt.media.wink.android.activity.NewsActivity::class.java)
        val rows = news.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listview_news)
        assertTrue(AppHost.waitFor { rows.childCount > 0 }) // the server answers in real time
        rows.getChildAt(0).findViewById<View>(R.id.txt_news_list_item_read_more).performClick()
        idle()
        val article = next(news)
        val title = AppHost.visibleText(article)
        // The opened article is one of the stub's seeded articles, in whatever order the list
        // shows them.
        assertTrue(title.toString(), title.any { it in listOf("Welcome to WINK+", "Double points weekend", "New merchant: Book Haven") })
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!
        // Once this article was opened, the stub counts 2 as unread.
        assertEquals(2, StubServer.webServices.getUnreadNewsCount(smrt.media.wink.models.Delete_WINKs_news(token, emptyList())).execute().body()!!.size)

        AppHost.tap("Delete") // the toolbar's item
        assertTrue(AppHost.waitFor { article.isFinishing })
        // Deleting the article left the account with 2 news items on the stub.
        assertEquals(2, stubAccount(email)["news"].asInt)
    }

    @Test
    fun messageUsSignedOutKeepsTheMessageOnTheStub() { // E8
        // Signed out, so the form must ask for an email as well as a message.
        val home = profileTab(signedIn = false)
        tap(home, "Message us")
        val msg = next(home)
        assertTrue(msg is MessageUsActivity)
        click(msg, R.id.btn_msg_us)
        // The checks come one at a time in this order: empty email, malformed email, empty
        // message. Each click shows only the first problem found.
        assertEquals("Please enter your email.", alertText())
        type(msg, R.id.et_msg_us_email, "guest")
        click(msg, R.id.btn_msg_us)
        assertEquals("Please enter a valid email address.", alertText())
        type(msg, R.id.et_msg_us_email, "guest@example.com")
        click(msg, R.id.btn_msg_us)
        assertEquals("Please enter your message.", alertText())
        type(msg, R.id.et_msg_us_message, "Where is my reward?")
        click(msg, R.id.btn_msg_us)
        // The message reached the stub together with the guest's email.
        assertTrue(stubMessages().any { it.toString().contains("Where is my reward?") && it.toString().contains("guest@example.com") })
    }

    @Test
    fun contactUsSignedInKeepsTheMessageOnTheStub() { // E7
        val email = signIn()
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        // the rating prompt's "message us" (app.rating.PositiveClickAction) opens it with no extras
        val contact = AppHost.open(Intent(context, ContactUsActivity::class.java)).also { idle() }
        // With the message left empty, the first send must be refused locally.
        click(contact, R.id.btn_contact_send)
        assertEquals("Please enter your message.", alertText())
        type(contact, R.id.et_contact_message, "My points are missing")
        click(contact, R.id.btn_contact_send)
        assertTrue(stubMessages().any { it.toString().contains("My points are missing") })
    }

    /**
     * The customer token that signIn stored, or an empty string if none was stored.
     */
    private fun token() = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!

    /**
     * Opens the profile details screen, presses its edit button and returns the edit screen it
     * started.
     */
    private fun editProfile(): Activity {
        val profile = route(smrt.media.wink.android.activity.ProfileActivity::class.java)
        click(profile, R.id.btn_profile_edit)
        return next(profile)
    }

    @Test
    fun editedNameIsSavedOnTheStubAndShownAgain() { // E10
        val email = signIn()
        val edit = editProfile()
        type(edit, R.id.et_edit_profile_first_name, "Betty Lim")
        click(edit, R.id.btn_edit_profile_save)
        assertEquals("Your profile has been updated.", alertText())
        // Read back from the stub with the current token, so the change was saved on the server
        // and not just shown on screen.
        assertEquals("Betty Lim", StubServer.webServices.getUserProfile(smrt.media.wink.models.User(token())).execute().body()!!.name)
        // A new ProfileActivity loads the profile again and must show the new name.
        val again = AppHost.open(Intent(context, ProfileActivity::class.java)).also { idle() }
        assertTrue(AppHost.visibleText(again).toString(), AppHost.visibleText(again).contains("Betty Lim"))
    }

    /**
     * Posts a JSON body to one of the stub's control paths. Reading inputStream sends the request,
     * and HttpURLConnection throws there on an error status.
     */
    private fun stubPost(path: String, body: String) = (URL("https://webservices.app.example/$path").openConnection() as java.net.HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.readBytes()
    }

    @Test
    fun maintenanceNoticeShowsWhileTheStubIsInMaintenance() { // E14
        signIn()
        // Maintenance is switched on for the whole stub, so the finally block below must switch it
        // off again.
        stubPost("_stub/maintenance", "{\"on\": true}")
        try {
            val rewards = route(smrt.media.wink.android.activity.HomeActivity::class.java)
            val notice = next(rewards)
            // The rewards home starts the maintenance notice and finishes itself.
            assertEquals(smrt.media.wink.android.activity.MaintenanceActivity::class.java, notice.javaClass)
            assertTrue(rewards.isFinishing)
            assertTrue(AppHost.visibleText(notice).contains("OK"))
            click(notice, R.id.btn_maintenance_ok)
            assertTrue(notice.isFinishing)
        } finally {
            // Switched off even when an assertion fails, so later tests are not caught in
            // maintenance.
            stubPost("_stub/maintenance", "{\"on\": false}")
        }
    }

    // ---- E5, E10 delete, E11, E12, E13 ----

    @Test
    fun newsInboxFromTheStubIsDeletedAll() { // E5
        val email = signIn()
        val news = route(NewsActivity::class.java)
        val rows = news.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listview_news)
        assertTrue(AppHost.waitFor { rows.childCount > 0 })
        // The list shows exactly as many items as the stub holds for the account.
        assertEquals(stubAccount(email)["news"].asInt, rows.adapter!!.itemCount)
        assertTrue(AppHost.visibleText(news).toString(), AppHost.visibleText(news).contains("Double points weekend"))

        // Triggers the toolbar's delete-all item through the activity's shadow.
        shadowOf(news).clickMenuItem(R.id.action_news_delete_all)
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Delete all news?", confirm.findViewById<TextView>(R.id.txt_alert_duo_msg).text.toString())
        AppHost.tap("Delete all")
        // After deleting, the empty view replaces the list.
        assertTrue(AppHost.waitFor { news.findViewById<View>(R.id.news_fragment_empty_container).visibility == View.VISIBLE })
        assertEquals(View.GONE, rows.visibility)
        assertEquals(0, stubAccount(email)["news"].asInt)
        // with the inbox empty, "delete all" asks nothing
        shadowOf(news).clickMenuItem(R.id.action_news_delete_all)
        // The identity check shows that the newest dialog is still the earlier confirmation, so
        // the second tap opened no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() === confirm)
    }

    @Test
    fun deletingTheAccountEndsItOnTheStubAndSignsOut() { // E10 delete
        val email = signIn()
        val edit = editProfile()
        click(edit, R.id.btn_edit_profile_delete)
        // This confirmation is a platform AlertDialog, unlike the app's own alert layout that
        // alertText reads.
        val confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Delete account", shadowOf(confirm).message.toString())
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Your account deletion request has been received.", AppHost.awaitDialog())
        // The account is gone from the stub's state.
        assertTrue(StubServer.state().getAsJsonArray("accounts").none { it.asJsonObject["email"].asString == email })

        AppHost.tap("OK")
        idle()
        // After the final OK the stored customer token is removed, and the app restarts at
        // SplashActivity.
        assertEquals(null, prefs.getString(context.getString(R.string.preference_file_customer_token_key), null))
        assertTrue(edit.isFinishing)
        assertEquals(smrt.media.wink.android.activity.SplashActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }

    @Test
    fun chosenAvatarIsSavedOnTheStubAndShown() { // E11
        signIn()
        val edit = editProfile()
        AppHost.tap("Change avatar")
        // The avatar picker is started for a result, which Robolectric does not deliver by itself.
        val request = shadowOf(edit).nextStartedActivityForResult
        val picker = AppHost.open(request.intent)
        assertTrue(picker is smrt.media.wink.android.activity.AvatarActivity)
        val grid = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.avatar_gridview)
        assertTrue(AppHost.waitFor { grid.childCount > 0 })
        // each avatar's image from the stub above its name
        assertTrue(AppHost.waitFor(10) { (0 until grid.childCount).all { (grid.getChildAt(it) as TextView).compoundDrawables[1] != null } })
        assertTrue(AppHost.click(picker.window.decorView, "Tiger"))
        assertTrue(picker.isFinishing)
        // Hands the picker's result back to the edit screen by hand.
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // the chosen avatar shows, its image from the stub (its S3 host)
        assertTrue(AppHost.waitFor(10) { edit.findViewById<android.widget.ImageView>(R.id.img_edit_profile_avatar).run { drawable != null && height > 0 } })

        click(edit, R.id.btn_edit_profile_save)
        assertEquals("Your profile has been updated.", AppHost.awaitDialog())
        val profile = StubServer.webServices.getUserProfile(smrt.media.wink.models.User(token())).execute().body()!!
        // The stub now holds the picked avatar's id and image path.
        assertEquals("2" to "/avatars/2.png", profile.avatar_id to profile.avatar_image)
        // the app's own copy, which its profile header shows
        assertTrue(prefs.getString(context.getString(R.string.preference_file_dp_key), "")!!.endsWith("/avatars/2.png"))
    }

    /**
     * A customer made on the stub, signed in as the app's sign-in does it (the token stored, then
     * SessionMutationService.fetchSession stores the profile's WID, name and avatar); the launcher, then the Profile tab.
     */
    private fun signedInProfileTab(email: String): Activity {
        val token = StubServer.signInCustomer(email)
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        val application = ApplicationProvider.getApplicationContext<WINKApplication>()
        // Runs the app's session fetch directly with the new token, so the WID, name and avatar
        // are stored as a real sign-in would store them.
        app.injection.AppComponent.createRepositoryDeps(application.componentManager.generatedComponent() as app.injection.AppComponent)
            .fetchSession(home, (home as androidx.lifecycle.LifecycleOwner).lifecycleScope, token)
        AppHost.tap("Profile")
        // The tab is ready once the fetched name replaces the guest view.
        AppHost.waitFor { AppHost.visibleText(home).contains("Ann Tan") }
        return home
    }

    /** As a finger would: scrolls the screen's lists down until [text] shows, then taps it. */
    private fun scrollTap(home: Activity, text: String) {
        // Up to 10 rounds. Each round stops as soon as the text is visible; otherwise it scrolls
        // every scrollable Compose node 300 px down and idles 500 ms.
        for (i in 0 until 10) {
            if (AppHost.visibleText(home).contains(text)) break
            AppHost.composeRoots(home.window.decorView).flatMap { AppHost.scrollables(it.semanticsOwner.unmergedRootSemanticsNode) }
                .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            idle(500)
        }
        AppHost.tap(text)
    }

    @Test
    fun profileTabSignedInShowsTheAccountAndOpensItsEntries() { // E12
        val email = "tab${System.nanoTime()}@example.com"
        val home = signedInProfileTab(email)
        val wid = stubAccount(email)["wid"].asString
        val text = AppHost.visibleText(home)
        assertTrue(text.toString(), text.containsAll(listOf("Ann Tan", "WID: $wid", stubAccount(email)["points"].asString, "Points")))

        // Scrolls to the entry, taps it and returns the class of the activity the home started
        // next.
        fun opens(entry: String): String { scrollTap(home, entry); return shadowOf(home).nextStartedActivity.component!!.className }
        assertEquals(ProfileActivity::class.java.name, opens("Ann Tan"))
        assertEquals(CardsActivity::class.java.name, opens("Cards"))
        assertEquals(smrt.media.wink.android.activity.HistoryActivity::class.java.name, opens("Redemption history"))
        assertEquals(NewsActivity::class.java.name, opens("News"))
        AppHost.awaitServedFeatures() // the referral text, read as the entry is tapped
        scrollTap(home, "Invite friends")
        val share = shadowOf(home).nextStartedActivity
        // Invite friends opens a share chooser rather than an app screen.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // GrowthBook's referral-friends-feature (the stub's seed) with the account's WID
        assertEquals("Join me on WINK+ with my referral code $wid and we both get 100 points!",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(MessageUsActivity::class.java.name, opens("Message us"))
        // no staff sign-in on this device: merchant access leads to the merchant login
        scrollTap(home, "Merchant access")
        // With no staff sign-in, the merchant login appears inside the home itself, and no
        // activity is started.
        assertTrue(AppHost.visibleText(home).toString(), AppHost.visibleText(home).containsAll(listOf("Merchant login", "Login")))
    }

    @Test
    fun merchantAccessWithAStaffSignInOpensTheAssociateHome() { // E12 rule
        // A staff sign-in on the stub. Its token is saved under the associate key before the
        // launcher starts, so the Merchant access entry finds it.
        val staff = StubServer.webServices.associateLogin(smrt.media.wink.models.UserLoginInfo("staff@kopi.test", "Staff123", "")).execute().body()!!
        prefs.edit().putString(context.getString(R.string.preference_file_associate_token_key), staff.auth_token).commit()
        val home = signedInProfileTab("staffcust${System.nanoTime()}@example.com")
        scrollTap(home, "Merchant access")
        assertEquals(smrt.media.wink.android.activity.AssociateHomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** A customer signs in; from the launcher the Compose home's "WINK Play": the rewards home and the disclosure it asks for. */
    private fun rewardsHomeAndConsent(): Pair<smrt.media.wink.android.activity.HomeActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        StubServer.signInCustomer("consent${System.nanoTime()}@example.com")
        smrt.media.wink.android.activity.HomeActivity.homeActive = false // as in a new app process
        val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.tap("WINK Play")
        val home = AppHost.open(AppHost.nextStarted(vital)!!) as smrt.media.wink.android.activity.HomeActivity
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // it asks once the server's answer is in; the other requests are the system's permission dialogs
        assertTrue(AppHost.waitFor {
            // Takes intents started for a result, one at a time, until the consent screen's intent
            // turns up. Intents before it, such as the permission requests, are consumed and
            // skipped.
            request = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == smrt.media.wink.android.activity.UserConsentActivity::class.java.name }
            request != null
        })
        // The home, together with the pending consent request, so each test can open the consent
        // screen and send its result back.
        return home to request!!
    }

    @Test
    fun consentDisagreeClosesAndKeepsNothing() { // E13
        val (home, request) = rewardsHomeAndConsent()
        val consent = AppHost.open(request.intent)
        assertTrue(AppHost.visibleText(consent).containsAll(listOf("Agree", "Disagree")))
        click(consent, R.id.user_consent_btn_disagree)
        assertTrue(consent.isFinishing) // finishAffinity: the app's screens close
        // The result is returned with no data, as the consent screen sends none.
        shadowOf(home).receiveResult(request.intent, shadowOf(consent).resultCode, null)
        // After a refusal, fine location must not have been requested.
        assertTrue(shadowOf(home).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) != true)
        assertFalse(home.getHelper().isConsentGranted()) // nothing kept: the next start shows the disclosure again
    }

    @Test
    fun consentAgreeAsksForTheLocationWhichIsTheConsentKept() { // E13 rule
        val (home, request) = rewardsHomeAndConsent()
        val consent = AppHost.open(request.intent)
        click(consent, R.id.user_consent_btn_agree)
        assertTrue(consent.isFinishing)
        shadowOf(home).receiveResult(request.intent, shadowOf(consent).resultCode, null)
        idle()
        // Agreeing asks for fine and coarse location, in that order.
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(home.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The assertion follows the grant of both permissions on the shadow application.
        assertTrue(home.getHelper().isConsentGranted())
    }
}
