/*
 * Holds either an action object (kind 0) or a kind with no action; invoke, whatever the kind,
 * writes TRUE into info and returns Unit, so info must be set before it runs.
 */
package unnamed;

import kotlin.Unit;

/**
 * An accessibility action a node offers: the block that performs it. Made with a kind, it is an
 * action itself: kind 3 sets the boolean state info to true.
 */
public final class ActionHolder implements Action {
    public final Object action;
    public final byte kind;
    public MutableState info;

    public ActionHolder(Object action) {
        this.action = action;
        this.kind = 0;
    }

    public ActionHolder(byte kind) {
        this.action = null;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        info.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
