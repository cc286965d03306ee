/*
 * Declares an abstract check that takes a hostname and certificate chain and returns a list, or
 * throws SSLPeerUnverifiedException.
 */
package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateVerifier {
    public abstract List verify(String hostname, List clientCertChainRef)
            throws SSLPeerUnverifiedException;
}
