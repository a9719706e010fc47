package unnamed;

import kotlin.Unit;

public final class PanelContent implements BinaryAction {
    public ChainableModifier modifier;
    public byte mode;
    public LayoutMeasurer colors;
    public PanelStyle style;
    public PanelShape shape;
    public PanelTheme theme;
    public PanelLayout layout;
    public int flags;

    /**
     * Renders the panel from the stored fields, always passing a mask with bit 0 set.
     */
    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ChainableModifier chainableModifier = this.modifier;
        LayoutMeasurer colors = this.colors;
        PanelStyle style = this.style;
        PanelShape shape = this.shape;
        PanelTheme theme = this.theme;
        PanelLayout layout = this.layout;
        int i = this.flags;
        byte b = this.mode;
        // Only the Scope is used, and the Integer must be non-null.
        Scope scope = (Scope) obj;
        ((Integer) obj2).getClass();
        ByteCodec.renderPanel(chainableModifier, colors, style, shape, theme, layout, scope, OffsetPacker.updateChangedFlags(i | 1), b);
        return unit;
    }
}
