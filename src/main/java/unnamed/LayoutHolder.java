package unnamed;

/**
 * Mutable holder exposing a LayoutState as a LayoutSource.
 */
public final class LayoutHolder implements LayoutSource {
    public LayoutState layout;
}
