package unnamed;

/** A node's semantics properties, by key. */
public final class SemanticsConfig implements ThemeSetter {
    public final MultiMap props = new MultiMap(4);

    @Override
    public void set(ThemeKey key, Object value) {
        props.put(key, value);
    }
}
