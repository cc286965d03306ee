/*
 * Renders the top of the profile screen. For a logged-in session it shows a ProfileHeader with
 * photo, display name and winkId, and tapping the header runs an EditProfileAction. For a guest it
 * shows a centred white label taken from string resources. The column's top inset comes from the
 * PaddingValues passed in as modifier.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.analytics.EventType

import app.ui.theme.titleMedium

import org.json.JSONObject

import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color

@Composable
fun GuestProfileSection(
    modifier: PaddingValues,
    navigator: androidx.navigation.NavController,
    userState: UserSessionViewModel.SessionState,
    displayName: String,
    email: String,
    photoUrl: String,
    onEvent: (EventType, JSONObject) -> Unit
) {
    // Only the top value of the PaddingValues parameter is used, as padding on the column; its
    // start, end and bottom values are ignored here.
    Column(
        modifier = Modifier
            .padding(top = modifier.calculateTopPadding())
            .noRippleClickable(
                onClick = {
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The login flag alone picks the branch, so a guest never builds ProfileHeader or the edit
        // action.
        if (userState.isLoggedIn) {
            // The EditProfileAction built from the navigator and the event callback is passed
            // straight in as onClick. The header fills the width, so a tap anywhere across that
            // row invokes it.
            ProfileHeader(
                photoUrl,
                displayName,
                userState.winkId,
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable(
                        onClick =
                        EditProfileAction(
                            navigator,
                            onEvent
                        )
                    )
            )
        } else {
            // The guest label sits inside 16dp side padding, 24dp top padding and 28dp bottom
            // padding.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(
                        top = 24.dp,
                        bottom = 28.dp
                    )
            ) {
                Text(
                    text =
                    stringResource(
                        id = R.string.profile_screen_guest_label
                    ),
                    style = TextStyle.titleMedium,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
