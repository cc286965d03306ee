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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.AppHost
import smrt.media.wink.R
import smrt.media.wink.ShadowAppUpdateManagerFactory
import smrt.media.wink.StubServer
import smrt.media.wink.WINKApplication
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.utils.ws.WebServices

/** Job B13: an authenticated call whose access token has expired refreshes the session once and is retried. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class AuthenticatedCallTest {
    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        StubServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<WINKApplication>()
        val webServices = Retrofit.Builder().baseUrl("https://webservices.app.example/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(WebServices::class.java)
        val email = "refresh${System.nanoTime()}@example.com"
        webServices.signUp(UserRegisterData("Ben", "Lim", email, "secret99", "M", "1990-01-01", "", "", "", "91234567", "1", "ben", "")).execute()
        val login = webServices.getLoginInfo(UserLoginInfo(email, "secret99", "")).execute().body()!!
        app.getSharedPreferences(app.getString(R.string.preference_key), 0).edit()
            .putString(app.getString(R.string.preference_file_customer_token_key), login.auth_token).commit()
        // the launcher's onCreate exchanges the legacy token for JWTs (not run on to the home, whose own profile
        // fetch would race this one for the refresh token)
        AppHost.installProviders()
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val component = app.generatedComponent() as AppComponent
        val before = runBlocking { component.tokenStore.get().getAccessJwt() }
        OkHttpClient().newCall(Request.Builder().url("https://webservices.app.example/_stub/expire_tokens")
            .post("""{"email":"$email","access_only":true}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val profileApi = component.provideWinkRepository()
        val results = runBlocking {
            profileApi.apiDispatcher.dispatchWithAuthenticator(UserProfileLambda(profileApi)::invoke, "Get User Profile", UserProfileResponseMapper).toList()
        }

        assertTrue("$before -> ${results.map { it.message to it.code }}", results.last() is FlowResult.Success)
        assertNotEquals(before, runBlocking { component.tokenStore.get().getAccessJwt() })
    }
}
