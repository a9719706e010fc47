package unnamed;

/** A node's semantics properties, by key. */
public final class SemanticsConfig implements ThemeSetter {
    public final MultiMap props = new MultiMap(4);

    @Override
    public void set(ThemeKey key, Object value) {
        props.put(key, value);
    }

    public boolean mergesDescendants;
    public boolean clearsSemantics;

    public SemanticsConfig copy() {
        SemanticsConfig copy = new SemanticsConfig();
        copy.mergesDescendants = mergesDescendants;
        copy.clearsSemantics = clearsSemantics;
        copy.mergeChild(this);
        return copy;
    }

    /** Adds the child's properties that this config does not hold yet. */
    public void mergeChild(SemanticsConfig child) {
        MultiMap childProps = child.props;
        for (int i = 0; i < childProps.keys.length; i++) {
            if (((childProps.metadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF) < 0x80 && !props.contains(childProps.keys[i])) {
                props.put(childProps.keys[i], childProps.values[i]);
            }
        }
    }
}
