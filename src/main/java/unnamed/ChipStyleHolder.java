/*
 * Composable body that draws an animated outline border from the held enabled flag, shape, colors
 * and interaction. When the scope reports no change, it skips its group instead.
 */
package unnamed;

import kotlin.Unit;

public final class ChipStyleHolder implements BinaryAction {
    public InteractionSourceRef shape;
    public FieldColors colors;
    public boolean enabled;
    public FieldShape interaction;

    @Override
    public final Object apply(final Object o, final Object o2) {
        final Scope scope = (Scope) o;
        final int intValue = ((Number) o2).intValue();
        // Bit 0 of the flags, and whether the low two bits differ from 2, are passed to changed. A
        // false answer skips the group.
        if (scope.changed(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            CardReaderUtils.ANIMATED_BORDER.animatedOutline(this.enabled, this.shape, null, this.colors, this.interaction, 0.0f, 0.0f, scope, 100663296, 200);
        } else {
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
