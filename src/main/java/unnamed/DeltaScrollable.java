/*
 * Runs scroll blocks that may suspend, tracks which priority owns the scroll, and reports progress
 * through a boolean state. scroll installs the priority and a new generation, then runs the block
 * with a completion wrapper. finish clears both once the block returns, throws or resumes.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A scrollable state that hands each delta to onDelta, which returns the part it consumed. A scroll
 * block runs with this as its scope (scrollBy); while it runs the state is scrolling. A scroll of
 * lower priority than the running one is refused; an equal or higher one takes over.
 */
public final class DeltaScrollable {
    public final Transformer onDelta;
    public final DeferredValue scrolling = StateFactories.mutableStateOf(Boolean.FALSE);
    private ScrollPriority running;
    /**
     * Bumped on every accepted scroll so that only the newest one may end the scrolling state.
     */
    private int generation;

    public DeltaScrollable(Transformer onDelta) {
        this.onDelta = onDelta;
    }

    public boolean isInProgress() {
        return (Boolean) scrolling.getValue();
    }

    public float dispatchDelta(float delta) {
        return (Float) onDelta.apply(delta);
    }

    /** Scrolls by pixels within a scroll block; NaN scrolls nothing. */
    public float scrollBy(float pixels) {
        return Float.isNaN(pixels) ? 0.0f : dispatchDelta(pixels);
    }

    public Object scroll(ScrollPriority priority, BinaryAction block, Continuation2 continuation) {
        if (running != null && priority.compareTo(running) < 0) {
            throw new CancellationException("Current mutation had a higher priority");
        }
        running = priority;
        int token = ++generation;
        scrolling.setValue(Boolean.TRUE);
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                // A suspended block ends here, when it resumes, before its caller is resumed.
                finish(token);
                continuation.resumeWith(result);
            }
        };
        Object result;
        try {
            result = block.apply(this, completion);
        } catch (RuntimeException | Error e) {
            finish(token);
            throw e;
        }
        // A suspended result leaves finish to the completion wrapper.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            finish(token);
        }
        return result;
    }

    private void finish(int token) {
        // Example: scroll A gets token 1 and suspends, then B takes over with token 2. A's later
        // finish(1) leaves B running and scrolling true.
        if (token == generation) {
            running = null;
            scrolling.setValue(Boolean.FALSE);
        }
    }
}
