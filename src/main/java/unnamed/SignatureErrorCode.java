/*
 * Signature error kinds: the certificate does not match, or the signature algorithm is
 * unsupported.
 */
package unnamed;

public enum SignatureErrorCode {
    CERTIFICATE_MISMATCH,
    UNSUPPORTED_SIGNATURE_ALGORITHM
}
