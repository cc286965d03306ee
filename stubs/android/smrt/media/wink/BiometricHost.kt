/*
 * Stand-ins for two host parts that biometric sign-in needs and that a device has but Robolectric doesn't (not app code):
 * - ShadowBiometricPrompt: the system's biometric prompt. It shows nothing: authenticate() hands the app's own
 *   callback either success (a result holding the CryptoObject the app gave) or a failed attempt, as
 *   ShadowBiometricPrompt.accept says.
 * - StandInKeyStore: the "AndroidKeyStore" security provider: an in-memory key store whose KeyGenerator("AES")
 *   makes an AES key under the alias the app's KeyGenParameterSpec names, so the app's own AES/GCM encryption
 *   of its login token runs.
 */
package smrt.media.wink

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.Executor
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

@Implements(BiometricPrompt::class)
class ShadowBiometricPrompt {
    private lateinit var executor: Executor
    private lateinit var callback: BiometricPrompt.AuthenticationCallback

    @Implementation
    protected fun __constructor__(activity: FragmentActivity, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        this.executor = executor
        this.callback = callback
    }

    @Implementation
    protected fun authenticate(info: BiometricPrompt.PromptInfo, crypto: BiometricPrompt.CryptoObject) {
        prompts++
        executor.execute {
            if (accept) {
                val result = BiometricPrompt.AuthenticationResult::class.java
                    .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
                    .apply { isAccessible = true }
                    .newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
                callback.onAuthenticationSucceeded(result)
            } else {
                callback.onAuthenticationFailed()
            }
        }
    }

    companion object {
        /** Whether the person's biometric is accepted. */
        @JvmField var accept = true
        /** How many prompts the app asked for. */
        @JvmField var prompts = 0
    }
}

class StandInKeyStore : Provider("AndroidKeyStore", "1.0", "stand-in for the device's AndroidKeyStore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    companion object {
        val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(HashMap())

        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(StandInKeyStore())
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // the app's android.security.keystore.KeyGenParameterSpec
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { random.nextBytes(it) }, "AES").also { keys[alias] = it }
    }
}
