package app.search.ui

class ArrayItemAccessor(
    private val items: Array<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is read but not returned.
        items[index]
        // Always returns null. An index outside items still throws ArrayIndexOutOfBoundsException.
        return null
    }
}
