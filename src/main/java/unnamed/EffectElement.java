/*
 * create and update copy source and spec into an EffectNode; equals compares both by identity, so
 * a new but equal spec still counts as a change.
 */
package unnamed;

import java.util.Objects;

/**
 * Shows the indication spec for the interactions of source.
 */
public final class EffectElement extends ModifierNodeElement {
    public InteractionSource source;
    public DefaultSpec spec;

    @Override
    public ModifierNode create() {
        EffectNode node = new EffectNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        EffectNode effect = (EffectNode) node;
        effect.source = source;
        effect.spec = spec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EffectElement && ((EffectElement) other).source == source
                && ((EffectElement) other).spec == spec;
    }

    @Override
    public int hashCode() {
        // Identity hashes match the identity test in equals, so equal elements get equal hash
        // codes.
        return Objects.hash(System.identityHashCode(source), System.identityHashCode(spec));
    }

    public static final class EffectNode extends ModifierNode {
        public InteractionSource source;
        public DefaultSpec spec;
    }
}
