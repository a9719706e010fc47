/*
 * Checked refusal; the code field is set separately from the message passed to the constructor.
 */
package unnamed;

/** A certificate or its OCSP response was refused; the code tells why. */
public final class CertificateValidationException extends Exception {
    public CertificateErrorCode code;

    public CertificateValidationException(String message) {
        super(message);
    }
}
