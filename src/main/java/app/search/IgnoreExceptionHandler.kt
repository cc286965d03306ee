package app.search

/** Exception handler that ignores the exception. */
internal val ignoreExceptionHandler: (Exception) -> Unit = {}
