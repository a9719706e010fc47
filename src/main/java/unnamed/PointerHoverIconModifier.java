package unnamed;

public final class PointerHoverIconModifier extends InputModifierNode {

    @Override // unnamed.InputModifierNode
    public final void setPointerIcon(HoverIcon icon) {
        // Without an icon service nothing happens, including any reset to the default.
        IconService service = (IconService)NodeLocals.current(this, LocalKeys.ICON_SERVICE);
        if (service != null) {
            // A null icon means the default icon.
            if (icon == null) {
                HoverIcon.DEFAULTS.getClass();
                icon = IconDefaults.DEFAULT_ICON;
            }
            PointerIconApi.INSTANCE.setIcon(((AndroidIconService)service).view, icon);
        }
    }

    @Override // unnamed.InputModifierNode
    public final Object getTypeName() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    public PointerHoverIconModifier(IconSpec spec, NodeConfig config) {
        super(spec, config);
    }
}
