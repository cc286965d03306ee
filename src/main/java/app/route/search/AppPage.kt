package app.route.search

/**
 * Pages of the route search graph that the MRT map opens; build() gives the route to navigate to.
 */
sealed class AppPage(private val route: String) {
    fun build(): String = route

    /** The station search (by name or by MRT/LRT line) whose field reads "Try \"Tanjong Pagar\"". */
    data object Search : AppPage("route_search_by_mrt")
}
