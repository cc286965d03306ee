package app.route.search

/** The kind of a route step shown as an icon in the route options. */
enum class TravelIconType {
    BUS,
    MRT,
    LRT,
    WALK,
}
