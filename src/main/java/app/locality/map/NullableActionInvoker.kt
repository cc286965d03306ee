/*
 * Wraps an optional click action as a plain function; a null action makes invoking it do nothing.
 */
package app.locality.map

class NullableActionInvoker(
    private val onClick: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        onClick?.invoke()
    }
}
