/*
 * Returns the connection's handshake certificates cast to X509Certificate, and throws when the
 * handshake is null or a certificate isn't X509.
 */
package app.io

import java.security.cert.X509Certificate

class PeerCertificatesLoader(
    private val connection: RealConnection
) : Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        return connection.handshake!!.a().map { it as X509Certificate }
    }
}
