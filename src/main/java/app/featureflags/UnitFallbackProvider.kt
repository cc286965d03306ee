package app.featureflags

/**
 * The `{}` that stands in for a missing feature value before it is parsed (as in RemoteConfig); its text is
 * no JSON, so the caller falls back to its default.
 */
object UnitFallbackProvider : () -> Unit {
    override fun invoke() {}
}
