package smrt.media.wink.jetpack.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ResourceState
import app.domain.usecase.SessionDestructionUseCase
import app.session.SessionMutationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.search.ResetKickOutSessionCoroutine
import smrt.media.wink.AppFlags
import smrt.media.wink.UserKickOutSession
import smrt.media.wink.UserSession
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

/**
 * ViewModel handling various user-related session, authentication and profile state management.
 */
class UserSessionViewModel(
    val context: Context,
    private val userSessionService: SessionMutationService,
    val sessionManager: SessionDestructionUseCase
) : ViewModel() {

    val sessionMutationService = userSessionService

    /**
     * Observes the current user session.
     */
    val userSessionFlow: Flow<UserSession> = userSessionService.preferencesStore.dataStore.data

    /**
     * Exposes a StateFlow with the current user session state, including authentication token and profile details.
     */
    val userState = userSessionFlow.map { userSession ->
        SessionState(
            isInitialState = false,
            winkId = userSession.winkId,
            displayName = userSession.displayName,
            avatarUrl = userSession.avatarUrl,
            authToken = userSession.authToken,
            email = userSession.email,
            toRefreshProfile = userSession.toRefreshProfile,
            isLocked = userSession.isLocked
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = SessionState()
    )

    /**
     * Changes only through the default unauthorized callback and is never reset here.
     */
    @JvmField val mutableUnauthorizedState = MutableStateFlow(UnauthorizedState())
    val unauthorizedState = mutableUnauthorizedState.asStateFlow()
    val invalidTokenState = unauthorizedState

    /**
     * Under the names the app shell reads: the signed-in state and the session it holds.
     */
    val loginState = userState
    val accountState = userState
    val state = userState
    val userSessionState = userState

    /**
     * The session-expired dialog only concerns a user who holds a session.
     */
    val showSessionDialog = userState.map { it.hasAuthToken() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    private val appFlagsFlow: Flow<AppFlags> = userSessionService.dataStore.dataStore.data

    /**
     * Comes from AppFlags.toShowAccountLockedDialog, not from UserSession.isLocked. The two can
     * disagree.
     */
    private val mutableAccountLocked = MutableStateFlow(false)
    val accountLocked = mutableAccountLocked.asStateFlow()

    /**
     * Observes user kick-out events.
     */
    val kickOutSessionFlow: Flow<UserKickOutSession> = userSessionService.sessionCache.dataStore.data

    /**
     * Both the flag and the message of the stored kick-out are copied.
     */
    val kickOutState = kickOutSessionFlow.map { kickOut ->
        return@map UserKickOutState(
            toKickOutUser = kickOut.toKickOutUser,
            message = kickOut.message
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = UserKickOutState()
    )
    val kickedOutState = kickOutState

    /**
     * Typed as Any so the error dialog can be shown without a specific payload type.
     */
    private val mutableDialogState: MutableStateFlow<ResourceState<Any>> =
        MutableStateFlow(ResourceState())

    val dialogState: StateFlow<ResourceState<Any>> = mutableDialogState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then again on every
            // change to either one. collectLatest cancels a still-running block for the previous
            // pair.
            combine(userSessionFlow, appFlagsFlow) { userSession, appFlags ->
                userSession to appFlags
            }.collectLatest { (userSession, appFlags) ->
                mutableAccountLocked.value = appFlags.toShowAccountLockedDialog
                // A fetch runs only while the session asks for a refresh and holds a non-blank
                // token. Any later app-flag emission while toRefreshProfile is still set starts
                // another fetch.
                if (userSession.toRefreshProfile && !userSession.authToken.isBlank()) {
                    // Only the failure callback is replaced, so unauthorized and success responses
                    // go through the defaults below.
                    fetchSession(
                        fromContext = context,
                        scope = viewModelScope,
                        authToken = userSession.authToken,
                        onFailureCallback = { dialogMessage ->
                            mutableDialogState.update {
                                // copy keeps every other ResourceState field and only switches the
                                // error dialog on.
                                it.copy(
                                    isShowErrorDialog = true,
                                    errorMessage = dialogMessage
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Fetches the user session using the given auth token.
     *
     * @param fromContext The context the request is made from.
     * @param scope The coroutine scope for managing the session fetch operation.
     * @param authToken Authentication token to validate the session.
     * @param isRequestFromWebLogin Determines if this session fetch originated from web login.
     * @param onUnauthorizedCallback Callback invoked when the request is unauthorized.
     * @param onFailureCallback Callback invoked when session fetch request fails.
     * @param onSuccessCallback Callback invoked when session is successfully retrieved.
     */
    fun fetchSession(
        fromContext: Context,
        scope: CoroutineScope = viewModelScope,
        authToken: String,
        isRequestFromWebLogin: Boolean = false,
        onUnauthorizedCallback: (UserProfileResponse) -> Unit = onUnAuthorizedRequest(),
        onFailureCallback: (String) -> Unit = onRequestFailed(),
        onSuccessCallback: (UserProfileResponse) -> Unit = onRequestSuccess(),
    ) {
        // Arguments are positional, so their order must match the service's parameter list.
        userSessionService.fetchSession(
            fromContext,
            scope,
            authToken,
            null,
            isRequestFromWebLogin,
            onUnauthorizedCallback,
            onFailureCallback,
            onSuccessCallback
        )
    }

    /**
     * Each call builds a new lambda. It clears initialState and marks the token invalid, but
     * accountLocked keeps its earlier value.
     */
    private fun onUnAuthorizedRequest(): (UserProfileResponse) -> Unit = { response ->
        mutableUnauthorizedState.update {
            it.copy(
                initialState = false,
                dialogMessage = response.responseMessage,
                authTokenInvalid = true
            )
        }
    }

    /**
     * The default failure handler ignores the message. Callers that need it must pass their own
     * callback.
     */
    private fun onRequestFailed(): (String) -> Unit = {}

    private fun onRequestSuccess(): (UserProfileResponse) -> Unit = {}

    /**
     * Checks the session with the server before a signed-in action: a valid session passes the
     * profile to onContinued, an unauthorized one raises the invalid-token state. A failed request
     * shows the error dialog, unless freeRoam, where it is passed over silently.
     */
    fun checkSession(
        context: Context,
        scope: CoroutineScope,
        session: SessionState,
        freeRoam: Boolean,
        onContinued: (UserProfileResponse) -> Unit,
    ) {
        fetchSession(
            fromContext = context,
            scope = scope,
            authToken = session.authToken,
            onFailureCallback = if (freeRoam) onRequestFailed() else { dialogMessage ->
                mutableDialogState.update { it.copy(isShowErrorDialog = true, errorMessage = dialogMessage) }
            },
            onSuccessCallback = onContinued,
        )
    }

    /**
     * Resets the dialog state to default values.
     */
    fun resetDialogState() {
        // The whole state is replaced, so the error flag and message are both dropped.
        mutableDialogState.update {
            ResourceState()
        }
    }

    /**
     * Clears the invalid-token state the dialog was built from.
     */
    fun dismissInvalidToken(state: UnauthorizedState) {
        mutableUnauthorizedState.compareAndSet(state, UnauthorizedState())
    }

    /**
     * The user confirmed the session-expired dialog: the session ends here.
     */
    fun onSessionExpiredConfirmed() {
        sessionManager.endSession(context)
    }

    /**
     * Clears the stored kick-out once the app has acted on it.
     */
    fun onKickedOutHandled() {
        viewModelScope.launch { ResetKickOutSessionCoroutine(this@UserSessionViewModel).run() }
    }

    /**
     * Nothing beyond the kicked-out handling that follows it.
     */
    fun onKickedOutDialogDismissed() {}

    /** The user signed out: the session, tokens and device caches are cleared. */
    fun logout() = sessionManager.destroySession(context, signOut = true)

    /**
     * Data class representing the current state of a user session.
     *
     * @property isInitialState Indicates if this is the initial state before data is loaded.
     * @property winkId The user's unique identifier.
     * @property displayName The name displayed in the UI.
     * @property avatarUrl The URL of the user's profile image.
     * @property authToken The authentication token for the session.
     * @property email The user's email address.
     * @property toRefreshProfile Determines if the profile should be refreshed.
     * @property isLocked Indicates if the account is locked.
     */
    data class SessionState(
        val isInitialState: Boolean = true,
        val winkId: String = "",
        val displayName: String = "",
        val avatarUrl: String = "",
        val authToken: String = "",
        val email: String = "",
        val toRefreshProfile: Boolean = false,
        val isLocked: Boolean = false
    ) {
        /**
         * Checks whether the user has a non-blank authentication token.
         */
        fun hasAuthToken() = !authToken.isBlank()

        val isLoggedIn get() = hasAuthToken()
        val hasActiveSession get() = hasAuthToken()
        fun isSessionActive() = hasAuthToken()
        /** The session this state was read from, as the session checks take it. */
        val session get() = this
    }

    /**
     * Represents the unauthorized access state.
     *
     * @property initialState Indicates if this is the initial state before unauthorized access occurs.
     * @property dialogMessage The message displayed in the unauthorized dialog.
     * @property accountLocked Indicates if the account is locked.
     * @property authTokenInvalid Indicates if the authentication token is no longer valid.
     */
    data class UnauthorizedState(
        val initialState: Boolean = true,
        val dialogMessage: String? = null,
        val accountLocked: Boolean = false,
        val authTokenInvalid: Boolean = false,
    ) {
        // The session-expired dialog asks for logout; a locked account shows its message.
        val shouldLogout get() = authTokenInvalid
        val showDialog get() = accountLocked
        val message get() = dialogMessage
    }

    /**
     * Represents the state of a user session when a kick-out event occurs.
     *
     * @property toKickOutUser Determines if the user should be logged out.
     * @property message Message associated with the kick-out event.
     */
    data class UserKickOutState(
        val toKickOutUser: Boolean? = false,
        val message: String? = null,
    ) {
        val isVisible get() = toKickOutUser == true
    }
}
