/*
 * Robolectric tests of dispatchWithAuthenticator on the user-profile call, run against StubServer
 * through the app's injected component. In the first test, the splash screen exchanges a stored
 * customer token for tokens, the stub then expires the access token, and the call must still
 * succeed with a new access token. The second test has no session, so the server's 401 must be the
 * final result.
 */
package app.api

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.repository.UserProfileLambda
import app.repository.UserProfileResponseMapper
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import smrt.media.wink.AppHost
import smrt.media.wink.R
import smrt.media.wink.ShadowAppUpdateManagerFactory
import smrt.media.wink.StubServer
import smrt.media.wink.WINKApplication
import smrt.media.wink.android.activity.SplashActivity

/** Job B13: an authenticated call whose access token has expired refreshes the session once and is retried. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class AuthenticatedCallTest {
    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() { // B13
        StubServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<WINKApplication>()
        // nanoTime makes the email unique, so the stub creates an account that no other test has
        // touched.
        val email = "refresh${System.nanoTime()}@example.com"
        // commit, not apply, so the token is on disk before the splash screen reads it.
        app.getSharedPreferences(app.getString(R.string.preference_key), 0).edit()
            .putString(app.getString(R.string.preference_file_customer_token_key), StubServer.newCustomerToken(email)).commit()
        // the launcher's onCreate exchanges the legacy token for JWTs (not run on to the home, whose own profile
        // fetch would race this one for the refresh token)
        AppHost.installProviders()
        // setup drives the activity through its creation and resume, which runs the token
        // exchange.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val component = app.generatedComponent() as AppComponent
        // Captured before the expiry, so the last assertion can show that the refresh replaced it.
        val before = runBlocking { component.tokenStore.get().getAccessJwt() }
        // A control call on the stub. access_only set to true expires only the access token, and
        // leaves the refresh token valid for the authenticator.
        OkHttpClient().newCall(Request.Builder().url("https://webservices.app.example/_stub/expire_tokens")
            .post("""{"email":"$email","access_only":true}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val profileApi = component.provideWinkRepository()
        val results = runBlocking {
            // toList gathers every emission of the flow, and the last one is the call's final
            // outcome.
            profileApi.apiDispatcher.dispatchWithAuthenticator(UserProfileLambda(profileApi)::invoke, "Get User Profile", UserProfileResponseMapper).toList()
        }

        // The message prints the old token and each result's message and code when the assertion
        // fails.
        assertTrue("$before -> ${results.map { it.message to it.code }}", results.last() is FlowResult.Success)
        // A different access token shows that the refresh actually ran, rather than the old token
        // being accepted.
        assertNotEquals(before, runBlocking { component.tokenStore.get().getAccessJwt() })
    }

    @Test
    fun withoutARefreshTokenAnUnauthorizedCallEndsInTheServersRefusal() { // B13 rule
        StubServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<WINKApplication>()
        // This test stores no customer token and starts no activity, so no token exchange has
        // taken place.
        val profileApi = (app.generatedComponent() as AppComponent).provideWinkRepository()
        val results = runBlocking {
            profileApi.apiDispatcher.dispatchWithAuthenticator(UserProfileLambda(profileApi)::invoke, "Get User Profile", UserProfileResponseMapper).toList()
        }

        // The call must end in a Failure that still carries the server's code, 401.
        assertTrue("${results.map { it.message to it.code }}", results.last() is FlowResult.Failure && results.last().code == 401)
    }
}
