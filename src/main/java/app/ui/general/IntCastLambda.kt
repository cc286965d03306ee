package app.ui.general

/** Slide offset equal to the full height */
internal object IntCastLambda : (Int) -> Int {
    /**
     * Returns the height unchanged, so entering content starts one full height below.
     */
    override fun invoke(value: Int): Int = value
}
