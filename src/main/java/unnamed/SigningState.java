/*
 * Declaration order fixes each ordinal, so inserting or moving a state shifts which status string
 * it maps to.
 */
package unnamed;

/** Where a document signing stands; ordinals 1 to 12 each have a status string. */
public enum SigningState {
    IDLE,
    INITIALIZING,
    PIN,
    PIN1,
    BIOMETRIC,
    PIN2,
    PUK,
    PIN2_REQUIRED,
    READING,
    HOLD_CARD,
    SIGNING,
    FINALIZING,
    SAVING,
    SIGNED,
    SAVED,
    ERROR,
    UNAVAILABLE,
    PIN_LOCKED,
    WRONG_PIN,
    CERT_REVOKED
}
