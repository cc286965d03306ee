/*
 * Builds the Compose login screen. UserLoginScreen collects the view model's route, email,
 * password, validity and login-response flows, then renders them through LoginFields, a login
 * button and a help link. Fields never hold their own text: each value and error is read from a
 * LoginFieldDetailModel state, and every edit goes back to the view model as a FieldValueChanged
 * event. LoginFields picks an input composable for each field type and shows an error only while
 * its field is not focused. Navigation runs when the view model publishes a route, and the view
 * model's state is cleared when the screen leaves composition.
 */
package app.login

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import events.UserLoginEvent
import extensions.findActivity
import app.ui.general.ScaffoldWithTitle as BaseScaffold
import app.ui.general.GeneralTextField as FormTextField
import hints.PlaceholderText
import app.ui.theme.bodyRegular
import kotlinx.coroutines.launch
import app.navigation.navigateToRootGraph as navigateToRoot
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import smrt.media.wink.jetpack.presentation.model.LoginUserType
import smrt.media.wink.jetpack.presentation.ui.shared.components.ShowBirthDatePicker as BirthDatePickerDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.BottomButtonContainer
import smrt.media.wink.jetpack.presentation.ui.shared.components.StyledText as ButtonText
import smrt.media.wink.jetpack.presentation.ui.shared.components.HtmlTextWithUrls as ClickableLinkText
import smrt.media.wink.jetpack.presentation.ui.shared.components.ErrorDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadingAnimation
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoginHelpDialog
import smrt.media.wink.jetpack.presentation.ui.shared.components.PrimaryActionButton as PrimaryButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.SecondaryActionButton as SecondaryButton
import theme.linkTextColor
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel
import app.api.ResourceState as UiState
import theme.FieldIndicatorColor
import theme.LabelTextColor
import androidx.compose.ui.text.TextStyle
import app.ui.theme.captionRegular
import app.ui.theme.bodySmall

/**
 * Read-only text field that opens the birth date picker when tapped. The field is disabled, so a
 * date can only come from the picker, and the picked date string is passed to onValueChange.
 */
@Composable
fun DateOfBirthField(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    value: String,
    onValueChange: (String) -> Unit,
) {
    // Picker visibility is local to this composable: a click on the field sets it and the dialog's
    // dismiss clears it.
    var showDatePicker by remember { mutableStateOf(false) }

    BirthDatePickerDialog(
        showDatePicker,
        onDismiss = { showDatePicker = false },
        // Keeps the current value when no date was picked
        onDateChange = { date: String? -> onValueChange(date ?: value) },
    )

    FormTextField(
        modifier = modifier,
        value = value,
        enabled = false,
        placeholder = {
            if (!placeholder.isBlank()) {
                // A blank placeholder draws nothing, so callers may leave the default empty
                // string.
                PlaceholderText(placeholder)
            }
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            disabledContainerColor = Color.White,
            cursorColor = Color.Black,
            unfocusedIndicatorColor = FieldIndicatorColor,
        ),
        onClick = { showDatePicker = true },
        onValueChange = onValueChange,
    )
}

/**
 * Two radio buttons whose selection lives only in this composable's remembered state. It starts
 * empty, so neither button is selected at first, and each tap stores and reports the label itself,
 * for example "Female".
 */
@Composable
fun GenderSelector(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    val genders = listOf("Male", "Female")
    var selectedGender by remember { mutableStateOf("") }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        genders.forEach { gender ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(
                    selected = gender == selectedGender,
                    onClick = {
                        selectedGender = gender
                        onValueChange(gender)
                    },
                )
                Text(text = gender, style = TextStyle.bodyRegular)
            }
        }
    }
}

/**
 * Plain editable field that passes onValueChange as both the change handler and the onDone
 * handler, with keyboard options supplied by the caller.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    FormTextField(
        modifier = modifier,
        value = value,
        enabled = enabled,
        placeholder = {
            if (!placeholder.isBlank()) {
                PlaceholderText(placeholder)
            }
        },
        keyboardOptions = keyboardOptions,
        onDone = onValueChange,
        onValueChange = onValueChange,
    )
}

/**
 * Stacks a field's label, input and messages in one full-width column.
 */
@Composable
fun LoginFieldContainer(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        content()
    }
}

/**
 * Renders one labelled input per field state, in list order. Reading field.value here makes each
 * entry recompose when the view model updates that field. With showOptional, labels get a
 * mandatory or optional suffix and the password checklist can appear.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LoginFields(
    list: List<State<LoginFieldDetailModel>>,
    showOptional: Boolean = false,
    onEvent: (Context, UserLoginEvent) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    // Scope for launching the suspend call bringIntoView from the focus callback, which is not
    // itself a coroutine.
    val coroutineScope = rememberCoroutineScope()

    list.forEach { field ->
        LoginFieldContainer {
            val data = field.value
            // Example: the title "Email" becomes "Email*" when mandatory and "Email (Optional)"
            // otherwise, and stays "Email" when showOptional is false.
            val title = if (showOptional) {
                data.title + if (data.isMandatory) "*" else " (Optional)"
            } else {
                data.title
            }
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 16.dp),
                color = LabelTextColor,
                style = TextStyle.captionRegular,
            )

            // Every edit becomes a FieldValueChanged event carrying the field model, and the new
            // text comes back through the state list rather than being kept here.
            val onValueChange: (String) -> Unit = { text ->
                onEvent(context, UserLoginEvent.FieldValueChanged(data, text))
            }

            // Focus is remembered per field entry and decides whether the password checklist or
            // the error message is shown.
            val isFocused = remember { mutableStateOf(false) }
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            // Modifier shared by the text inputs: it fixes the height at 48dp, and when the field
            // gains focus it asks the enclosing vertical scroll to bring the field into view.
            val fieldModifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    isFocused.value = focusState.isFocused
                    if (focusState.isFocused) {
                        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                }

            // Chooses the input by field type; any type not listed falls through to a plain text
            // field.
            when (data.type) {
                LoginFieldDetailModel.Type.EMAIL -> {
                    // A prefilled email is shown but cannot be edited.
                    InputTextField(
                        modifier = fieldModifier,
                        placeholder = data.placeHolderText,
                        value = data.text,
                        onValueChange = onValueChange,
                        enabled = !data.isPrefilled,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    )
                }

                // Both password types share the same masked field and requirement checklist.
                LoginFieldDetailModel.Type.PASSWORD,
                LoginFieldDetailModel.Type.PASSWORD_WINK3 -> {
                    PasswordTextField(
                        modifier = fieldModifier,
                        placeholder = data.placeHolderText,
                        value = data.text,
                        onValueChange = onValueChange,
                    )
                    // Requirement checklist while the field is focused and has no error
                    if (data.errorMessage.isBlank() && showOptional && isFocused.value) {
                        Column {
                            // Each requirement is re-checked against the current text on every
                            // recomposition. A pass shows a check icon with the success tint, and
                            // a fail shows a cancel icon with the failure tint.
                            PasswordCheckModel.PASSWORD_CHECKS.forEach { requirement ->
                                val (icon, tint) = if (requirement.validation(data.text)) {
                                    Icons.Rounded.CheckCircle to Color(0xFF08A321)
                                } else {
                                    Icons.Outlined.Cancel to Color(0xFFFD1820)
                                }
                                ErrorMessageText(
                                    modifier = Modifier.padding(top = 6.dp),
                                    errorMessage = requirement.displayText,
                                    icon = icon,
                                    iconTint = tint,
                                )
                            }
                        }
                    }
                }

                // Confirm password uses the masked field without the requirement checklist.
                LoginFieldDetailModel.Type.CONFIRM_PASSWORD -> {
                    PasswordTextField(
                        modifier = fieldModifier,
                        placeholder = data.placeHolderText,
                        value = data.text,
                        onValueChange = onValueChange,
                    )
                }

                // Gender does not use fieldModifier, so it has no focus or scroll handling and
                // takes a 24dp height.
                LoginFieldDetailModel.Type.GENDER -> {
                    GenderSelector(
                        modifier = Modifier.height(24.dp),
                        onValueChange = onValueChange,
                    )
                }

                LoginFieldDetailModel.Type.DOB -> {
                    DateOfBirthField(
                        modifier = fieldModifier,
                        placeholder = data.placeHolderText,
                        value = data.text,
                        onValueChange = onValueChange,
                    )
                }

                // CAN ID adds a fixed hint line below the input, spaced 8dp apart.
                LoginFieldDetailModel.Type.CAN_ID -> {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        InputTextField(
                            modifier = fieldModifier,
                            placeholder = data.placeHolderText,
                            value = data.text,
                            onValueChange = onValueChange,
                        )
                        Text(
                            text = "Input your travel card CAN ID to gain points automatically!",
                            style = TextStyle.bodySmall,
                        )
                    }
                }

                else -> {
                    InputTextField(
                        modifier = fieldModifier,
                        placeholder = data.placeHolderText,
                        value = data.text,
                        onValueChange = onValueChange,
                    )
                }
            }

            // Errors are hidden while the field has focus, so the message appears only after the
            // user leaves the field. A blank errorMessage or a focused field shows nothing.
            if (!data.errorMessage.isBlank() && !isFocused.value) {
                ErrorMessageText(
                    modifier = Modifier.padding(top = 8.dp),
                    errorMessage = data.errorMessage,
                )
            }
        }
    }
}

/**
 * Shows the trouble-logging-in sentence with the tap phrase styled as a bold, underlined link.
 * Tapping the link opens LoginHelpDialog for the given user type.
 */
@Composable
fun TroubleLoginText(
    modifier: Modifier = Modifier,
    loginUserType: LoginUserType,
    navController: NavController,
) {
    var showHelpDialog by remember { mutableStateOf(false) }

    val troubleText = stringResource(R.string.user_login_trouble_login)
    val tapText = stringResource(R.string.user_login_tap)
    val fullText = "$troubleText $tapText"
    // The tap phrase is the only linked span; it is paired with an empty URL, and the click is
    // handled by onUrlClick below.
    val links = listOf(tapText to "")
    val textStyle = TextStyle.bodyRegular.toSpanStyle()
    val paragraphStyle = TextStyle.bodySmall.toParagraphStyle()
    val linkStyle = SpanStyle(
        color = linkTextColor(),
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline,
    )

    ClickableLinkText(
        modifier,
        fullText,
        links,
        textStyle,
        paragraphStyle,
        linkStyle,
        onUrlClick = { showHelpDialog = true },
    )

    // The dialog stays in composition until its dismiss callback clears the flag.
    if (showHelpDialog) {
        LoginHelpDialog(
            loginUserType = loginUserType,
            onDismiss = { showHelpDialog = false },
            navController = navController,
        )
    }
}

/**
 * Masked text field with a trailing eye button that toggles visibility. The flag is kept with
 * rememberSaveable, so it survives configuration changes, and it starts hidden through
 * FalseStateInitializer.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    value: String,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    var passwordVisible by rememberSaveable(init = FalseStateInitializer)
    // PasswordVisualTransformation only masks the characters on screen; value and onValueChange
    // still carry the plain text.
    val visualTransformation =
        if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    FormTextField(
        modifier = modifier,
        value = value,
        enabled = enabled,
        placeholder = {
            if (!placeholder.isBlank()) {
                PlaceholderText(placeholder)
            }
        },
        trailingIcon = {
            val icon = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
            val description = if (passwordVisible) "Hide password" else "Show password"
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The icon reflects the current state (Visibility when the text is shown,
                // VisibilityOff when masked), and its description names the action a tap will
                // perform.
                Icon(imageVector = icon, contentDescription = description)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = visualTransformation,
        onDone = onValueChange,
        onValueChange = onValueChange,
    )
}

/**
 * One-line message with a 14dp leading icon. The icon defaults to the error icon, and a null
 * iconTint falls back to the same failure tint used by the password checklist.
 */
@Composable
fun ErrorMessageText(
    modifier: Modifier = Modifier,
    errorMessage: String,
    icon: ImageVector = Icons.Rounded.Error,
    iconTint: Color? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description is the message text itself.
        Icon(
            imageVector = icon,
            contentDescription = errorMessage,
            modifier = Modifier.size(14.dp),
            tint = iconTint ?: Color(0xFFFD1820),
        )
        Text(text = errorMessage, style = TextStyle.bodySmall)
    }
}

/**
 * Switches between a primary and a secondary button instead of disabling a single one. The
 * secondary variant shows onDisableText, which defaults to onEnableText, and its click defaults to
 * a no-op.
 */
@Composable
fun LoginButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    isEnabled: Boolean,
    onEnableText: String,
    onEnableClick: () -> Unit = EmptyAction,
    onDisableText: String = onEnableText,
    onDisableClick: () -> Unit = EmptyCallback,
) {
    if (isEnabled) {
        PrimaryButton(modifier = modifier, onClick = onEnableClick) {
            ButtonText(text = onEnableText)
        }
    } else {
        SecondaryButton(modifier = modifier, onClick = onDisableClick, text = onDisableText)
    }
}

/**
 * Connects the UserLoginViewModel flows to the login UI and sends user actions back to the view
 * model as events.
 */
@Suppress("FunctionName")
@Composable
fun UserLoginScreen(
    navController: NavController,
    viewModel: UserLoginViewModel,
) {
    // The Login event is sent with the activity found from the current context, not the bare
    // context.
    val activity = LocalContext.current.findActivity()

    val navigationRoute = viewModel.navigationRoute.collectAsState()
    val emailState = viewModel.emailState.collectAsState()
    val passwordState = viewModel.passwordState.collectAsState()
    val isAllValidate = viewModel.isAllValidate.collectAsState()
    val loginResponseState: State<UiState<VitalApiResponse<UserAuthenticateInfoModel>>> =
        viewModel.loginResponseState.collectAsState()

    // Remembered once; because the list holds State objects, later value changes still reach
    // LoginFields without rebuilding the list.
    val dynamicInputField = remember { listOf(emailState, passwordState) }

    // Keyed on the route value, so the effect runs again only when the route changes. A null route
    // keeps this screen, "root_graph" goes through the root navigation helper, and any other
    // string is navigated to directly.
    LaunchedEffect(navigationRoute.value) {
        val route = navigationRoute.value
        if (route != null) {
            if (route == "root_graph") {
                navController.navigateToRoot()
            } else {
                navController.navigate(route)
            }
        }
    }

    // The constant key means this effect is set up once, and clearState runs when the screen
    // leaves composition.
    DisposableEffect(null) {
        onDispose { viewModel.clearState() }
    }

    val loginResponse = loginResponseState.value
    // Dismissing the dialog sends a copy of the current response back to the view model through
    // UpdateLoginResponse, with a null context.
    ErrorDialog(
        errorMessage = loginResponse.errorMessage,
        onDismiss = {
            viewModel.onEvent(null, UserLoginEvent.UpdateLoginResponse(loginResponse.copy()))
        },
        isShowErrorDialog = loginResponse.isShowErrorDialog,
    )
    // Full-screen loading overlay driven by the response's isLoading flag.
    LoadingAnimation(
        modifier = Modifier.fillMaxSize(),
        visible = loginResponse.isLoading
    )

    BaseScaffold(
        titleName = "Login",
        navController = navController,
        bottomBar = {
            BottomButtonContainer {
                // The button is disabled while a request is loading, so Login cannot be sent again
                // until the response arrives. For example, if all fields are valid but isLoading
                // is true, the secondary button is shown.
                LoginButton(
                    isEnabled = isAllValidate.value && !loginResponseState.value.isLoading,
                    onEnableText = "Login",
                    onEnableClick = { viewModel.onEvent(activity, UserLoginEvent.Login) },
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
        ) {
            // showOptional is left at false here, so titles get no suffix and the password
            // checklist never shows on this screen.
            LoginFields(
                dynamicInputField,
                onEvent = { context, event -> viewModel.onEvent(context, event) },
            )
            TroubleLoginText(
                loginUserType = LoginUserType.USER,
                navController = navController,
            )
        }
    }
}
