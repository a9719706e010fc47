/*
 * A composable body that draws the default error message in the error colour when either flag is
 * set; a null style falls back to the theme's label typography.
 */
package unnamed;

import kotlin.Unit;

/**
 * Kind 1: the access-number field's message, in style and the error colour: the wrong-number
 * message while enabled (the number was wrong) or checked (the card is locked out), nothing
 * otherwise.
 */
public final class FieldBody implements BinaryAction {
    public final byte kind;
    public boolean enabled;
    public boolean checked;
    public TextStyle style;

    public FieldBody(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // composer must be a Scope, or the cast throws ClassCastException.
        Scope scope = (Scope) composer;
        // With both flags false nothing is emitted and only Unit is returned.
        if (enabled || checked) {
            TextStyle textStyle = style != null ? style : ScreenParts.typography(scope).label;
            ScreenParts.text(StringResources.get(R.string.default_error_message, scope), textStyle, ScreenParts.colors(scope).error,
                    null, scope);
        }
        return Unit.INSTANCE;
    }
}
