/*
 * Drives the main activity under Robolectric against a fake card. Tags go straight to the
 * reader-mode callback, settle waits out reader and main-looper work, and the UI is read and
 * driven through the host's test tags and texts. The first test walks through a wrong CAN, its
 * lockout countdown, the right CAN, a PIN-guarded photo read and a fresh activity that reuses the
 * kept CAN. The second test checks the activation notice.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keystore.AndroidKeyStoreProvider;
import unnamed.NfcReaderState;
import unnamed.PinCache;
import unnamed.ReaderEvent;

/**
 * A card held to the phone without a known CAN shows the CAN dialog; a wrong CAN typed into it shows the hint, the
 * right one reads the card and the main screen shows the holder. The holder's photo is then read through the PIN
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CanEntryTest {

    @Test
    public void canTypedIntoTheDialogReadsTheCard() throws Exception {
        // Installs the stub keystore provider before the activity is built.
        AndroidKeyStoreProvider.install();
        IdCard card = new IdCard();
        // The card natives answer from this fake card for the whole test.
        CoreNatives.card = card;
        // Clears any PIN cached by an earlier test so the dialogs start from nothing.
        PinCache.activePin = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // No CAN dialog shows before a card is tapped.
        assertFalse(activity.host.testTags().contains("readerCanDialog"));

        // A mock tag with a four-byte id, one technology entry and an empty extras bundle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L));
        // Calling the callback directly stands in for the NFC reader discovering the card.
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        settle(activity);
        // A tap without a known CAN ends in CAN_REQUIRED and opens the dialog.
        assertEquals(ReaderEvent.CAN_REQUIRED, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertTrue(activity.host.testTags().contains("readerCanDialog"));

        String hint = activity.getString(unnamed.R.string.default_error_message);
        // 654321 is a CAN the fake card refuses.
        assertTrue(activity.host.setText("readerCanNumber", "654321"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        settle(activity);
        assertEquals(ReaderEvent.WRONG_CAN, ((NfcReaderState) activity.nfcState.getValue()).event);
        // A refused CAN costs one CAN try on the card.
        assertEquals(IdCard.MAX_TRIES - 1, card.triesLeft(IdCard.CAN));
        assertTrue(activity.host.texts().contains(hint));
        // the refused CAN typed again locks the field for its countdown, which runs out second by second
        assertTrue(activity.host.setText("readerCanNumber", ""));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("readerCanNumber", "654321"));
        ShadowLooper.idleMainLooper();
        // The countdown shows at least 4 seconds just after the retype.
        assertTrue(lockoutShown(activity) >= 4);
        // Waits in real time and advances the looper by one second per round, for at most 7
        // rounds, until no countdown text is left.
        for (int i = 0; i < 7 && lockoutShown(activity) > 0; i++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // -1 means no text made of digits followed by " s" remains.
        assertEquals(-1, lockoutShown(activity));

        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        // Typing a different CAN hides the wrong-CAN hint before confirming.
        assertFalse(activity.host.texts().contains(hint));
        assertTrue(activity.host.click("readerCanConfirm"));
        settle(activity);
        assertEquals(ReaderEvent.CARD_READY, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertFalse(activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.texts().contains("AINO MARJATTA MÄKINEN"));
        // The right CAN restores the full try count.
        assertEquals(IdCard.MAX_TRIES, card.triesLeft(IdCard.CAN));
        // The accepted CAN is kept in the session store as its ASCII bytes.
        assertArrayEquals("123456".getBytes(StandardCharsets.US_ASCII),
                activity.nfcReaderController.getSessionStore().readPin());

        // The person screen's photo read waits as the pending PIN action: the PIN dialog opens with the card ready,
        // and its number runs the read.
        assertTrue(activity.host.click("identityRow"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("PersonScreen"));
        assertTrue(activity.host.texts().containsAll(java.util.List.of(card.idCode, card.validFrom, card.validUntil)));
        // The PIN dialog is not yet open on the person screen.
        assertFalse(activity.host.testTags().contains("pinDialogPin"));
        assertTrue(activity.host.click("personReadPhoto"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("pinDialogPin"));
        // The dialog asks for the access number rather than PIN1.
        assertTrue(activity.host.texts().contains(activity.getString(unnamed.R.string.access_number_prompt)));
        assertFalse(activity.host.texts().contains(activity.getString(unnamed.R.string.current_pin1)));
        assertTrue(activity.host.setText("pinDialogPin", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("dialogConfirm"));
        settle(activity);
        assertFalse(activity.host.testTags().contains("pinDialogPin"));
        assertTrue(activity.host.testTags().contains("photoSave"));
        // The photo in the reader state is the card's photo bytes.
        assertArrayEquals(card.photo, ((NfcReaderState) activity.nfcState.getValue()).card.photoBytes);
        controller.pause().stop().destroy();

        // A new activity reads the card with the kept CAN; forgetting it there makes the next tap ask for the CAN.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        settle(activity);
        // The kept CAN opens the card with no dialog and costs no try.
        assertEquals(ReaderEvent.CARD_READY, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertEquals(IdCard.MAX_TRIES, card.triesLeft(IdCard.CAN));
        assertTrue(activity.host.click("identityRow"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("forgetPerson"));
        ShadowLooper.idleMainLooper();
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        settle(activity);
        // After the person is forgotten, the CAN is asked for again.
        assertEquals(ReaderEvent.CAN_REQUIRED, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertTrue(activity.host.testTags().contains("readerCanDialog"));
        controller.pause().stop().destroy();
    }

    /** A card still to be activated, read with its CAN, shows the activation notice; its button opens card management. */
    @Test
    public void cardNeedingActivationOpensCardManagement() throws Exception {
        AndroidKeyStoreProvider.install();
        IdCard card = new IdCard();
        // The fake card reports that it still needs activation once the CAN is accepted.
        card.activationRequired = true;
        CoreNatives.card = card;
        PinCache.activePin = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L));
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        settle(activity);
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        settle(activity);
        assertEquals(ReaderEvent.ACTIVATION_REQUIRED, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertTrue(activity.host.testTags().contains("activateCard"));

        assertTrue(activity.host.click("activateCard"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("CardManagementScreen"));
        // Card management opens and shows the initializing text.
        assertTrue(activity.host.texts().contains(activity.getString(unnamed.R.string.card_initializing)));
        controller.pause().stop().destroy();
    }

    /**
     * The first text such as "5 s" gives 5 by dropping the two-character suffix; the result is -1
     * when no such text shows.
     */
    private static int lockoutShown(MainActivity activity) {
        return activity.host.texts().stream().filter(text -> text.matches("\\d+ s")).mapToInt(text -> Integer.parseInt(
                text.substring(0, text.length() - 2))).findFirst().orElse(-1);
    }

    private static void settle(MainActivity activity) throws Exception {
        // Each round waits for an empty task on the reader executor and then idles the main
        // looper; three rounds let work that hops between the two finish.
        for (int i = 0; i < 3; i++) {
            activity.nfcReaderController.getExecutor().submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }
    }
}
