/*
 * Chains graphics-layer elements that turn clipping on: clip sets the clip flag and the shape,
 * clipToBounds only the flag and no shape.
 */
package unnamed;

public final class ComposeOps {
    /**
     * One shared instance serves every clipToBounds call, as it captures nothing; clip builds a
     * new block per call because it captures the shape.
     */
    private static final Transformer CLIP = props -> {
        ((LayerProps) props).clip = true;
        return kotlin.Unit.INSTANCE;
    };

    private ComposeOps() {
    }

    /** Clips the content to shape. */
    public static ChainableModifier clip(ChainableModifier modifier, FieldShape shape) {
        return modifier.then(new LayerElement(props -> {
            ((LayerProps) props).clip = true;
            ((LayerProps) props).shape = shape;
            return kotlin.Unit.INSTANCE;
        }));
    }

    /** Clips the content to the bounds of the layout. */
    public static ChainableModifier clipToBounds(ChainableModifier modifier) {
        return modifier.then(new LayerElement(CLIP));
    }
}
