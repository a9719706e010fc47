package fi.zendavel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A tab opened from the composed main screen starts its job: diagnostics shows the report. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @Test
    public void diagnosticsTabShowsTheReport() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        assertFalse(activity.host.testTags().contains("diagnosticsScreen"));

        assertTrue(activity.host.click("showDiagnostics"));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.host.testTags().contains("diagnosticsScreen"));
        String packageLine = "Package: " + activity.getPackageName();
        assertTrue(activity.host.texts().stream().anyMatch(text -> text.contains(packageLine)));
        controller.pause().stop().destroy();
    }
}
