/*
 * A stateless success outcome of a preflight; its toString gives just the class name.
 */
package unnamed;

/** The card in the reader answered and can take a session. */
public final class PreflightSuccess implements PreflightResult {
    @Override
    public String toString() {
        return "PreflightSuccess";
    }
}
