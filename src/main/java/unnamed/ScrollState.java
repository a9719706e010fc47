/*
 * Holds one scroll position together with its bounds and hands the scrolling work to a scrollable
 * state built around itself. Position, viewport size, content size and maxValue are observable int
 * states. Two derived states recompute from position and maxValue whether scrolling is possible in
 * each direction. scroll and dispatchRawDelta forward to the scrollable state, and setMaxValue
 * keeps the position within the new bound.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

/**
 * Scroll state with the position, the upper bound in maxValue starting at Integer.MAX_VALUE, and
 * derived flags for scrolling in each direction.
 */
public final class ScrollState implements Continuation2Holder {
    public static final DelegatingFunction SAVER = DefaultSettings.create(new SaveFunction((byte) 29), new ValueConverter((byte) 1));
    public float accumulatedDelta;
    public final IntState position;
    public final IntState viewportSize;
    public final IntState contentSize;
    public final DeferredValue reverseScrolling;
    public final InteractionSource interactionSource;
    public final IntState maxValue;
    public final DeltaScrollable scrollableState;
    public final DerivedStateImpl canScrollBackwardState;
    public final DerivedStateImpl canScrollForwardState;

    public ScrollState(int initialPosition) {
        position = new IntState(initialPosition);
        viewportSize = new IntState(0);
        contentSize = new IntState(0);
        reverseScrolling = StateFactories.mutableStateOf(Boolean.FALSE);
        interactionSource = InteractionSources.create();
        // Starts at Integer.MAX_VALUE, so until a layout sets the real bound, forward scrolling is
        // allowed for any smaller position and setMaxValue has nothing to clamp against.
        maxValue = new IntState(Integer.MAX_VALUE);
        // The scrollable lambda refers back to this state through its delegate field.
        TransformerBody scrollable = new TransformerBody((byte) 9);
        scrollable.delegate = this;
        // Each fence publishes the owner field before the lambda is handed to the holder that may
        // read it.
        VarHandle.storeStoreFence();
        scrollableState = UtilityFunctions.createStateHolder(scrollable);
        ScrollBoundCheck canScrollBackward = new ScrollBoundCheck((byte) 0);
        canScrollBackward.state = this;
        VarHandle.storeStoreFence();
        // With the structural policy, observers are notified only when the boolean result actually
        // changes, not on every change of position.
        this.canScrollBackwardState = new DerivedStateImpl(canScrollBackward, MutationPolicy.STRUCTURAL);
        ScrollBoundCheck canScrollForward = new ScrollBoundCheck((byte) 1);
        canScrollForward.state = this;
        VarHandle.storeStoreFence();
        canScrollForwardState = new DerivedStateImpl(canScrollForward, MutationPolicy.STRUCTURAL);
    }

    @Override
    public final boolean canScrollForward() {
        // Reading the derived value registers the reader, so a composition that asks is
        // invalidated when the answer flips.
        return (Boolean) canScrollForwardState.getValue();
    }

    @Override
    public final boolean isScrollInProgress() {
        return scrollableState.isInProgress();
    }

    @Override
    public final boolean canScrollBackward() {
        return (Boolean) canScrollBackwardState.getValue();
    }

    @Override
    public final Object scroll(ScrollPriority priority, BinaryAction block, Continuation2 continuation) {
        Object result = scrollableState.scroll(priority, block, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any finished
        // result becomes the unit value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final float dispatchRawDelta(float delta) {
        // Returns whatever part of delta the scrollable state reports as consumed.
        return scrollableState.dispatchDelta(delta);
    }

    /**
     * Sets the new upper bound and, if the position exceeds it, lowers the position to it; for
     * example a position of 120 with max 100 becomes 100.
     */
    public final void setMaxValue(int max) {
        IntState position = this.position;
        // The bound is written before the non-observing snapshot is entered, so readers of
        // maxValue see the change.
        maxValue.set(max);
        // clamp the current value inside a snapshot that does not notify read observers
        StateSnapshot snapshot = OffsetPacker.currentSnapshot();
        Transformer observer;
        if (snapshot != null) {
            // The current read observer is captured here so that leave can reinstate it
            // afterwards.
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        // enter returns the snapshot that was current before, and leave needs it to restore that
        // snapshot.
        StateSnapshot previous = OffsetPacker.enter(snapshot);
        try {
            // The position is only ever lowered: if it is already at or below the new max, it
            // stays unchanged.
            if (position.get() > max) {
                position.set(max);
            }
        } finally {
            // Always restores the previous snapshot and observer, even if the clamp throws.
            OffsetPacker.leave(snapshot, previous, observer);
        }
    }
}
