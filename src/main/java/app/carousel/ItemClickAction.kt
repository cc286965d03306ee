/*
 * Forwards each call unchanged to the wrapped onClick. SpacedClickableItem remembers one wrapper
 * per callback.
 */
package app.carousel

class ItemClickAction : Function0<Unit> {

    private val onClick: Function0<Unit>

    constructor(
        onClick: Function0<Unit>
    ) {
        this.onClick = onClick
    }

    override fun invoke() {
        onClick()
    }
}
