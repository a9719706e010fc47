/*
 * Replays one of three composable calls with arguments held in its fields: mode 0 shows a default
 * card, mode 1 a setting row, and any other value a toggle option. apply takes the composer from
 * its first argument and ignores the second. The changed flags are rebuilt from count with its low
 * bit forced on.
 */
package unnamed;

import kotlin.Unit;

public final class ConfigurableSuspendBlock implements BinaryAction {

    public final byte mode;
    public Action context;
    public int count;

    public ChainableModifier session;

    public boolean flag;
    public Object first;
    public Object second;
    public Object third;

    public ConfigurableSuspendBlock(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object composer, Object changed) {
        switch(this.mode) {
            case 0:
                // first, second and third are cast to different types in each branch, so they must
                // hold the types that match the mode given to the constructor, or the cast throws.
                ComposeUtils.ShowDefaultCard(this.context, this.session, this.flag, (LayoutMeasurer)this.first, (CardColors)this.second, (CardElevation)this.third, (Scope)composer, OffsetPacker.updateChangedFlags(this.count | 1));
                return Unit.INSTANCE;
            case 1:
                RowComposables.SettingRow((String)this.first, this.flag, (TextStyle)this.second, this.session, (ComposableFunction)this.third, this.context, (Scope)composer, OffsetPacker.updateChangedFlags(this.count | 1));
                return Unit.INSTANCE;
            default:
                UiComponents.ToggleOption(
                        this.session
                        , this.context, this.flag, (LayoutMeasurer)this.first, (VectorImage)this.second, (CardColors)this.third, (Scope)composer, OffsetPacker.updateChangedFlags(this.count | 1));
                return Unit.INSTANCE;

        }

    }
}
