/*
 * Starts MainActivity the way the launcher would and checks the state right after resume. The
 * application's foreground tracker should be set, the NFC reader should be waiting for a card, the
 * reader controller should be on its first generation, and the Compose host should carry the main
 * screen tag. It then walks the decor view tree to print the visible texts and string tags, and
 * renders the root view into a PNG under target. Finally it pauses the activity to check that the
 * foreground flag is cleared again.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.ComposeHostView;
import unnamed.NfcReaderState;
import unnamed.ReaderEvent;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as the launcher does it: the Application, then MainActivity resumed. Run alone
 * (see README) it prints what the screen holds and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsMainScreen() throws Exception {
        ZendaVelApplication application = (ZendaVelApplication) RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(application)).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted during setup, so the reader state and the screen are final before
        // they are asserted.
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        assertTrue(application.getForegroundTracker().foreground);
        assertEquals(ReaderEvent.WAITING_FOR_CARD, ((NfcReaderState) activity.nfcState.getValue()).event);
        // A single setup is expected to have started the reader controller exactly once.
        assertEquals(1, activity.readerController.generation);
        View root = activity.getWindow().getDecorView();
        List<String> screen = new ArrayList<>();
        collect(root, screen);
        System.out.println("screen of " + activity.getClass().getName() + ":");
        for (String line : screen) {
            System.out.println("  " + line);
        }
        assertTrue(activity.host.testTags().contains("mainScreen"));
        writePng(root, new File("target/screen.png"));
        controller.pause();
        // Pausing alone must clear the flag; stop and destroy are not needed for it.
        assertEquals(false, application.getForegroundTracker().foreground);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped along with
     * all its children, so a hidden group adds nothing even if its children are marked visible.
     */
    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, so layout-only views add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add("text: " + ((TextView) view).getText());
        }
        if (view instanceof ComposeHostView) {
            for (String text : ((ComposeHostView) view).texts()) {
                out.add("text: " + text);
            }
        }
        // Only String tags are listed; tags of other types are ignored.
        if (view.getTag() instanceof String) {
            out.add("tag: " + view.getTag());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static void writePng(View root, File file) throws Exception {
        // The size is raised to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which an unlaid-out root would give.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target on the first run; an existing directory is fine and the result is not
        // checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
