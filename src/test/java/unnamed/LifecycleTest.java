/*
 * Drives the app's main activity through its whole lifecycle with Robolectric. It checks that the
 * lifecycle state reaches RESUMED and then DESTROYED, and that an observer added before setup
 * hears each event once and in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import fi.zendavel.android.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void activityEventsMoveTheTrackerAndReachListeners() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        List<String> seen = new ArrayList<>();
        controller.get().getLifecycle().addObserver(new LifecycleListener3() {
            public void onStart(LifecycleOwner owner) { seen.add("start"); }
            public void onStop(LifecycleOwner owner) { seen.add("stop"); }
            public void onResume(LifecycleOwner owner) { seen.add("resume"); }
            public void onPause(LifecycleOwner owner) { seen.add("pause"); }
            public void onDestroy(LifecycleOwner owner) { seen.add("destroy"); }
            // consumeEvent records the create event, and List.add returns true, so it always
            // answers true.
            public boolean consumeEvent(LifecycleOwner owner) { return seen.add("create"); }
        });
        // setup takes the activity through create, start and resume in one call, which fills the
        // first three entries.
        controller.setup();
        assertEquals(LifecycleState.RESUMED, controller.get().getLifecycle().currentState);
        controller.pause().stop().destroy();
        assertEquals(LifecycleState.DESTROYED, controller.get().getLifecycle().currentState);
        assertEquals(List.of("create", "start", "resume", "pause", "stop", "destroy"), seen);
    }
}
