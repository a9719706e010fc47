/*
 * Shared constants: two bias alignments, and four LayoutNodeSetter instances that differ only in
 * their kind byte, 0 to 3.
 */
package unnamed;

public final class LayoutDefaults {
    public static final LayoutDefaults INSTANCE = new LayoutDefaults();
    /**
     * Bias -1 on both axes puts content at the top-start corner, and 0, 0 centres it.
     */
    public static final BiasAlignment topStart = new BiasAlignment(-1.0f, -1.0f);
    public static final BiasAlignment center = new BiasAlignment(0.0f, 0.0f);
    public static final LayoutNodeSetter setMeasurePolicy = new LayoutNodeSetter((byte) 0);
    public static final LayoutNodeSetter setLocalMap = new LayoutNodeSetter((byte) 1);
    public static final LayoutNodeSetter setCompositeHash = new LayoutNodeSetter((byte) 2);
    public static final LayoutNodeSetter setModifier = new LayoutNodeSetter((byte) 3);
}
