package app.route.search

internal class CallbackInvoker(private val controller: MrtSelectionButtonModel) : () -> Unit {
    override fun invoke() {
        // Reads onClickAction when invoked, not when constructed, so it uses whatever callback the
        // model holds at that moment.
        controller.onClickAction.invoke()
    }
}
