/*
 * apply places the stored placeable at the origin of the given scope, so placeable must be set
 * before apply runs. kind is fixed at construction.
 */
package unnamed;

import kotlin.Unit;

/**
 * Placement block for one measured child, placed relative at 0,0.
 */
public final class SingleItemTransformer implements Transformer {
    public final byte kind;
    public Placeable placeable;

    public SingleItemTransformer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope) {
        DisplayCallback.placeRelative((DisplayCallback) scope, placeable, 0, 0);
        return Unit.INSTANCE;
    }
}
