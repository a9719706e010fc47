/*
 * Keeps every argument for one Audit.render call in fields and replays that call when apply()
 * runs, taking the composer from the first argument and returning Unit.
 */
package unnamed;

import kotlin.Unit;

public final class TextFieldAction implements BinaryAction {
    public String text;
    public ChainableModifier modifier;
    public TextStyle style;
    public byte mode;
    public boolean enabled;
    public int limit;
    public boolean wrap;
    public int changed;
    public short defaults;

    @Override
    public final Object apply(Object obj, Object obj2) {
        String text = this.text;
        ChainableModifier modifier = this.modifier;
        TextStyle style = this.style;
        byte mode = this.mode;
        boolean enabled = this.enabled;
        int limit = this.limit;
        int wrap = this.wrap ? 1 : 0;
        int changed = this.changed;
        short defaults = this.defaults;
        // The first argument must be a Scope; the fields are read when apply runs, so changes made
        // to them after construction affect the call.
        Scope composer = (Scope) obj;
        // Bit 0 of changed is always set before updateChangedFlags. The flag wrap is passed as 1 or 0, and
        // obj2 is ignored.
        Audit.render(text, modifier, style, mode, enabled, limit, wrap, composer, OffsetPacker.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
