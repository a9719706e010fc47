package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;
import unnamed.CardPresence;
import unnamed.PdfSignTest;
import unnamed.ReaderState;
import unnamed.ReaderStatus;
import unnamed.Registry;
import unnamed.SignatureDetails;
import unnamed.SignaturesList;

/**
 * The sign tab's job: a PDF picked from the tab is signed with PIN 2 by the stand-in card over the USB reader,
 * saved where the person chose, and the saved PDF verifies against the card's CA.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest {

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void signTabSignsAPdfWithPin2() throws Exception {
        IdCard card = new IdCard();
        card.setSecret(IdCard.PIN2, "123456");
        CoreNatives.card = card;
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.readerController.connection != null);
        // As in MainScreenJobsTest: the reader is put in READY by hand, on native-core handle 1.
        activity.readerController.connection.nativeHandle = 1;
        activity.readerController.updateState(new ReaderState(ReaderStatus.READY, CardPresence.PRESENT,
                Collections.emptyList(), null, null, null));
        ShadowLooper.idleMainLooper();
        File pdf = new File(activity.getCacheDir(), "contract.pdf");
        Files.write(pdf.toPath(), PdfSignTest.onePagePdf());
        File saved = new File(activity.getCacheDir(), "contract-signed.pdf");

        assertTrue(activity.host.click("showSign"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("signDocuments"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("documentSigningPin2", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("documentSigningSubmit"));
        String signed = activity.getString(unnamed.R.string.document_signed);
        waitFor(() -> activity.host.texts().contains(signed));

        assertTrue(activity.host.click("signSave"));
        Intent creator = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, creator.getAction());
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        String done = activity.getString(unnamed.R.string.saved_notice);
        waitFor(() -> activity.host.texts().contains(done));

        SignaturesList found = (SignaturesList) Registry.createVerifier(null, List.of(card.rootCertificate),
                List.of(card.caCertificate)).verify(Files.readAllBytes(saved.toPath()));
        SignatureDetails details = (SignatureDetails) found.items.get(0);
        assertTrue(details.coversDocument && details.digestValid && details.signatureValid && details.trusted);
        controller.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
