/*
 * Content callback that passes its stored time, TextStyle and child content to
 * ThemeHelpers.ProvideTextLayer with the caller's scope and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class FlowLaunchAction implements Content {
    public long timeMillis;
    public TextStyle dispatcher;
    public Content next;
    public short flags;

    public FlowLaunchAction() {
    }

    @Override
    public final Object apply(Object composer, Object changed) {
        long timeMillis = this.timeMillis;
        TextStyle dispatcher = this.dispatcher;
        Content next = this.next;
        short flags = this.flags;
        Scope scope = (Scope) composer;
        // Bit 0 is forced on before updateChangedFlags, e.g. flags 0 becomes 1 and flags 6 becomes
        // 7; the changed argument is not read.
        int res = flags | 0b0000000000000000000000000000000000000000000000000000000000000001;

        int updatedFlags = OffsetPacker.updateChangedFlags(res);

        ThemeHelpers.ProvideTextLayer(timeMillis, dispatcher, next, scope, updatedFlags);
        return Unit.INSTANCE;
    }
}
