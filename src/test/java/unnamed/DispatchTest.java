/*
 * Tests the coroutine runtime mostly without real threads. A TaskDispatcher stub only records the
 * posted Runnables, so each test decides when dispatched work runs and can see what
 * LimitedDispatcher, Handle, Launcher.launch and Launcher.withContext post. The cases cover
 * queueing under a parallelism limit, cancelling a suspended call, parent-child cancellation,
 * reporting of unhandled failures and running a block on another dispatcher. Only the withContext
 * test uses a real worker thread, through IoDispatcher.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DispatchTest {
    @Test
    public void limitedDispatcherRunsQueuedBlocksOnOneWorkerAtATime() {
        List<Runnable> posted = new ArrayList<>();
        TaskDispatcher pool = new TaskDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                posted.add(block);
            }
        };
        // With a limit of 1, the first dispatch posts one worker to the pool and the second only
        // queues its block: one post for two dispatches.
        LimitedDispatcher limited = new LimitedDispatcher(pool, 1);
        List<String> ran = new ArrayList<>();
        limited.dispatch(EmptyContext.INSTANCE, () -> ran.add("a"));
        limited.dispatch(EmptyContext.INSTANCE, () -> ran.add("b"));
        assertEquals(1, posted.size());

        // The single worker drains the queue in order, a then b. Once the queue is empty, the
        // limiter posts a new worker for c.
        posted.get(0).run();
        assertEquals(List.of("a", "b"), ran);
        limited.dispatch(EmptyContext.INSTANCE, () -> ran.add("c"));
        assertEquals(2, posted.size());
    }

    @Test
    public void aSuspendedCallIsCancelledWithItsJobAndALateResumeIsDropped() {
        StateJob job = new StateJob(true);
        List<Object> results = new ArrayList<>();
        Continuation caller = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return job;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        // When the handle is resumed before anyone asks for its result, getResult hands the value
        // straight back instead of suspending.
        Handle early = new Handle(1, caller);
        early.resumeWith("now");
        assertEquals("now", early.getResult());

        Handle call = new Handle(1, caller);
        // Tied to the job in the caller's context, the handle resumes the caller with a
        // CancellationException failure when that job is cancelled. The later resumeWith("late")
        // is dropped, leaving one result.
        call.initCancellability();
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, call.getResult());
        job.cancel(null);
        call.resumeWith("late");
        assertEquals(1, results.size());
        assertTrue(((kotlin.Result.Failure) results.get(0)).exception instanceof CancellationException);
    }

    @Test
    public void aLaunchedCoroutineStartsOnItsDispatcherAndIsCancelledWithItsParent() {
        List<Runnable> posted = new ArrayList<>();
        TaskDispatcher pool = new TaskDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                posted.add(block);
            }
        };
        StandaloneCoroutine parent = new StandaloneCoroutine(EmptyContext.INSTANCE, true);
        Handle[] waiting = new Handle[1];
        // Start mode 2 posts the coroutine to pool instead of running it in place, so the block
        // has not run yet and waiting is still null.
        CoroutineJob child = Launcher.launch(parent, pool, (scope, completion) -> {
            waiting[0] = new Handle(1, (Continuation) completion);
            waiting[0].initCancellability();
            return waiting[0].getResult();
        }, 2);
        assertEquals(1, posted.size());
        assertTrue(waiting[0] == null);

        // The first post starts the block, which suspends on its handle and leaves the child
        // active. Cancelling the parent posts the child's resumption, and running that post
        // completes the child as cancelled.
        posted.remove(0).run();
        assertTrue(child.isActive());
        parent.cancel(null);
        posted.remove(0).run();
        assertTrue(((StateJob) child).isCancelled());
        assertTrue(((StateJob) child).isCompleted());
    }

    @Test
    public void aFailureNoParentHandlesGoesToTheUncaughtHandler() {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            StandaloneCoroutine parent = new StandaloneCoroutine(EmptyContext.INSTANCE, true);
            Launcher.launch(parent, null, (scope, completion) -> {
                throw new IllegalStateException("in child");
            }, 1);
            // The parent absorbs its child's failure by being cancelled, so nothing reaches the
            // thread's handler. A context with no job has nothing to absorb the failure, so it
            // lands in the current thread's uncaught handler, making exactly one entry.
            assertTrue(parent.isCancelled());
            assertTrue(uncaught.isEmpty());
            Launcher.launch(() -> EmptyContext.INSTANCE, null, (scope, completion) -> {
                throw new IllegalStateException("alone");
            }, 1);
        } finally {
            // Restoring the handler in finally keeps a failed assertion from leaving the
            // replacement handler installed on this thread.
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        assertEquals(1, uncaught.size());
    }

    @Test
    public void withContextRunsTheBlockElsewhereAndResumesTheCallerWithItsResultOrFailure() throws Exception {
        StandaloneCoroutine parent = new StandaloneCoroutine(EmptyContext.INSTANCE, true);
        // A copy-on-write list is used because resumeWith runs on the IoDispatcher worker, not on
        // the test thread.
        List<Object> results = new CopyOnWriteArrayList<>();
        CountDownLatch go = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Continuation caller = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return parent.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
                done.countDown();
            }
        };
        // The block waits on go inside the worker, so withContext must return COROUTINE_SUSPENDED.
        // Releasing go lets the block finish and resume caller with the worker thread's name.
        Object first = Launcher.withContext(IoDispatcher.instance, (scope, c) -> {
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Thread.currentThread().getName();
        }, caller);
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, first);
        go.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("IoDispatcher-worker"), results);

        List<Runnable> posted = new ArrayList<>();
        TaskDispatcher pool = new TaskDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                posted.add(block);
            }
        };
        Launcher.withContext(pool, (scope, c) -> {
            throw new IllegalStateException("failed there");
        }, caller);
        posted.remove(0).run();
        // The exception thrown in the block comes back to caller as a failed result, and the
        // parent stays active.
        assertEquals("failed there", ((kotlin.Result.Failure) results.get(1)).exception.getMessage());
        assertTrue(parent.isActive());
    }
}
