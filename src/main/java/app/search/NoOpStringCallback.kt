package app.search

// A no-op callback for string results.
val NoOpStringCallback: (String) -> Unit = {}
