/*
 * Defines a composition local for a ViewModel store owner that defaults to null. The composable
 * lookup prefers a locally provided owner and otherwise searches the view tree from the current
 * view.
 */
package compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

val LocalViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> =
    compositionLocalOf(NullViewModelStoreProvider)

@Composable
fun resolveViewModelStoreOwner(): ViewModelStoreOwner? {
    // The result can still be null when neither source supplies an owner.
    return LocalViewModelStoreOwner.current
        ?: LocalView.current
            .findViewTreeViewModelStoreOwner()
}
