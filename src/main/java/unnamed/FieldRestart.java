/*
 * Each public field holds one argument of the captured call and must be filled in before the
 * recomposer calls apply. apply passes them all back to owner, and the composer it receives
 * becomes the Scope argument.
 */
package unnamed;

import kotlin.Unit;

/** Restarts CardReaderUtils.outlinedField with the arguments it last ran with. */
public final class FieldRestart implements BinaryAction {
    public CardReaderUtils owner;
    public String heading;
    public BinaryAction icon;
    public boolean checked;
    public boolean enabled;
    public TextTransform transform;
    public InteractionSourceRef interactions;
    public BinaryAction onButtonTap;
    public BinaryAction onChange;
    public FieldColors style;
    public PaddingProvider padding;
    public Content content;
    public int changed;

    @Override
    public Object apply(Object composer, Object flags) {
        // The lowest bit of changed is set before OffsetPacker.updateChangedFlags derives the
        // flags that the rerun receives.
        owner.outlinedField(heading, icon, checked, enabled, transform, interactions, onButtonTap, onChange, style, padding,
                content, (Scope) composer, OffsetPacker.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
