package fi.zendavel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Tabs opened from the composed main screen start their jobs: diagnostics shows the report, verify checks a file. */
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

    @Test
    public void verifyTabChecksThePickedFile() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        File file = new File(activity.getCacheDir(), "plain.pdf");
        Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj\n<< /Type /Catalog >>\nendobj\ntrailer\n<< /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII));

        assertTrue(activity.host.click("showVerify"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("verifyPick"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String unsigned = activity.getString(unnamed.R.string.document_unsigned);
        for (int i = 0; i < 100 && !activity.host.texts().contains(unsigned); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("verify screen: " + activity.host.texts());
        assertTrue(activity.host.texts().contains(unsigned));
        controller.pause().stop().destroy();
    }
}
