/*
 * Drives a channel buffer, a producer job that wraps one, the collectChannel helper and a
 * state-collecting effect by hand, with no real dispatcher. Continuations are Recorder objects, so
 * a call that suspends returns COROUTINE_SUSPENDED and a later resumption shows up in the
 * recorder's results. Each assertion runs straight after the call that causes it, so the effects
 * are expected to happen synchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;

public class ChannelTest {
    @Test
    public void producerBuffersUpToCapacityThenSuspendsTheSender() {
        CoroutineSupervisorJob producer = new CoroutineSupervisorJob(EmptyContext.INSTANCE, true);
        // A buffer capacity of 2 holds "a" and "b" without suspending.
        producer.delegate = new ChannelBuffer(2);
        ContinuationTest.Recorder sender = new ContinuationTest.Recorder();

        assertSame(Unit.INSTANCE, producer.send(sender, "a"));
        assertSame(Unit.INSTANCE, producer.send(sender, "b"));
        // With the buffer full, trySend fails rather than suspending, while send of "c" suspends.
        assertTrue(producer.trySend("c") instanceof FailedResult);
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, producer.send(sender, "c"));

        // Taking "a" frees a slot, so the suspended sender of "c" is resumed and its recorder gets
        // one result.
        assertEquals("a", producer.tryReceive());
        assertEquals(1, sender.results.size());
        assertEquals("b", producer.tryReceive());
        assertEquals("c", producer.tryReceive());
        // An empty buffer makes tryReceive fail rather than wait.
        assertTrue(producer.tryReceive() instanceof FailedResult);
    }

    @Test
    public void receiverWaitsAndCompletionClosesTheChannel() {
        CoroutineSupervisorJob producer = new CoroutineSupervisorJob(EmptyContext.INSTANCE, true);
        // With capacity 0, a send goes straight to a waiting receiver.
        producer.delegate = new ChannelBuffer(0);
        ContinuationTest.Recorder receiver = new ContinuationTest.Recorder();

        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, producer.receive(receiver));
        producer.send(new ContinuationTest.Recorder(), "x");
        assertEquals("x", receiver.results.get(0));

        // "y" has no waiting receiver. Completing the producer with Unit closes the channel, yet
        // the iterator still yields "y" before reporting the end.
        producer.send(new ContinuationTest.Recorder(), "y");
        producer.resumeWith(Unit.INSTANCE);
        assertTrue(producer.isCompleted());
        MessageIterator items = producer.iterator();
        // hasNext returns its Boolean directly when it has no need to suspend.
        assertSame(Boolean.TRUE, items.hasNext(receiver));
        assertEquals("y", items.next());
        assertSame(Boolean.FALSE, items.hasNext(receiver));
    }

    @Test
    public void cancellingTheProducerDropsBufferedElements() {
        CoroutineSupervisorJob producer = new CoroutineSupervisorJob(EmptyContext.INSTANCE, true);
        producer.delegate = new ChannelBuffer(4);
        producer.trySend("lost");
        // Cancelling with a null cause drops "lost", so tryReceive does not hand back a string.
        producer.cancel(null);
        assertTrue(producer.isCancelled());
        assertFalse(producer.tryReceive() instanceof String);
    }

    @Test
    public void collectingAChannelSuspendsWhileEmptyAndConsumesItAtTheEnd() {
        ChannelBuffer channel = new ChannelBuffer(4);
        List<Object> seen = new ArrayList<>();
        ContinuationTest.Recorder done = new ContinuationTest.Recorder();
        channel.trySend("a");
        // The collector returns Unit as long as add succeeds. The call drains "a", then suspends
        // because the channel is empty.
        Object first = UtilityFunctions.collectChannel((value, c) -> seen.add(value) ? Unit.INSTANCE : null, channel, true, done);

        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, first);
        // Sending "b" resumes the suspended collector at once.
        channel.trySend("b");
        assertEquals(List.of("a", "b"), seen);
        // Closing the channel ends the collection, and the done continuation receives Unit.
        channel.close(null, false);
        assertEquals(List.of(Unit.INSTANCE), done.results);
    }

    @Test
    public void aFailingCollectorCancelsTheConsumedChannel() {
        ChannelBuffer channel = new ChannelBuffer(4);
        channel.trySend("a");
        channel.trySend("b");
        try {
            // The collector throws on the first element, and the exception comes straight out of
            // collectChannel.
            UtilityFunctions.collectChannel((value, c) -> { throw new IllegalStateException("bad " + value); }, channel, true, new ContinuationTest.Recorder());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("bad a", expected.getMessage());
        }
        // After the failure the channel is cancelled: buffered "b" is gone and new sends fail.
        assertTrue(channel.tryReceive() instanceof FailedResult);
        assertTrue(channel.trySend("c") instanceof FailedResult);
    }

    /** A launched effect collecting a state flow into a state (the main screen's banner) stays while it waits and stops when it leaves. */
    @Test
    public void stateCollectionStaysWithItsEffectAndStopsWhenItLeaves() {
        StateFlow messages = new StateFlow("first");
        DeferredValue shown = StateFactories.mutableStateOf(null);
        // The unconfined dispatcher runs collection on the thread that calls setValue, so the
        // assertion that follows can already see the value.
        LaunchedEffectJob effect = new LaunchedEffectJob(kotlinx.coroutines.Dispatchers.getUnconfined(),
                new StateCollector(new StreamCollector(EmptyContext.INSTANCE, messages, null, (byte) 0), shown, null, (byte) 12));
        effect.attach();
        messages.setValue("second");
        assertEquals("second", shown.getValue());
        // The job is saved before dispose so its state can still be checked afterwards.
        kotlinx.coroutines.Job job = effect.job;
        assertTrue(job.isActive());
        effect.dispose();
        // After dispose, "third" never reaches the state.
        messages.setValue("third");
        assertEquals("second", shown.getValue());
        assertTrue(job.isCompleted());
    }
}
