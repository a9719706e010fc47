/*
 * Replays a UiKit.alertDialog call with arguments captured in its fields, taking the Scope from
 * the first argument and returning Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ParameterizedCall implements BinaryAction {
    public Action context;
    public BinaryAction source;
    public ChainableModifier state;
    public BinaryAction next;
    public BinaryAction middle;
    public BinaryAction last;
    public BinaryAction timer;
    public long start;
    public long end;
    public long elapsed;
    public long limit;
    public DisplayOptions options;
    public int flags;
    public int mask;

    @Override
    public final Object apply(Object obj, Object obj2) {
        ChainableModifier uiModifier = this.state;
        BinaryAction contentSource = this.source;
        Action action = this.context;
        BinaryAction binaryAction = this.next;
        BinaryAction binaryAction2 = this.middle;
        BinaryAction binaryAction3 = this.last;
        BinaryAction layoutMeasurer = this.timer;
        long j = this.start;
        long j2 = this.end;
        long j3 = this.elapsed;
        long j4 = this.limit;
        DisplayOptions displayOptions = this.options;
        int i = this.flags;
        int i2 = this.mask;
        // The first argument must be a Scope, and the next statement throws unless the second is a
        // non-null Integer.
        Scope scope = (Scope) obj;
        ((Integer) obj2).getClass();
        // The first flag word gets its lowest bit set before updateChangedFlags, so flags 6 is
        // passed in as 7; mask goes through updateChangedFlags as it is.
        UiKit.alertDialog(action, contentSource, uiModifier, binaryAction, binaryAction2, binaryAction3, layoutMeasurer, j, j2, j3, j4, displayOptions, scope, OffsetPacker.updateChangedFlags(i | 1), OffsetPacker.updateChangedFlags(i2));
        return Unit.INSTANCE;
    }
}
