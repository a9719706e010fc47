/*
 * Deferred action whose behavior is chosen by kind. Per kind, the four untyped argument fields are
 * cast to one of: a dispatcher call, a range update, a session submit step, or a callback fed with
 * three state strings. Callers must fill the fields with the types their kind expects, or the
 * casts throw ClassCastException.
 */
package unnamed;

import kotlin.Unit;

public final class DispatchAction implements Action {
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public Object fourthArg;
    public final byte kind;

    public DispatchAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((Dispatcher) this.firstArg).dispatch((Action) this.secondArg, (InputOptions) this.thirdArg, (Params) this.fourthArg);
                return unit;
            case 1:
                Float newStart = (Float) this.firstArg;
                RangeState range = (RangeState) this.secondArg;
                Float newEnd = (Float) this.thirdArg;
                Restart restart = (Restart) this.fourthArg;
                // Acts only when either bound differs by equals. It then stores the new bounds,
                // starts a fresh RangeJob, raises the flag and marks the range changed; repeating
                // the same bounds does nothing.
                if (!newStart.equals(range.start) || !newEnd.equals(range.end)) {
                    range.start = newStart;
                    range.end = newEnd;
                    range.job = new RangeJob(restart, range.scope, newStart, newEnd, null);
                    range.flag.value.setValue(Boolean.TRUE);
                    range.pending = false;
                    range.changed = true;
                }
                return unit;
            case 2:
                Session session = (Session) this.firstArg;
                Action fallback = (Action) this.secondArg;
                Transformer submit = (Transformer) this.thirdArg;
                Action proceed = (Action) this.fourthArg;
                // Any pending cancel action runs first, before either path below.
                Action cancel = session.cancel;
                CardRecord card = session.card;
                if (cancel != null) {
                    cancel.invoke();
                }

                // An active session with no card goes to fallback when one is given. Otherwise, a
                // ready session that has a card or non-empty input is passed to submit, or proceed
                // runs when submit is null; in any other case nothing more happens.
                if (session.active && fallback != null && card == null) {
                    fallback.invoke();
                } else if ((card != null || session.input.length() > 0) && session.ready) {
                    if (submit != null) {
                        submit.apply(session);
                    } else {
                        proceed.invoke();
                    }
                }

                return unit;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                ComposableFunction callback = (ComposableFunction) this.firstArg;
                ObservableValue firstState = (MutableState) this.secondArg;
                ObservableValue secondState = (MutableState) this.thirdArg;
                ObservableValue thirdState = (MutableState) this.fourthArg;
                callback.invoke((String) firstState.getValue(), (String) secondState.getValue(), (String) thirdState.getValue());
                return unit;
        }
    }
}
