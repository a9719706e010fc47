/*
 * Restart block for IconButtonContent, run by the composer with the captured icon style and
 * content.
 */
package unnamed;

import kotlin.Unit;

/**
 * The restart block of ComposableHelpers.IconButtonContent: runs it again with the captured style
 * and content.
 */
public final class RecomposeAction implements BinaryAction {
    public final byte kind;
    public TextStyle icon;
    public Content content;

    public RecomposeAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // The incoming changed value is ignored, and updateChangedFlags(1) is passed in its place.
        ComposableHelpers.IconButtonContent(this.icon, this.content, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
