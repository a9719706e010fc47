package unnamed;

/**
 * A restart block with two captured values; kind 26 recomposes TransitionAnimationState.renderContent
 * (first) with the target state (second).
 */
public final class CapturedAction implements BinaryAction {
    public final byte kind;
    public Object first;
    public Object second;

    public CapturedAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        ((TransitionAnimationState) this.first).renderContent(this.second, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
