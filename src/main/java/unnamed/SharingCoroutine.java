/*
 * Implements a coroutine body that collects upstream and writes each value it receives into the
 * state flow. apply starts a fresh copy for each run, and invokeSuspend drives a two-step label
 * machine.
 */
package unnamed;

import kotlin.Unit;

/** The coroutine of a shared state flow: collects upstream into state. */
public final class SharingCoroutine extends CoroutineImpl implements BinaryAction {
    public final SharingMode mode;
    public final FlowSource upstream;
    public final StateFlow state;
    public final Object initial;
    public final byte kind;
    public int label;

    public SharingCoroutine(SharingMode mode, FlowSource upstream, StateFlow state, Object initial, Continuation completion, byte kind) {
        super(2, completion);
        this.mode = mode;
        this.upstream = upstream;
        this.state = state;
        this.initial = initial;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object continuation) {
        // A new instance per call keeps label and completion separate between runs.
        return new SharingCoroutine(this.mode, this.upstream, this.state, this.initial, (Continuation) continuation, this.kind)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows any failure the coroutine was resumed with before its state is inspected.
        UtilityFunctions.throwCause(result);
        if (this.label == 0) {
            // The label is set before collecting, so a resume after a suspension skips straight to
            // completion and collection is not started twice.
            this.label = 1;
            StateFlow target = this.state;
            Object collected = this.upstream.collect((value, continuation) -> {
                // Every upstream value overwrites the state; the collector itself never suspends.
                target.setValue(null, value);
                return Unit.INSTANCE;
            }, this);
            if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }
}
