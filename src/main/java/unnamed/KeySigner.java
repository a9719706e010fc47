/*
 * Supplies the current candidate; callers must handle a null result.
 */
package unnamed;

/** The card identity the external key provider offers now, or null when there is none. */
public interface KeySigner {
    KeyCandidate current();
}
