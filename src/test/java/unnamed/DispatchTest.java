package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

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
        LimitedDispatcher limited = new LimitedDispatcher(pool, 1);
        List<String> ran = new ArrayList<>();
        limited.dispatch(EmptyContext.INSTANCE, () -> ran.add("a"));
        limited.dispatch(EmptyContext.INSTANCE, () -> ran.add("b"));
        assertEquals(1, posted.size());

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
        Handle early = new Handle(1, caller);
        early.resumeWith("now");
        assertEquals("now", early.getResult());

        Handle call = new Handle(1, caller);
        call.initCancellability();
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, call.getResult());
        job.cancel(null);
        call.resumeWith("late");
        assertEquals(1, results.size());
        assertTrue(((kotlin.Result.Failure) results.get(0)).exception instanceof CancellationException);
    }
}
