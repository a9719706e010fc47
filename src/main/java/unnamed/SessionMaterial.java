package unnamed;

import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * What a card session keeps once the card has been read: the cached authentication certificate,
 * until the material is closed.
 */
public final class SessionMaterial {
    public volatile boolean closed;
    public Object cachedCertificate;
    public CardDataSource source;

    /**
     * Takes the card data of the session; data that comes after close is closed at once. Card data
     * that is the card's authentication certificate (what the native core's session answers) is
     * cached as that certificate.
     */
    public synchronized void attach(CardDataSource data) {
        if (closed) {
            data.close();
            return;
        }
        source = data;
        byte[] der = data.bytes();
        X509Certificate certificate = TrustAnchorCache.parseCertificate(der);
        if (certificate != null) {
            KeyProfile profile = certificate.getPublicKey() instanceof RSAPublicKey
                    ? KeyProfile.RSA_2048 : KeyProfile.ECDSA_P384;
            cachedCertificate = new AuthCertificate(profile, der);
        } else {
            Arrays.fill(der, (byte) 0);
        }
    }

    /** Closes the material and wipes the card data it holds. */
    public synchronized void close() {
        closed = true;
        if (source != null) {
            source.close();
        }
        if (cachedCertificate instanceof AuthCertificate certificate) {
            certificate.close();
        }
    }
}
