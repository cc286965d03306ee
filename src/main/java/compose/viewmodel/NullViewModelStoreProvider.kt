/*
 * Always yields null; serves as the default factory for the ViewModel store-owner composition
 * local.
 */
package compose.viewmodel

object NullViewModelStoreProvider : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
