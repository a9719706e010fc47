/*
 * Captures every argument of a Widgets.Button call so the call can be replayed later as a
 * BinaryAction. apply passes the stored values along with the Scope taken from its first argument.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableInvoker implements BinaryAction {

    public Action onClick;

    public ChainableModifier modifier;

    public boolean enabled;

    public FieldShape shape;

    public CardColors colors;

    public CardElevation elevation;

    public DrawModifiers.BorderElement border;

    public ContentPadding contentPadding;

    public ComposableFunction content;

    public int changedFlags;

    public short mask;

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The low bit is set in changedFlags before they are updated, and mask is passed through
        // unchanged. The second argument is ignored.
        Widgets.Button(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.content, (Scope) obj, OffsetPacker.updateChangedFlags(this.changedFlags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
