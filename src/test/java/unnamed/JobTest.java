/*
 * Tests the parent-child tree of StateJob. Completion waits for children, cancellation flows down
 * to descendants, a failing child flows up to its parent and siblings, and completion handlers run
 * exactly once. record builds a handler that logs "done" for a null cause and the cause otherwise,
 * so each list shows how often and with what a handler fired.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import org.junit.Test;

public class JobTest {
    private static Transformer record(List<Object> seen) {
        return cause -> {
            seen.add(cause == null ? "done" : cause);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void parentWaitsForChildrenThenRunsHandlers() {
        StateJob parent = new StateJob(true);
        StateJob child = new StateJob(true);
        child.initParentJob(parent);
        List<Object> seen = new ArrayList<>();
        parent.invokeOnCompletion(record(seen));

        // makeCompleting succeeds, but the parent stays incomplete and its handler waits while its
        // child is still active.
        assertTrue(parent.makeCompleting(Unit.INSTANCE));
        assertFalse(parent.isCompleted());
        assertTrue(seen.isEmpty());

        // The child's completion finishes the parent with the parent's own result Unit, not with
        // the child's value.
        child.makeCompleting("child result");
        assertTrue(child.isCompleted());
        assertTrue(parent.isCompleted());
        assertSame(Unit.INSTANCE, parent.getState());
        assertEquals(List.of("done"), seen);
    }

    @Test
    public void cancellationReachesChildrenAndHandlersOnce() {
        StateJob parent = new StateJob(true);
        StateJob child = new StateJob(true);
        StateJob grandChild = new StateJob(true);
        child.initParentJob(parent);
        grandChild.initParentJob(child);
        List<Object> cancelling = new ArrayList<>();
        List<Object> completed = new ArrayList<>();
        // The list holding one entry shows this handler fired once, even though cancellation
        // reached it from two levels up.
        grandChild.invokeOnCompletion(true, true, record(cancelling));
        child.invokeOnCompletion(record(completed));

        CancellationException cause = new CancellationException("stop");
        parent.cancel(cause);

        assertTrue(parent.isCancelled() && child.isCancelled() && grandChild.isCancelled());
        assertTrue(parent.isCompleted() && child.isCompleted() && grandChild.isCompleted());
        assertEquals(1, cancelling.size());
        assertEquals(1, completed.size());
        assertSame(cause, parent.getCancellationException());
        // A handler added after completion runs at once with the final cause.
        List<Object> late = new ArrayList<>();
        // Registering on a job that has already completed runs the handler at once.
        child.invokeOnCompletion(record(late));
        assertEquals(1, late.size());
    }

    @Test
    public void failedChildCancelsParentAndSiblings() {
        StateJob parent = new StateJob(true);
        StateJob failing = new StateJob(true);
        StateJob sibling = new StateJob(true);
        failing.initParentJob(parent);
        sibling.initParentJob(parent);

        IllegalStateException error = new IllegalStateException("boom");
        // The parent ends in a FailedState that carries this very exception, and the sibling is
        // cancelled along with it.
        failing.cancelImpl(error);

        assertTrue(parent.isCancelled());
        assertTrue(sibling.isCancelled());
        assertSame(error, ((FailedState) parent.getState()).cause);
    }

    @Test
    public void disposedHandlerDoesNotRun() {
        StateJob job = new StateJob(true);
        List<Object> seen = new ArrayList<>();
        Disposable first = job.invokeOnCompletion(record(seen));
        job.invokeOnCompletion(record(seen));
        // Disposing the first registration before completion leaves only the second handler to
        // run, giving one "done".
        first.dispose();
        job.makeCompleting("value");
        assertEquals(List.of("done"), seen);
        // Passes only when the final state is not a FailedState.
        assertNull(job.getState() instanceof FailedState ? "failed" : null);
    }
}
