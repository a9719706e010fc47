/*
 * Constants' ordinals follow the listed order, so comparing ordinals compares stages.
 */
package unnamed;

/**
 * The steps of verifying a signed PDF, in order.
 */
public enum VerificationStage {
    SIGNATURE_TIMESTAMP,
    DOCUMENT,
    ARCHIVE_TIMESTAMP
}
