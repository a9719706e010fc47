/*
 * An abstract base whose subclasses supply the bounds; getBounds is a plain alias for
 * createLayoutModifier.
 */
package unnamed;

/**
 * The outline of a shape at a size: a rectangle, a rounded rectangle or a path.
 */
public abstract class ShapeOutline {
    /** The bounds of the outline. */
    public abstract BorderColors createLayoutModifier();

    /**
     * Delegates to the abstract method, so a subclass only overrides createLayoutModifier.
     */
    public BorderColors getBounds() {
        return createLayoutModifier();
    }
}
