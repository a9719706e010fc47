/*
 * A mutable description of a vector image that VectorPainter reads to scale viewport units to the
 * drawn size.
 */
package unnamed;

/**
 * A built vector image: size, viewport, root group and tint; genId tells images apart.
 */
public final class VectorImage {
    public static final Object idLock = new Object();
    public static int nextId;

    public String name;
    public float defaultWidth;
    public float defaultHeight;
    public float viewportWidth;
    public float viewportHeight;
    public GroupNode root;
    /**
     * VectorPainter adds no tint filter when tintColor equals StateValue.DEFAULT.
     */
    public long tintColor;
    public int tintBlendMode;
    public boolean autoMirror;
    public int genId;
}
