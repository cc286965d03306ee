/*
 * Builds the profile tab in Jetpack Compose: a header with the user's points summary, several
 * sections of tappable entries, and a sign-in or sign-out block. ProfileScreen gathers state from
 * the view models and passes plain values and callbacks to ProfileScreenContent, so the content
 * can be drawn without view models. Sign-out runs in steps through ProfileScreenViewModel:
 * confirm, execute, then conclude. Its state flow decides whether the button shows a spinner and
 * which dialog appears. Analytics events go through one callback, and the screen-view and
 * screen-exit events are tied to the lifecycle.
 */
package app.profile

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.general.SizedCloudinaryImage
import app.ui.theme.bodyMedium
import app.analytics.GeneralInfo
import app.navigation.navigateToAuthentication as navigateToSignIn
import org.json.JSONObject
import app.data.repository.WinkBalanceCacheRepository
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.DialogContent
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import app.analytics.EventType
import theme.AccentColor
import theme.BorderColor
import theme.SecondaryTextColor
import extensions.findActivity
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.text.TextStyle
import app.ui.theme.titleMedium
import app.ui.theme.bodyRegular
import app.ui.theme.bodyBold
import app.ui.theme.captionRegular

@Composable
fun SignInButton(
    modifier: Modifier = Modifier,
    text: String = "Button",
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The enabled flag only picks what the button shows. It is not passed to Button, so onClick
    // stays attached while the spinner is visible.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AccentColor, contentColor = Color.White),
        border = BorderStroke(1.dp, BorderColor)
    ) {
        // While set, a progress indicator replaces the label.
        if (enabled) {
            // The Surface caps the indicator at 24dp so the button keeps about the same height as
            // it has with the text label.
            Surface(modifier = Modifier.size(24.dp)) {
                CircularProgressIndicator()
            }
        } else {
            Text(text = text, color = Color.White, style = TextStyle.bodyMedium)
        }
    }
}

@Composable
fun ProfileHeader(
    avatarUrl: String,
    fullName: String,
    winkId: String,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: padding is applied first, so the row's content is inset by 16dp
    // on every side.
    Row(
        modifier = modifier
            .padding(16.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp inner padding leaves 72 − 2×12 = 48dp of space inside the circle. That matches
        // the 48dp width given to the avatar image, so the image fills the circle's padded area.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .border(2.dp, BorderColor, CircleShape)
                .background(AccentColor)
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            SizedCloudinaryImage(imageUrl = avatarUrl, width = 48.dp, aspectRatio = 1f)
        }
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the name column all the width left after the avatar, the spacer and the
        // 36dp arrow, which keeps the arrow at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = fullName, color = AccentColor, style = TextStyle.titleMedium)
            // The label resource and the ID are joined by plain concatenation, so any separator
            // must already be part of the string resource.
            Text(text = stringResource(R.string.wid_label) + winkId, color = AccentColor, style = TextStyle.bodyRegular)
        }
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = AccentColor
        )
    }
}

@Composable
fun ProfileInfoRow(
    iconId: Int,
    entryId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // clip comes before clickable so the touch ripple follows the rounded corners. The horizontal
    // padding comes after it, so the whole row stays tappable while its content is inset 4dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding is applied after size(36.dp), so the drawn icon area shrinks to 28dp wide
        // (36 − 8) by 24dp high (36 − 6 − 6). ContentScale.Fit keeps the icon's proportions within
        // that area.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .padding(top = 6.dp, end = 8.dp, bottom = 6.dp),
            contentScale = ContentScale.Fit
        )
        Text(text = stringResource(entryId), color = Color.Black, style = TextStyle.bodyBold)
    }
}

@Composable
fun InfoSection(
    labelResourceId: Int,
    modifier: Modifier = Modifier,
    entryDataCollection: List<ProfileCategoryEntryData> = emptyList()
) {
    Column(modifier = modifier.padding(16.dp)) {
        Text(
            text = stringResource(labelResourceId),
            modifier = Modifier.heightIn(min = 24.dp),
            color = SecondaryTextColor,
            style = TextStyle.bodyMedium
        )
        // Rows appear in list order, and each row calls its entry's own action. With an empty
        // list, only the section label is drawn.
        entryDataCollection.forEach { item ->
            ProfileInfoRow(
                iconId = item.iconResourceId,
                entryId = item.titleResourceId,
                onClick = item.action
            )
        }
    }
}

@Composable
fun AccountInfoSection(
    userSession: UserSessionViewModel.SessionState,
    onSignIn: () -> Unit = {},
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Signed-out users get the sign-in button with a fixed false flag, so it always shows its
        // label and never a spinner.
        if (!userSession.isLoggedIn) {
            DefaultSignInButton(enabled = false, onClick = onSignIn)
        } else {
            // Signed in: the sign-out button, showing progress while the sign-out runs.
            SignInButton(text = stringResource(R.string.app_sign_out_button_text), enabled = enabled, onClick = onClick)
        }
        // The version text is a fixed literal appended after the resource label and ": ". It is
        // not read from the package at runtime.
        Text(
            text = stringResource(R.string.app_version_label) + ": " + "5.0.7a",
            color = SecondaryTextColor,
            style = TextStyle.captionRegular
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun ProfileScreen(
    navController: NavController,
    model: AppScaffoldViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    // findActivity's result is cast to AppCompatActivity, so this screen must be hosted in one.
    // Any other result makes the cast throw.
    val context = LocalContext.current
    val activity = context.findActivity() as AppCompatActivity
    // The session view model is scoped to the activity rather than to this navigation entry, so
    // other screens hosted in the same activity share this instance and its state.
    val userSessionViewModel: UserSessionViewModel = viewModel(viewModelStoreOwner = activity)
    val userSession = userSessionViewModel.userState.collectAsState().value
    val profileViewModel: ProfileScreenViewModel = hiltViewModel()
    val profileState by profileViewModel.signOutStateFlow.collectAsState()
    val balanceState by profileViewModel.balanceState.collectAsState()
    val scaffoldState by model.scaffoldPadding.collectAsState()
    val mixPanel: MixPanelViewModel = hiltViewModel()
    // The screen name is set on each recomposition, before any event below is sent, so every
    // tracked event from this screen carries it.
    mixPanel.screenName = "user_profile_screen"

    // The view model's sign-out steps are passed as method references, which keeps
    // ProfileScreenContent free of view-model types apart from its state classes.
    ProfileScreenContent(
        navController,
        modifier = modifier,
        activity = activity,
        currentContext = context,
        scaffoldPadding = scaffoldState,
        userSession = userSession,
        onSignIn = { navController.navigateToSignIn() },
        profileState = profileState,
        balanceState = balanceState,
        onSignInAction = {
            userSessionViewModel.checkSession(
                context,
                userSessionViewModel.viewModelScope,
                userSession,
                true,
                { navController.popBackStack() },
            )
            mixPanel.trackEvent(EventType.CLICK, GeneralInfo(what = "earn_points_button").toJson())
        },
        onConfirmSignOut = profileViewModel::confirmSignOut,
        onSignOutExecute = profileViewModel::executeSignOut,
        onConcludeSignOut = profileViewModel::concludeSignOut,
        onMixPanelEvent = { event, map ->
            mixPanel.trackEvent(event, map)
        }
    )

    // Only start and stop are tracked. Each return to the foreground sends another SCREEN_VIEW,
    // and all other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> mixPanel.trackEvent(EventType.SCREEN_VIEW)
            Lifecycle.Event.ON_STOP -> mixPanel.trackEvent(EventType.SCREEN_EXIT)
            else -> {}
        }
    }
}

@Composable
fun ProfileScreenContent(
    navController: NavController,
    modifier: Modifier = Modifier,
    activity: AppCompatActivity? = null,
    currentContext: Context,
    scaffoldPadding: PaddingValues = PaddingValues(),
    userSession: UserSessionViewModel.SessionState = UserSessionViewModel.SessionState(),
    onSignIn: () -> Unit = {},
    profileState: ProfileScreenViewModel.SignOutDialogState = ProfileScreenViewModel.SignOutDialogState(false, false, false),
    balanceState: WinkBalanceCacheRepository.WinkBalanceState = WinkBalanceCacheRepository.WinkBalanceState(),
    onSignInAction: () -> Unit = {},
    onConfirmSignOut: () -> Unit = {},
    onSignOutExecute: (AppCompatActivity?, () -> Unit) -> Unit = { _, _ -> },
    onConcludeSignOut: () -> Unit = {},
    onMixPanelEvent: (EventType, JSONObject) -> Unit
) {
    // The bottom inset from the scaffold is applied as padding, so the last items can scroll clear
    // of the area the scaffold reserves at the bottom.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = scaffoldPadding.calculateBottomPadding())
    ) {
        // The points summary is built once as a lambda here and passed into the header item, so
        // the header decides where the summary is placed.
        val summary: @Composable () -> Unit = {
            PointsSummary(userSession, balanceState, onSignInAction)
        }
        item {
            ProfileStickyHeader(userSession, { summary() }, scaffoldPadding, navController, onMixPanelEvent)
        }
        item { HorizontalDivider() }
        // Each of these section builders returns a composable lambda, and the trailing () invokes
        // it inside the item. Item order here is the order on screen.
        item { CardsAndRedemptionSection(userSession, navController, onMixPanelEvent)() }
        item { InformationSection(userSession, navController, onMixPanelEvent)() }
        item { ReferralSectionItem(userSession, currentContext, onMixPanelEvent)() }
        item { SupportAndLegalSection(navController, onMixPanelEvent)() }
        item { MerchantAccessSection(currentContext, navController, onMixPanelEvent)() }
        // The loading flag of the sign-out state drives the spinner on the sign-out button.
        // Tapping it only calls the confirm step, and the actual sign-out waits for the dialog.
        item {
            AccountInfoSection(
                userSession = userSession,
                onSignIn = onSignIn,
                enabled = profileState.loading,
                onClick = onConfirmSignOut
            )
        }
    }

    // The two dialog checks are independent, so if both flags are set at once, both dialogs are
    // composed.
    if (profileState.showConfirmationDialog) {
        AppDialog(
            modifier = Modifier.padding(24.dp),
            onDismiss = onConcludeSignOut
        ) {
            DialogContent(
                message = stringResource(R.string.app_sign_out_confirmation_text),
                confirmText = stringResource(R.string.app_sign_out_confirmation_proceed_text),
                onConfirm = { onSignOutExecute(activity) { navController.popBackStack() } },
                dismissText = stringResource(R.string.app_sign_out_confirmation_cancel_text),
                onDismiss = onConcludeSignOut
            )
        }
    }
    if (profileState.showErrorDialog) {
        // The error dialog offers only a dismiss action. Dismissing it, like dismissing the
        // confirmation, ends the flow through onConcludeSignOut.
        AppDialog(
            modifier = Modifier.padding(24.dp),
            onDismiss = onConcludeSignOut
        ) {
            DialogContent(
                message = stringResource(R.string.generic_error_message_primary),
                dismissText = stringResource(R.string.app_sign_out_error_dismiss_text),
                onDismiss = onConcludeSignOut
            )
        }
    }
}

@Composable
fun DefaultSignInButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Adds the sign-in label resource to SignInButton and passes the flag through unchanged.
    SignInButton(
        modifier = modifier,
        text = stringResource(R.string.app_sign_in_button_text),
        enabled = enabled,
        onClick = onClick
    )
}
