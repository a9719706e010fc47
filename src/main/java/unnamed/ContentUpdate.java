/*
 * Restart callback: apply reruns target's Content with argument as its inner content on the given
 * composer, ignoring the changed value it receives. target and argument must be set before apply
 * runs.
 */
package unnamed;

import kotlin.Unit;

/**
 * The restart of a Composable: runs target's Content again with the same inner content, forced.
 */
public final class ContentUpdate implements BinaryAction {
    public final byte kind;
    public Composable target;
    public Object argument;

    public ContentUpdate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        this.target.Content((BinaryAction) this.argument, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
