package unnamed;

/**
 * Colour space adaptation.
 */
public final class ByteCodec {
    public static byte[] encode(EncodableValue value, EncodingDefaults defaults) {
        return value.toBytes(defaults);
    }

    private ByteCodec() {
    }

    /** The "clear" icon, built on first use. */
    public static VectorImage CLEAR_ICON;

    /** Content of the browser's back action: the back arrow, described as "Back". */
    public static final RestartableLambda backActionContent = new RestartableLambda(1727326140,
            (BinaryAction) (composer, changed) -> {
                Scope scope = (Scope) composer;
                Controls.contentIcon(ArrowIcons.back(), StringResources.get(R.string.back, scope), scope, (Integer) changed);
                return kotlin.Unit.INSTANCE;
            });

    /**
     * An RGB space adapted to the D50 white point (Bradford); other spaces, and spaces already at
     * D50, are returned as they are.
     */
    public static ColorSpaceSpec adapt(ColorSpaceSpec space) {
        if (!(space instanceof RgbSpaceSpec)) {
            return space;
        }
        RgbSpaceSpec rgb = (RgbSpaceSpec) space;
        if (rgb.whitePoint.equals(WhitePointSpec.D50)) {
            return rgb;
        }
        float[] adaptation = Matrices.chromaticAdaptation(Matrices.BRADFORD, rgb.whitePoint.toXyz(), WhitePointSpec.D50.toXyz());
        return new RgbSpaceSpec(rgb.name, rgb.primaries, WhitePointSpec.D50, Matrices.mul3x3(adaptation, rgb.transform),
                rgb.encodeCurve, rgb.decodeCurve, rgb.minValue, rgb.maxValue, rgb.id);
    }

    /**
     * The value of the composition local key where node sits: the one provided above its layout
     * node, else the local's default.
     */
    public static Object currentValueOf(ModifierNode node, LocalKey key) {
        LayoutNode layoutNode = node.layoutNode;
        return (layoutNode != null ? layoutNode.localMap : LocalMap.EMPTY).getCurrentValue(key);
    }

    /** The view that hosts node's composition. */
    public static android.view.View requireHostView(ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        OwnerView owner = layoutNode != null ? layoutNode.ownerView : null;
        if (!(owner instanceof android.view.View)) {
            throw new IllegalStateException("This node is not attached to a host view");
        }
        return (android.view.View) owner;
    }

    /** A card holding content; the same as Components.Card. */
    public static void render(ChainableModifier modifier, FieldShape shape, CardColors colors, CardElevation elevation,
            DrawModifiers.BorderElement border, ComposableFunction content, Scope composer, int changed, int defaults) {
        Components.Card(modifier, shape, colors, elevation, border, content, composer, changed, defaults);
    }

    /** modifier changed by transform (a Transformer from modifier to modifier). */
    public static ChainableModifier applyTransform(ChainableModifier modifier, Transformer transform) {
        return (ChainableModifier) transform.apply(modifier);
    }
}
