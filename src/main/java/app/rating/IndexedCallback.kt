package app.rating

/** Calls the callback with a fixed index. */
internal class IndexedCallback(
    private val index:     Int,
    private val callback: (Int) -> Unit
) : () -> Unit {
    /**
     * Binding the index lets one (Int) handler serve many parameterless slots.
     */
    override fun invoke() = callback(index)

}
