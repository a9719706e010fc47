package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

/**
 * Scroll state with position in a, upper bound in f starting at Integer.MAX_VALUE, and derived
 * flags for scrolling in each direction.
 */
public final class po1 implements Continuation2Holder {
    public static final fj0 k = DefaultSettings.DEFAULT_SETTINGS(new ValueSaver((byte) 29), new ValueConverter((byte) 1));
    public float g;
    public final IntCell a;
    public final IntCell b;
    public final IntCell c;
    public final DeferredValue d;
    public final MutatorLock e;
    public final IntCell f;
    public final DeltaScrollable h;
    public final ComputedValue i;
    public final ComputedValue j;

    public po1(int initialPosition) {
        a = new IntCell(initialPosition);
        b = new IntCell(0);
        c = new IntCell(0);
        d = ConnectMapper.stateOf(Boolean.FALSE);
        e = ConnectMapper.createLock();
        f = new IntCell(Integer.MAX_VALUE);
        StateLambda scrollable = new StateLambda((byte) 9);
        scrollable.owner = this;
        // Each fence publishes the owner field before the lambda is handed to the holder that may
        // read it.
        VarHandle.storeStoreFence();
        h = UtilityFunctions.createStateHolder(scrollable);
        ScrollBoundCheck canScrollBackward = new ScrollBoundCheck((byte) 0);
        canScrollBackward.state = this;
        VarHandle.storeStoreFence();
        this.i = ComputedValues.of(canScrollBackward);
        ScrollBoundCheck canScrollForward = new ScrollBoundCheck((byte) 1);
        canScrollForward.state = this;
        VarHandle.storeStoreFence();
        j = ComputedValues.of(canScrollForward);
    }

    @Override
    public final boolean canScrollForward() {
        return (Boolean) j.getValue();
    }

    @Override
    public final boolean isScrollInProgress() {
        return h.isInProgress();
    }

    @Override
    public final boolean canScrollBackward() {
        return (Boolean) i.getValue();
    }

    @Override
    public final Object scroll(ScrollPriority priority, BinaryAction block, Continuation2 continuation) {
        Object result = h.scroll(priority, block, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any finished
        // result becomes the unit value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final float dispatchRawDelta(float delta) {
        return h.dispatchDelta(delta);
    }

    /**
     * Sets the new upper bound and, if the position exceeds it, lowers the position to it; for
     * example a position of 120 with max 100 becomes 100.
     */
    public final void f(int max) {
        IntCell a = this.a;
        f.set(max);
        // clamp the current value inside a snapshot that does not notify read observers
        StateSnapshot snapshot = OffsetPacker.currentSnapshot();
        Transformer observer;
        if (snapshot != null) {
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        StateSnapshot previous = OffsetPacker.enter(snapshot);
        try {
            if (a.get() > max) {
                a.set(max);
            }
        } finally {
            // Always restores the previous snapshot and observer, even if the clamp throws.
            OffsetPacker.leave(snapshot, previous, observer);
        }
    }
}
