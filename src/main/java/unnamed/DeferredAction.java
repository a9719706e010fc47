package unnamed;

import kotlin.Unit;

public final class DeferredAction implements Action {
    public final byte kind;
    public ActionTarget target;

    public DeferredAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        target.perform();
        return Unit.INSTANCE;
    }
}
