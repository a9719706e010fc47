/*
 * Composable content that checks its changed flags and reads the local content colour. It then
 * shows either a 20 dp spinner or the label as text.
 */
package unnamed;

import kotlin.Unit;

/** Content of a submit button: a small spinner while loading, else the label in the button's content colour. */
public final class ButtonContent implements ComposableFunction {
    public final byte kind;
    public boolean loading;
    public String label;

    public ButtonContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // When shouldExecute says no, the body is skipped and the composer jumps past this group.
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
        if (loading) {
            // Each branch has its own replace-group key, so switching between spinner and label
            // replaces the content rather than reusing it.
            scope.startReplaceGroup(1266283124);
            ProgressIndicators.circular(SizeModifiers.size(EmptyModifier.INSTANCE, 20.0F), color, 2.0F, 0L, 0, 0.0F, scope, 0, 0);
            scope.endReplaceGroup();
        } else {
            scope.startReplaceGroup(1266412550);
            Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            scope.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
