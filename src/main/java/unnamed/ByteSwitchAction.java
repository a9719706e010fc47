/*
 * Runs a wrapped action only while it is marked as started and not yet finished, and always
 * answers with Kotlin's Unit. Callers set the public started, finished and action fields directly.
 * The mode byte picks a switch branch, but every branch takes the same steps.
 */
package unnamed;

import kotlin.Unit;

public final class ByteSwitchAction implements Action {

    public boolean started;
    public boolean finished;
    /**
     * Must be set before invoke runs with started true and finished false, or the call fails on a
     * null action.
     */
    public Action action;
    public final byte mode;

    public ByteSwitchAction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                boolean started = this.started;
                boolean finished = this.finished;
                Action action = this.action;
                // Either flag alone blocks the call: a run that has not started, or one that has
                // already finished, does nothing.
                if (started && !finished) {
                    action.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;

            case 1:
                boolean started1 = this.started;
                boolean finished1 = this.finished;
                Action action1 = this.action;
                if (started1 && !finished1) {
                    action1.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;

            case 2:
                boolean started2 = this.started;
                boolean finished2 = this.finished;
                Action action2 = this.action;
                if (started2 && !finished2) {
                    action2.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;

            default:
                boolean started3 = this.started;
                boolean finished3 = this.finished;
                Action action3 = this.action;
                if (started3 && !finished3) {
                    action3.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }

    }
}
