/*
 * Holds the sign-in screen's state as StateFlows the screen reads: the email and password field
 * models, a combined validity flag, an error message, the latest login response and a navigation
 * route. On creation it reads the stored app and user preferences once, prefills the email if both
 * show an earlier sign-in, then logs a screen view. UI events come in through onEvent, which
 * validates field edits, builds the login request from the current field values, or stores a
 * response handed back to it. login and startAuthFlow pass their collected flows to observer
 * objects that are given this view model, and clearState resets the response, route and error
 * between visits.
 */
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
import kotlin.jvm.internal.Intrinsics
import app.api.ApiDispatcher
import app.api.ResourceState
import events.UserLoginEvent as UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.AuthResponseParser
import app.repository.MixpanelRepository
import app.repository.UserAuthSessionStore
import app.repository.UserLoginSuspend
import app.session.SessionMutationService
import smrt.media.wink.jetpack.data.remote.model.UserLoginModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.domain.usecase.ReviewSessionFlowProvider
import app.domain.usecase.SessionDestructionUseCase

class UserLoginViewModel(
    mixpanelRepository: MixpanelRepository,
    private val userSessionService: SessionMutationService,
    val authRepository: UserAuthSessionStore,
    private val flowRepository: ReviewSessionFlowProvider,
    private val navigationHandler: SessionDestructionUseCase,
) : ViewModel() {

    val emailState = MutableStateFlow(LoginFieldDetailModel.emailField)
    val emailFlow = emailState.asStateFlow()

    val passwordState = MutableStateFlow(LoginFieldDetailModel.passwordWink3Field)
    val passwordFlow = passwordState.asStateFlow()

    /**
     * True only when both field models report isValidate; for example, a valid email with an
     * invalid password gives false. It starts as false, and WhileSubscribed(5000) keeps the
     * combine running for five seconds after the last collector leaves.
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

    /**
     * Starts as an empty ResourceState(). The UpdateLoginResponse event replaces it, and
     * clearState empties it again.
     */
    @JvmField val loginResponseState =
        MutableStateFlow<ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>>(ResourceState())
    val loginResponseFlow = loginResponseState.asStateFlow()

    /** The route the screen goes to next ("root_graph" once signed in); null means stay. */
    @JvmField val navigationRoute = MutableStateFlow<String?>(null)

    /**
     * Returns the injected navigationHandler under this name, the same instance on every read.
     */
    val sessionDestructionUseCase get() = navigationHandler

    /** Called when the screen leaves composition: the next visit starts without the last result, route or error. */
    fun clearState() {
        loginResponseState.update { ResourceState() }
        navigationRoute.update { null }
        errorMessageState.update { null }
    }


    init {
        viewModelScope.launch {
            // read the stored app flags and user session before prefilling the email field
            val (appPreferencesData, userPreferencesData) = run {
                userSessionService.appPreferences.store.dataFlow().first() to
                    userSessionService.userPreferences.store.dataFlow().first()
            }
            // Both entries must be exactly true. A null preference object, hasSignedInBefore
            // false, or a missing or blank email all give false; for example, an earlier sign-in
            // with email "  " leaves the field at its default.
            val isValidate = listOf(
                appPreferencesData?.hasSignedInBefore,
                userPreferencesData?.email?.let { !it.isBlank() }
            ).all { it == true }

            // The null check on userPreferencesData is repeated so the compiler allows reading its
            // email below.
            if (isValidate && userPreferencesData != null) {
                emailState.update {
                    // copy keeps the field's other settings and marks it prefilled and valid
                    // without running validate.
                    emailFlow.value.copy(
                        text = userPreferencesData.email,
                        isPrefilled = true,
                        isValidate = true,
                    )
                }
            }
            // The screen view is logged only after both store reads finish, because it runs in the
            // same coroutine.
            val firebaseAnalytics = Firebase.analytics
            val bundle = Bundle()
            bundle.putString("screen_name", "Sign in")
            bundle.putString("screen_class", "UserLoginActivity")
            firebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /**
     * Used to send the api request for login api
     */
    suspend fun login(
        activity: BaseActivity,
        userLoginModel: UserLoginModel,
    ) {
        // Suspends until the dispatched flow completes. Each emission goes to a UserLoginObserver
        // that holds this view model and the activity.
        authRepository.sessionCache.dispatchWithCustomErrorResponse(
            UserLoginSuspend(authRepository, userLoginModel)::invoke,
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
        Intrinsics.checkNotNullParameter(activity, action)
        val context = activity.baseContext
        val coroutineScope = activity.lifecycle.coroutineScope
        // Runs in this order: the guest session is consumed with the activity's base context and
        // lifecycle scope, then the session is marked expired, then the activity's flow is
        // collected until it ends.
        userSessionService.consumeGuestSession(
            context,
            coroutineScope,
            action,
            onResult = UserLoginProfileHandler(this, activity)
        )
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

        // Each event gets its own coroutine in viewModelScope, so two events sent in quick
        // succession can run at the same time.
        viewModelScope.launch {
            when (uiEvent) {
                is UiEvent.FieldValueChanged -> {
                    // for email and password field update
                    val field = uiEvent.t as LoginFieldDetailModel
                    // With a null context no validation runs. The state is then null, so the field
                    // is stored as invalid with an empty error message.
                    val state = context?.let { field.validate(it, null) }
                    val isValidate = state?.isValidate == true
                    val newState = field.copy(
                        errorMessage = state?.errorMessage ?: "",
                        isValidate = isValidate,
                    )
                    // The field's type decides which flow receives it; fields of any other type
                    // are dropped.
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
                    // Built from whatever the fields hold right now, without checking
                    // isAllValidate first.
                    val loginRequest = UserLoginModel(
                        email = emailFlow.value.text,
                        password = passwordFlow.value.text
                    )
                    login(context as BaseActivity, loginRequest)
                }
                is UiEvent.UpdateLoginResponse -> {
                    // update view with latest response
                    loginResponseState.update {
                        uiEvent.t as ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>
                    }
                }
                // Reset and every other event, including a null one, only clear the error message.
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
