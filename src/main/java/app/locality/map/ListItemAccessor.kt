package app.locality.map

class ListItemAccessor(
    private val items: List<*>
) : (Int) -> Any? {

    // Reads the item at the index; no content type is assigned.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index before returning null.
        items[index]
        return null
    }
}
