/*
 * Keeps what a card session holds after reading the card. attach and close are both synchronized,
 * so they run one after the other. close sets the flag before releasing, which means an attach
 * that arrives afterwards closes its data straight away instead of keeping it. attach caches an
 * authentication certificate when the card bytes, or a tag 9 entry inside them, parse as one;
 * otherwise it wipes those bytes.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * What a card session keeps once the card has been read: the cached authentication certificate,
 * until the material is closed.
 */
public final class SessionMaterial {
    /**
     * Volatile so readers outside the synchronized methods see the flag once close has set it.
     */
    public volatile boolean closed;
    public Object cachedCertificate;
    public CardDataSource source;

    /**
     * Takes the card data of the session; data that comes after close is closed at once. Card data
     * that is the card's authentication certificate (what the native core's session answers) is
     * cached as that certificate, as is the certificate that a contactless session's holder data carries (tag 9 of
     * its tag, length, value items).
     */
    public synchronized void attach(CardDataSource data) {
        if (closed) {
            data.close();
            return;
        }
        source = data;
        byte[] der = data.bytes();
        // The bytes are tried as a certificate first, and the tag 9 scan runs only when that parse
        // fails.
        if (TrustAnchorCache.parseCertificate(der) == null) {
            der = holderCertificate(der);
        }
        X509Certificate certificate = TrustAnchorCache.parseCertificate(der);
        if (certificate != null) {
            // Any public key that is not RSA is treated as the ECDSA P-384 profile.
            KeyProfile profile = certificate.getPublicKey() instanceof RSAPublicKey
                    ? KeyProfile.RSA_2048 : KeyProfile.ECDSA_P384;
            cachedCertificate = new AuthCertificate(profile, der);
        } else {
            // Nothing parsed, so the bytes are zeroed; when the tag 9 scan found an entry, these
            // are the extracted copy and the source array is already wiped.
            Arrays.fill(der, (byte) 0);
        }
    }

    /** The value of tag 9 (the authentication certificate) in holder data, or the data itself when none is there. */
    private static byte[] holderCertificate(byte[] data) {
        // Each entry is one tag byte, a two-byte big-endian length and the value. For example, the
        // bytes 09 00 02 AA BB give tag 9, length 2 and value AA BB.
        for (int i = 0; i + 3 <= data.length; ) {
            int length = ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            // An entry whose declared length runs past the end stops the scan, and the input comes
            // back unchanged.
            if (i + 3 + length > data.length) {
                break;
            }
            if ((data[i] & 0xFF) == 9) {
                byte[] der = Arrays.copyOfRange(data, i + 3, i + 3 + length);
                // Once the certificate has been copied out, the whole input is zeroed in place.
                Arrays.fill(data, (byte) 0);
                return der;
            }
            i += 3 + length;
        }
        return data;
    }

    /** Closes the material and wipes the card data it holds. */
    public synchronized void close() {
        closed = true;
        if (source != null) {
            source.close();
        }
        // A certificate that is not an AuthCertificate, or none at all, is left as it is.
        if (cachedCertificate instanceof AuthCertificate certificate) {
            certificate.close();
        }
    }
}
