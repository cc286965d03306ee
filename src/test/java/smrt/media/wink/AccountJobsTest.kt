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
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class AccountJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
    }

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

    private fun stubMessages() =
        JsonParser.parseString(URL("https://webservices.app.example/_stub/state").readText()).asJsonObject.getAsJsonArray("messages").map { it.asJsonObject }

    /** The launcher, then the Profile tab of the Compose home. */
    private fun profileTab(signedIn: Boolean = true): Activity {
        val home = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(home, "Profile")
        // the session (name, WID) comes from the profile the home fetched for the token
        for (i in 0 until 40) if (signedIn && AppHost.visibleText(home).contains("Guest")) idle(500)
        return home
    }

    /**
     * The launcher, then a profile-graph route of AppNavGraphBuilder (profile_details, profile_cards,
     * redemption_history, news; home_wink_game): an activity destination, whose intent names the class only.
     */
    private fun route(cls: Class<out Activity>): Activity {
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        return AppHost.open(Intent(context, cls)).also { idle() }
    }

    /** Taps the Compose node showing [text] (its nearest clickable ancestor). */
    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    private fun tap(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach(::walk) }
        fun find(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        var n: SemanticsNode? = nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("no '$text' on screen")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Opens the activity [from] started last, as the system would. */
    private fun next(from: Activity): Activity = AppHost.open(shadowOf(from).nextStartedActivity).also { idle() }

    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun alertText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_msg).text.toString()

    @Test
    fun profileDetailsShowTheAccountFromTheStub() { // E9
        val email = signIn()
        val profile = route(smrt.media.wink.android.activity.ProfileActivity::class.java)
        assertTrue(profile is ProfileActivity)
        val text = AppHost.visibleText(profile)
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
        assertTrue(title.toString(), title.any { it in listOf("Welcome to WINK+", "Double points weekend", "New merchant: Book Haven") })
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!
        assertEquals(2, StubServer.webServices.getUnreadNewsCount(smrt.media.wink.models.Delete_WINKs_news(token, emptyList())).execute().body()!!.size)

        shadowOf(article).clickMenuItem(R.id.action_news_delete)
        idle()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_alert_right)?.performClick()
        idle()
        assertEquals(2, stubAccount(email)["news"].asInt)
    }

    @Test
    fun messageUsSignedOutKeepsTheMessageOnTheStub() { // E8
        val home = profileTab(signedIn = false)
        tap(home, "Message us")
        val msg = next(home)
        assertTrue(msg is MessageUsActivity)
        click(msg, R.id.btn_msg_us)
        assertEquals("Please enter your email.", alertText())
        type(msg, R.id.et_msg_us_email, "guest@example.com")
        click(msg, R.id.btn_msg_us)
        assertEquals("Please enter your message.", alertText())
        type(msg, R.id.et_msg_us_message, "Where is my reward?")
        click(msg, R.id.btn_msg_us)
        assertTrue(stubMessages().any { it.toString().contains("Where is my reward?") && it.toString().contains("guest@example.com") })
    }

    @Test
    fun contactUsSignedInKeepsTheMessageOnTheStub() { // E7
        val email = signIn()
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        // the rating prompt's "message us" (app.rating.PositiveClickAction) opens it with no extras
        val contact = AppHost.open(Intent(context, ContactUsActivity::class.java)).also { idle() }
        click(contact, R.id.btn_contact_send)
        assertEquals("Please enter your message.", alertText())
        type(contact, R.id.et_contact_message, "My points are missing")
        click(contact, R.id.btn_contact_send)
        assertTrue(stubMessages().any { it.toString().contains("My points are missing") })
    }

    private fun token() = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!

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
        assertEquals("Betty Lim", StubServer.webServices.getUserProfile(smrt.media.wink.models.User(token())).execute().body()!!.name)
        val again = AppHost.open(Intent(context, ProfileActivity::class.java)).also { idle() }
        assertTrue(AppHost.visibleText(again).toString(), AppHost.visibleText(again).contains("Betty Lim"))
    }

    private fun stubPost(path: String, body: String) = (URL("https://webservices.app.example/$path").openConnection() as java.net.HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.readBytes()
    }

    @Test
    fun maintenanceNoticeShowsWhileTheStubIsInMaintenance() { // E14
        signIn()
        stubPost("_stub/maintenance", "{\"on\": true}")
        try {
            val rewards = route(smrt.media.wink.android.activity.HomeActivity::class.java)
            val notice = next(rewards)
            assertEquals(smrt.media.wink.android.activity.MaintenanceActivity::class.java, notice.javaClass)
            assertTrue(rewards.isFinishing)
            assertTrue(AppHost.visibleText(notice).contains("OK"))
            click(notice, R.id.btn_maintenance_ok)
            assertTrue(notice.isFinishing)
        } finally {
            stubPost("_stub/maintenance", "{\"on\": false}")
        }
    }

}
