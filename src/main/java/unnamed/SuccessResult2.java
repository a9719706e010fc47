/*
 * A mutable result record, in which fromCache marks a cached signature.
 */
package unnamed;

/** A signature made or taken from the cache; session holds the algorithm and the signature. */
public final class SuccessResult2 implements SigningResult {
    public SessionHandle session;
    public boolean fromCache;
}
