/*
 * Exercises two screens reached from the main screen: the timestamp-authority rows under
 * diagnostics and the person screen's photo actions. The settings test types an authority into the
 * form and checks that the screen, the raw "settings" preferences and the decrypted view from
 * activity.settings agree. The photo test pushes a reader state that holds a JPEG, then captures
 * what save and share write through output streams registered on the content resolver.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.keystore.AndroidKeyStoreProvider;
import unnamed.CardPresence;
import unnamed.PersonCardDetails;
import unnamed.ReaderState;
import unnamed.ReaderStatus;
import unnamed.TsaConfig;

/**
 * The settings rows keep the timestamp authorities (a password only encrypted), and the person screen saves and
 * shares the card photo; both reached from the composed main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAndPhotoTest {

    @Test
    public void settingsKeepTimestampAuthorities() throws Exception {
        // Installed before setup so that encrypting the password has a key provider.
        AndroidKeyStoreProvider.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        assertTrue(activity.host.click("showDiagnostics"));
        ShadowLooper.idleMainLooper();
        // The list starts with one built-in authority shown under diagnostics; it is index 0
        // below.
        assertTrue(activity.host.texts().contains("http://timestamp.sectigo.com/qualified"));

        assertTrue(activity.host.setText("tsaAddress", "http://127.0.0.1:8318/tsa"));
        assertTrue(activity.host.setText("tsaUsername", "signer"));
        assertTrue(activity.host.setText("tsaPassword", "s3cret-pass"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("tsaAdd"));
        ShadowLooper.idleMainLooper();
        // A new row shows the address with the identity in parentheses.
        assertTrue(activity.host.texts().contains("http://127.0.0.1:8318/tsa (signer)"));

        SharedPreferences prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Two authorities are stored: the built-in one plus the new one. No stored value contains
        // the password text, yet tsaConfigs returns it exactly, so it is kept in a form that is
        // turned back on read.
        assertEquals(2, prefs.getInt("authority.count", 0));
        assertFalse(prefs.getAll().values().stream().anyMatch(value -> String.valueOf(value).contains("s3cret")));
        List<TsaConfig> configs = activity.settings.tsaConfigs();
        assertEquals("signer", configs.get(1).identity);
        assertArrayEquals("s3cret-pass".toCharArray(), configs.get(1).password);

        // Removing index 0 drops the built-in authority, leaving a count of 1 and its address gone
        // from the screen.
        assertTrue(activity.host.click("tsaRemove0"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("authority.count", 0));
        assertFalse(activity.host.texts().contains("http://timestamp.sectigo.com/qualified"));
        // With one authority left, no tsaRemove0 target can be clicked, so the last entry cannot
        // be removed from the screen.
        assertFalse(activity.host.click("tsaRemove0"));
        controller.pause().stop().destroy();
    }

    @Test
    public void personScreenSavesAndSharesThePhoto() throws Exception {
        // A 30×40 solid-colour JPEG at quality 90; a width of 30 after decoding the saved bytes
        // shows the photo is written at its own size.
        Bitmap face = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 150, 120));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // Pushes a ready state, with a card present and person details holding the JPEG, straight
        // into the reader controller, without any card read.
        activity.readerController.updateState(new ReaderState(ReaderStatus.READY, CardPresence.PRESENT,
                Collections.emptyList(), "HOLDER TEST", new PersonCardDetails("HOLDER TEST", "Test Holder", "010190-123A",
                "FI", null, null, null, null, true, jpeg.toByteArray(), "AB1234567"), null));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.host.click("identityRow"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("PersonScreen"));
        assertTrue(activity.host.texts().contains("Test Holder"));
        // The resolver stand-in numbers its inserts from 1: the save's row is the first.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registered before the click so the stream captures what the save writes to row 1.
        shadowOf(activity.getContentResolver()).registerOutputStream(saved, written);
        assertTrue(activity.host.click("photoSave"));
        ShadowLooper.idleMainLooper();
        Bitmap savedPhoto = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertNotNull(savedPhoto);
        assertEquals(30, savedPhoto.getWidth());

        // Sharing saves the photo (the second row) and hands its Uri to a chooser.
        Uri shared = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        ByteArrayOutputStream sharedBytes = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(shared, sharedBytes);
        assertTrue(activity.host.click("photoShare"));
        // Checked without idling the looper: sharing has already written the photo when click
        // returns.
        assertTrue(sharedBytes.size() > 0);
        // The chooser is taken from the application's started activities; it wraps an ACTION_SEND
        // whose stream extra is row 2's Uri.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Neither action published an error through settings.
        assertNull(activity.settings.error.getValue());
        controller.pause().stop().destroy();
    }
}
