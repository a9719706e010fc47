/*
 * Runs one of two TintedImageKt functions again with the arguments held in its fields, chosen by
 * kind. Kind 0 casts image to VectorImage and calls TintedIcon. Any other kind casts image to
 * Painter and calls TintedIconContent. The composer argument is cast to Scope, and the result is
 * always Unit.
 */
package unnamed;

import kotlin.Unit;

/**
 * The restart blocks of TintedImageKt: kind 0 runs TintedIcon again with its vector image, kind 1
 * TintedIconContent with its painter, each with the captured arguments.
 */
public final class TintedIconRestart implements BinaryAction {
    public final byte kind;
    public Object image;
    public String description;
    public ChainableModifier modifier;
    public long tint;
    public int changed;
    public byte defaults;

    public TintedIconRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changedFlags) {
        // Sets bit 0 of the held changed flags and passes them through
        // OffsetPacker.updateChangedFlags; the incoming changedFlags argument is not read.
        int flags = OffsetPacker.updateChangedFlags(this.changed | 1);
        if (this.kind == 0) {
            TintedImageKt.TintedIcon((VectorImage) this.image, this.description, this.modifier, this.tint, (Scope) composer, flags, this.defaults);
        } else {
            TintedImageKt.TintedIconContent((Painter) this.image, this.description, this.modifier, this.tint, (Scope) composer, flags, this.defaults);
        }
        return Unit.INSTANCE;
    }
}
