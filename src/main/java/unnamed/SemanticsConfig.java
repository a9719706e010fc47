package unnamed;

/** A node's semantics properties, by key. */
public final class SemanticsConfig {
    public final MultiMap props = new MultiMap(4);
}
