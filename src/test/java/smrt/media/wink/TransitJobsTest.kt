package smrt.media.wink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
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
import stubs.maps.MapStandIn
import java.time.Duration

/** Transit jobs F1-F15: the MRT Map tab, places and directions, station pages and station data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class, ShadowWebEngine::class])
class TransitJobsTest {
    /**
     * Runs before each test: reset then moveTo, so every test starts from the same location
     * whatever a previous test set.
     */
    @Before
    fun startServer() {
        StubServer.ensureStarted()
        PlayLocation.reset()
        PlayLocation.moveTo(1.3040, 103.8318) // the device is at Orchard MRT station
    }

    // ---- F4, F5, F6: points from a link, saved points, intelligent search ----

    // F4
    @Test
    fun aDirectionsLinkPrefillsTheStartAndEndPointsFromItsText() {
        val screen = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("wink://app?function=route_search&destination=JEM&origination=Orchard")))
        // The directions arrive asynchronously; NS22 showing means the routes have loaded, not
        // just the prefilled fields.
        AppHost.waitFor { AppHost.visibleText(screen).containsAll(listOf("Orchard", "JEM", "NS22")) }

        // each field shows the link's text for the first place the stub's autocomplete gives, and the stub's routes show
        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Directions", "Orchard", "JEM", "NS22", "Jurong East MRT Station")))
        // indexOf compares first occurrences, so the start field's text must come before the end
        // field's in reading order.
        assertTrue(shown.toString(), shown.indexOf("Orchard") < shown.indexOf("JEM"))
    }

    // F4: a link's coordinates are what the directions are asked for, each on its own side
    @Test
    fun aLinksCoordinatesBecomeTheEndPointTheDirectionsAreAskedFor() {
        // Only the destination's text and coordinates are given, so the start field keeps its
        // placeholder until one is picked.
        val screen = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse(
            "wink://app?function=route_search&destination=JEM&destLatitude=1.333&destLongitude=103.7433")))
        AppHost.waitFor { AppHost.visibleText(screen).contains("JEM") }
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).containsAll(listOf("Search start point", "JEM")))

        pick(screen, "Search start point", "Orchard", "Orchard MRT Station")
        AppHost.waitFor { AppHost.visibleText(screen).contains("NS22") }
        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Orchard MRT Station", "JEM", "NS22", "EW13", "Jurong East MRT Station")))
    }

    // F4: "Your Location" goes to the directions as its coordinates
    @Test
    fun directionsFromYourLocationAskForItsCoordinates() {
        // Nothing here sets a start point, so it stays "Your Location" and the route request uses
        // the fix set in startServer.
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.tap("MRT Map")
        AppHost.tap("Directions")
        pick(screen, "Search end point", "JEM", "JEM")
        AppHost.waitFor { AppHost.visibleText(screen).contains("NS22") }

        // the stand-in's fix is near Orchard: the stub routes from there
        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Your Location", "JEM", "NS22", "Jurong East MRT Station")))
    }

    // F5
    @Test
    fun homeAndRecentPointsAreKeptOnTheDeviceAndShownOnTheNextOpen() {
        // A var, because a second launch below replaces the screen to check what was kept.
        var screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.tap("MRT Map")
        AppHost.tap("Directions")
        AppHost.tap("Search end point")
        // The first "Set location" on the end-point picker is Home's, so the place picked next is
        // saved as Home.
        AppHost.tap("Set location") // Home's
        assertTrue(AppHost.visibleText(screen).contains("Set Home"))
        type(screen, "JEM")
        AppHost.tap("JEM")
        // Once Home is set, the picker goes back to the end-point search, where a place is picked
        // so it is stored as a recent one.
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("Search End Point"))
        type(screen, "orch")
        AppHost.tap("Orchard MRT Station")

        // A fresh launch of the activity; anything shown now has to come from what the first pass
        // stored.
        screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.tap("MRT Map")
        AppHost.tap("Directions")
        AppHost.tap("Search end point")
        AppHost.waitFor { AppHost.visibleText(screen).contains("Orchard MRT Station") }
        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Home", "JEM", "Work", "Set location", "Clear", "Orchard MRT Station")))
    }

    // F6
    @Test
    fun theHomeSearchShowsThePlacesTheStubFindsWithCategoriesPhotosAndAMap() {
        // homeSearch leaves the query submitted; results() then waits for the answer and scrolls
        // through the list.
        val screen = homeSearch("Orchard")
        val first = results(screen)
        assertTrue(first.toString(), first.containsAll(listOf("Cafes", "Restaurant", "Map view", "ION Orchard")))

        AppHost.tap("Cafes")
        val found = results(screen)
        // Picking a category narrows the results: its place shows and the place from the other
        // category is gone.
        assertTrue(found.toString(), "Kopi Corner Jurong East" in found && "ION Orchard" !in found)
        // Coil's memory cache keys hold the URLs of images already loaded, so the URL being
        // present means the photo was fetched; memoryCache!! fails if the loader keeps no cache.
        val photos = coil.Coil.imageLoader(screen).memoryCache!!.keys.map { it.key }
        assertTrue(photos.toString(), "https://images.example/places/p-kopi-je/1.jpg" in photos)

        // The first switch on this screen is the map view toggle; after it, markers are read from
        // the most recently created map.
        toggle(screen)
        val markers = MapStandIn.lastMap().shownMarkers().map { it.options.title }
        assertTrue(markers.toString(), "Kopi Corner Jurong East" in markers)
    }

    // F6: a query the stub finds nothing for shows the not-found note and the prompts to try
    @Test
    fun aSearchWithNoPlacesShowsTheNotFoundNoteAndThePrompts() {
        // A query the stub has no place for.
        val screen = homeSearch("zzqx")

        val shown = results(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Opps", "Unable to locate the specified place at the moment", "Cafes at Jurong East", "Books near City Hall")))
        // No "Map view" switch is offered when nothing was found.
        assertTrue(shown.toString(), "Map view" !in shown)
    }

    /** From the launcher: the home's search prompt tapped, then [query] typed and submitted. */
    private fun homeSearch(query: String): Activity {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        // The home loads in real time, so the prompt is awaited before it is clicked.
        AppHost.waitFor { AppHost.visibleText(screen).contains("Try \"Cafes near Orchard\"") }
        AppHost.click(screen.window.decorView, "Try \"Cafes near Orchard\"")
        // Lets the move to the search screen settle before the text field is looked for.
        idle()
        submit(screen, query)
        return screen
    }

    /**
     * Draws the screen through AppHost, then runs one second of looper time, so work posted while
     * drawing is done before text is read.
     */
    private fun drawn(screen: Activity) {
        AppHost.drawn(screen)
        idle(1)
    }

    /** The result list as a person scrolls down it: the text of each screenful, after the server's answer. */
    private fun results(screen: Activity): List<String> {
        // The result list is a node with both collection info and a ScrollBy action that is wider
        // than 300 px, so narrower scrollable collections are passed over; the first match in
        // depth-first order wins.
        fun list(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.CollectionInfo) != null && n.config.getOrNull(SemanticsActions.ScrollBy) != null && n.boundsInRoot.width > 300) n
            else n.children.firstNotNullOfOrNull { list(it) }
        // Twenty rounds of one looper second plus 100 ms of wall time: 20 s of looper time and
        // about 2 s of real time for the server's answer.
        for (i in 0 until 20) { idle(1); Thread.sleep(100) }
        drawn(screen)
        val seen = AppHost.visibleText(screen).toMutableList()
        // Up to six scrolls of 300 px, 1800 px in all; the loop stops early if no list is found.
        // Each screenful's text is appended, so items seen twice appear twice in the result.
        for (i in 0 until 6) {
            val node = AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { list(it.semanticsOwner.unmergedRootSemanticsNode) } ?: break
            node.config[SemanticsActions.ScrollBy].action?.invoke(0f, 300f)
            idle(1)
            drawn(screen)
            seen += AppHost.visibleText(screen)
        }
        // Scrolls back up by 3000 px, more than the 1800 px scrolled down, so the list is left at
        // its top for later taps.
        AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { list(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, -3000f)
        drawn(screen)
        return seen
    }

    /** In the directions, taps the point field [field], types [query] and picks [result]. */
    private fun pick(screen: Activity, field: String, query: String, result: String) {
        AppHost.tap(field)
        type(screen, query)
        AppHost.tap(result)
        // The condition never holds, so this only lets time pass, up to its bound of 5, while the
        // pick settles and the routes are requested.
        AppHost.waitFor(5) { false }
    }

    /** Types [text] into the search field and presses the keyboard's Done key (the keyboard sends it through the field's input connection). */
    private fun submit(screen: Activity, text: String) {
        // Depth-first search for the first node that accepts SetText, i.e. an editable text field.
        fun field(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { field(it) }
        // The root is kept, not just the node, because the Done key is sent through this root's
        // view.
        val root = AppHost.composeRoots(screen.window.decorView).first { field(it.semanticsOwner.unmergedRootSemanticsNode) != null }
        val node = field(root.semanticsOwner.unmergedRootSemanticsNode)!!
        // Focus comes first so the field is the one the root's input connection edits.
        node.config[SemanticsActions.RequestFocus].action?.invoke()
        idle(1)
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        idle(1)
        (root as View).onCreateInputConnection(EditorInfo())!!.performEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(1)
    }

    // F1
    @Test
    fun theMrtMapTabShowsTheNetworkMapWithItsLegendAndButtons() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Legend", "Directions", "Home", "Work", "[Singapore Mrt Map]")))
        tap(screen, "Legend")
        // Opening the legend adds a second map image, so its text now shows twice.
        assertTrue(AppHost.visibleText(screen).count { it == "[Singapore Mrt Map]" } == 2)
    }

    // F2
    @Test
    fun anEndPointIsPickedFromThePlacesPredictionsTheStubGives() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Directions")
        tap(screen, "Search end point")
        // type() waits about 3 s of real time after the change, so the stub's predictions are on
        // screen before they are read.
        type(screen, "orch")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Search End Point", "Orchard MRT Station", "Singapore")))
        // SetText replaces the whole text, so the query is now "City Hall" alone.
        type(screen, "City Hall") // two words
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("City Hall MRT Station"))
    }

    // F3
    @Test
    fun directionsFromYourLocationToThePickedPlaceShowTheStubsRouteOptions() {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Directions")
        tap(screen, "Search end point")
        type(screen, "JEM")
        // The tap lands on the address line; find() climbs to its nearest clickable ancestor, the
        // whole prediction row.
        tap(screen, "50 Jurong Gateway Road, Singapore 608549, Singapore")
        tap(screen, "Your Location")
        type(screen, "Orchard")
        // tap() takes the first node showing "Singapore" in tree order, so the first prediction's
        // row is picked as the start.
        tap(screen, "Singapore")
        // 30 looper seconds and about 3 real seconds for both route options to arrive.
        for (i in 0 until 30) { idle(1); Thread.sleep(100) }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Orchard MRT Station", "JEM", "45 mins", "58 mins", "NS22", "EW13", "Jurong East MRT Station")))
        // the train step names the direction the stub's route runs in (its headsign)
        assertTrue(shown.toString(), shown.any { it.startsWith("Board the train towards Raffles Place at Orchard MRT Station") })
        toggle(screen)
        val map = MapStandIn.lastMap()
        // The route map must have at least one marker and at least one camera move.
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

    /**
     * Advances the main looper's clock by [seconds] (default 2), running everything due in that
     * span; it does not wait in real time, hence the Thread.sleep calls beside it.
     */
    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** A person's tap on the first Compose node (or view) showing [text], once it shows. */
    private fun tap(screen: Activity, text: String) {
        // The clickable found for [text] in the first Compose root that has one, or null.
        fun shown() = AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text, null) }
        AppHost.waitFor { shown() != null } // the screen before may still be loading (real time)
        // Searched again after the wait, since recomposition may have replaced the node; the
        // failure message lists what is on screen.
        val node = checkNotNull(shown()) { "nothing shows \"$text\": ${AppHost.visibleText(screen)}" }
        // The semantics click is invoked directly; the action is nullable, so a node without its
        // lambda does nothing here.
        node.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** Types [text] into the first text field, as the keyboard would, and waits for the server's answer. */
    private fun type(screen: Activity, text: String) {
        fun field(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { field(it) }
        val node = AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { field(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The whole text is set at once, not key by key, so the app sees a single change.
        checkNotNull(node) { "no text field: ${AppHost.visibleText(screen)}" }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        for (i in 0 until 30) { idle(1); Thread.sleep(100) }
    }

    /** Flips the first switch on the screen. */
    private fun toggle(screen: Activity) {
        // ToggleableState marks switches and checkboxes alike; the first one in depth-first order
        // is flipped.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) node else node.children.firstNotNullOfOrNull { find(it) }
        val node = AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        checkNotNull(node) { "no switch: ${AppHost.visibleText(screen)}" }.config[SemanticsActions.OnClick].action?.invoke()
        for (i in 0 until 5) { idle(1); Thread.sleep(100) }
    }

    /**
     * Depth-first search that carries the nearest clickable at or above each node. It returns that
     * clickable for the first node whose text, editable text or content description equals [text];
     * a match with no clickable above it is skipped and the search goes on below it. Example: a
     * Text "Legend" inside a clickable Row returns the Row.
     */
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
        // The first position of each of five stations; -1 marks a missing one, and a sorted list
        // means they run from Bishan down to Raffles Place.
        val order = listOf("Bishan", "Orchard", "Dhoby Ghaut", "City Hall", "Raffles Place").map { shown.indexOf(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Search By MRT/LRT", "North-South Line", "NS17", "NS26")) && -1 !in order && order == order.sorted())
        // Other lines and the LRT heading are gone, so only the picked line is listed.
        assertTrue(shown.toString(), "Circle Line" !in shown && "LRT Stations" !in shown)
    }

    // F9
    @Test
    fun aStationOfTheLineOpensItsPageWithTheServersHeaderAndButtons() {
        val screen = openStation("Jurong East", "NS1")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Jurong East", "EW24", "NS1", "[Bring me here]", "[First / Last Train]", "[Shops]", "[Amenities]", "Locality Map")))
        // This opens the directions with the station as the end point and the start field still
        // empty.
        AppHost.tap("Bring me here")
        AppHost.waitFor(5) { "Search start point" in AppHost.visibleText(screen) }
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).containsAll(listOf("Directions", "Search start point", "Jurong East")))
        // the station's position is what the directions are asked for: the stub routes there
        pick(screen, "Search start point", "Orchard", "Orchard MRT Station")
        AppHost.waitFor { "Jurong East MRT Station" in AppHost.visibleText(screen) }
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).containsAll(listOf("NS22", "EW24", "Jurong East MRT Station")))
    }

    // F10
    @Test
    fun firstAndLastTrainsOfTheStationComeFromTheServersTimetable() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("First / Last Train")
        AppHost.waitFor { "North East Line" in AppHost.visibleText(screen) }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("First / Last Train Timing", "North East Line", "First Train", "to Punggol (NE17)", "05:50", "Last Train", "Circle Line")))
        AppHost.tap("North East Line")
        // After the North East Line heading is tapped, no "First Train" label is visible anywhere.
        assertTrue("First Train" !in AppHost.visibleText(screen))
    }

    // F10: a station the server has no timetable for
    @Test
    fun aStationWithoutATimetableShowsComingSoon() {
        val screen = openStation("Orchard", "NS22")
        AppHost.tap("First / Last Train")
        AppHost.waitFor(5) { "Coming Soon!" in AppHost.visibleText(screen) }

        assertTrue(AppHost.visibleText(screen).containsAll(listOf("First / Last Train Timing", "Coming Soon!")))
    }

    // F11
    @Test
    fun theShopsButtonShowsTheStationsShopPageFromTheServer() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("Shops")

        assertTrue(AppHost.visibleText(screen).contains("Shops"))
        // single() fails unless the window's view tree holds exactly one WebView.
        val web = views(screen.window.decorView).filterIsInstance<android.webkit.WebView>().single()
        // lastLoadedUrl stays null until a load call reaches the WebView.
        AppHost.waitFor(5) { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl == "https://www.transit.example/stations/dhoby-ghaut/shops")
    }

    // F12
    @Test
    fun amenitiesAreGroupedAndAnAmenitysVideoPlaysItsUrl() {
        val screen = openStation("Dhoby Ghaut", "NS24")
        AppHost.tap("Amenities")

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Amenities", "ATM", "ATM at concourse level", "Toilet", "Toilets near exit A")))
        // The ATM group is above the Toilet group.
        assertTrue(shown.toString(), shown.indexOf("ATM") < shown.indexOf("Toilet"))
        playOf(screen, "Toilets near exit A")
        // single() needs exactly one PlayerView; !! fails if it has no player or no current item.
        val player = views(screen.window.decorView).filterIsInstance<androidx.media3.ui.PlayerView>().single().player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString() == "https://media.transit.example/videos/dhoby-ghaut-toilets.mp4")
    }

    // F12 rule: each group keeps its one title, above its rows, when the list is scrolled down and back up
    @Test
    fun amenityGroupsKeepOneTitleEachAfterScrollingBack() {
        val screen = openStation("Woodlands", "NS9")
        AppHost.tap("Amenities")
        val before = AppHost.visibleText(screen)
        // scrollTo must report that it reached the row.
        assertTrue(AppHost.scrollTo(screen, "Lift at exit B"))
        // Every scrollable in every root is scrolled up by 5000 px, back to the top, so the text
        // must match the first look exactly: no group title repeated, moved or lost.
        AppHost.composeRoots(screen.window.decorView).flatMap { AppHost.scrollables(it.semanticsOwner.unmergedRootSemanticsNode) }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, -5000f) }
        AppHost.waitFor(2) { false }
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen) == before)
    }

    // F13
    @Test
    fun aDiscoverMoreCategoryListsThePlacesTheServerFindsNearTheStation() {
        val screen = openStation("Bishan", "NS17") // no group names Bishan: the "default" group's categories
        // as a finger would, the page scrolls down past the station's buttons to the categories
        AppHost.scrollTo(screen, "Shopping")
        AppHost.tap("Shopping")
        AppHost.waitFor(5) { "Junction 8" in AppHost.visibleText(screen) }

        val shown = AppHost.visibleText(screen)
        // The Shopping list must show Junction 8 and must not include NEX.
        assertTrue(shown.toString(), shown.containsAll(listOf("Shopping", "Junction 8")) && "NEX" !in shown)
    }

    // F14
    @Test
    fun theLocalityMapShowsTheStationsExitsAndItsNearbyPlaces() {
        val screen = openStation("Orchard", "NS22")
        AppHost.tap("Locality Map")
        // A created map is awaited too, so lastMap() below has one to return.
        AppHost.waitFor { "Nearby Places" in AppHost.visibleText(screen) && MapStandIn.maps.isNotEmpty() }

        val shown = AppHost.visibleText(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Locality Map", "Nearby Places", "ION Orchard (Exit A)", "Wheelock Place (Exit B)")))
        // Only visible markers count, and positions are compared by exact LatLng equality.
        val exits = MapStandIn.lastMap().shownMarkers().filter { it.options.isVisible }.map { it.options.position }
        assertTrue(exits.toString(), exits.containsAll(listOf(LatLng(1.3043, 103.8320), LatLng(1.3037, 103.8313))))
        AppHost.tap("Wheelock Place (Exit B)")
        // Tapping a nearby place moves the camera there; only the last recorded move is checked.
        assertTrue(MapStandIn.lastMap().cameraMoves.last().target == LatLng(1.3046, 103.8308))
    }

    // F15
    @Test
    fun theSeedingScreenClearsTheStationExitsAndWritesThoseOfItsCsvFile() {
        // This link opens the seeding screen directly.
        val screen = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("wink://app?function=locality_map")))
        // Reaches the app's database through the application's generated component, so the query
        // reads what the screen writes.
        val db = ((screen.application as app.injection.BaseWinkApplication).generatedComponent() as app.injection.AppComponent)
            .provideVitalDatabase().openHelper.readableDatabase
        // Each row becomes station and exit joined by a space; use() closes the cursor after
        // reading.
        fun exits() = db.query("SELECT station || ' ' || exit FROM tbl_locality_map_station_exits")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        tap(screen, "RemoveAllStationExits")
        // waitFor reports whether the condition held within its bound, so a timeout fails the
        // assert.
        assertTrue(AppHost.waitFor(5) { exits().isEmpty() })

        tap(screen, "InsertAllStationExits")
        // An exact list: the rows must come back in this order.
        assertTrue(AppHost.waitFor(5) { exits() == listOf("Orchard A", "Orchard B", "Dhoby Ghaut A") })
    }

    /** The MRT Map tab's station search, then the line a person picks there. */
    private fun openLine(line: String): Activity {
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        tap(screen, "MRT Map")
        tap(screen, "Try \"Tanjong Pagar\"")
        AppHost.tap(line)
        // the stations load from the database in real time: a line picked before they came lists none, and a person picks it again
        if (!AppHost.waitFor(5) { "Raffles Place" in AppHost.visibleText(screen) }) {
            (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            AppHost.tap(line)
            AppHost.waitFor(5) { "Raffles Place" in AppHost.visibleText(screen) }
        }
        return screen
    }

    /** A station of the North-South Line picked from its list; waits for the server's header ([code]). */
    private fun openStation(name: String, code: String): Activity {
        val screen = openLine("North-South Line")
        AppHost.tap(name)
        // Both the station code and the First / Last Train button come from the server's header,
        // so their showing means the page has loaded.
        AppHost.waitFor { AppHost.visibleText(screen).let { code in it && "[First / Last Train]" in it } }
        return screen
    }

    /** Taps the play icon in the row that shows [text]. */
    private fun playOf(screen: Activity, text: String) {
        // The row is taken as two levels up from the text node that matches; the first clickable
        // found below it is the play icon.
        fun row(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node.parent?.parent
            else node.children.firstNotNullOfOrNull { row(it) }
        fun click(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else node.children.firstNotNullOfOrNull { click(it) }
        val node = AppHost.composeRoots(screen.window.decorView).firstNotNullOfOrNull { row(it.semanticsOwner.unmergedRootSemanticsNode) }?.let { click(it) }
        checkNotNull(node) { "no play icon by \"$text\": ${AppHost.visibleText(screen)}" }.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /**
     * The view and all its descendants, depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
