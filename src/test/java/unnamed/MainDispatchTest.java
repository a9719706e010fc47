/*
 * Checks that a HandlerWrapper around an async handler on the main looper needs no dispatch on the
 * main thread but needs one from a worker thread. It also checks that a block dispatched from the
 * worker runs only when the paused main looper is idled, and that it runs on the main looper's
 * thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainDispatchTest {
    @Test
    public void resumesFromAnotherThreadRunOnTheMainLooper() throws Exception {
        HandlerWrapper main = new HandlerWrapper(MainHandlerHolder.createAsync(Looper.getMainLooper()));
        assertFalse(main.isDispatchNeeded(EmptyContext.INSTANCE));
        List<Thread> ranOn = new ArrayList<>();
        // A one-element array lets the worker lambda hand its result back to the test thread.
        boolean[] neededThere = new boolean[1];

        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(() -> {
            neededThere[0] = main.isDispatchNeeded(EmptyContext.INSTANCE);
            main.dispatch(EmptyContext.INSTANCE, () -> ranOn.add(Thread.currentThread()));
        }).get(5, TimeUnit.SECONDS);
        worker.shutdown();

        assertTrue(neededThere[0]);
        assertTrue(ranOn.isEmpty());
        // Idling drains the queued message, so the block runs now on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), ranOn);
    }
}
