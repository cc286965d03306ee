/*
 * Composable pieces of the associate sign-in screen and the handlers that link them to
 * AssociateUserLoginViewModel. loginFields draws each field from its State and reports edits
 * together with a Context. AssociateLoginEventHandler forwards each event to viewModel.onEvent.
 * AssociateLoginContent enables the login button from the validation flag and request state it is
 * given.
 */
package app.login

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.api.ResourceState
import app.event.AssociateLoginEvent
import app.ui.theme.captionRegular
import base.BaseActivity
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import smrt.media.wink.jetpack.presentation.model.LoginUserType
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel
import theme.LabelTextColor

/**
 * The associate sign-in fields in list order (email, then password). Each change goes out through
 * onValueChange as a copy of the field holding the new text.
 */
@Composable
fun loginFields(
    fields: List<State<LoginFieldDetailModel>>,
    onValueChange: (Context, AssociateLoginEvent) -> Unit,
) {
    // The context is read once per composition and handed to every field's change handler, because
    // onValueChange needs it alongside the event.
    val context = LocalContext.current
    fields.forEach { field ->
        val data = field.value
        LoginFieldContainer {
            Text(
                text = data.title,
                modifier = Modifier.padding(bottom = 16.dp),
                color = LabelTextColor,
                style = TextStyle.captionRegular,
            )
            // A new handler is made for each field on each composition, capturing the callback,
            // the context and this field's current model.
            val onChange = FieldTextChangeHandler(onValueChange, context, data)
            val fieldModifier = Modifier.fillMaxWidth().height(48.dp)
            // Only an EMAIL field gets the email keyboard; every other type, including the
            // password, gets the masked password field.
            if (data.type == LoginFieldDetailModel.Type.EMAIL) {
                InputTextField(
                    modifier = fieldModifier,
                    placeholder = data.placeHolderText,
                    value = data.text,
                    onValueChange = onChange,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
            } else {
                PasswordTextField(
                    modifier = fieldModifier,
                    placeholder = data.placeHolderText,
                    value = data.text,
                    onValueChange = onChange,
                )
            }
            // A blank message, whether empty or only spaces, hides the error line; any other text
            // is shown below the input.
            if (!data.errorMessage.isBlank()) {
                ErrorMessageText(modifier = Modifier.padding(top = 8.dp), errorMessage = data.errorMessage)
            }
        }
    }
}

/**
 * Sends the associate screen's events to its view model.
 */
class AssociateLoginEventHandler(
    private val viewModel: AssociateUserLoginViewModel
) : (Context, AssociateLoginEvent) -> Unit {
    override fun invoke(context: Context, event: AssociateLoginEvent) {
        viewModel.onEvent(context, event)
    }
}

/**
 * The "Trouble logging in?" link of the associate screen, aligned by textAlign.
 */
@Composable
fun troubleLoginLink(
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    navController: NavController,
) {
    // Only TextAlign.Right puts the link at the end; any other value, including Center or End,
    // keeps it at the start.
    Box(
        modifier = modifier,
        contentAlignment = if (textAlign == TextAlign.Right) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        TroubleLoginText(loginUserType = LoginUserType.ASSOCIATE, navController = navController)
    }
}

/**
 * The associate login button in the bottom bar: enabled once both fields are valid and no request
 * is running.
 */
@Composable
fun AssociateLoginContent(
    userActionState: State<ResourceState<*>>,
    allValidate: State<Boolean>,
    viewModel: AssociateUserLoginViewModel,
    activity: Activity,
) {
    // The button is disabled while a request is loading, so a second login cannot be sent before
    // the first ends. The cast to BaseActivity throws ClassCastException if the activity is of any
    // other type.
    LoginButton(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        isEnabled = allValidate.value && !userActionState.value.isLoading,
        onEnableText = "Login",
        onEnableClick = AssociateActionHandler(viewModel, activity as BaseActivity),
    )
}
