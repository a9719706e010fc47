/*
 * Adds semantics to a modifier chain. SemanticsElement creates or updates a SemanticsNode by
 * running the properties block on a new SemanticsConfig each time. The node then copies that
 * config's entries into the semantics it is asked to fill, and reports whether descendants merge.
 */
package unnamed;

public final class SemanticsModifiers {
    private SemanticsModifiers() {
    }

    public static ChainableModifier semantics(ChainableModifier modifier, boolean mergeDescendants, ValueCallback properties) {
        return modifier.then(new SemanticsElement(mergeDescendants, properties));
    }

    /** semantics with the properties block given as a Transformer. */
    public static ChainableModifier withSemantics(ChainableModifier modifier, boolean mergeDescendants, Transformer properties) {
        return semantics(modifier, mergeDescendants, properties::apply);
    }

    public static final class SemanticsElement extends ModifierNodeElement {
        public final boolean mergeDescendants;
        public final ValueCallback properties;

        public SemanticsElement(boolean mergeDescendants, ValueCallback properties) {
            this.mergeDescendants = mergeDescendants;
            this.properties = properties;
        }

        @Override
        public ModifierNode create() {
            SemanticsNode node = new SemanticsNode();
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            SemanticsNode semantics = (SemanticsNode) node;
            SemanticsConfig config = new SemanticsConfig();
            // A new config on every update, so a property the block no longer sets does not linger
            // from the previous run.
            properties.apply(config);
            semantics.config = config;
            semantics.mergeDescendants = mergeDescendants;
        }

        @Override
        public boolean equals(Object other) {
            // properties is compared by identity, so a new lambda each time counts as a changed
            // element and triggers an update; hashCode uses identityHashCode to stay consistent
            // with this.
            return other instanceof SemanticsElement && ((SemanticsElement) other).mergeDescendants == mergeDescendants
                    && ((SemanticsElement) other).properties == properties;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(properties) * 31 + Boolean.hashCode(mergeDescendants);
        }
    }

    /** Holds the semantics a node's modifier gives it. */
    public static final class SemanticsNode extends ModifierNode implements SemanticsModifier {
        public SemanticsConfig config;
        public boolean mergeDescendants;

        @Override
        public void applySemantics(ThemeSetter semantics) {
            // config is set by update, which create calls before returning the node; a node whose
            // config is still null throws here.
            MultiMap props = config.props;
            for (int i = 0; i < props.keys.length; i++) {
                // Takes byte i&7 of metadata long i>>3: for i=10, bits 16 to 23 of metadata[1].
                // Only entries whose byte is below 0x80 are copied.
                if (((props.metadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF) < 0x80) {
                    semantics.set((ThemeKey) props.keys[i], props.values[i]);
                }
            }
        }

        @Override
        public boolean shouldMerge() {
            return mergeDescendants;
        }
    }
}
