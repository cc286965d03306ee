package app.ui.general

/** Slide offset equal to the negated full height */
internal object NegateIntLambda : (Int) -> Int {
    /**
     * Negated, so leaving content moves up by its full height.
     */
    override fun invoke(value: Int): Int = -value
}
