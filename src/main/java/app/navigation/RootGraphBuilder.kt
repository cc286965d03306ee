package app.navigation

/**
 * AppRoot's name for the graph builder.
 */
internal typealias RootGraphBuilder = AppNavGraphBuilder
