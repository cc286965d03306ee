/*
 * Draws a full-width search bar that is disabled for typing and acts only as a button: a tap runs
 * IntelligentSearchClickHandler, which navigates and logs. The injected padding decides how far
 * the bar sits from the top.
 */
package app.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.foundation.layout.PaddingValues as MerchantsListCallback
import app.ui.general.SearchBar
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class SearchBarContent(
    private val paddingProvider: MerchantsListCallback,
    private val navigator: NavController,
    private val mixPanelViewModel: MixPanelViewModel
) {
    /**
     * A new click handler is built on each composition from the current navigator and view model.
     */
    @Composable
    fun invoke() {
        // The top gets paddingProvider.calculateBottomPadding() plus 16dp, e.g. 24dp becomes 40dp; the
        // other sides get 16dp.
        SearchBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = paddingProvider.calculateBottomPadding())
                .padding(16.dp),
            placeHolderText = "Try \"Cafes near Orchard\"",
            enabled = false,
            onClick = IntelligentSearchClickHandler(navigator, mixPanelViewModel)
        )
    }
}
