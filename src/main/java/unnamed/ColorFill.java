/*
 * Immutable pair of a packed colour and a bounded flag, both set once by the constructor.
 */
package unnamed;

/**
 * The fill of a pressed-state indication: its colour (unspecified: the content colour) and
 * whether it is kept inside the bounds of the component.
 */
public final class ColorFill {
    public final long color;
    public final boolean bounded;

    public ColorFill(long color, boolean bounded) {
        this.color = color;
        this.bounded = bounded;
    }
}
