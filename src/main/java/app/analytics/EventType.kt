/*
 * Thirteen analytics event kinds. Each constant's value is its own name in lower case, e.g.
 * HOME_WORK_SELECTED carries "home_work_selected".
 */
package app.analytics

/**
 * Mixpanel event names; value is the name sent (MixPanelViewModel.trackEvent).
 */
enum class EventType(val value: String) {
    CLICK("click"),
    IMPRESSION("impression"),
    SCREEN_VIEW("screen_view"),
    SCREEN_EXIT("screen_exit"),
    SEARCH("search"),
    SET_HOME("set_home"),
    SET_WORK("set_work"),
    HOME_WORK_SELECTED("home_work_selected"),
    RECENT_SEARCHES_CLEARED("recent_searches_cleared"),
    RECENT_SEARCH_SELECTED("recent_search_selected"),
    SEARCH_RESULT_SELECTED("search_result_selected"),
    CONTACT_US_SUCCESS("contact_us_success"),
    CONTACT_US_FAILURE("contact_us_failure"),
}
