/*
 * Stores the owner and the drawable of a drawIcon call. apply calls owner.drawIcon again with them
 * and the composer it is given, passes updateChangedFlags(1) as the changed flags, and returns
 * Unit.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.Unit;

/** Restarts QualifiedProfile.drawIcon with the drawable it last ran with. */
public final class IconScopeBlock implements BinaryAction {
    public final byte kind;
    public QualifiedProfile owner;
    public Drawable drawable;

    public IconScopeBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        owner.drawIcon(drawable, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
