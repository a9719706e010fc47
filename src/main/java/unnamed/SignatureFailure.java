/*
 * Four failure kinds, usable wherever an ErrorDetail is expected.
 */
package unnamed;

/**
 * Why a prepared qualified signature could not be completed.
 */
public enum SignatureFailure implements ErrorDetail {
    TIMESTAMP_MISSING,
    CERTIFICATE_PROFILE_MISMATCH,
    SIGNATURE_MALFORMED,
    DOCUMENT_DIGEST_MALFORMED
}
