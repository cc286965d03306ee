/*
 * Encrypts a string with a cipher the caller has already initialized and pairs the ciphertext with
 * the IV that cipher chose. It stores that pair as JSON in a named SharedPreferences file. It also
 * supplies an AES-256 GCM key from the Android Keystore, generating one under the alias the first
 * time it is asked for. The cipher given to encrypt must already be initialized for encryption,
 * since encrypt reads its IV.
 */
package app.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

@Instrumented
class KeystoreCipher {
    fun encrypt(plaintext: String, cipher: Cipher): CiphertextWrapper {
        val plaintextBytes = plaintext.toByteArray(Charset.forName("UTF-8"))
        val ciphertext = cipher.doFinal(plaintextBytes)
        // The IV is read from the cipher after doFinal, and decryption needs this same IV.
        val initializationVector = cipher.iv
        return CiphertextWrapper(ciphertext, initializationVector)
    }

    fun saveCiphertext(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        prefFileName: String,
        keyInPref: String
    ) {
        val json = GsonInstrumentation.toJson(Gson(), ciphertextWrapper)
        // Mode 0 is private, and apply() writes to disk asynchronously.
        context.getSharedPreferences(prefFileName, 0).edit().putString(keyInPref, json).apply()
    }

    companion object {
        fun getOrCreateSecretKey(alias: String): SecretKey {
            // The keystore must be loaded before getKey can be called on it.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // If a key already exists under the alias, it is reused, so every call with that alias
            // gets the same key.
            val secretKey = keyStore.getKey(alias, null) as SecretKey?
            if (secretKey != null) {
                return secretKey
            }
            val keyGenParams = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setBlockModes("GCM")
                setEncryptionPaddings("NoPadding")
                setKeySize(256)
                // The key works without user authentication and stays valid when new biometrics
                // are enrolled.
                setUserAuthenticationRequired(false)
                setInvalidatedByBiometricEnrollment(false)
            }.build()
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                init(keyGenParams)
            }
            return keyGenerator.generateKey()
        }
    }
}
