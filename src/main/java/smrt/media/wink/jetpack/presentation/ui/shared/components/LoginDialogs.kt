/*
 * Builds the Compose dialogs used around login: an account-locked notice, an invalid-token
 * wrapper, a check-in result host, a sign-in prompt, a loading spinner and a login-help chooser.
 * Most of them wrap their content in AppDialog, a Material3 AlertDialog with the platform width
 * cap turned off, so the content's own modifiers set the size. Text dialogs go through
 * LoginActionDialog, which turns plain strings into styled AnnotatedStrings, and then through
 * LoginMessageDialog, which lays out the title, the message and two action slots. The help dialog
 * passes the picked option to LoginHelpChoiceHandler, which starts a forgot-password activity or
 * navigates to a route. Callers control visibility through the visible flags or by whether they
 * compose a dialog at all.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import app.theme.nonScaledSp
import smrt.media.wink.R
import app.ui.theme.bodyRegular
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyBold
import app.ui.theme.titleMedium
import app.ui.theme.titleBold
import theme.PrimaryColor
import theme.BorderColor
import android.content.Context
import android.content.Intent
import choice.ChoiceHandler
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.jetpack.presentation.model.LoginUserType

/**
 * Draws nothing unless visible is true. A null message falls back to the string resource. With
 * usButton, the first button runs onButtonClick, or, when that is null, an OpenMessageUsAction
 * built from the context and onDismiss, and the second button dismisses. Without usButton, a
 * single OK button dismisses and onButtonClick is ignored.
 */
@Composable
fun AccountLockedDialog(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    usButton: Boolean = false,
    message: String? = null,
    onButtonClick: (() -> Unit)? = null,
    onDismiss: () -> Unit = NoOpCallbackA
) {
    // CompositionLocals can only be read during composition, so the context is taken here and
    // handed to the fallback action below.
    val context = LocalContext.current
    if (visible) {
        AppDialog(modifier = modifier, onDismiss = onDismiss) {
            val msg: String =
                message ?: stringResource(R.string.user_account_locked_dialog_message)
            if(usButton) {
                LoginActionDialog(
                    message = msg,
                    firstText = stringResource(R.string.user_account_locked_dialog_message_us_button_text),
                    firstAction = onButtonClick ?: OpenMessageUsAction(context, onDismiss),
                    secondText = stringResource(R.string.user_account_locked_dialog_dismiss_button_text),
                    secondAction = onDismiss
                )
            } else {
                LoginActionDialog(
                    message = msg,
                    firstText = stringResource(R.string.user_account_locked_dialog_ok_button_text),
                    firstAction = onDismiss,
                )
            }
        }
    }
}

/**
 * Draws nothing when not visible. Dismissing by back press or outside tap runs the same
 * onButtonClick as the button, so both paths lead to one outcome.
 */
@Composable
fun InvalidTokenDialogContainer(
    visible: Boolean = false,
    message: String? = null,
    onButtonClick: () -> Unit = EmptyAction
) {
    if (visible) {
        AppDialog(modifier = Modifier.padding(16.dp), onDismiss = onButtonClick) {
            // The trailing () invokes whatever InvalidTokenDialog returns; without it, that value
            // would be built but never invoked.
            InvalidTokenDialog(message = message, onButtonClick = onButtonClick)()
        }
    }
}


/**
 * Has no visibility flag, so callers decide by whether they compose it. AppDialog gets no
 * onDismiss here, so a back press or outside tap runs its no-op default; only the onDismiss given
 * to CheckinResultDialog reaches the caller.
 */
@Composable
fun CheckinResultDialogHost(
    modifier: Modifier = Modifier,
    success: Boolean = false,
    onDismiss: () -> Unit = EmptyAction2
) {
    AppDialog(
        modifier = modifier
    ) {
        CheckinResultDialog(success, onDismiss = onDismiss)
    }
}

/**
 * Uses the AlertDialog overload that takes free-form content. Setting usePlatformDefaultWidth to
 * false removes the platform's default window width cap. onDismissRequest fires on back press or
 * outside tap; the default does nothing, so the dialog stays until the caller stops composing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = NoOpCallbackD,
    content: @Composable () -> Unit = CloseDialogComposables.emptyContent
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        content()
    }
}

/**
 * Lays out a full-width card with 20dp rounded corners and passes both text and action pairs to
 * TwoActionButtons unchanged, null texts included. Because the check uses isBlank, a title of only
 * whitespace is dropped too, so the default empty title gives a card with just the message and
 * buttons.
 */
@Composable
fun LoginMessageDialog(
    modifier: Modifier = Modifier,
    title: AnnotatedString = AnnotatedString(""),
    message: AnnotatedString = AnnotatedString(""),
    firstText: String? = null,
    firstAction: () -> Unit = NoOpCallbackG,
    secondText: String? = null,
    secondAction: () -> Unit = NoOpCallbackH
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // the title and its spacing are only shown when there is a title
            if (!title.isBlank()) {
                Text(title, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(24.dp))
            }
            Text(message, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            TwoActionButtons(
                primaryText = firstText,
                onPrimaryClick = firstAction,
                secondaryText = secondText,
                onSecondaryClick = secondAction,
            )
        }
    }
}

/**
 * Adapts plain strings for LoginMessageDialog. The title always gets titleMedium. For example, the
 * account-locked dialog passes no title, so its message comes out in bodyBold; with a title, the
 * message would be bodyRegular. A blank title still becomes an AnnotatedString here, but
 * LoginMessageDialog then skips it.
 */
@Composable
fun LoginActionDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    message: String = "",
    firstText: String? = null,
    firstAction: () -> Unit = NoOpCallbackK,
    secondText: String? = null,
    secondAction: () -> Unit = NoOpCallbackL

) {
    // the message is styled differently depending on whether a title is shown
    val messageStyle =
        if (!title.isBlank()) TextStyle.bodyRegular else TextStyle.bodyBold
    // withStyle applies the span only to the text appended inside the block. toSpanStyle keeps
    // character styling and drops paragraph settings such as alignment, so alignment is set on
    // Text in LoginMessageDialog instead.
    val titleText = buildAnnotatedString {
        withStyle(TextStyle.titleMedium.toSpanStyle()) {
            append(title)
        }
    }
    val messageText = buildAnnotatedString {
        withStyle(messageStyle.toSpanStyle()) {
            append(message)
        }
    }
    LoginMessageDialog(
        modifier = modifier,
        title = titleText,
        message = messageText,
        firstText = firstText,
        firstAction = firstAction,
        secondText = secondText,
        secondAction = secondAction
    )

}

/**
 * Calls AlertDialog directly rather than AppDialog, with the same full-width properties. The close
 * icon, back press and outside taps all call onDismiss; only the bottom button calls onSignIn. The
 * caller's modifier is applied to the outer Column and again inside the banner Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInChoiceDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = NoOpCallbackN,
    onSignIn: () -> Unit = NoOpCallbackO,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(modifier = modifier) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.End).wrapContentSize()
                    .padding(horizontal = 8.dp),
                content = CloseDialogComposables.closeIconContent
            )
            // aspectRatio makes the height follow the width at 2.15 to 1; for example, a
            // 344dp-wide banner is 160dp tall. Clipping comes before background, so the yellow
            // fill keeps the rounded corners.
            Box(
                modifier = Modifier.then(
                    modifier.fillMaxWidth()
                        .aspectRatio(2.15f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFFF7B526)),
                )
            ) {
                // background picture drawn below the rest of the box content
                Image(
                    painter = painterResource(R.drawable.login_prompt_background_img),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().zIndex(-100f).align(Alignment.BottomCenter),
                    contentScale = ContentScale.Crop,
                    alpha = 0.95f
                )
                Column(
                    modifier = Modifier.fillMaxSize().padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val title = stringResource(R.string.app_sign_in_dialog_title)
                    val titleStyle = TextStyle.titleBold
                    // nonScaledSp converts the theme size, and passing it as fontSize overrides
                    // the size inside titleStyle, because explicit Text parameters take priority
                    // over the style.
                    val titleSize = TextStyle.titleBold.fontSize.nonScaledSp
                    // maxLines = 1 with ellipsis keeps the title to one line however long the
                    // string resource is.
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 32.dp).padding(top = 8.dp, bottom = 4.dp),
                        fontSize = titleSize,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle
                    )
                    val desc = stringResource(R.string.app_sign_in_dialog_desc)
                    val descStyle = TextStyle.bodyRegular
                    // Converted the same way as the title size; the result overrides the size
                    // carried by descStyle.
                    val descSize = TextStyle.bodyRegular.fontSize.nonScaledSp
                    // Limited to two lines, with an ellipsis for anything longer.
                    Text(
                        text = desc,
                        modifier = Modifier.padding(horizontal = 56.dp),
                        fontSize = descSize,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = descStyle
                    )
                }
                // Drawn after the Column and aligned to the bottom of the Box, so it sits over the
                // text wherever they overlap. The 84dp side padding narrows it inside the banner.
                PrimaryActionButton(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                        .padding(horizontal = 84.dp, vertical = 8.dp),
                    onClick = onSignIn,
                    text = stringResource(R.string.app_sign_in_dialog_login_button_text)
                )
            }
        }
    }
}

/**
 * A fixed 128dp square card holding an indeterminate spinner and an optional caption, spaced
 * evenly on the vertical axis.
 */
@Composable
fun LoadingDialogContent(text: String = "loading...") {
    Surface(
        modifier = Modifier.size(128.dp),
        shape = RoundedCornerShape(24.dp),
        color = Color.White,
        shadowElevation = 4.dp
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = PrimaryColor,
                trackColor = BorderColor
            )
            // A blank text, such as "" or spaces, hides the caption and leaves only the spinner.
            if(!text.isBlank()) {
                Text(
                    text,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.bodyRegular
                )
            }
        }
    }
}

/**
 * Uses a plain Dialog, so only the 128dp card from LoadingDialogContent is shown. visible only
 * sets whether back press may request dismissal, and dismissable sets the same for outside taps.
 * Both requests go to a no-op, so the caller removes the dialog by no longer composing it.
 */
@Composable
fun LoadingDialog(visible: Boolean = false, dismissable: Boolean = false, text: String = "loading...") {
    Dialog(
        onDismissRequest = NoOpCallbackT,
        properties = DialogProperties(
            dismissOnBackPress = visible,
            dismissOnClickOutside = dismissable,
            usePlatformDefaultWidth = false
        )
    ) {
        LoadingDialogContent(text)
    }
}

/**
 * Pairs each LoginTroubleActionType with its label and hands the pairs to ChoiceDialog inside
 * AppDialog. The ordinal of loginUserType is passed as the request code, which
 * LoginHelpChoiceHandler later compares with the ordinal of ASSOCIATE.
 */
@Composable
fun LoginHelpDialog(
    modifier: Modifier = Modifier,
    loginUserType: LoginUserType,
    onDismiss: () -> Unit = EmptyAction3,
    navController: NavController
) {
    val title = stringResource(R.string.user_login_trouble_login)
    val fp = stringResource(R.string.forgot_pwd_radio_text)
    val msg = stringResource(R.string.msg_us_msg_radio_text)
    val choiceMap = listOf(
        LoginTroubleActionType.FORGOT_PASSWORD to fp,
        LoginTroubleActionType.MESSAGE_US to msg
    )
    // remember keeps this state across recompositions. It starts as null, so no option is
    // preselected when the dialog opens.
    val currentChoice = remember { mutableStateOf<LoginTroubleActionType?>(null) }

    val context = LocalContext.current
    AppDialog(
        modifier = modifier.padding(16.dp),
        onDismiss = onDismiss
    ) {

        ChoiceDialog(
            title = title,
            onDismiss = onDismiss,
            requestCode = loginUserType.ordinal,
            options = choiceMap,
            currentSelection = currentChoice.value,
            handler = LoginHelpChoiceHandler(navController)
        )
    }

}

/**
 * Acts on the login help choice. The request code is the LoginUserType ordinal: forgot-password
 * opens the associate or the user page for it; message-us opens the message-us route.
 */
class LoginHelpChoiceHandler(private val navController: NavController) : ChoiceHandler {
    /**
     * Uses the context supplied with each call and holds only the NavController. The option is
     * matched by equality against the two enum entries, so a null or any other option does
     * nothing.
     */
    override fun select(context: Context, requestCode: Int, option: ChoiceOption?) {
        when (option) {
            LoginTroubleActionType.FORGOT_PASSWORD -> {
                // For example, a request code equal to the ordinal of ASSOCIATE opens
                // AssociateForgotPwdActivity; any other code opens ForgotPwdActivity.
                val page = if (requestCode == LoginUserType.ASSOCIATE.ordinal) {
                    AssociateForgotPwdActivity::class.java
                } else {
                    ForgotPwdActivity::class.java
                }
                context.startActivity(Intent(context, page))
            }
            // NavController.navigate throws if no destination is registered under this route
            // string in the current graph.
            LoginTroubleActionType.MESSAGE_US -> navController.navigate("message_us")
            else -> Unit
        }
    }
}
