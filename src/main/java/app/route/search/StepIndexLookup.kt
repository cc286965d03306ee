package app.route.search

// Content type for each lazy row item; every item shares the default null type.
class StepIndexLookup(
    private val items: List<*>
) : (Int) -> Any? {

    /**
     * Indexing still throws for an out-of-range index before returning null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
