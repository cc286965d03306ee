/*
 * Key mapper that ignores its item and returns null for any input.
 */
package app.carousel

object NullKeyMapper : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
