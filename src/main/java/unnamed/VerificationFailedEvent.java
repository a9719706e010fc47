/*
 * A mutable event holder carrying one VerificationFailure; the field is null until it is assigned.
 */
package unnamed;

public final class VerificationFailedEvent {
    public VerificationFailure failure;
}
