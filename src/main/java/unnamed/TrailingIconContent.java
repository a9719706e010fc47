/*
 * apply boxes color, provides it through ContentColorLocals.LOCAL, and composes content within
 * that scope; it ignores changed and returns Unit.
 */
package unnamed;

/**
 * A trailing icon composed with its state's icon colour.
 */
public final class TrailingIconContent implements BinaryAction {
    public long color;
    public BinaryAction content;

    @Override
    public Object apply(Object composer, Object changed) {
        Launcher.provide(ContentColorLocals.LOCAL.provides(ColorUtils.box(this.color)), this.content, (Scope) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
