/*
 * Holds an untyped reason that appears in its toString.
 */
package unnamed;

public final class SignFailureResult {
    public Object reason;

    @Override
    public String toString() {
        return "SignFailureResult(reason=" + reason + ")";
    }
}
