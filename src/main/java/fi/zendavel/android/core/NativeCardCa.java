/*
 * Fetches the two CA certificates, as DER bytes, from the loaded native core. A core that is not
 * loaded, a linkage or runtime failure, or an empty array all yield null.
 */
package fi.zendavel.android.core;

/**
 * The CA certificates (DER) reported by the card session in the native core.
 */
public final class NativeCardCa {

    private NativeCardCa() {
    }

    public static byte[] primaryCertificate() {
        if (!NativeCore.loaded) {
            return null;
        }
        try {
            return nonEmpty(primaryCertificateNative());
        } catch (LinkageError | RuntimeException e) {
            return null;
        }
    }

    public static byte[] secondaryCertificate() {
        if (!NativeCore.loaded) {
            return null;
        }
        try {
            return nonEmpty(secondaryCertificateNative());
        } catch (LinkageError | RuntimeException e) {
            return null;
        }
    }

    private static byte[] nonEmpty(byte[] der) {
        // Empty replies collapse to null, so callers test only for null.
        return der == null || der.length == 0 ? null : der;
    }

    private static native byte[] primaryCertificateNative();

    private static native byte[] secondaryCertificateNative();
}
