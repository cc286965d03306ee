package smrt.media.wink

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import stubs.location.ShadowFusedLocation
import stubs.maps.MapStandIn
import java.time.Duration

/** Transit jobs F1-F15: the MRT Map tab, places and directions, station pages and station data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowFusedLocation::class, ShadowCommittingWebView::class])
class TransitJobsTest {
    @Before
    fun startServer() = StubServer.ensureStarted()

    // F1
    @Test
    fun theMrtMapTabShowsTheNetworkMapWithItsLegendAndButtons() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Legend", "Directions", "Home", "Work", "[Singapore Mrt Map]")))
        tap(screen, "Legend")
        assertTrue(AppHost.visibleText(screen).count { it == "[Singapore Mrt Map]" } == 2)
    }

    // F2
    @Test
    fun anEndPointIsPickedFromThePlacesPredictionsTheStubGives() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Directions")
        tap(screen, "Search end point")
        type(screen, "orch")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Search End Point", "Orchard MRT Station", "Singapore")))
    }

    // F3
    @Test
    fun directionsFromYourLocationToThePickedPlaceShowTheStubsRouteOptions() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Directions")
        tap(screen, "Search end point")
        type(screen, "JEM")
        tap(screen, "50 Jurong Gateway Road, Singapore 608549, Singapore")
        tap(screen, "Your Location")
        type(screen, "Orchard")
        tap(screen, "Singapore")
        for (i in 0 until 30) { idle(1); Thread.sleep(100) }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Orchard MRT Station", "JEM", "45 mins", "58 mins", "NS22", "EW13", "Jurong East MRT Station")))
        toggle(screen)
        val map = MapStandIn.lastMap()
        assertTrue(map.shownMarkers().isNotEmpty() && map.cameraMoves.isNotEmpty())
    }

    // F7
    @Test
    fun theMapsSearchFieldOpensTheSearchByMrtAndLrtLine() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Try \"Tanjong Pagar\"")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Search By MRT/LRT", "MRT Stations", "North-South Line", "Circle Line", "LRT Stations", "Punggol LRT")))
    }

    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** A person's tap on the first Compose node (or view) showing [text]. */
    private fun tap(screen: Activity, text: String) {
        val node = roots(screen.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text, null) }
        checkNotNull(node) { "nothing shows \"$text\": ${AppHost.visibleText(screen)}" }
        node.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** Types [text] into the first text field, as the keyboard would, and waits for the server's answer. */
    private fun type(screen: Activity, text: String) {
        fun field(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { field(it) }
        val node = roots(screen.window.decorView).firstNotNullOfOrNull { field(it.semanticsOwner.unmergedRootSemanticsNode) }
        checkNotNull(node) { "no text field: ${AppHost.visibleText(screen)}" }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        for (i in 0 until 30) { idle(1); Thread.sleep(100) }
    }

    /** Flips the first switch on the screen. */
    private fun toggle(screen: Activity) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) node else node.children.firstNotNullOfOrNull { find(it) }
        val node = roots(screen.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        checkNotNull(node) { "no switch: ${AppHost.visibleText(screen)}" }.config[SemanticsActions.OnClick].action?.invoke()
        for (i in 0 until 5) { idle(1); Thread.sleep(100) }
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, text: String, clickable: SemanticsNode?): SemanticsNode? {
        val here = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        if (shows && here != null) return here
        return node.children.firstNotNullOfOrNull { find(it, text, here) }
    }

    // F8
    @Test
    fun aLinePickedInTheSearchByMrtLrtListsItsStationsInOrder() {
        val screen = openLine("North-South Line")

        val shown = AppHost.visibleText(screen)
        val order = listOf("Bishan", "Orchard", "Dhoby Ghaut", "City Hall", "Raffles Place").map { shown.indexOf(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Search By MRT/LRT", "North-South Line", "NS17", "NS26")) && -1 !in order && order == order.sorted())
        assertTrue(shown.toString(), "Circle Line" !in shown && "LRT Stations" !in shown)
    }

    // F9
    @Test
    fun aStationOfTheLineOpensItsPageWithTheServersHeaderAndButtons() {
        val screen = openStation("Dhoby Ghaut", "NS24")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Dhoby Ghaut", "NS24", "NE6", "CC1", "[first_last_train]", "[shops]", "[amenities]", "Locality Map")))
        assertTrue(shown.toString(), shown.any { it.startsWith("[route_search_directions/station_name=Dhoby Ghaut&latlng=1.299,103.8455") })
    }

    // F10
    @Test
    fun firstAndLastTrainsOfTheStationComeFromTheServersTimetable() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("first_last_train")
        AppHost.waitFor { "North East Line" in AppHost.visibleText(screen) }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("First / Last Train Timing", "North East Line", "First Train", "to Punggol (NE17)", "05:50", "Last Train", "Circle Line")))
        AppHost.tap("North East Line")
        assertTrue("First Train" !in AppHost.visibleText(screen))
    }

    // F10: a station the server has no timetable for
    @Test
    fun aStationWithoutATimetableShowsComingSoon() {
        val screen = openStation("Orchard", "NS22")
        AppHost.tap("first_last_train")
        AppHost.waitFor(5) { "Coming Soon!" in AppHost.visibleText(screen) }

        assertTrue(AppHost.visibleText(screen).containsAll(listOf("First / Last Train Timing", "Coming Soon!")))
    }

    // F11
    @Test
    fun theShopsButtonShowsTheStationsShopPageFromTheServer() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("shops")

        assertTrue(AppHost.visibleText(screen).contains("Shops"))
        val web = views(screen.window.decorView).filterIsInstance<android.webkit.WebView>().single()
        AppHost.waitFor(5) { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl == "https://www.transit.example/stations/dhoby-ghaut/shops")
    }

    // F12
    @Test
    fun amenitiesAreGroupedAndAnAmenitysVideoPlaysItsUrl() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("amenities")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Amenities", "ATM", "ATM at concourse level", "Toilet", "Toilets near exit A")))
        assertTrue(shown.toString(), shown.indexOf("ATM") < shown.indexOf("Toilet"))
        playOf(screen, "Toilets near exit A")
        val player = views(screen.window.decorView).filterIsInstance<androidx.media3.ui.PlayerView>().single().player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString() == "https://media.transit.example/videos/dhoby-ghaut-toilets.mp4")
    }

    // F13
    @Test
    fun aDiscoverMoreCategoryListsThePlacesTheServerFindsNearTheStation() {
        val screen = openStation("Orchard", "NS22")
        AppHost.waitFor { "Shopping" in AppHost.visibleText(screen) }
        AppHost.tap("Shopping")
        AppHost.waitFor(5) { "ION Orchard" in AppHost.visibleText(screen) }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Shopping", "ION Orchard")))
    }

    // F14
    @Test
    fun theLocalityMapShowsTheStationsExitsAndItsNearbyPlaces() {
        val screen = openStation("Orchard", "NS22")
        AppHost.tap("Locality Map")
        AppHost.waitFor { "Nearby Places" in AppHost.visibleText(screen) && MapStandIn.maps.isNotEmpty() }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Locality Map", "Nearby Places", "ION Orchard (Exit A)", "Wheelock Place (Exit B)")))
        val exits = MapStandIn.lastMap().shownMarkers().filter { it.options.isVisible }.map { it.options.position }
        assertTrue(exits.toString(), exits.containsAll(listOf(LatLng(1.3043, 103.8320), LatLng(1.3037, 103.8313))))
        AppHost.tap("Wheelock Place (Exit B)")
        assertTrue(MapStandIn.lastMap().cameraMoves.last().target == LatLng(1.3046, 103.8308))
    }

    /** The MRT Map tab's station search, then the line a person picks there. */
    private fun openLine(line: String): Activity {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Try \"Tanjong Pagar\"")
        AppHost.tap(line)
        AppHost.waitFor(5) { "Raffles Place" in AppHost.visibleText(screen) }
        return screen
    }

    /** A station of the North-South Line picked from its list; waits for the server's header ([code]). */
    private fun openStation(name: String, code: String): Activity {
        val screen = openLine("North-South Line")
        AppHost.tap(name)
        AppHost.waitFor { AppHost.visibleText(screen).let { code in it && "[first_last_train]" in it } }
        return screen
    }

    /** Taps the play icon in the row that shows [text]. */
    private fun playOf(screen: Activity, text: String) {
        fun row(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node.parent?.parent
            else node.children.firstNotNullOfOrNull { row(it) }
        fun click(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else node.children.firstNotNullOfOrNull { click(it) }
        val node = roots(screen.window.decorView).firstNotNullOfOrNull { row(it.semanticsOwner.unmergedRootSemanticsNode) }?.let { click(it) }
        checkNotNull(node) { "no play icon by \"$text\": ${AppHost.visibleText(screen)}" }.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

/**
 * Stand-in for the WebView's engine (none runs under Robolectric): a URL loaded is kept as the loaded URL and its page
 * shows at once, as the engine tells the app's client (onPageCommitVisible) when the page is drawn.
 */
@Implements(android.webkit.WebView::class)
class ShadowCommittingWebView : ShadowWebView() {
    @RealObject
    lateinit var web: android.webkit.WebView

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        webViewClient?.onPageCommitVisible(web, url)
    }
}
