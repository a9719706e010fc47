/*
 * The signing bridge's failure kinds; their ordinals follow declaration order, so reordering the
 * constants changes the ordinals.
 */
package unnamed;

/**
 * Failure kinds of the core's signing bridge, in the order VerifyPinContinuation maps them.
 */
public enum BridgeStatus {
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
    BRIDGE_ERROR
}
