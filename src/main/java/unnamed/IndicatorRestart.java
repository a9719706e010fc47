/*
 * Restart block for CardReaderUtils.animatedOutline. apply calls it again with the stored
 * arguments and the composer it receives, with 1 ORed into the stored changed flags before
 * updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;

/** Restarts CardReaderUtils.animatedOutline with the arguments it last ran with. */
public final class IndicatorRestart implements BinaryAction {
    public CardReaderUtils owner;
    public boolean enabled;
    public InteractionSourceRef interactions;
    public ChainableModifier modifier;
    public FieldColors style;
    public FieldShape shape;
    public float activeWidth;
    public float idleWidth;
    public int changed;
    public short defaults;

    @Override
    public Object apply(Object composer, Object flags) {
        owner.animatedOutline(enabled, interactions, modifier, style, shape, activeWidth, idleWidth, (Scope) composer,
                OffsetPacker.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
