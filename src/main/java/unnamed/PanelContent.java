/*
 * Callback that, given a Scope and an Integer, calls Components.Card with the captured fields and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class PanelContent implements BinaryAction {
    public ChainableModifier modifier;
    public byte mode;
    public FieldShape colors;
    public CardColors style;
    public CardElevation shape;
    public DrawModifiers.BorderElement theme;
    public ComposableFunction layout;
    public int flags;

    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ChainableModifier chainableModifier = this.modifier;
        FieldShape colors = this.colors;
        CardColors style = this.style;
        CardElevation shape = this.shape;
        DrawModifiers.BorderElement theme = this.theme;
        ComposableFunction layout = this.layout;
        int i = this.flags;
        byte b = this.mode;
        Scope scope = (Scope) obj;
        ((Integer) obj2).getClass();
        // The Integer is only checked for null and its value is ignored. Bit 1 is forced into
        // flags before updateChangedFlags, and mode goes last.
        Components.Card(chainableModifier, colors, style, shape, theme, layout, scope, OffsetPacker.updateChangedFlags(i | 1), b);
        return unit;
    }
}
