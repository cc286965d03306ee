/*
 * Holds an encrypted payload and the IV needed to decrypt it. Equality, hashing and the string
 * form compare array contents, not array identity.
 */
package app.security

class CiphertextWrapper(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CiphertextWrapper) return false
        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is ciphertextHash * 31 + ivHash, so it matches equals, which compares the
        // contents of both arrays.
        val i = ciphertext.contentHashCode() * 31
        return initializationVector.contentHashCode() + i
    }

    override fun toString(): String {
        val contentToString = ciphertext.contentToString()
        val contentToString2 = initializationVector.contentToString()
        return "CiphertextWrapper(ciphertext=$contentToString, initializationVector=$contentToString2)"
    }
}
