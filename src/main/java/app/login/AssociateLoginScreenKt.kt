/*
 * Builds the associate login screen in Compose. The view model's state flows are collected into
 * Compose state. Text fields send edits back through an event handler, and the bottom-bar login
 * content sends actions that the view model answers by updating those same flows. Side effects
 * watch the collected values: an error message becomes a navigation route, a successful result
 * restarts the app into the associate home, and leaving the screen calls refreshState. Helper
 * composables render text with tappable links, opening them either through the system URI handler
 * or through the navigation controller.
 */
package app.login

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.event.AssociateLoginEvent
import app.navigation.navigateToCustomTab
import app.ui.general.ScaffoldWithTitle
import extensions.findActivity
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.jetpack.presentation.ui.shared.components.ConfirmationDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.HtmlTextWithUrls
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadingAnimation
import smrt.media.wink.jetpack.presentation.ui.shared.components.Section
import smrt.media.wink.jetpack.presentation.ui.shared.components.BottomBarSection
import smrt.media.wink.jetpack.presentation.ui.shared.components.defaultLinkColor
import smrt.media.wink.jetpack.presentation.ui.shared.components.withSharedStyle
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel

@Composable
fun AssociateLoginScreen(
    navController: NavController, viewModel: AssociateUserLoginViewModel
) {
    val context = LocalContext.current
    // The activity is resolved from the composition context so the bottom-bar content can pass it
    // on with its login actions.
    val activity = context.findActivity()
    val errorMsg = viewModel.errorMessageFlow.collectAsState()
    val email = viewModel.emailStateFlow.collectAsState()
    val password = viewModel.passwordStateFlow.collectAsState()
    val allValidate = viewModel.allValidate.collectAsState()
    val userActionState = viewModel.userActionStateFlow.collectAsState()

    // Holds the State objects themselves, not their values, so this list is built once but still
    // shows the current text on every recomposition.
    val loginFieldDetailList = remember { listOf(email, password) }

    // Keyed on the message, so it runs again only when the message changes. A non-null message is
    // used as a navigation route, and the same message twice in a row navigates only once.
    LaunchedEffect(errorMsg.value) {
        errorMsg.value?.let { message ->
            navController.navigate(message)
        }
    }

    // A constant key means the effect is set up once per entry into composition, and refreshState
    // is called only when the screen leaves.
    DisposableEffect(null) {
        onDispose {
            viewModel.refreshState()
        }
    }

    // On successful login, open the associate home as a fresh task
    LaunchedEffect(userActionState.value.data) {
        // A missing result counts as failure, so nothing is started while data is still null.
        val success = userActionState.value.data?.success ?: false
        if (success) {
            val intent = Intent(context, AssociateHomeActivity::class.java)

            // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop the existing
            // task, so Back cannot return to the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }
    // Inside run, errorMessage, isShowErrorDialog and copy all refer to the current action state.
    userActionState.value.run {

        // Confirming sends back a copy of the current state with only the dialog flag turned off,
        // leaving every other field as it was.
        ConfirmationDialog(
            message = errorMessage,
            onConfirmClick = {
                viewModel.onEvent(
                    null,
                    AssociateLoginEvent.UpdateState(
                        copy(isShowErrorDialog = false)
                    )
                )
            },
            isShow = isShowErrorDialog
        )

        // Visibility follows the loading flag of the same action state, so it shows while a login
        // request is in progress.
        LoadingAnimation(
            modifier = Modifier.fillMaxSize(),
            visible = userActionState.value.isLoading
        )
    }

    // The bottom bar hosts the login content, which receives the action state, the validation
    // flag, the view model and the activity.
    ScaffoldWithTitle(titleName = stringResource(R.string.associate_top_bar_title),
        navController = navController,
        bottomBar = {
            Section(BottomBarSection) {
                AssociateLoginContent(
                    userActionState, allValidate, viewModel, activity
                )
            }
        }) { paddingValues ->

        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(paddingValues = paddingValues)
                .padding(horizontal = 16.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Field edits go through AssociateLoginEventHandler to the view model, which updates
            // the email and password flows collected above.
            loginFields(
                fields = loginFieldDetailList,
                onValueChange = AssociateLoginEventHandler(viewModel = viewModel),
            )

            troubleLoginLink(modifier = Modifier
                .fillMaxWidth()
                .withSharedStyle()
                .padding(bottom = 40.dp),
                textAlign = TextAlign.Right,
                navController = navController)

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                FindOutMoreLink(navController)
                ContactSalesFooter()
            }
        }
    }
}

@Composable
fun ContactSalesFooter() {
    // The sales address is both inserted into the message text and used as the link key, so the
    // tappable span matches the visible address.
    val salesEmail = stringResource(R.string.merchant_contact_sales_team_email)
    val text = LocalContext.current.getString(R.string.merchant_contact_sales_team, salesEmail)
    val s5 = "?subject=Question/Feedback on Nova+ Merchant&" +
            "body=Hi,\n\nI'm writing to inquire/feedback regarding Nova+ Merchant." +
            "\n   \n[Insert your question/feedback here].\n\nThank you."
    // Subject and body are appended as mailto query parameters directly after the address.
    val link = "mailto:$salesEmail$s5"
    LinkedText(text = text, links = listOf(salesEmail to link))
}

@Composable
fun LinkedText(
    modifier: Modifier = Modifier,
    text: String,
    links: List<Pair<String, String>> = emptyList()
) {
    val uriHandler = LocalUriHandler.current
    HtmlTextWithUrls(
        modifier,
        text,
        links,
        TextStyle.Default.toSpanStyle(),
        TextStyle.Default.toParagraphStyle(),
        SpanStyle(
            color = defaultLinkColor(),
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        ),
        onUrlClick = { url ->
            try {
                // Both exceptions are ignored, so a link with no handling app or a malformed URI
                // makes the tap do nothing instead of crashing.
                uriHandler.openUri(url)
            } catch (e: ActivityNotFoundException) {
            } catch (e: IllegalArgumentException) {
            }
        },
    )
}

@Composable
fun FindOutMoreLink(navController: NavController) {
    // The same string fills the placeholder and keys the link, so only that phrase becomes
    // tappable.
    val s1 = stringResource(R.string.merchant_find_out_more_tap)
    val text = LocalContext.current.getString(R.string.merchant_find_out_more, s1)
    val link = "https://nova.example//howtobemerchant"
    NavigatingLinkedText(
        text = text,
        links = listOf(s1 to link),
        navController = navController
    )
}

/**
 * Styled the same as LinkedText, but clicks go through navigateToCustomTab on the controller
 * instead of the system URI handler.
 */
@Composable
fun NavigatingLinkedText(
    modifier: Modifier = Modifier,
    text: String,
    links: List<Pair<String, String>> = emptyList(),
    navController: NavController
) {
    HtmlTextWithUrls(
        modifier,
        text,
        links,
        TextStyle.Default.toSpanStyle(),
        TextStyle.Default.toParagraphStyle(),
        SpanStyle(
            color = defaultLinkColor(),
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        ),
        onUrlClick = { url -> navController.navigateToCustomTab(url) }
    )
}
