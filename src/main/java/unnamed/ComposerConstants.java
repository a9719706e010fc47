/*
 * Gives the empty slot marker of RememberMarker a shared constant name.
 */
package unnamed;

public final class ComposerConstants {
    public static final ComposerMarker EMPTY = RememberMarker.EMPTY;

    private ComposerConstants() {
    }
}
