/*
 * A checked exception that carries only a message, with no cause.
 */
package unnamed;

/** A certificate's DER does not have the X.509 structure. */
public final class MalformedCertificateException extends Exception {
    public MalformedCertificateException(String message) {
        super(message);
    }
}
