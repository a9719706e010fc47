/*
 * Pointer-input modifier node that sends a hover icon to the view behind the icon service.
 */
package unnamed;

public final class PointerHoverIconModifier extends InputModifierNode {

    @Override // unnamed.InputModifierNode
    public final void setPointerIcon(PointerIconProvider icon) {
        // If no icon service is available here, the call does nothing. A null icon falls back to
        // the default icon.
        IconService service = (IconService)ByteCodec.currentValueOf(this, LocalKeys.ICON_SERVICE);
        if (service != null) {
            if (icon == null) {
                icon = IconDefaults.DEFAULT_ICON;
            }
            // The service is cast to AndroidIconService to reach its view.
            PointerIconHelper.INSTANCE.updatePointerIcon(((AndroidIconService)service).view, icon);
        }
    }

    @Override // unnamed.InputModifierNode
    public final Object getTypeName() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    public PointerHoverIconModifier(PointerIconProvider spec, Object config) {
        super(spec, config);
    }
}
