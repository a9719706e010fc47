/*
 * A mutable holder whose signature field is null until it is assigned.
 */
package unnamed;

/** A PDF signature prepared from the card's answer, ready to be finished. */
public final class PreparedEvent {
    public PreparedQualifiedPdfSignature signature;
}
