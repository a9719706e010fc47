/*
 * Tests low-level continuations: ResumableCoroutine starts its body on the first resume and
 * reports results to a completion, and StateJob resumes a join waiter exactly once. Recorder
 * serves as completion and continuation here and in ChannelTest, storing every result whether it
 * succeeded or failed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import org.junit.Test;

public class ContinuationTest {
    static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    @Test
    public void coroutineBodyStartsOnceAndASecondResumeFails() {
        Recorder completion = new Recorder();
        List<Continuation> captured = new ArrayList<>();
        BinaryAction body = (receiver, continuation) -> {
            captured.add((Continuation) continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        };
        // The body captures its continuation and suspends, and completing through that captured
        // continuation later delivers the result to completion.
        ResumableCoroutine coroutine = new ResumableCoroutine(completion, EmptyContext.INSTANCE, body, completion);

        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(1, captured.size());
        assertTrue(completion.results.isEmpty());

        captured.get(0).resumeWith("value");
        assertEquals(List.of("value"), completion.results);

        // A second resume after completion reaches completion as a Result.Failure carrying the
        // message.
        coroutine.resumeWith("again");
        assertEquals(2, completion.results.size());
        Object failure = completion.results.get(1);
        assertTrue(failure instanceof Result.Failure);
        assertEquals("This coroutine had already completed", ((Result.Failure) failure).exception.getMessage());
    }

    @Test
    public void joinResumesTheWaiterOnceWhenTheJobCompletes() {
        StateJob job = new StateJob(true);
        Recorder waiter = new Recorder();
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, job.join(waiter));
        // Completing with makeCompleting and then cancelling still leaves exactly one Unit for the
        // waiter, and a join after completion returns Unit without suspending.
        job.makeCompleting("done");
        job.cancel(null);
        assertEquals(List.of(Unit.INSTANCE), waiter.results);
        assertSame(Unit.INSTANCE, job.join(new Recorder()));
    }
}
