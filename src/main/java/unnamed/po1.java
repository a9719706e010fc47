package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

/**
 * Scroll state with position in a, upper bound in f starting at Integer.MAX_VALUE, and derived
 * flags for scrolling in each direction.
 */
public final class po1 implements Continuation2Holder {
    public static final DelegatingFunction k = DefaultSettings.create(new SaveFunction((byte) 29), new ValueConverter((byte) 1));
    public float g;
    public final IntState a;
    public final IntState b;
    public final IntState c;
    public final DeferredValue d;
    public final InteractionSource e;
    public final IntState f;
    public final DeltaScrollable h;
    public final DerivedStateImpl i;
    public final DerivedStateImpl j;

    public po1(int initialPosition) {
        a = new IntState(initialPosition);
        b = new IntState(0);
        c = new IntState(0);
        d = StateFactories.mutableStateOf(Boolean.FALSE);
        e = InteractionSources.create();
        f = new IntState(Integer.MAX_VALUE);
        TransformerBody scrollable = new TransformerBody((byte) 9);
        scrollable.delegate = this;
        // Each fence publishes the owner field before the lambda is handed to the holder that may
        // read it.
        VarHandle.storeStoreFence();
        h = UtilityFunctions.createStateHolder(scrollable);
        ScrollBoundCheck canScrollBackward = new ScrollBoundCheck((byte) 0);
        canScrollBackward.state = this;
        VarHandle.storeStoreFence();
        this.i = new DerivedStateImpl(canScrollBackward, MutationPolicy.STRUCTURAL);
        ScrollBoundCheck canScrollForward = new ScrollBoundCheck((byte) 1);
        canScrollForward.state = this;
        VarHandle.storeStoreFence();
        j = new DerivedStateImpl(canScrollForward, MutationPolicy.STRUCTURAL);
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
        IntState a = this.a;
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
