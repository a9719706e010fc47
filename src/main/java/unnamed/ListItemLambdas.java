/*
 * Compose lambda bodies chosen by kind; the body shown draws the title as one clickable text line.
 */
package unnamed;

/** Kind 0: the headline of a clickable list item, the title in body style that runs onClick when clicked. */
public final class ListItemLambdas implements BinaryAction, ComposableFunction {
    public final byte kind;
    public String title;
    public Action onClick;

    public ListItemLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // Draws when the scope asks for these changed flags; otherwise the whole group is skipped
        // and kept as it was.
        if (scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
            // Style and colour come from the typography and colour locals above in the
            // composition, so a provider there restyles the item.
            TextStyle style = ((Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY)).body;
            Texts.text(title, MiscOps.clickable(EmptyModifier.INSTANCE, true, null, onClick, 14),
                    ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    style, scope, 0, 0, 131064);
        } else {
            scope.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return apply(composer, changed);
    }
}
