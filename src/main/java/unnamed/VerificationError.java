/*
 * A plain enum with no fields; VerificationFailure carries one of these values to say why a card
 * step failed.
 */
package unnamed;

/**
 * Why a card verification or signature failed, as shown to the person.
 */
public enum VerificationError {
    CARD_UNAVAILABLE,
    TRANSPORT_ERROR,
    INVALID_PIN,
    SAFETY_REFUSED,
    PIN_LOCKED,
    WRONG_PIN,
    VERIFICATION_REJECTED,
    CERTIFICATE_REJECTED,
    INVALID_CERTIFICATE,
    CERTIFICATE_MISMATCH,
    KEY_PROFILE_MISMATCH,
    SIGNING_REJECTED,
    BRIDGE_ERROR,
    LOCAL_VERIFICATION_FAILED
}
