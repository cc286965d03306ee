package smrt.media.wink.jetpack.presentation.viewmodel.authentication

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.auth.UserLoginObserver
import app.auth.UserLoginProfileHandler
import app.auth.UserLoginStateCollector
import base.BaseActivity
import com.google.common.collect.h0_2
import app.api.ApiDispatcher
import common.ResourceState
import event.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.repository.AuthResponseParser
import app.repository.MixpanelRepository
import app.repository.UserAuthSessionStore
import app.repository.UserLoginSuspend
import app.session.SessionMutationService
import smrt.media.wink.jetpack.data.remote.model.UserLoginModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import tracking.AnalyticsProvider
import app.domain.usecase.ReviewSessionFlowProvider
import app.domain.usecase.SessionDestructionUseCase

class UserLoginViewModel(
    mixpanelRepository: MixpanelRepository,
    private val userSessionService: SessionMutationService,
    private val authRepository: UserAuthSessionStore,
    private val flowRepository: ReviewSessionFlowProvider,
    private val navigationHandler: SessionDestructionUseCase,
) : ViewModel() {

    private val emailState = MutableStateFlow(LoginFieldDetailModel.emailField)
    val emailFlow = emailState.asStateFlow()

    private val passwordState = MutableStateFlow(LoginFieldDetailModel.passwordWink3Field)
    val passwordFlow = passwordState.asStateFlow()

    /**
     * True only when both fields are valid. It starts false, and the combine keeps running for 5
     * seconds after the last collector leaves, so a quick configuration change does not restart
     * it.
     */
    val isAllValidate = combine(
        emailState,
        passwordState
    ) { flow1, flow2 ->
        flow1.isValidate && flow2.isValidate
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    private val errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageFlow = errorMessageState.asStateFlow()

    private val loginResponseState =
        MutableStateFlow<ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>>(ResourceState())
    val loginResponseFlow = loginResponseState.asStateFlow()


    init {
        viewModelScope.launch {
            // read the stored app flags and user session before prefilling the email field
            val (appPreferencesData, userPreferencesData) = runBlocking {
                // first() reads one snapshot of each store and stops. Later changes to the stored
                // values are not seen here.
                userSessionService.appPreferences.store.dataFlow().first() to
                    userSessionService.userPreferences.store.dataFlow().first()
            }
            // Both checks must be exactly true. A null preference object or a null flag counts as
            // not met, so the email is only prefilled for a returning user with a non-blank stored
            // email.
            val isValidate = listOf(
                appPreferencesData?.hasSignedInBefore,
                userPreferencesData?.email?.let { !it.isBlank() }
            ).all { it == true }

            if (isValidate && userPreferencesData != null) {
                // The prefilled email is marked valid, so the form can become submittable without
                // the user editing that field.
                emailState.update {
                    emailFlow.value.copy(
                        text = userPreferencesData.email,
                        isAutoFilled = true,
                        isValidate = true,
                    )
                }
            }
            val firebaseAnalytics = AnalyticsProvider.firebaseAnalytics()
            val bundle = Bundle()
            bundle.putString("screen_name", "Sign in")
            bundle.putString("screen_class", "UserLoginActivity")
            firebaseAnalytics.a(bundle)
        }
    }

    /**
     * Used to send the api request for login api
     */
    suspend fun login(
        activity: BaseActivity,
        userLoginModel: UserLoginModel,
    ) {
        // This suspends until the API flow completes. Every emitted state is passed to
        // UserLoginObserver along with the activity.
        ApiDispatcher.apiFlow(
            authRepository.dispatcher,
            UserLoginSuspend(authRepository, userLoginModel, null),
            "User Login",
            AuthResponseParser
        ).collect(UserLoginObserver(this@UserLoginViewModel, activity))
    }

    /**
     * Hands the action to the session service, then collects the follow-up flow for the activity
     */
    suspend fun startAuthFlow(
        activity: BaseActivity,
        action: String,
    ) {
        h0_2.w(activity, action)
        val context = activity.baseContext
        val coroutineScope = activity.lifecycle.coroutineScope
        userSessionService.consumeGuestSession(
            context,
            coroutineScope,
            action,
            onResult = UserLoginProfileHandler(this, activity)
        )
        // This runs after consumeGuestSession has been handed its callback. The collect below then
        // suspends this call until the activity's flow completes.
        userSessionService.markSessionExpired()
        flowRepository.flowFrom(activity).collect(UserLoginStateCollector(this))
    }

    /**
     * Used to manage events from view
     */
    fun onEvent(
        context: Context?,
        uiEvent: UiEvent?,
    ) {
        uiEvent?.javaClass.toString()
        uiEvent.toString()

        // Each event runs in its own coroutine, which is cancelled when the view model is cleared.
        // For Login, this coroutine holds the whole API call.
        viewModelScope.launch {
            when (uiEvent) {
                is UiEvent.Validate -> {
                    // for email and password field update
                    val field = uiEvent.t as LoginFieldDetailModel
                    // With a null context no validation runs, so the field is stored as invalid
                    // with an empty error message.
                    val state = context?.let { field.validate(it) }
                    val isValidate = state?.isValidate == true
                    val newState = field.copy(
                        errorMessage = state?.errorMessage ?: "",
                        isValidate = isValidate,
                    )
                    // Field types other than email and password are ignored.
                    when (newState.type) {
                        LoginFieldDetailModel.Type.EMAIL -> {
                            emailState.update { newState }
                        }
                        LoginFieldDetailModel.Type.PASSWORD_WINK3 -> {
                            passwordState.update { newState }
                        }
                        else -> {}
                    }
                }
                is UiEvent.Login -> {
                    // The credentials are read from the current field states and are not validated
                    // again here.
                    val loginRequest = UserLoginModel(
                        username = emailFlow.value.text,
                        password = passwordFlow.value.text
                    )
                    login(uiEvent.t, loginRequest)
                }
                is UiEvent.Response -> {
                    // update view with latest response
                    loginResponseState.update {
                        uiEvent.t as ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>
                    }
                }
                // Reset and any unrecognised event both clear the error message.
                UiEvent.Reset -> {
                    errorMessageState.update { null }
                }
                else -> {
                    errorMessageState.update { null }
                }
            }
        }
    }
}
