/*
 * Drives the login landing screen: it records which screen route to open and runs Google sign-in
 * through Credential Manager, then a Google authorization step, then a server SSO login. UI
 * actions enter through onAction and either set the route flow, which the screen observes, or
 * start the Google flow in viewModelScope. That flow runs in order: get an ID token credential,
 * request profile and email authorization, and only after that succeeds, collect the repository's
 * SSO login flow with GoogleSsoLoginObserver. Errors are reported as user-facing text through a
 * callback, which onAction stores in lastMessage.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.authentication

import android.content.Context
import android.util.Base64
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import app.login.action.LoginLandingAction as LoginAction
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import app.auth.GoogleSsoLoginObserver
import app.repository.MixpanelRepository
import app.repository.UserAuthSessionStore
import app.session.SessionMutationService
import smrt.media.wink.R
import app.api.ResourceState
import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.graph.AuthenticationScreenGraph
import app.analytics.GeneralInfo
import app.domain.usecase.ReviewSessionFlowProvider
import app.domain.usecase.SessionDestructionUseCase

class LoginLandingViewModel(
    val eventTracker: MixpanelRepository,
    val userSessionService: SessionMutationService,
    val userAuthSessionStore: UserAuthSessionStore,
    val sessionStore: ReviewSessionFlowProvider,
    val stateLogger: SessionDestructionUseCase
) : ViewModel() {

    /**
     * Holds the destination route; null means no navigation is pending, which is also the value
     * restored when Google sign-in is canceled.
     */
    val mutableRoute = MutableStateFlow<String?>(null)
    val route = mutableRoute.asStateFlow()

    /**
     * Login result state, set here only by ErrorRetryAction; no other line in this class writes
     * it.
     */
    val mutableLoginState =
        MutableStateFlow(ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>())
    val loginState = mutableLoginState.asStateFlow()

    /**
     * Created on the first sign-in attempt from that attempt's Context, then reused by later
     * attempts.
     */
    private lateinit var credentialManager: CredentialManager
    /**
     * Base64 text of 32 random bytes, computed once per instance; credentialRequest reads it
     * during construction, so every request from this instance sends the same nonce.
     */
    private val nonce: String by lazy {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT)
    }

    private val credentialRequest: GetCredentialRequest = run {
        // Read right away by addCredentialOption below, so the lazy delegate is built exactly
        // once, during construction. With authorized-account filtering off, any Google account on
        // the device can be offered, and auto-select lets a single match be used without a prompt.
        val googleIdOption: GetGoogleIdOption by lazy {
            GetGoogleIdOption.Builder()
                .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .setNonce(nonce)
                .setFilterByAuthorizedAccounts(false)
                .setAutoSelectEnabled(true)
                .build()
        }
        GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
    }

    /**
     * Cleared at the start of each successful credential fetch, so a token from an earlier attempt
     * is not sent with a later one.
     */
    private var googleIdToken: String = ""

    /**
     * Holds the user-facing text from the Google flow's error callback; the exception message
     * passed alongside it is discarded.
     */
    var lastMessage: String = ""

    /** Reset by the landing screen when it leaves composition. */
    var loginTypeInitialized = false

    /**
     * These getters return the same instances as eventTracker and userAuthSessionStore under other
     * names.
     */
    val analyticsTracker get() = eventTracker
    val ssoRepository get() = userAuthSessionStore

    /**
     * Instance entry points forwarding to the private companion functions, passing this view model
     * as the model argument.
     */
    suspend fun getGoogleCredential(context: Context, callback: (String?, String) -> Unit) {
        Companion.getGoogleCredential(this, context, callback)
    }

    suspend fun performGoogleSso(response: GoogleSsoLoginModel, context: Context) {
        Companion.performGoogleSso(this, response, context)
    }

    /**
     * Logs one Firebase screen_view event each time a view model instance is created.
     */
    init {
        viewModelScope.launch {
            val analytics = Firebase.analytics
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    "Initial Page"
                )
                param(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    "InitActivity"
                )
            }
        }
    }

    /**
     * The route is set before tracking starts, and tracking runs in its own coroutine, so
     * navigation does not wait for the analytics call.
     */
    fun navigateTo(route: String, source: String) {
        mutableRoute.getAndUpdate { route }
        viewModelScope.launch {
            eventTracker.trackEvent(
                "click",
                GeneralInfo(
                    "social_login_screen",
                    source
                ).toJson()
            )
        }
    }

    fun onAction(action: LoginAction) {
        when (action) {
            is LoginAction.GoogleLoginAction -> {
                val context = action.context
                viewModelScope.launch {
                    // Resolves to the three-argument companion function. Only the display text
                    // from the callback is kept.
                    getGoogleCredential(this@LoginLandingViewModel, context) { _, errorText ->
                        lastMessage = errorText
                    }
                }
            }
            LoginAction.LoginClick -> {
                navigateTo(
                    AuthenticationScreenGraph.AuthUserLogin.route,
                    "login_link"
                )
            }
            LoginAction.SignupClick -> {
                navigateTo(
                    AuthenticationScreenGraph.AuthUserSignup.route,
                    "signup_link"
                )
            }
            LoginAction.AssociateLoginClick -> {
                navigateTo(
                    AuthenticationScreenGraph.AuthAssociateLogin.route,
                    "associate_login_link"
                )
            }
            is LoginAction.FooterLinkAction -> onAction(action.link.action)
            LoginAction.GoogleSignInCanceled -> {
                // Clears any pending route, so the screen stays on the landing page.
                mutableRoute.getAndUpdate { null }
            }
            is LoginAction.ErrorRetryAction -> {
                // Generic type arguments are erased at runtime, so this cast checks only the
                // ResourceState class.
                @Suppress("UNCHECKED_CAST")
                mutableLoginState.getAndUpdate {
                    action.resourceState as ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>
                }
            }
            else -> {}
        }
    }

    private companion object {
        // Google sign-in flow
        suspend fun getGoogleCredential(
            model: LoginLandingViewModel,
            context: Context,
            callback: (String?, String) -> Unit
        ) {

            if (!model::credentialManager.isInitialized) {
                model.credentialManager = CredentialManager.create(context)
            }

            try {
                // Suspends until the user picks an account or the request fails; every failure is
                // handled by the catch blocks below.
                val result = model.credentialManager.getCredential(
                    context = context,
                    request = model.credentialRequest
                )
                model.googleIdToken = ""
                // Only a Google ID token credential continues the flow; any other credential type
                // returns with no callback and no error.
                when (val credential = result.credential) {
                    is CustomCredential -> {
                        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                            model.googleIdToken = googleIdTokenCredential.idToken
                            // The ID token alone does not start the login. The SSO call runs only
                            // after the profile/email authorization succeeds. A failed
                            // authorization reports the generic error through the callback.
                            requestAuthorization(
                                context = context,
                                onAuthorized = { authorizationResult ->
                                    model.viewModelScope.launch {
                                        // Launched as a coroutine because the authorization
                                        // listener is not a suspend function. googleIdToken is
                                        // read when the coroutine runs, and authorizationResult is
                                        // not used.
                                        performGoogleSso(
                                            model,
                                            GoogleSsoLoginModel(
                                                model.googleIdToken
                                            ),
                                            context
                                        )
                                    }
                                },
                                onFailure = { e ->
                                    callback(
                                        e.message,
                                        context.getString(R.string.generic_error_message_primary)
                                    )
                                }
                            )
                        }
                    }
                }
            } catch (e: GetCredentialCancellationException) {
                // no need to do anything here as we know the user cancelled the sign-in
            } catch (e: NoCredentialException) {
                // No usable Google account was available, so the user gets the specific
                // no-credential message instead of the generic one.
                callback(
                    e.message,
                    context.getString(R.string.google_sso_no_credential_error_message)
                )
            } catch (e: Exception) {
                callback(
                    e.message,
                    context.getString(R.string.generic_error_message_primary)
                )
            }
        }

        suspend fun performGoogleSso(
            model: LoginLandingViewModel,
            googleSsoLoginModel: GoogleSsoLoginModel,
            context: Context
        ) {

            // Suspends until the repository flow completes, with each emission going to an
            // observer that receives this model and context.
            model.userAuthSessionStore.googleSsoLogin(googleSsoLoginModel).collect(GoogleSsoLoginObserver(model, context))
        }

        fun requestAuthorization(
            context: Context,
            onAuthorized: (AuthorizationResult) -> Unit,
            onFailure: (Exception) -> Unit
        ) {
            // Only profile and email scopes are requested. A grant is not needed to build the SSO
            // request, but it is required before that request is sent.
            val requestedScopes = listOf(Scope(Scopes.PROFILE), Scope(Scopes.EMAIL))
            val authorizationRequest = AuthorizationRequest.Builder()
                .setRequestedScopes(requestedScopes)
                .build()

            val api = Identity.getAuthorizationClient(context)
            // Listeners on the returned Play services Task run on the main thread when no executor
            // is given. A failure goes unchanged to onFailure.
            api.authorize(authorizationRequest)
                .addOnSuccessListener { authorizationResult ->
                    onAuthorized(authorizationResult)
                }
                .addOnFailureListener(onFailure)
        }
    }
}
