/*
 * Has only INVALID, so callers can compare values by identity with ==.
 */
package unnamed;

/**
 * Verification failures that carry no detail.
 */
public enum VerificationFailures {
    INVALID
}
