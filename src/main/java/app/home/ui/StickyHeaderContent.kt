/*
 * Wraps the search bar in a full-width Surface. The Surface's height follows its content and its
 * color comes from AppInfo.surfaceColor().
 */
package app.home.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import theme.AppInfo
import androidx.compose.foundation.layout.PaddingValues as MerchantsListCallback
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class StickyHeaderContent(
    private val paddingProvider: MerchantsListCallback,
    private val navigator: NavController,
    private val mixPanelViewModel: MixPanelViewModel
) {
    @Composable
    fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = AppInfo.surfaceColor(),
        ) {
            // The padding, navigator and view model pass through unchanged, and SearchBarContent
            // applies the padding itself.
            SearchBarContent(paddingProvider, navigator, mixPanelViewModel).invoke()
        }
    }
}
