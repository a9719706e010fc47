package unnamed;

public abstract class Helpers {
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    // One step of a data-class hash: (value + hash) * multiplier.
    public static int combineIntHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /** The certificate in the DER bytes (a copy is kept), or null when they are not exactly one X.509 certificate. */
    public static Certificate parseCertificate(byte[] der) {
        java.security.cert.X509Certificate certificate = TrustAnchorCache.parseCertificate(der);
        return certificate == null ? null : new Certificate(certificate, der.clone());
    }
}
