/*
 * Stand-ins for Google sign-in, a host part a device has and Robolectric doesn't (not app code):
 * - ShadowCredentialManagerImpl: the Credential Manager's account picker. getCredentialAsync hands the app's
 *   callback a Google ID token credential for the account set in [ShadowCredentialManagerImpl.email] (an
 *   unsigned JWT holding its email and name), or, with [ShadowCredentialManagerImpl.cancel], the cancellation
 *   the picker gives when the person closes it.
 * - ShadowIdentity: Play services' authorization of the profile and email scopes the app asks for after it:
 *   granted at once.
 */
package smrt.media.wink

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.Base64
import java.util.concurrent.Executor

@Implements(className = "androidx.credentials.CredentialManagerImpl", isInAndroidSdk = false)
class ShadowCredentialManagerImpl {
    @Implementation
    fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        asked++
        executor.execute {
            if (cancel) {
                callback.onError(GetCredentialCancellationException("The account picker was closed."))
            } else {
                val b64 = Base64.getUrlEncoder().withoutPadding()
                val payload = """{"email":"$email","name":"$name"}"""
                val idToken = b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + b64.encodeToString(payload.toByteArray()) + "."
                callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build()))
            }
        }
    }

    companion object {
        @JvmField var email = ""
        @JvmField var name = ""
        @JvmField var cancel = false
        /** How many times the app asked for a credential. */
        @JvmField var asked = 0
    }
}

@Implements(Identity::class, isInAndroidSdk = false)
class ShadowIdentity {
    companion object {
        @JvmStatic
        @Implementation
        fun getAuthorizationClient(context: Context): AuthorizationClient =
            Proxy.newProxyInstance(AuthorizationClient::class.java.classLoader, arrayOf(AuthorizationClient::class.java)) { _, method, args ->
                when (method.name) {
                    "authorize" -> Tasks.forResult(
                        AuthorizationResult(null, "google-access-token", null,
                            (args[0] as AuthorizationRequest).requestedScopes.map { it.scopeUri }, null, null)
                    )
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as AuthorizationClient
    }
}
