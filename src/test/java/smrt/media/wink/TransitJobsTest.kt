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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.location.ShadowFusedLocation
import stubs.maps.MapStandIn
import java.time.Duration

/** Transit jobs F1-F15: the MRT Map tab, places and directions, station pages and station data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowFusedLocation::class])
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
}
