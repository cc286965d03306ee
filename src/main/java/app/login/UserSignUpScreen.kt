/*
 * Renders the sign-up form from UserSignUpViewModel's flows and routes every user action back to
 * it. Each field, the terms flag, the submit flag, the request state and the navigation route are
 * collected as Compose state, so a new value from the view model recomposes the screen. Field
 * edits are wrapped in LoginUIEvent.FieldChanged and the button sends LoginUIEvent.Submit, both
 * through one event handler. Navigation runs in an effect keyed on the route.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.navigateToRootGraph
import base.BaseActivity
import extensions.findActivity
import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadingAnimation
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel

/**
 * The sign-up form: name, email, password with its checklist, confirmation, gender, date of birth,
 * CAN ID and referral code, then the T&C check box and the sign-up button, enabled once every
 * mandatory field is valid and the terms are checked.
 */
@Composable
fun UserSignUpScreen(
    navController: NavController,
    viewModel: UserSignUpViewModel,
) {
    // findActivity resolves the hosting activity from the composition context; it serves as the
    // Context of the submit event and is cast to BaseActivity for it.
    val activity = LocalContext.current.findActivity()
    val onEvent = UserSignUpEventHandler(viewModel)

    val fields = listOf(
        viewModel.nameField.collectAsState(),
        viewModel.emailField.collectAsState(),
        viewModel.passwordField.collectAsState(),
        viewModel.confirmPasswordField.collectAsState(),
        viewModel.genderField.collectAsState(),
        viewModel.dobField.collectAsState(),
        viewModel.canIdField.collectAsState(),
        viewModel.referralCodeField.collectAsState(),
    )
    val tncChecked = viewModel.tncChecked.collectAsState()
    val submitEnabled = viewModel.submitEnabled.collectAsState()
    val signUpState = viewModel.resourceFlow.collectAsState()
    val navigationRoute = viewModel.navigationRoute.collectAsState()

    // "root_graph" goes through navigateToRootGraph, like the login screen.
    LaunchedEffect(navigationRoute.value) {
        // The effect restarts whenever the route value changes. A null route navigates nowhere,
        // and any other string is passed to navigate as a destination.
        val route = navigationRoute.value
        if (route == "root_graph") {
            navController.navigateToRootGraph()
        } else if (route != null) {
            navController.navigate(route)
        }
    }

    // The loading overlay is shown whenever the sign-up request reports loading.
    LoadingAnimation(modifier = Modifier.fillMaxSize(), visible = signUpState.value.isLoading)

    // The button is disabled during loading, so a second submit cannot start while one is running.
    // The activity cast throws if the host is not a BaseActivity.
    Scaffold(
        bottomBar = {
            LoginButton(
                modifier = Modifier.padding(16.dp),
                isEnabled = submitEnabled.value && !signUpState.value.isLoading,
                onEnableText = "Sign Up",
                onEnableClick = { onEvent(activity, LoginUIEvent.Submit(activity as BaseActivity)) },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
        ) {
            // The sign-up titles carry the mandatory/optional markers and the password checklist.
            LoginFields(
                fields,
                showOptional = true,
                onEvent = { context, event -> onEvent(context, LoginUIEvent.FieldChanged(event.t)) },
            )
            // The check box reports each change to the view model through TermsCheckedHandler. Its
            // shown state comes only from tncChecked, so it changes once the view model updates
            // that flow.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = tncChecked.value, onCheckedChange = TermsCheckedHandler(viewModel))
                TncText()
            }
        }
    }
}
