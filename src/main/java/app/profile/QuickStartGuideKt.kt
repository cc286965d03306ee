/*
 * Full-screen quick start guide. A surface fills the screen, and inside it a box padded for system
 * bars stacks a remote guide image under a floating close button. The close button calls
 * navigateUp through DeepLinkHandler.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.general.WinkImage
import smrt.media.wink.jetpack.presentation.ui.shared.components.FloatingCloseIconButton
import smrt.media.wink.R

@Composable
internal fun QuickStartGuide(navController: NavController,modifier: Modifier =Modifier) {
    Surface(modifier = modifier.fillMaxSize()) {
        // systemBarsPadding keeps the close button clear of the system bars. The image is declared
        // first, so the Box draws the button on top of it.
        Box(modifier = Modifier.fillMaxSize().systemBarsPadding(),
            ) {

            WinkImage(
                modifier = Modifier.fillMaxSize(),
                model ="https://cdn.example/images/qsg_xxhdpi.jpg",

            )
            FloatingCloseIconButton(
                label = stringResource(id = R.string.profile_category_entry_quick_start_guide_close_desc),
                onClick = DeepLinkHandler(navController)
            )
        }
    }
}
