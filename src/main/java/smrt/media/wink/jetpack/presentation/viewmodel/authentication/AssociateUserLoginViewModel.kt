/*
 * Keeps the email and password fields of an associate-login screen as state flows, revalidates
 * each edited field and exposes whether both currently pass. Screen events arrive through onEvent.
 * An Associate event reads the current field texts and collects a retrying associate-login flow
 * into an AssociateUserLoginCollector, which is handed this view model. refreshState clears the
 * result and the error, and a screen-view analytics event is logged once for each instance at
 * creation.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.authentication

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.auth.AssociateUserLoginCollector
import app.event.AssociateLoginEvent as LoginEvent
import app.flow.retryFlow
import app.remote.AssociateLoginContinuation
import app.remote.LegacyWinkApiHolder
import app.remote.UserActionSuccessCheck
import base.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.ResourceState
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserLoginInfo

class AssociateUserLoginViewModel(
    private val repository: LegacyWinkApiHolder
) : ViewModel() {
    private val emailState = MutableStateFlow(LoginFieldDetailModel.emailField)
    val emailStateFlow = emailState.asStateFlow()

    private val passwordState =
        MutableStateFlow(LoginFieldDetailModel.passwordWink3Field)
    val passwordStateFlow = passwordState.asStateFlow()

    /**
     * Recomputed whenever either field changes; for example a valid email with an invalid password
     * gives false. It starts as false and keeps its upstream active for 5 seconds after the last
     * subscriber leaves.
     */
    val isAllValidate = combine(emailState, passwordState) { email, password ->
        email.isValidate && password.isValidate
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    private val errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageFlow = errorMessageState.asStateFlow()

    val userActionState = MutableStateFlow(ResourceState<ResponseUserAction>())
    val userActionStateFlow = userActionState.asStateFlow()

    /**
     * Returns the same StateFlow as isAllValidate.
     */
    val allValidate get() = isAllValidate

    /** Called when the screen leaves composition: the next visit starts without the last result or error. */
    fun refreshState() {
        userActionState.update { ResourceState() }
        errorMessageState.update { null }
    }

    init {
        // Runs once per view model instance, in viewModelScope.
        viewModelScope.launch {
            val analytics = Firebase.analytics
            val bundle = Bundle()
            bundle.putString("screen_name", "Associate")
            bundle.putString("screen_class", "AssociateLoginActivity")
            analytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    fun onEvent(context: Context?, event: LoginEvent) {
        when (event) {
            is LoginEvent.FieldChanged -> {
                val changedModel = event.model as LoginFieldDetailModel
                // With a null context no validation runs, so the field is stored as not valid with
                // an empty error message.
                val validateState = context?.let { changedModel.validate(it, null) }
                val isValidate = validateState?.isValidate ?: false
                val errorMessage = validateState?.errorMessage ?: ""
                val model = changedModel.copy(isValidate = isValidate, errorMessage = errorMessage)
                // Only EMAIL and PASSWORD_WINK3 models are stored; a changed model of any other
                // type is dropped without changing state.
                when (changedModel.type) {
                    LoginFieldDetailModel.Type.EMAIL -> emailState.update { model }
                    LoginFieldDetailModel.Type.PASSWORD_WINK3 -> passwordState.update { model }
                    else -> {}
                }
            }

            is LoginEvent.Associate -> {
                viewModelScope.launch {
                    // The texts are read from the state values when the coroutine runs, so they
                    // reflect the latest FieldChanged updates.
                    val loginInfo = UserLoginInfo(
                        userEmail = emailStateFlow.value.text,
                        pwd = passwordStateFlow.value.text,
                        token = ""
                    )
                    associateUser(event.activity, loginInfo)
                }
            }

            is LoginEvent.UpdateState -> {
                @Suppress("UNCHECKED_CAST")
                userActionState.update { event.resource as ResourceState<ResponseUserAction> }
            }

            // DismissError and every event not matched above both clear the error message.
            LoginEvent.DismissError -> errorMessageState.update { null }
            else -> errorMessageState.update { null }
        }
    }

    /**
     * collect suspends until the retry flow completes; because it runs in viewModelScope, it is
     * cancelled when the view model is cleared.
     */
    private suspend fun associateUser(activity: BaseActivity, userLoginInfo: UserLoginInfo) {
        val repo = AssociateLoginContinuation(repository, userLoginInfo, null)
        repo
            .retryFlow("associateLogin", UserActionSuccessCheck.instance, 0)
            .collect(AssociateUserLoginCollector(this, activity, userLoginInfo))
    }
}
