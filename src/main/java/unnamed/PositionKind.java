/*
 * A Placement subtype whose only state is the alwaysMinimize flag it passes to its superclass.
 */
package unnamed;

/**
 * A label position the field layouts know how to place.
 */
public final class PositionKind extends Placement {
    public PositionKind(boolean alwaysMinimize) {
        super(alwaysMinimize);
    }
}
