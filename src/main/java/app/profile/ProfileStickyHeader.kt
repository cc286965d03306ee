/*
 * Builds the profile list's sticky header as a LazyItemScope extension. A full-width surface in
 * the primary colour holds GuestProfileSection, and the caller's content is placed below it in the
 * same column. Session values are read through run on userState. The surface's bottom corners are
 * rounded only when the user is not logged in.
 */
package app.profile

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.analytics.EventType
import theme.AppInfo

import org.json.JSONObject

import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

@Composable
fun LazyItemScope.ProfileStickyHeader(
    userState: UserSessionViewModel.SessionState,
    content: @Composable LazyItemScope.() -> Unit,
    modifier: PaddingValues,
    navigator: androidx.navigation.NavController,
    onEvent: (EventType, JSONObject) -> Unit
) {
    userState.run {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is a var so that the clip can be added conditionally. Without the clip, the
            // surface keeps full width and wraps its content height.
            var surfaceModifier =
                Modifier.fillMaxWidth().wrapContentHeight()
            // guests get a header with rounded bottom corners
            if (!isLoggedIn) {
                // The clip is chained after the size modifiers and rounds only the two bottom
                // corners, by 20dp each; the top corners stay square.
                surfaceModifier = surfaceModifier.clip(
                    RoundedCornerShape(
                        bottomEnd =
                        20.dp,
                        bottomStart =
                        20.dp
                    )
                )
            }
            Surface(
                modifier = surfaceModifier,
                color = AppInfo.primaryColor()
            ) {
                // The this@run labels read name, email and avatarUrl from the SessionState
                // receiver. avatarUrl is passed on as the section's photoUrl.
                GuestProfileSection(
                    modifier =
                    modifier,
                    navigator =
                    navigator,
                    userState =
                    userState,
                    displayName =
                    this@run.displayName,
                    email =
                    this@run.email,
                    photoUrl =
                    this@run.avatarUrl,
                    onEvent =
                    onEvent
                )
            }
            // The caller's content gets this header's LazyItemScope as its receiver. It sits
            // outside the Surface, so it is neither clipped nor coloured by it.
            content(this@ProfileStickyHeader)
        }
    }
}
