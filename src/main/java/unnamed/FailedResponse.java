/*
 * A card signing response that failed, holding an enum reason.
 */
package unnamed;

/** A card signature that failed; reason is the card path's error. */
public final class FailedResponse implements SigningResponse {
    public Enum<?> reason;
}
