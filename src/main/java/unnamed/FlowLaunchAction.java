package unnamed;

import kotlin.Unit;

public final class FlowLaunchAction implements Composable {
    public long timeMillis;
    public LaunchDispatcher dispatcher;
    public Composable next;
    public short flags;

    public FlowLaunchAction() {
    }

    @Override
    public final Object apply(Object composer, Object changed) {
        long timeMillis = this.timeMillis;
        LaunchDispatcher dispatcher = this.dispatcher;
        Composable next = this.next;
        short flags = this.flags;
        Scope scope = (Scope) composer;
        // Bit 0 is always set before normalising, so flags 0b100 become 0b101.
        int res = flags | 0b0000000000000000000000000000000000000000000000000000000000000001;

        int updatedFlags = OffsetPacker.updateChangedFlags(res);

        CoreUtils.compose(timeMillis, dispatcher, next, scope, updatedFlags);
        return Unit.INSTANCE;
    }
}
