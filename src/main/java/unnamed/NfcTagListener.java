/*
 * Handles each NFC tag the adapter reports by choosing at most one background task for the shared
 * NfcCardReader session. A tag without IsoDep is rejected or ignored; otherwise the IsoDep is
 * stored on the session and the first matching case runs: pending verification key bytes, a ready
 * or activation-required reader state, a saved PIN, or a throttled card check. Each task carries
 * the session counter read at tap time and is handed to the session executor after a store fence.
 * Every case except the ready-state one first plays a short tone and vibration.
 */
package unnamed;

import android.media.ToneGenerator;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class NfcTagListener implements NfcAdapter.ReaderCallback {
    public NfcCardReader session;

    @Override
    public final void onTagDiscovered(Tag tag) {
        Tag currentTag = tag;
        NfcCardReader self = session;
        // Read once so that every state change and task created for this tap carries the same
        // counter value.
        int token = self.sessionCounter;

        IsoDep it = IsoDep.get(currentTag);
        boolean isCardReady = false;

        // isCardReady is true only in the CARD_READY and ACTIVATION_REQUIRED states; it decides
        // both the outcome for a tag without IsoDep and the direct card-check branch below.
        if (self.readerState.event == ReaderEvent.CARD_READY) {
            isCardReady = true;
        } else {
            boolean setVisibleForremoval = self.readerState.event == ReaderEvent.ACTIVATION_REQUIRED;

            if (setVisibleForremoval) {
                isCardReady = true;
            }
        }

        // Without IsoDep the tag cannot be read: outside the two ready states a CARD_NOT_SUPPORTED
        // change is posted, and inside them the tap is dropped silently.
        if (it == null) {
            if (!isCardReady) {
                ReaderEvent setVisibleForRemoval4Local = ReaderEvent.CARD_NOT_SUPPORTED;
                self.postStateChange(token, setVisibleForRemoval4Local, null, null, false);
                return;
            }

            return;
        }

        self.isoDep = it;

        // Pending verification key bytes take priority over every other case; the tag goes to a
        // type 5 TaskRunnable, and the method returns whether or not the executor accepted it.
        if (self.verificationState.keyBytes != null) {
            SessionStore repeatFeedback = self.feedback;

            // Tone and vibration exceptions are swallowed so that feedback never stops the tag
            // from being dispatched.
            try {
                ToneGenerator toneGenerator = (ToneGenerator) repeatFeedback.handle;

                if (toneGenerator != null) {
                    toneGenerator.startTone(24, 40);
                }
            } catch (Exception ignorable) {
            }

            Vibrator vibrator = (Vibrator) repeatFeedback.service;

            if (vibrator != null) {
                try {
                    boolean hasVibrator = vibrator.hasVibrator();

                    if (hasVibrator) {
                        // A 35 ms one-shot at the default amplitude, requested only when the
                        // device reports a vibrator.
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(35L, -1);
                        vibrator.vibrate(vibrationEffect);
                    }
                } catch (Exception ignorable) {
                }
            }

            try {
                Executor executorVerify = self.executor;
                TaskRunnable taskVerifyForTag = new TaskRunnable((byte) 5);
                taskVerifyForTag.target = self;
                taskVerifyForTag.argument = it;
                // The fence orders the task's field writes before the executor hands the task to
                // its worker thread.
                VarHandle.storeStoreFence();

                executorVerify.execute(taskVerifyForTag);
            } catch (RejectedExecutionException tlike) {
            }

            return;
        }

        try {
            // In the ready states the card check runs as type 0 with no feedback and no CHECKING
            // state; a rejected task simply ends the call.
            if (isCardReady) {
                Executor executorCheckCard = self.executor;
                CardCheckTask taskCheckCard = new CardCheckTask((byte) 0);
                taskCheckCard.controller = self;
                taskCheckCard.isoDep = it;
                taskCheckCard.token = token;
                VarHandle.storeStoreFence();

                executorCheckCard.execute(taskCheckCard);
                return;
            }
        } catch (RejectedExecutionException tlike) {
            return;
        }

        String pinCacheTag = PinCache.activePin;
        // The cached PIN is preferred, and the session store is read only when none is cached.
        byte[] currentSavedPin = PinCache.activePinBytes();
        byte[] savedPin = currentSavedPin;

        if (currentSavedPin == null) {
            savedPin = self.sessionStore.readPin();
        }

        if (savedPin != null) {
            SessionStore repeatFeedback = self.feedback;

            try {
                ToneGenerator toneGenerator = (ToneGenerator) repeatFeedback.handle;

                if (toneGenerator != null) {
                    toneGenerator.startTone(24, 40);
                }
            } catch (Exception ignorable) {
            }

            Vibrator vibrator = (Vibrator) repeatFeedback.service;

            if (vibrator != null) {
                try {
                    boolean hasVibrator = vibrator.hasVibrator();

                    if (hasVibrator) {
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(35L, -1);
                        vibrator.vibrate(vibrationEffect);
                    }
                } catch (Exception ignorable) {
                }
            }

            boolean changeState = false;
            // busy admits one PIN task at a time: the compare-and-set moves it from false to true
            // only if no other task holds it.
            if (!self.busy.compareAndSet(changeState, true)) {
                // Another read is already running; wipe these bytes
                Arrays.fill(savedPin, 0, savedPin.length, (byte) 0);
                return;
            }

            try {
                Executor executorPayment = self.executor;
                CardTask taskPaymentForTag = new CardTask((byte) 0);
                taskPaymentForTag.transport = self;
                taskPaymentForTag.data = savedPin;
                taskPaymentForTag.offset = token;
                taskPaymentForTag.isoDep = it;
                VarHandle.storeStoreFence();

                executorPayment.execute(taskPaymentForTag);
                return;
            } catch (RejectedExecutionException ignored) {
                boolean setFailedOrBusy = false;
                self.busy.set(setFailedOrBusy);
                return;
            }
        }

        // With no PIN available the tap falls back to a card check, throttled by the key-store
        // holder's clock and last-check time.
        KeyStoreHolder countRetries = self.keyStoreHolder;
        // Example: in the state with ordinal 7, with lastCheck 10000 and the clock at 11500, the
        // 1500 ms gap is ignored; at 12000 the check proceeds. Other states always proceed.
        ReaderEvent currentCardReadyContext2 = self.readerState.event;
        int ordinal = currentCardReadyContext2.ordinal();

        // In states 4, 7, 8 and 9 taps within 2000 ms of the last check are ignored
        if (ordinal != 4 && ordinal != 7 && ordinal != 8 && ordinal != 9
                || ((Number) countRetries.clock.invoke()).longValue() - countRetries.lastCheck >= 2000L) {
            SessionStore repeatFeedback = self.feedback;

            try {
                ToneGenerator toneGenerator = (ToneGenerator) repeatFeedback.handle;

                if (toneGenerator != null) {
                    toneGenerator.startTone(24, 40);
                }
            } catch (Exception ignorable) {
            }

            Vibrator vibratorLocal = (Vibrator) repeatFeedback.service;

            if (vibratorLocal != null) {
                try {
                    boolean hasVibrator = vibratorLocal.hasVibrator();

                    if (hasVibrator) {
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(35L, -1);
                        vibratorLocal.vibrate(vibrationEffect);
                    }
                } catch (Exception ignorable) {
                }
            }

            // CHECKING is posted before the type 1 check is queued, so it is posted even if the
            // executor then rejects the task.
            self.postStateChange(token, ReaderEvent.CHECKING, null, null, false);

            try {
                Executor executorCheckCard2 = self.executor;
                CardCheckTask taskCheckCard2 = new CardCheckTask((byte) 1);
                taskCheckCard2.controller = self;
                taskCheckCard2.isoDep = it;
                taskCheckCard2.token = token;
                VarHandle.storeStoreFence();

                executorCheckCard2.execute(taskCheckCard2);
            } catch (RejectedExecutionException tlike) {
            }
        }
    }
}
