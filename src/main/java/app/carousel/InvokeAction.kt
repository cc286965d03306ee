/*
 * Wraps a no-argument lambda in a class; each call is passed to it through interface delegation.
 */
package app.carousel

internal class InvokeAction(
    private val action: () -> Unit
) : () -> Unit by action
