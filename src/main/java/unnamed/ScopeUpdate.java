/*
 * Reruns the owner's render when called with a composer, passing the stored content and a changed
 * flag of 1, and returns the unit value.
 */
package unnamed;

import kotlin.Unit;

/** Restarts CardReaderUtils.render with the same content. */
public final class ScopeUpdate implements BinaryAction {
    public final byte kind;
    public CardReaderUtils owner;
    public Content content;

    public ScopeUpdate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        owner.render(content, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
