/*
 * Asks the node's requester to bring the whole node into view, because no rectangle is passed.
 */
package ui.foundation

suspend fun focusableFocusEventCoroutine(node: FocusableNode) {
    node.bringIntoViewRequester.bringIntoView(null)
}
