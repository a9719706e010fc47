/*
 * Runs one contactless card read, from the NFC tag to a published reader state. A caller captures
 * sessionCounter, sets the busy flag, and hands the access code, an optional handle and the IsoDep
 * tag to processContactlessSession on the executor. The native session result goes to onCardReady,
 * onActivationRequired or onSessionFailed, which update stored card data, play feedback and post a
 * state change. postStateChange runs on the main thread and drops any update whose session id no
 * longer equals sessionCounter, so a new session or an NFC toggle in updateReaderMode silences
 * older work. publishState fills in the identifier and card details before it notifies the
 * listeners.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.media.ToneGenerator
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator

import fi.zendavel.android.MainActivity
import fi.zendavel.android.ZendaVelApplication
import fi.zendavel.android.core.NativeCardCa
import fi.zendavel.android.core.NativeContactlessSession
import fi.zendavel.android.core.NativeCore
import fi.zendavel.android.core.NativeVerification

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Base64
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.Cipher

class NfcCardReader {

    lateinit var context: Context
    var nfcAdapter: NfcAdapter? = null
    @Volatile var activity: MainActivity? = null
    lateinit var sessionStore: SessionStore
    @Volatile lateinit var readerState: NfcReaderState
    /**
     * Tag used when processContactlessSession gets no explicit dep; waitForCardReady also reads it
     * to start a session.
     */
    @JvmField @Volatile var isoDep: IsoDep? = null
    /**
     * Set to true once onCardReady runs with establishBilok set; it is cleared by
     * onActivationRequired and by a WRONG_CAN failure. While it is true, publishState prefers the
     * stored identifier.
     */
    @JvmField @Volatile var canEstablished = false
    /**
     * Written together with cachedCard in onCardReady, and only when an identifier was resolved;
     * publishState reuses cachedCard only for this same identifier.
     */
    @JvmField @Volatile var cardIdentifier: String? = null
    @JvmField @Volatile var cachedCard: PersonCardDetails? = null
    /**
     * Replaced on each successful or activation result and closed by clearSession before every new
     * session.
     */
    @JvmField var secureChannel: ContactlessSession? = null
    lateinit var secureRng: SecureRandom
    @Volatile var pendingCardData: ByteArray? = null

    lateinit var mainHandler: Handler
    /**
     * Generation number for sessions; updateReaderMode bumps it on the main thread, and each
     * session compares the id it captured against it.
     */
    @JvmField @Volatile var sessionCounter = 0
    lateinit var readerModeCallback: NfcAdapter.ReaderCallback
    lateinit var listeners: LinkedHashSet<StateListener>
    lateinit var feedback: SessionStore
    /**
     * True while a session is queued or running: waitForCardReady sets it with compareAndSet, and
     * processContactlessSession clears it in its finally block.
     */
    lateinit var busy: AtomicBoolean

    lateinit var executor: ExecutorService
    lateinit var sessionTokens: SecureBytes
    /**
     * Holds the SessionIds.next value after a successful or activation result; clearSession resets
     * it to null.
     */
    var startTimeMillis: Long? = null
    lateinit var verificationState: VerificationState
    lateinit var keyStoreHolder: KeyStoreHolder

    companion object {
        /**
         * Throws IllegalStateException when it is called from any looper other than the main one;
         * updateReaderMode calls it before touching reader mode.
         */
        @JvmStatic
        fun ensureMainThread() { check(Looper.myLooper() == Looper.getMainLooper()) { "NFC reader state must be changed on the main thread" } }

        @JvmStatic
        fun resolveCardData(result: CardResult): Pair<PersonCardDetails?, String?> {
            val material = when (result) {
                is CardSuccessHolder -> result.source
                is ActivationResult -> result.source
                else -> null
            }
            var identifier: String? = if (material != null) {
                try {
                    // Malformed material is not fatal here: the identifier just stays null and
                    // parsing is still tried.
                    CardIdentifiers.fromBytes(material.bytes())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // A key cached for this identifier wins; the native trust anchor is used only when the
            // cache returns null.
            val trustKey = VerificationKeyCache.load(identifier) ?: NativeCore.trustAnchor()
            val trustVersion = NativeCore.trustVersion()
            val verificationAvailable = NativeVerification.isAvailable()
            var card: PersonCardDetails? = null
            if (material != null) {
                try {
                    // A parse failure leaves card null, and the identifier derived from the bytes
                    // is still returned.
                    card = CardDataParser.parse(material.bytes(), trustKey, trustVersion, verificationAvailable)
                } catch (e: Exception) {
                }
            }
            val parsedIdentifier = card?.identifier
            // An identifier parsed from the card data overrides the one derived from the raw
            // bytes.
            if (parsedIdentifier != null) {
                identifier = parsedIdentifier
            }
            // The key is cached under the final identifier only when it is non-empty and an
            // identifier is known, so the next read of the same card can load it.
            if (trustKey != null && trustKey.isNotEmpty() && identifier != null) {
                VerificationKeyCache.save(identifier, trustVersion, trustKey)
            }
            return Pair(card, identifier)
        }
    }

    /**
     * Picks the identifier in this order: the stored identifier (only while canEstablished), then
     * nextState.identifier, then cardIdentifier. For the card: nextState.card, then cachedCard
     * when the identifier equals cardIdentifier, then a card derived from the identifier. Example:
     * a bare WAITING_FOR_CARD state with canEstablished false and cardIdentifier "X" publishes
     * identifier "X" with cachedCard.
     */
    fun publishState(nextState: NfcReaderState) {
        var identifier = if (canEstablished) sessionStore.loadCardIdentifier() else null
        if (identifier == null) {
            identifier = nextState.identifier ?: cardIdentifier
        }
        val card = nextState.card
            ?: (if (identifier != null && identifier == cardIdentifier) cachedCard else null)
            ?: (if (identifier != null) CardDataParser.fromIdentifier(identifier) else null)
        readerState = nextState.copy(canRemembered = canEstablished, identifier = identifier, card = card)
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        for (listener in listeners.toList()) {
            listener.onStateChanged(readerState)
        }
    }

    /**
     * Callable from the executor. establishBilok becomes retryAllowed in the published state.
     */
    fun postStateChange(
        sessionId: Int,
        event: ReaderEvent,
        identifier: String? = null,
        card: PersonCardDetails? = null,
        establishBilok: Boolean = false,
    ) {
        mainHandler.post {
            // The check runs when the posted block runs, not when it is posted, so a counter bump
            // in between drops this update.
            if (sessionId == sessionCounter) {
                publishState(NfcReaderState(event, retryAllowed = establishBilok, identifier = identifier, card = card))
            }
        }
    }

    fun clearSession() {
        startTimeMillis = null; pendingCardData = null
        secureChannel?.close(); secureChannel = null
    }

    /**
     * Reached only from processContactlessSession when the session id still matches.
     */
    fun onActivationRequired(
        sessionId: Int,
        result: ActivationResult,
        txBuf: ByteArray,
        pin: SessionHandle?,
        dep: IsoDep,
        updateToken: SessionMaterial,
    ) {
        PinCache.storePin(String(txBuf, Charsets.US_ASCII))
        val (card, identifier) = resolveCardData(result)
        pendingCardData = result.source.bytes()
        pin?.close()
        // The remembered session is wiped, so a card that needs activation is never kept as the
        // established card.
        sessionStore.clear()
        canEstablished = false

        // The channel reuses the same tag, access code and session material that the native
        // connect just used.
        secureChannel = ContactlessSession(dep, txBuf, updateToken, true)

        startTimeMillis = SessionIds.next(secureRng)
        try {
            (feedback.handle as ToneGenerator?)?.startTone(ToneGenerator.TONE_PROP_ACK, 80)
        } catch (_: Exception) {}
        // Vibration is best effort; any failure is ignored, like the tone above.
        val vibrator = feedback.service as Vibrator?
        if (vibrator != null) {
            try {
                if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } catch (_: Exception) {}
        }
        postStateChange(sessionId, ReaderEvent.ACTIVATION_REQUIRED, identifier, card)
    }

    fun onCardReady(
        sessionId: Int,
        result: CardSuccessHolder,
        txBuf: ByteArray,
        hs: SessionHandle?,
        establishBilok: Boolean,
        dep: IsoDep,
        updateToken: SessionMaterial,
    ) {
        PinCache.storePin(String(txBuf, Charsets.US_ASCII))
        val (card, identifier) = resolveCardData(result)
        // Without an identifier, the previous identifier and card stay cached, so publishState can
        // still fall back to them.
        if (identifier != null) {
            cardIdentifier = identifier
            cachedCard = card
        }
        val material = result.source
        val materialBytes = material.bytes()
        // pendingCardData gets its own array, separate from the bytes passed to saveCardMaterial
        // below.
        pendingCardData = materialBytes.copyOf()

        // Store CA certificates reported by the card session
        val app = context as? ZendaVelApplication
        // Each reported certificate is added only if it parses and its basicConstraints is zero or
        // more, so a value of -1 is skipped; the store is locked through its executor object.
        val primaryCa = NativeCardCa.primaryCertificate()
        if (primaryCa != null && app != null) {
            val store = app.caCertificateStore
            val cert = TrustAnchorCache.parseCertificate(primaryCa)
            if (cert != null && cert.basicConstraints >= 0) {
                synchronized(store.executor) {
                    store.addCertificate(cert, true)
                }
            }
        }
        val secondaryCa = NativeCardCa.secondaryCertificate()
        if (secondaryCa != null && app != null) {
            val store = app.caCertificateStore
            val cert = TrustAnchorCache.parseCertificate(secondaryCa)
            if (cert != null && cert.basicConstraints >= 0) {
                synchronized(store.executor) {
                    store.addCertificate(cert, true)
                }
            }
        }

        // establishBilok comes from isACode; waitForCardReady passes false, so a background read
        // never stores the access code.
        if (establishBilok) {
            val store = sessionStore
            val canCopy = txBuf.copyOf()
            // Encrypt the CAN and persist it together with its IV
            synchronized(store) {
                var iv: ByteArray? = null
                var ciphertext: ByteArray? = null
                try {
                    // Only a 6-byte code is encrypted; any other length skips encryption, but the
                    // identifier and material below are still saved.
                    if (canCopy.size == 6) {
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        cipher.init(Cipher.ENCRYPT_MODE, store.loadKey() ?: store.createKey())
                        // The label is bound as associated data, so decryption must supply the
                        // same "can" bytes or the tag check fails.
                        cipher.updateAAD("can".toByteArray(Charsets.UTF_8))
                        ciphertext = cipher.doFinal(canCopy)
                        // The IV is generated by the cipher during init and must be stored with
                        // the ciphertext to decrypt later.
                        iv = cipher.iv
                        (store.handle as SharedPreferences).edit()
                            .putString("can.iv", Base64.getEncoder().encodeToString(iv))
                            .putString("can.ciphertext", Base64.getEncoder().encodeToString(ciphertext))
                            .commit()
                    }
                } catch (_: GeneralSecurityException) {
                } catch (_: IOException) {
                } catch (_: RuntimeException) {
                } finally {
                    // Local copies are wiped whether encryption succeeded or failed; every failure
                    // is swallowed, leaving the preferences unchanged.
                    canCopy.fill(0)
                    iv?.fill(0)
                    ciphertext?.fill(0)
                }
            }

            sessionStore.saveCardIdentifier(identifier)
            sessionStore.saveCardMaterial(materialBytes)
            canEstablished = true
        } else if (canEstablished) {
            if (identifier != null && sessionStore.loadCardIdentifier() == null) { sessionStore.saveCardIdentifier(identifier) }
            sessionStore.saveCardMaterial(materialBytes)
        }

        // The handle's token goes to sessionTokens whenever one is available, and it is also
        // persisted below only for a remembered or newly established card.
        if (hs != null) {
            val pinToken = hs.tokenBytes()
            if (pinToken != null) {
                sessionTokens.put(pinToken)
            }
        }
        if ((establishBilok || canEstablished) && hs != null) {
            val pinToken = hs.tokenBytes()
            if (pinToken != null) {
                sessionStore.saveSessionToken(pinToken)
            }
        }

        // Closed only after its token has been read in both places.
        hs?.close()

        secureChannel = ContactlessSession(dep, txBuf, updateToken, true)

        startTimeMillis = SessionIds.next(secureRng)
        try {
            (feedback.handle as ToneGenerator?)?.startTone(ToneGenerator.TONE_PROP_ACK, 80)
        } catch (_: Exception) {}
        val vibrator = feedback.service as Vibrator?
        if (vibrator != null) {
            try {
                if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } catch (_: Exception) {}
        }
        postStateChange(sessionId, ReaderEvent.CARD_READY, identifier, card)
    }

    /**
     * Runs on the executor. The outer finally clears busy on every path, including a thrown
     * exception, so a later waitForCardReady can start a new session.
     */
    fun processContactlessSession(
        txBuf: ByteArray,
        sessionId: Int,
        isACode: Boolean,
        pin: SessionHandle?,
        dep: IsoDep?,
    ) {
        try {
            // Closes any channel left from the previous session before a new one is opened.
            clearSession()

            val tag = dep ?: isoDep
            // With no tag, or with a newer session already started, the code is wiped and the
            // posted state allows a retry.
            if (tag == null || sessionId != sessionCounter) {
                ByteArrays.wipe(txBuf)
                pin?.close()
                postStateChange(sessionId, ReaderEvent.WAITING_FOR_CARD, establishBilok = true)
                return
            }

            try {
                // The 15000 ms timeout is set only when this call opens the connection.
                if (!tag.isConnected) {
                    tag.connect()
                    tag.timeout = 15000
                }
            } catch (e: IOException) {
                // Connection failures wipe the code, close the handle and post WAITING_FOR_CARD
                // without allowing a retry.
                ByteArrays.wipe(txBuf); pin?.close()
                postStateChange(sessionId, ReaderEvent.WAITING_FOR_CARD); return
            } catch (_: SecurityException) {
                ByteArrays.wipe(txBuf); pin?.close()
                postStateChange(sessionId, ReaderEvent.WAITING_FOR_CARD); return
            } catch (e: IllegalStateException) {
                ByteArrays.wipe(txBuf); pin?.close()
                postStateChange(sessionId, ReaderEvent.WAITING_FOR_CARD); return
            }

            val transport = CardDataParser(23)
            val updateToken = SessionMaterial()

            // The native side gets a copy, so txBuf stays whole for the handlers that store and
            // then wipe it.
            val result = NativeContactlessSession.connect(txBuf.copyOf(), transport)

            when (result) {
                is ErrorResult -> {
                    // Example: BAC_FAILED becomes WRONG_CAN, which makes onSessionFailed forget
                    // the stored code; unmapped codes become TRANSPORT_ERROR.
                    val type = when (result.code) {
                        ErrorCode.TRANSPORT -> ReaderEvent.TRANSPORT_ERROR
                        ErrorCode.BACKEND -> ReaderEvent.TRANSPORT_ERROR
                        ErrorCode.BAC_FAILED -> ReaderEvent.WRONG_CAN
                        ErrorCode.UNSUPPORTED_DEVICE -> ReaderEvent.CARD_NOT_SUPPORTED
                        ErrorCode.INVALID_INPUT -> ReaderEvent.CARD_NOT_SUPPORTED
                        ErrorCode.ACTIVATION_REQUIRED -> ReaderEvent.ACTIVATION_REQUIRED
                        ErrorCode.BRIDGE_ERROR -> ReaderEvent.WAITING_FOR_CARD
                        else -> ReaderEvent.TRANSPORT_ERROR
                    }
                    onSessionFailed(sessionId, type, txBuf, pin, updateToken, tag)
                }
                is CardSuccessHolder -> {
                    // Material is attached before the staleness check, so closing updateToken on a
                    // stale session also releases it.
                    updateToken.attach(result.source)
                    check(!updateToken.closed) { "card session material is closed" }
                    // The counter is checked again because the native connect may outlast a
                    // reader-mode change.
                    if (sessionId != sessionCounter) {
                        txBuf.fill(0); pin?.close(); updateToken.close()
                    } else {
                        onCardReady(sessionId, result, txBuf, pin, isACode, tag, updateToken)
                    }
                }
                is ActivationResult -> {
                    updateToken.attach(result.source)
                    if (sessionId != sessionCounter) {
                        txBuf.fill(0); pin?.close(); updateToken.close()
                    } else {
                        onActivationRequired(sessionId, result, txBuf, pin, tag, updateToken)
                    }
                }
            }
        } finally {
            busy.set(false)
        }
    }

    /**
     * Reached from processContactlessSession on the executor for every ErrorResult.
     */
    fun onSessionFailed(
        sessionId: Int,
        event: ReaderEvent,
        txBuf: ByteArray,
        pin: SessionHandle?,
        eidSession: SessionMaterial,
        dep: IsoDep,
    ) {
        pendingCardData = null
        pin?.close()

        // A rejected code is recorded, and all remembered card state is cleared so it is not
        // offered again; a 120 ms NACK tone signals it.
        if (event == ReaderEvent.WRONG_CAN) {
            val stored = String(txBuf, Charsets.US_ASCII)
            PinCache.recordPin(stored)
            sessionStore.clear(); canEstablished = false; cardIdentifier = null; cachedCard = null
            try {
                (feedback.handle as ToneGenerator?)?.startTone(ToneGenerator.TONE_PROP_NACK, 120)
            } catch (_: Exception) {}
        }

        // Teardown order: wipe the code, release session material, close the native session, then
        // close the tag, ignoring close failures.
        ByteArrays.wipe(txBuf)
        eidSession.close()
        NativeContactlessSession.close()
        try { dep.close() } catch (_: IOException) {} catch (_: SecurityException) {} catch (_: IllegalStateException) {}
        // A retry is allowed only for WAITING_FOR_CARD, which here comes from BRIDGE_ERROR.
        postStateChange(sessionId, event, establishBilok = event == ReaderEvent.WAITING_FOR_CARD)
    }

    /**
     * Returns at once when a card is already ready.
     */
    suspend fun waitForCardReady(timeoutMs: Long): Boolean {
        when (readerState.event) {
            ReaderEvent.CARD_READY -> return true
            else -> {}
        }

        val dep = isoDep
        // The cached code is preferred; the stored code is read only when the cache has none.
        val pinSnapshot = PinCache.activePinBytes() ?: sessionStore.readPin()
        // A session starts only with a tag, a code and a free busy flag; otherwise this call just
        // waits for a session already running.
        if (dep != null && pinSnapshot != null && busy.compareAndSet(false, true)) {
            val sessionId = sessionCounter
            try {
                executor.execute { processContactlessSession(pinSnapshot, sessionId, false, null, dep) }
            } catch (_: RejectedExecutionException) {
                busy.set(false)
            }
        }
        // Polls readerState about every 50 ms; on timeout withTimeoutOrNull yields null and the
        // method returns false.
        val completed = kotlinx.coroutines.withTimeoutOrNull(timeoutMs) {
            while (readerState.event != ReaderEvent.CARD_READY) {
                kotlinx.coroutines.delay(50)
            }
            true
        }
        return completed == true
    }

    /**
     * Must run on the main thread; it returns without action when there is no activity or adapter.
     */
    fun updateReaderMode() {
        ensureMainThread()
        val activity = this.activity ?: return
        val adapter = nfcAdapter ?: return
        // With NFC off, the counter bump drops pending posts from a running session, and
        // clearSession is handed to the executor instead of running here.
        if (!adapter.isEnabled) {
            adapter.disableReaderMode(activity)
            sessionCounter++
            try {
                executor.execute { clearSession() }
            } catch (_: RejectedExecutionException) {
            }
            publishState(NfcReaderState(ReaderEvent.TURNED_OFF))
            return
        }
        // NFC-A, NFC-B, skip NDEF check
        adapter.enableReaderMode(activity, readerModeCallback, 131, null)
        // A ready or activation state survives re-enabling; any other state starts a new session
        // generation and shows WAITING_FOR_CARD.
        if (readerState.event != ReaderEvent.CARD_READY && readerState.event != ReaderEvent.ACTIVATION_REQUIRED) {
            sessionCounter++
            publishState(NfcReaderState(ReaderEvent.WAITING_FOR_CARD))
        }
    }
}
