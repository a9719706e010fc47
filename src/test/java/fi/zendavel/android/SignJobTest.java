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
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.pki.PkiServer;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;
import unnamed.PdfSignTest;
import unnamed.Registry;
import unnamed.SignatureDetails;
import unnamed.SignaturesList;

/**
 * The sign tab's job: the card in the USB reader made ready through the CAN dialog, a PDF picked from the tab is
 * signed with PIN 2 by the stand-in card, stamped by the timestamp authority in the settings (the stand-in TSA),
 * saved where the person chose, and the saved PDF verifies against the card's CA with its document timestamp.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest {

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void signTabSignsAPdfWithPin2() throws Exception {
        AndroidKeyStoreProvider.install();
        IdCard card = new IdCard();
        CoreNatives.card = card;
        PkiServer tsa = new PkiServer().start();
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the stand-in TSA becomes the only timestamp authority in the settings
        assertTrue(activity.settings.add(tsa.tsaUrl(), null, null));
        assertTrue(activity.settings.remove(0));
        waitFor(() -> activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        waitFor(() -> activity.readerController.isReady());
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
        assertEquals(2, found.items.size());
        SignatureDetails details = (SignatureDetails) found.items.get(0);
        assertTrue(details.digestValid && details.signatureValid && details.trusted && details.hasTimestamp);
        SignatureDetails stamp = (SignatureDetails) found.items.get(1);
        assertTrue(stamp.isDocumentTimestamp && stamp.coversDocument && stamp.digestValid && stamp.signatureValid);
        controller.pause().stop().destroy();
        tsa.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
