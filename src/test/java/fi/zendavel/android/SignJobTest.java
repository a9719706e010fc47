/*
 * Runs the sign tab end to end against an IdCard, reached through the CcidReaderStandIn USB reader
 * or through an NFC tag, with a PkiServer serving as the timestamp authority. readyWithTsa sets
 * the shared statics, plugs in the reader, starts the activity, makes the TSA the only authority
 * and answers the CAN dialog. The tests then pick documents through intents answered by hand,
 * enter PIN 2, save through CREATE_DOCUMENT, and read the saved file back with
 * Registry.createVerifier built from the card's root and CA certificates. waitFor polls for
 * background results, and each test stops its PkiServer after tearing the activity down.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.pki.PkiServer;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;
import unnamed.AsicExportTest;
import unnamed.NfcReaderState;
import unnamed.PdfSignTest;
import unnamed.ReaderEvent;
import unnamed.Registry;
import unnamed.RevocationStatus;
import unnamed.SignatureDetails;
import unnamed.SignaturesList;

/**
 * The sign tab's job: the card in the USB reader made ready through the CAN dialog, a PDF picked from the tab is
 * signed with PIN 2 by the stand-in card, stamped by the timestamp authority in the settings (the stand-in TSA),
 * saved where the person chose, and the saved PDF verifies against the card's CA with its document timestamp;
 * several PDFs picked at once are signed into an ASiC-E container whose signature the card makes too. With no
 * reader, a card held to the phone signs the same way over NFC.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest {

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void signTabSignsAPdfWithPin2() throws Exception {
        IdCard card = new IdCard();
        // Started before the activity so its URL can be entered in the settings.
        PkiServer tsa = new PkiServer().start();
        ActivityController<MainActivity> controller = readyWithTsa(card, tsa);
        MainActivity activity = controller.get();
        File pdf = new File(activity.getCacheDir(), "contract.pdf");
        Files.write(pdf.toPath(), PdfSignTest.onePagePdf());
        // The save target, given in the answer to the CREATE_DOCUMENT request below.
        File saved = new File(activity.getCacheDir(), "contract-signed.pdf");

        assertTrue(activity.host.click("showSign"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("signDocuments"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A single pick: the result carries one Uri as its data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("documentSigningPin2", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("documentSigningSubmit"));
        String signed = activity.getString(unnamed.R.string.document_signed);
        // Signing runs in the background; polls until document_signed appears.
        waitFor(() -> activity.host.texts().contains(signed));

        assertTrue(activity.host.click("signSave"));
        Intent creator = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, creator.getAction());
        // The signed PDF is written to the answered Uri; saved_notice appears once the write has
        // finished.
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        String done = activity.getString(unnamed.R.string.saved_notice);
        waitFor(() -> activity.host.texts().contains(done));

        // Two items come back: the card's signature first, then the document timestamp.
        SignaturesList found = (SignaturesList) Registry.createVerifier(null, List.of(card.rootCertificate),
                List.of(card.caCertificate)).verify(Files.readAllBytes(saved.toPath()));
        assertEquals(2, found.items.size());
        SignatureDetails details = (SignatureDetails) found.items.get(0);
        // The card's signature: digest and signature valid, chain trusted, and a timestamp from
        // the TSA attached.
        assertTrue(details.digestValid && details.signatureValid && details.trusted && details.hasTimestamp);
        SignatureDetails stamp = (SignatureDetails) found.items.get(1);
        // The second item is a document timestamp covering the whole file.
        assertTrue(stamp.isDocumentTimestamp && stamp.coversDocument && stamp.digestValid && stamp.signatureValid);
        // the stamp's authority is not trusted here, so no address from its certificates is asked
        assertEquals(RevocationStatus.UNCHECKED, stamp.revocation);

        // several PDFs picked at once: each signed, all in an ASiC-E container signed by the card
        File first = new File(activity.getCacheDir(), "first.pdf");
        File second = new File(activity.getCacheDir(), "second.pdf");
        Files.write(first.toPath(), PdfSignTest.onePagePdf());
        Files.write(second.toPath(), PdfSignTest.onePagePdf());
        File container = new File(activity.getCacheDir(), "documents.asice");
        // the picker's documents carry their names, as a document provider gives them
        shadowOf(activity.getContentResolver()).setCursor(Uri.fromFile(first), new NameCursor("first.pdf"));
        shadowOf(activity.getContentResolver()).setCursor(Uri.fromFile(second), new NameCursor("second.pdf"));

        assertTrue(activity.host.click("signDocuments"));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker allows several documents; the answer carries both Uris in ClipData rather
        // than in the data field, as a multi-select returns them.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("documents", Uri.fromFile(first));
        clip.addItem(new ClipData.Item(Uri.fromFile(second)));
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("documentSigningPin2", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("documentSigningSubmit"));
        waitFor(() -> activity.host.texts().contains(signed));

        assertTrue(activity.host.click("signSave"));
        creator = shadowOf(activity).getNextStartedActivityForResult().intent;
        // For several documents the save request asks for the ASiC-E MIME type instead of PDF.
        assertEquals("application/vnd.etsi.asic-e+zip", creator.getType());
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(container)));
        waitFor(() -> activity.host.texts().contains(done));

        List<String> pdfs = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(container))) {
            // Counts only entries ending in .pdf, skipping the container's other entries.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().endsWith(".pdf")) {
                    pdfs.add(entry.getName());
                }
            }
        }
        assertEquals(2, pdfs.size());
        // The verifier reads the container; its first item covers the document and is trusted.
        found = (SignaturesList) Registry.createVerifier(null, List.of(card.rootCertificate),
                List.of(card.caCertificate)).verify(Files.readAllBytes(container.toPath()));
        details = (SignatureDetails) found.items.get(0);
        assertTrue(details.coversDocument && details.digestValid && details.signatureValid && details.trusted);
        // The XML signature is checked separately against the card's signing public key.
        AsicExportTest.assertXmlSignatureValid(Files.readAllBytes(container.toPath()), card.signKey.getPublic());
        // the verify tab shows the container's signature intact (a warning only: its revocation is not confirmed)
        assertTrue(activity.host.onBackPressed());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("showVerify"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("verifyPick"));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(container)));
        // Verify results are numbered, so the test waits for a "1. " line, then asserts that it is
        // not signature_invalid.
        waitFor(() -> activity.host.texts().stream().anyMatch(text -> text.startsWith("1. ")));
        assertFalse(activity.host.texts().contains("1. " + activity.getString(unnamed.R.string.signature_invalid)));
        controller.pause().stop().destroy();
        tsa.stop();
    }

    /** The same job with no reader and the card held to the phone: the certificate read and the PDF signed over NFC. */
    @Test
    public void signTabSignsOverNfc() throws Exception {
        IdCard card = new IdCard();
        PkiServer tsa = new PkiServer().start();
        AndroidKeyStoreProvider.install();
        // Mirrors readyWithTsa but plugs in no USB reader, so the card can only be reached over
        // NFC.
        CoreNatives.card = card;
        unnamed.PinCache.activePin = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The new authority is appended after the built-in one, with no identity or password;
        // removing index 0 leaves it as the only one.
        assertTrue(activity.settings.add(tsa.tsaUrl(), null, null));
        assertTrue(activity.settings.remove(0));
        // Tag has no public constructor, so createMockTag is called through reflection with an id,
        // a tech list, extras and a handle, then handed to the reader-mode callback as a
        // discovered tag.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L));
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        waitFor(() -> activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        // Readiness is read from nfcState's CARD_READY event rather than readerController.isReady,
        // since no USB reader is plugged in.
        waitFor(() -> ((NfcReaderState) activity.nfcState.getValue()).event == ReaderEvent.CARD_READY);
        File pdf = new File(activity.getCacheDir(), "contract.pdf");
        Files.write(pdf.toPath(), PdfSignTest.onePagePdf());
        File saved = new File(activity.getCacheDir(), "contract-signed.pdf");

        assertTrue(activity.host.click("showSign"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("signDocuments"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("documentSigningPin2", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("documentSigningSubmit"));
        String signed = activity.getString(unnamed.R.string.document_signed);
        waitFor(() -> activity.host.texts().contains(signed));
        assertTrue(activity.host.click("signSave"));
        Intent creator = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        String done = activity.getString(unnamed.R.string.saved_notice);
        waitFor(() -> activity.host.texts().contains(done));

        SignaturesList found = (SignaturesList) Registry.createVerifier(null, List.of(card.rootCertificate),
                List.of(card.caCertificate)).verify(Files.readAllBytes(saved.toPath()));
        SignatureDetails details = (SignatureDetails) found.items.get(0);
        assertTrue(details.digestValid && details.signatureValid && details.trusted && details.hasTimestamp);
        controller.pause().stop().destroy();
        tsa.stop();
    }

    /** A one-row cursor with a document's display name. */
    private static final class NameCursor extends BaseCursor {
        /**
         * Returned for every column that is asked for.
         */
        private final String name;

        NameCursor(String name) {
            this.name = name;
        }

        @Override
        public boolean moveToFirst() {
            // Always true without tracking a position: the cursor acts as one row.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // DISPLAY_NAME maps to column 0; any other column gets -1, which the Cursor contract
            // reads as absent.
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            // Ignores the index: any column read yields the name.
            return name;
        }

        /**
         * Holds nothing, so there is nothing to release.
         */
        @Override
        public void close() {
        }
    }

    /**
     * The app started with the card in the USB reader, the stand-in TSA as the only timestamp authority in the
     * settings, and the card made ready through the CAN dialog.
     */
    private static ActivityController<MainActivity> readyWithTsa(IdCard card, PkiServer tsa) throws InterruptedException {
        // Order matters: keystore, card and cleared PIN are set before setup, and the reader is
        // plugged in before setup so the activity finds it at start.
        AndroidKeyStoreProvider.install();
        CoreNatives.card = card;
        unnamed.PinCache.activePin = null;
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the stand-in TSA becomes the only timestamp authority in the settings
        assertTrue(activity.settings.add(tsa.tsaUrl(), null, null));
        assertTrue(activity.settings.remove(0));
        // The CAN dialog appears once the card in the reader is found.
        waitFor(() -> activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        // True only after the card has accepted the CAN.
        waitFor(() -> activity.readerController.isReady());
        return controller;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of a 20 ms sleep plus an idle, about 20 s, before giving up; idling
        // each round lets posted main-thread updates run so the condition can change.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a timeout fails here with an assertion error.
        assertTrue(condition.getAsBoolean());
    }
}
