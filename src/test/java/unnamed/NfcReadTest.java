/*
 * Drives NfcCardReader end to end: the test wires every collaborator by hand, feeds NfcTagListener
 * a mock tag, waits for the single-thread executor, and then idles the main looper. Those two
 * waits mean both the background card work and its main-thread state update have finished. The CAN
 * is read from PinCache, so each tap uses whatever was stored just before it. Afterwards an
 * NfcTask reuses the stored CAN and the IsoDep the reader kept to fetch the photo.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fi.zendavel.android.ZendaVelApplication;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keystore.AndroidKeyStoreProvider;

/** A card held to the phone is read with its CAN: a wrong CAN is refused and counted, the right one gives the holder and photo. */
@RunWith(RobolectricTestRunner.class)
public class NfcReadTest {

    @Test
    public void cardIsReadOverNfcWithTheCan() throws Exception {
        AndroidKeyStoreProvider.install();
        IdCard card = new IdCard();
        // The card object is shared with the native layer through CoreNatives.card, so the test
        // can read its try counter and photo directly.
        CoreNatives.card = card;
        ZendaVelApplication app = (ZendaVelApplication) RuntimeEnvironment.getApplication();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        NfcCardReader reader = new NfcCardReader();
        reader.context = app;
        reader.mainHandler = new Handler(Looper.getMainLooper());
        reader.executor = executor;
        // Only the session store is backed by real shared preferences; the stored CAN is read back
        // from it after a successful read.
        reader.sessionStore = new SessionStore(app.getSharedPreferences("nfc", Context.MODE_PRIVATE), null);
        reader.feedback = new SessionStore(null, null);
        reader.listeners = new LinkedHashSet<>();
        reader.busy = new AtomicBoolean();
        reader.sessionTokens = new SecureBytes();
        reader.secureRng = new SecureRandom();
        reader.verificationState = new VerificationState();
        reader.keyStoreHolder = new KeyStoreHolder(System::currentTimeMillis);
        // Each tap replaces readerState, so the field is read again after every tap rather than
        // held in a local.
        reader.readerState = new NfcReaderState(ReaderEvent.WAITING_FOR_CARD);
        NfcTagListener listener = new NfcTagListener();
        listener.session = reader;

        PinCache.storePin("654321");
        tap(listener, executor);
        assertEquals(ReaderEvent.WRONG_CAN, reader.readerState.event);
        // One refused CAN costs one try, taking the counter from MAX_TRIES to MAX_TRIES - 1.
        assertEquals(IdCard.MAX_TRIES - 1, card.triesLeft(IdCard.CAN));

        PinCache.storePin("123456");
        tap(listener, executor);
        NfcReaderState state = reader.readerState;
        assertEquals(ReaderEvent.CARD_READY, state.event);
        assertEquals("AINO MARJATTA MÄKINEN", state.card.fullName);
        assertEquals("010190-123A", state.card.identifier);
        assertEquals("15.1.2024", state.card.issuedDate);
        assertEquals("SHA384withECDSA", state.card.signatureAlgorithm);
        // A successful CAN entry restores the counter to MAX_TRIES.
        assertEquals(IdCard.MAX_TRIES, card.triesLeft(IdCard.CAN));
        assertArrayEquals("123456".getBytes(StandardCharsets.US_ASCII), reader.sessionStore.readPin());

        byte[][] photo = new byte[1][];
        NfcTask task = new NfcTask((byte) 0);
        task.state = reader;
        task.data = reader.sessionStore.readPin();
        // This is the IsoDep the reader kept from the second tap; the task runs on the same
        // executor so that it queues behind any earlier card work.
        task.isoDep = reader.isoDep;
        task.callback = (Transformer) bytes -> photo[0] = (byte[]) bytes;
        executor.execute(task);
        // The empty submit waits for the task, and idling then delivers its callback on the main
        // thread.
        executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(card.photo, photo[0]);
        // The photo also lands in the reader state's card, so the task updates readerState as well
        // as calling the callback.
        assertArrayEquals(card.photo, reader.readerState.card.photoBytes);
    }

    /**
     * Builds a Tag with one technology entry and an empty extras bundle through the hidden
     * createMockTag factory, then waits until the read it triggers has fully settled.
     */
    private static void tap(NfcTagListener listener, ExecutorService executor) throws Exception {
        Bundle extras = new Bundle();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {extras}),
                ClassParameter.from(long.class, 1L));
        listener.onTagDiscovered(tag);
        // With a single worker thread, an empty task that has completed proves that everything
        // queued before it has run.
        executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
