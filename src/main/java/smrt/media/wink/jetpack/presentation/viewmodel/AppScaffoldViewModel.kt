/*
 * Holds scaffold-level UI state: the flag that drives the login dialog, the content padding, and
 * the routes that take special layout handling. Each mutable flow is exposed as a read-only
 * StateFlow, and only hideLoginDialog changes the dialog flag.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppScaffoldViewModel : ViewModel() {

    /**
     * Starts false; showLoginDialog exposes this value.
     */
    private val isChromeVisible = MutableStateFlow(false)
    val showLoginDialog = isChromeVisible.asStateFlow()
    val contentPadding = MutableStateFlow(PaddingValues())
    val scaffoldPadding = contentPadding.asStateFlow()

    /**
     * Routes that never show the bottom bar, whatever else holds.
     */
    val routesWithoutBottomBar = listOf<String>()

    init {
        MutableStateFlow(true).asStateFlow()
    }

    /**
     * A Compose snapshot list, so screens that read it recompose when routes are added or removed.
     */
    val fullPageAdsRoutes = mutableStateListOf<String>()

    fun hideLoginDialog() {
        isChromeVisible.update { false }
    }
}
