/*
 * A single shared sentinel, EMPTY, which prints as Empty.
 */
package unnamed;

/**
 * The value a composer slot holds before anything was remembered there.
 */
public final class RememberMarker extends ComposerMarker {
    public static final RememberMarker EMPTY = new RememberMarker();

    @Override
    public String toString() {
        return "Empty";
    }
}
