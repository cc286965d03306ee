/*
 * Maps a lazy-list index to a key by reading items[index] and passing it to keyMapper. With
 * NullKeyMapper, every key is null.
 */
package app.carousel

class IndexedKeyMapper : Function1<Int, Any?> {

    private val keyMapper: Function1<Any?, Any?>
    private val items: List<Any?>

    constructor(
        items: List<Any?>,
        keyMapper: NullKeyMapper
    ) {
        this.keyMapper = keyMapper
        this.items = items
    }

    override fun invoke(index: Int): Any? {
        return keyMapper(items[index])
    }
}
