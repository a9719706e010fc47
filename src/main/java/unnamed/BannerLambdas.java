/*
 * When the scope says the body must run, reads typography and content color from the composition.
 * It then draws message as body text in a full-width, clickable area padded by 16 and 12;
 * otherwise it skips to the end of its group.
 */
package unnamed;

import kotlin.Unit;

/**
 * Content of the activation banner card (kind 0): the message, in bold when emphasized, on a
 * clickable area that runs onClick.
 */
public final class BannerLambdas implements ComposableFunction {
    public final byte kind;
    public Action onClick;
    public String message;
    public boolean emphasized;

    public BannerLambdas(int kind) {
        this.kind = (byte) kind;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // The second argument is false only when bit 4 of flags is set and bit 0 is clear, as with
        // flags 16; flags 17 or 0 give true.
        if (scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            Typography typography = (Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY);
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            ChainableModifier area = Paddings.padding(
                    MiscOps.clickable(SizeModifiers.FILL_MAX_WIDTH, true, null, onClick, 0), 16.0F, 12.0F);
            Texts.text(message, area, color, 0L, null, emphasized ? FontWeight.BOLD : FontWeight.NORMAL, 0L, null, 0L, 0,
                    false, 0, 0, typography.body, scope, 0, 0, 131068);
        } else {
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
