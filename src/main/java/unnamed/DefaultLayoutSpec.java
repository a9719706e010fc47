/*
 * An immutable weight and fill flag, set once in the constructor and read through public fields.
 */
package unnamed;

/**
 * Layout spec of a child: its weight, and whether it fills the space the weight gives it.
 */
public final class DefaultLayoutSpec implements LayoutSpec {
    public final float weight;
    public final boolean fill;

    public DefaultLayoutSpec(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }
}
