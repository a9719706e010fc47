/*
 * Restart block that replays renderToggle from fields holding its last arguments.
 */
package unnamed;

import kotlin.Unit;

/** Restarts QualifiedProfile.renderToggle with the arguments it last ran with. */
public final class RenderToggleBlock implements BinaryAction {
    public QualifiedProfile owner;
    public boolean enabled;
    public boolean isError;
    public InteractionSource interactionSource;
    public ChainableModifier modifier;
    public FieldColors style;
    public FieldShape search;
    public float focusMultiplier;
    public float dismissButtonStyle;
    public int flags;
    public short widgetConfig;

    @Override
    public Object apply(Object composer, Object changed) {
        // flags | 1 makes sure the lowest changed bit is set whatever flags held. The incoming
        // changed argument is not used, and widgetConfig passes through unchanged.
        owner.renderToggle(enabled, isError, interactionSource, modifier, style, search, focusMultiplier, dismissButtonStyle,
                (Scope) composer, OffsetPacker.updateChangedFlags(flags | 1), widgetConfig);
        return Unit.INSTANCE;
    }
}
