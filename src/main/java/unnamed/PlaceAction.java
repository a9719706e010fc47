/*
 * Places a padded layout's child once both fields have been set, casting them here. The start and
 * top paddings are converted to whole pixels by the scope's density and become the child's offset.
 */
package unnamed;

import kotlin.Unit;

/**
 * Placement block of a padded layout (kind 22): first is the PaddedLayoutModifier, second its
 * measured child, placed at the start and top padding; relative to the layout direction when the
 * modifier's includeIntrinsics flag is set.
 */
public final class PlaceAction implements Transformer {
    public final byte kind;
    public Object first;
    public Object second;

    public PlaceAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object argument) {
        DisplayCallback scope = (DisplayCallback) argument;
        PaddedLayoutModifier node = (PaddedLayoutModifier) first;
        Placeable placeable = (Placeable) second;
        // Example: at density 2, a start padding of 8.5 rounds to 17 pixels.
        int x = scope.density.roundToPx(node.startPadding);
        int y = scope.density.roundToPx(node.topPadding);
        // placeRelative mirrors x in a right-to-left layout; place uses x as given whatever the
        // direction.
        if (node.includeIntrinsics) {
            DisplayCallback.placeRelative(scope, placeable, x, y);
        } else {
            DisplayCallback.place(scope, placeable, x, y);
        }
        return Unit.INSTANCE;
    }
}
