/*
 * Carries the session handle of a finished signature; toString shows only the handle.
 */
package unnamed;

/** A qualified signature the core made: the handle holds the CoreConfig (kind) and the raw signature (data). */
public final class CoreSuccess implements CoreOutcome {
    public SessionHandle handle;

    @Override
    public String toString() {
        return "Success(handle=" + handle + ")";
    }
}
