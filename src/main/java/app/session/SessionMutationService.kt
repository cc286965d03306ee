/*
 * Keeps the signed-in user's session in three stores: a SharedPreferences file, the session
 * repository's data store, and the app flags store. fetchSession launches a profile request
 * through the API dispatcher. It sends locked or invalid-token profiles to the unauthorized
 * callback and valid ones to the success callback. In both cases it then writes the profile to the
 * session repository and to shared preferences. deleteSession removes the session keys from the
 * preference file and resets the session store in two separate coroutines. Most writes are
 * launched in the caller's scope without waiting, so the stores can finish in any order.
 */
package app.session

import android.content.Context
import app.api.ApiDispatcher
import app.api.FlowResult
import app.data.repository.AppFlagsStore
import app.data.repository.ResetSessionFunction
import app.data.repository.UserKickOutSessionStore
import app.data.repository.UserSessionRepository
import app.repository.ProfileApi
import app.repository.UserProfileLambda
import app.repository.UserProfileResponseMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

/**
 * The constructor stores are used directly by the methods below; the caller must build them before
 * any session call.
 */
class SessionMutationService(
    val dataStore: AppFlagsStore,
    val preferencesStore: UserSessionRepository,
    val profileApi: ProfileApi,
    val sessionCache: UserKickOutSessionStore
) {
    /** The app flags and the user session stores under the names the sign-in screens use. */
    val appPreferences: AppFlagsStore get() = dataStore
    val userPreferences: UserSessionRepository get() = preferencesStore


    /**
     * Returns at once; both clears run later in coroutineScope, and neither waits for the other.
     */
    fun deleteSession(
        fromContext: Context,
        coroutineScope: CoroutineScope,
        clearEmail: Boolean
    ) {
        coroutineScope.launch {
            // The keys come from the same string resources that fetchSession passes to
            // savePreferences, so the two methods clear and write the same entries.
            val sharedPreferenceAccessTokenKey =
                fromContext.getString(R.string.preference_file_customer_token_key)
            val newsletterStateKey = fromContext.getString(R.string.preference_file_news_key)
            val iconStateKey = fromContext.getString(R.string.preference_file_skin_key)
            val marketingCampaignKey =
                fromContext.getString(R.string.preference_file_wink_gate_sync_key)
            val termsVersionKey = fromContext.getString(R.string.preference_file_loc_key)
            val iDKey = fromContext.getString(R.string.preference_file_wid_key)
            val nameKey = fromContext.getString(R.string.preference_file_name_key)
            val avatarKey = fromContext.getString(R.string.preference_file_dp_key)

            // The file name also comes from R.string.preference_key, the same resource id
            // fetchSession writes to.
            val sharedPreferences = fromContext.getSharedPreferences(
                fromContext.getString(R.string.preference_key),
                Context.MODE_PRIVATE
            )

            // Only these eight keys are removed; the email, kept for the next sign-in, and other
            // entries in this preference file stay. apply() writes to disk asynchronously.
            sharedPreferences?.apply {
                with(sharedPreferences.edit()) {
                    if (contains(sharedPreferenceAccessTokenKey)) {
                        remove(sharedPreferenceAccessTokenKey)
                    }
                    if (contains(newsletterStateKey)) {
                        remove(newsletterStateKey)
                    }
                    if (contains(iconStateKey)) {
                        remove(iconStateKey)
                    }
                    if (contains(termsVersionKey)) {
                        remove(termsVersionKey)
                    }
                    if (contains(marketingCampaignKey)) {
                        remove(marketingCampaignKey)
                    }
                    if (contains(iDKey)) {
                        remove(iDKey)
                    }
                    if (contains(nameKey)) {
                        remove(nameKey)
                    }
                    if (contains(avatarKey)) {
                        remove(avatarKey)
                    }
                    apply()
                }
            }
        }
        // The session store reset is independent of the shared preference clear, and it carries
        // clearEmail through to ResetSessionFunction.
        coroutineScope.launch {
            // Runs ResetSessionFunction as the data store's transform, so the reset replaces the
            // stored session in one atomic update.
            preferencesStore.dataStore.updateData(ResetSessionFunction(clearEmail))
        }
    }

    /**
     * Returns before the request finishes. Every callback runs later, inside the collect of the
     * launched coroutine.
     */
    fun fetchSession(
        fromContext: Context,
        coroutineScope: CoroutineScope,
        authToken: String,
        mid: String? = null,
        isSingleFetchSession: Boolean = false,
        onUnauthorizedCallback: (UserProfileResponse) -> Unit = IgnoreUnauthorizedCallback,
        onFailureCallback: (String) -> Unit = IgnoreFailureCallback,
        onSuccessCallback: (UserProfileResponse) -> Unit = IgnoreSuccessCallback,
    ) {
        coroutineScope.launch {
            profileApi.apiDispatcher.dispatchWithAuthenticator(
                fetchBlock = UserProfileLambda(profileApi)::invoke,
                identifier = "Get User Profile",
                deserializeErrorMessage = UserProfileResponseMapper

            ).collect { flowResult ->
                when (flowResult) {
                    is FlowResult.Loading -> {

                    }

                    is FlowResult.Failure -> {
                        // Failures with code 500 or 401 are dropped here with no callback. For any
                        // other code, for example 403 with message "denied",
                        // onFailureCallback("denied") runs, and the user is flagged for kick-out
                        // only while flowResult.isLoading is true.
                        if (flowResult.code != 500 && flowResult.code != 401) {
                            flowResult.message?.let { onFailureCallback(it) }
                            if (flowResult.isLoading) {
                                sessionCache.updateSession(toKickOutUser = true, message = null)
                            }
                        }
                    }

                    is FlowResult.Success -> {
                        // If the response or its data is null, return@collect skips this emission
                        // without any callback or write.
                        val vitalApiResponse = flowResult.data as VitalApiResponse?
                        val userProfileResponse = vitalApiResponse?.data as UserProfileResponse?
                        userProfileResponse ?: return@collect

                        // A profile fails if it is locked or if authTokenStatus is anything but
                        // the string "1". For example, status "0" with no lock goes to
                        // onUnauthorizedCallback. Either branch then falls through, so the profile
                        // is still stored below.
                        if (userProfileResponse.accountLocked || userProfileResponse.authTokenStatus != "1") {
                            // invalid session or locked account

                            if (userProfileResponse.accountLocked && isSingleFetchSession) {
                                // The locked-account dialog flag is set only on single-fetch
                                // calls, in its own coroutine so the collect is not held up.
                                coroutineScope.launch {
                                    dataStore.updateFlags(toShowAccountLockedDialog = true)
                                }
                            }

                            onUnauthorizedCallback.invoke(userProfileResponse)
                        } else {
                            // valid session
                            onSuccessCallback.invoke(userProfileResponse)
                        }

                        // toSessionProfile trims the name and email and builds the full avatar URL
                        // before anything is stored.
                        val sessionProfile = toSessionProfile(userProfileResponse)
                        // a blank token is not stored
                        val authTokenOrNull: String? = authToken.ifBlank { null }
                        // initialState false is passed as toRefreshProfile, so after this write
                        // the stored session no longer asks for a profile refresh.
                        updateSessionInDataStore(
                            coroutineScope = coroutineScope,
                            authToken = authTokenOrNull,
                            winkId = sessionProfile.winkId,
                            displayName = sessionProfile.displayName,
                            avatarUrl = sessionProfile.avatarUrl,
                            email = sessionProfile.email,
                            initialState = false,
                            isLocked = sessionProfile.isLocked,
                        )

                        // Builds the same values again from the same response; the preference
                        // write below reads from this copy.
                        val sessionProfile2 = toSessionProfile(userProfileResponse)
                        authTokenOrNull?.let { "\n    authToken = $it" }
                        sessionProfile2.avatarUrl?.let { "\n    avatarUrl = $it" }
                        sessionProfile2.displayName?.let { "\n    displayName = $it" }
                        sessionProfile2.winkId?.let { "\n    winkId = $it" }
                        userProfileResponse.skinName?.let { "\n    skinName = $it" }
                        sessionProfile2.email?.let { "\n    email = $it" }
                        // Uses a new scope on Dispatchers.IO instead of coroutineScope, so the
                        // preference write is not cancelled when the caller's scope is.
                        CoroutineScope(Dispatchers.IO).launch {
                            // Each value is paired with the resource id of its key. The email goes
                            // under preference_file_email_key, which deleteSession never removes.
                            fromContext.savePreferences(
                                sharedPreferenceResId = R.string.preference_key,
                                avatarUrlKey = sessionProfile2.avatarUrl,
                                avatarUrlResId = R.string.preference_file_dp_key,
                                fullNameKey = sessionProfile2.displayName,
                                fullNameKeyResId = R.string.preference_file_name_key,
                                winkIdKey = sessionProfile2.winkId,
                                winkIdKeyResId = R.string.preference_file_wid_key,
                                skinKey = userProfileResponse.skinName,
                                skinKeyResId = R.string.preference_file_skin_key,
                                authTokenKey = authTokenOrNull,
                                authTokenKeyResId = R.string.preference_file_customer_token_key,
                                emailAddressKey = sessionProfile2.email,
                                emailAddressKeyResId = R.string.preference_file_email_key
                            )
                        }
                    }
                }
            }
        }
        // Runs right after the launch, before any response arrives. It stores the raw token, blank
        // or not, with every other session field left null.
        updateSessionInDataStore(coroutineScope = coroutineScope, authToken = authToken)
    }

    /**
     * Fetches the session of the user who has just signed in with [authToken]; [onResult] gets the
     * profile when the account is locked or the token is not valid.
     */
    fun consumeGuestSession(
        fromContext: Context,
        coroutineScope: CoroutineScope,
        authToken: String,
        onResult: (UserProfileResponse) -> Unit,
    ) = fetchSession(fromContext, coroutineScope, authToken, onUnauthorizedCallback = onResult)

    /**
     * Suspends until the app flags store has saved hasSignedInBefore = true.
     */
    suspend fun markSessionExpired() {
        dataStore.updateFlags(hasSignedInBefore = true)
    }

    /**
     * Launches the write in coroutineScope and returns at once. Arguments left null are passed
     * through to updateSession as null.
     */
    fun updateSessionInDataStore(
        coroutineScope: CoroutineScope,
        authToken: String? = null,
        winkId: String? = null,
        displayName: String? = null,
        avatarUrl: String? = null,
        email: String? = null,
        initialState: Boolean? = null,
        isLocked: Boolean? = null,
    ) {
        authToken?.let { "\n    authToken = $it" }
        winkId?.let { "\n    winkId = $it" }
        displayName?.let { "\n    displayName = $it" }
        avatarUrl?.let { "\n    avatarUrl = $it" }
        email?.let { "\n    email = $it" }
        coroutineScope.launch {
            // The parameter named initialState is passed on under the name toRefreshProfile.
            preferencesStore.updateSession(
                authToken = authToken,
                winkId = winkId,
                displayName = displayName,
                avatarUrl = avatarUrl,
                email = email,
                toRefreshProfile = initialState,
                isLocked = isLocked
            )
        }
    }

    /**
     * The defaults are never relied on, because toSessionProfile sets every field.
     */
    private data class SessionProfile(
        val initialState: Boolean = true,
        val winkId: String = "",
        val displayName: String = "",
        val avatarUrl: String = "",
        val email: String = "",
        val isLocked: Boolean = false
    )

    companion object {
        /**
         * Copies wid unchanged and takes isLocked from accountLocked. It prepends a fixed host
         * string to avatarImage, so "/a.png" becomes that host followed by "/a.png". It does not
         * check avatarImage for a leading slash.
         */
        private fun toSessionProfile(userProfileResponse: UserProfileResponse): SessionProfile {
            return with(userProfileResponse) {
                SessionProfile(
                    initialState = false,
                    winkId = wid,
                    displayName = name.trim(),
                    avatarUrl = "https://avatars.example" + avatarImage,
                    email = email.trim(),
                    isLocked = accountLocked
                )
            }
        }
    }
}
