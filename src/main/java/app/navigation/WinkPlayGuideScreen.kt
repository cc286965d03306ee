package app.navigation

/**
 * wink_play_guide shows the quick-start guide.
 */
internal typealias WinkPlayGuideScreen = MainContentRoute
