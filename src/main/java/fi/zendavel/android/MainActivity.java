/*
 * Hosts the app's Compose-style screen and wires everything behind it in onCreate. It creates the
 * USB and NFC card readers and the PIN channel over the USB connection. It sets up the web login
 * client, whose client-certificate requests wait for PIN1 and a ready card. It also fills the
 * static hooks of ExternalKeyProviderService. Reader listeners push state into the MutableState
 * fields that screen and content read on each pass. The readers must exist before anything that
 * captures them is built, and webClient must exist before its resolver gets the shared signer.
 * onResume and onPause register and unregister the USB receiver as a pair.
 */
package fi.zendavel.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import unnamed.CardManagementContent;
import unnamed.CardPresence;
import unnamed.CardTask;
import unnamed.CardReaderScreens;
import unnamed.ComposeHostView;
import unnamed.ContactlessState;
import unnamed.KeyStoreHolder;
import unnamed.ResultLauncher;
import unnamed.Scope;
import unnamed.TaskRunnable;

import unnamed.LifecycleHelper;
import unnamed.LifecycleOwner;
import unnamed.LifecycleTracker;
import unnamed.MutableState;
import unnamed.NfcCardReader;
import unnamed.NfcReaderCallback;
import unnamed.NfcReaderState;
import unnamed.NfcTagListener;
import unnamed.PinCache;
import unnamed.ProvidedValue;
import unnamed.ReaderEvent;
import unnamed.ReaderState;
import unnamed.ReaderStatus;
import unnamed.SecureBytes;
import unnamed.SessionStore;
import unnamed.StateFactories;
import unnamed.TrustAnchorCache;
import unnamed.UsbCardReaderController;
import unnamed.UsbPermissionTask;
import unnamed.ValueSource;
import unnamed.VerificationState;

public class MainActivity extends Activity implements LifecycleOwner {
    public static int marker;
    /** The web login's client: a site's client-certificate request is answered with the card's identity. */
    public unnamed.CertificateAwareWebViewClient webClient;
    /** Whether the web login is shown in place of the card reader screens. */
    public final MutableState webLoginOpen = StateFactories.mutableStateOf(Boolean.FALSE);
    /**
     * Method references are held in fields so every pass of screen and content hands over the same
     * callback objects instead of new ones.
     */
    private final unnamed.Action openWebLogin = this::openWebLogin;
    private final unnamed.Action closeWebLogin = this::closeWebLogin;
    /** The remembered PIN (PIN1, apart from the CAN that PinCache keeps): the web login verifies it; while it holds one, the identity row offers the sign-out. */
    public final unnamed.MetadataRepo pinStore = new unnamed.MetadataRepo();
    /** The site whose client-certificate request waits for PIN1, while the PIN1 prompt is shown in place of the web login's page. */
    public final MutableState pin1Site = StateFactories.mutableStateOf(null);
    /**
     * These four callbacks drive the PIN1 prompt and the NFC access-number dialog; like the pair
     * above, they are created once per activity.
     */
    private final unnamed.Transformer submitPin1 = this::submitPin1;
    private final unnamed.Action cancelPin1 = this::cancelPin1;
    private final unnamed.Action dismissNfcCan = this::dismissNfcCan;
    private final unnamed.Transformer submitNfcCan = this::submitNfcCan;

    /** While resumed: the USB permission's answer and a reader plugged in or pulled out make the reader controller look again. */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the three actions registered in onResume leads here, and the intent is not
            // inspected; one rescan covers all of them.
            readerController.refreshDevices();
        }
    };
    /**
     * Returned by getLifecycle, which fulfils the LifecycleOwner contract.
     */
    private final LifecycleTracker lifecycle = new LifecycleTracker(this);
    /**
     * Read by content and nfcCanStatus on each pass; the NFC state starts as TURNED_OFF, the same
     * event the NFC reader itself starts with in createNfcReader.
     */
    public final MutableState readerState = StateFactories.mutableStateOf(new ReaderState());
    public final MutableState nfcState = StateFactories.mutableStateOf(new NfcReaderState(ReaderEvent.TURNED_OFF));
    /**
     * Set once in onCreate; the lambdas below read these fields at call time, not at creation.
     */
    public UsbCardReaderController readerController;
    public NfcCardReader nfcReaderController;
    public ComposeHostView host;
    /** The card's PIN channel over the USB reader: open while the reader's card is ready, on its connection. */
    public final TrustAnchorCache pinChannel = new TrustAnchorCache();
    /** The sign tab's job: the picked PDF signed on the card over the PIN channel. */
    public unnamed.DocumentSigning signing;
    private final unnamed.DocumentAction pickDocumentToSign = this::pickDocumentToSign;
    /** The settings: the timestamp authorities, passwords kept encrypted under the "settings" keystore key. */
    public unnamed.AppSettings settings;
    /** The pairing tab's pairing, over the paired devices kept in preferences. */
    public unnamed.PairingSession pairingSession;
    /** The NFC card's access-number dialog: dismissed by the person, or a number submitted and being checked. */
    public final MutableState nfcCanDismissed = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState nfcCanSubmitted = StateFactories.mutableStateOf(Boolean.FALSE);
    /** What is kept for the signed-in user (preferences "credentials"), cleared on sign-out. */
    public unnamed.CredentialStore credentials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle dispatcher is installed before any reader or host is created.
        LifecycleHelper.installLifecycleDispatcher(this);
        // The readers come first because the ValueSource lambdas, listeners and signers below
        // capture readerController and nfcReaderController.
        nfcReaderController = createNfcReader();
        readerController = createUsbReader();
        // The PIN channel gets its own single worker thread; onDestroy shuts it down.
        pinChannel.executor = Executors.newSingleThreadExecutor();
        ValueSource available = new ValueSource();
        // Evaluated on each query, so the channel counts as available only while the USB card is
        // ready and a connection object exists at that moment.
        available.value = () -> readerController.isReady() && readerController.connection != null;
        pinChannel.enabledOrIssuers = available;
        ValueSource handle = new ValueSource();
        // Dereferences connection without a null check, so it is only meaningful after the
        // available source above has answered true.
        handle.value = () -> readerController.connection.nativeHandle;
        pinChannel.valueOrEncodedByDigest = handle;
        // signing is built after pinChannel has its executor and both value sources; its settings
        // and contactless hooks are added further down.
        signing = new unnamed.DocumentSigning(this, pinChannel);
        // The same callback type serves both readers: one instance listens to the USB controller
        // and one to the NFC reader, and each holds this activity.
        NfcReaderCallback usbStates = new NfcReaderCallback((byte) 0);
        usbStates.activity = this;
        // The cast adapts the callback's result to the Unit the listener must return.
        readerController.getListeners().add(state -> (kotlin.Unit) usbStates.apply(state));
        NfcReaderCallback nfcStates = new NfcReaderCallback((byte) 1);
        nfcStates.activity = this;
        nfcReaderController.getListeners().add(nfcStates::apply);
        // One registry over the "pairing" preferences is shared by the pairing session and the
        // credential store, so both see the same paired devices.
        unnamed.PairedDeviceRegistry pairedDevices = new unnamed.PairedDeviceRegistry(getSharedPreferences("pairing", MODE_PRIVATE));
        // The paired-device list is loaded once here into state; the second state starts empty
        // (null).
        pairingSession = new unnamed.PairingSession(this, pairedDevices, StateFactories.mutableStateOf(pairedDevices.loadPairedDevices()),
                StateFactories.mutableStateOf(null));
        credentials = createCredentials(pairedDevices);
        // Registered after nfcStates on the listener set, which createNfcReader makes a
        // LinkedHashSet, so it keeps this insertion order.
        nfcReaderController.getListeners().add(this::followNfcCan);
        webClient = createWebClient();
        // Every state change of either reader tries the waiting web-login requests again;
        // retryWebLogin itself checks readiness and PIN1, so extra calls return early.
        readerController.getListeners().add(state -> retryWebLogin());
        nfcReaderController.getListeners().add(state -> retryWebLogin());
        // Static hooks: the service reads whatever the most recently created MainActivity stored.
        // A later activity replaces these values.
        fi.zendavel.android.keychain.ExternalKeyProviderService.identitySource = this::cardIdentity;
        unnamed.CardAuthenticationSigner keychainSigner = new unnamed.CardAuthenticationSigner();
        // Yields the USB connection only while the reader is ready, else null; the contactless
        // side comes from nfcSession.
        keychainSigner.connection = () -> readerController.isReady() ? readerController.connection : null;
        keychainSigner.contactless = this::nfcSession;
        fi.zendavel.android.keychain.ExternalKeyProviderService.cardSigner = keychainSigner;
        ((unnamed.CardClientIdentity) webClient.resolver).signer = keychainSigner;
        // The keychain trusts the application's CA store, the same store keepCardCa adds card CA
        // certificates to.
        fi.zendavel.android.keychain.ExternalKeyProviderService.trustStore = ((ZendaVelApplication) getApplication()).caCertificateStore;
        readerController.getListeners().add(state -> keepCardCa());
        // Settings are loaded before signing receives them and before the host first runs screen.
        settings = new unnamed.AppSettings(getSharedPreferences("settings", MODE_PRIVATE), "settings");
        settings.load();
        signing.settings = settings;
        signing.contactless = this::nfcSession;
        host = new ComposeHostView(this);
        // screen is the root content; setContentView follows once the content is set.
        host.setContent(this::screen);
        setContentView(host);
    }

    /**
     * What the host shows: the web login when it is open (its back closes it), else the app's content, with the
     * top bar's browser action opening the web login.
     */
    private Object screen(Object composer, Object changed) {
        // The composer argument is always a Scope here; both functions cast it before use.
        Scope scope = (Scope) composer;
        // Two provider levels are opened, so the two endProviders calls at the end must stay
        // paired with them.
        scope.startProviders(new unnamed.ProvidedValue[] {unnamed.MainTopBar.OPEN_BROWSER.provides(openWebLogin)});
        scope.startProviders(new unnamed.ProvidedValue[] {unnamed.AppSettings.LOCAL.provides(settings)});
        if ((Boolean) webLoginOpen.getValue()) {
            // Each branch runs inside its own replace group with a distinct key, and every start
            // has a matching end, so the composer can tell the branches apart when webLoginOpen
            // flips.
            scope.startReplaceGroup(1407352381);
            unnamed.BackHandling.backHandler(true, closeWebLogin, scope, 0);
            // While pin1Site holds a host, the PIN1 prompt replaces the web page; submitPin1 and
            // cancelPin1 set it back to null.
            String site = (String) pin1Site.getValue();
            if (site != null) {
                scope.startReplaceGroup(-1530214372);
                unnamed.Validator.INSTANCE.ExternalKeyPinScreen(site, submitPin1, cancelPin1, scope, 0);
                scope.endReplaceGroup();
            } else {
                scope.startReplaceGroup(-1530108814);
                unnamed.NodeUtils.webLoginScreen(webClient, closeWebLogin, scope, 0);
                scope.endReplaceGroup();
            }
            scope.endReplaceGroup();
        } else {
            scope.startReplaceGroup(-1911846217);
            // content runs inside both providers, so it sees the browser action and the settings.
            content(composer, changed);
            scope.endReplaceGroup();
        }
        scope.endProviders();
        scope.endProviders();
        return Unit.INSTANCE;
    }

    private Object openWebLogin() {
        // Flipping this state makes the next pass of screen take the web-login branch;
        // closeWebLogin flips it back.
        webLoginOpen.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private Object closeWebLogin() {
        webLoginOpen.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * The web login's client: requests are answered on a thread of its own from the card in the USB reader, or from
     * a card held to the phone (CardClientIdentity); one that comes before the card is ready waits for it.
     */
    private unnamed.CertificateAwareWebViewClient createWebClient() {
        unnamed.CardClientIdentity identity = new unnamed.CardClientIdentity();
        // The identity reads readerController.connection at call time and does not check isReady,
        // unlike the keychain signer's connection source in onCreate.
        identity.connection = () -> readerController.connection;
        identity.pinStore = pinStore;
        identity.contactless = this::nfcCardIdentity;
        unnamed.CertificateAwareWebViewClient client = new unnamed.CertificateAwareWebViewClient();
        // The pending list is shared with cancelPin1 and retryWebLogin, which both lock on the
        // list itself before taking a snapshot.
        client.pendingRequests = new java.util.ArrayList();
        client.closed = new AtomicBoolean(false);
        client.resolver = identity;
        // Requests are resolved on this single thread; onDestroy shuts it down after closing the
        // client.
        client.delegate = Executors.newSingleThreadExecutor();
        Handler main = new Handler(Looper.getMainLooper());
        // The wait callback posts to the main looper, so askPin1 reads and writes the compose
        // state on the main thread whatever thread reported the wait.
        client.waiting = request -> {
            main.post(() -> askPin1((android.webkit.ClientCertRequest) request));
            return Unit.INSTANCE;
        };
        return client;
    }

    private boolean hasPin1() {
        // pinStore.lock guards data; a non-null data means a PIN1 is remembered.
        synchronized (pinStore.lock) {
            return pinStore.data != null;
        }
    }

    /** A request waits: without a remembered PIN1 the person is asked for it (a card not yet ready is waited for). */
    private void askPin1(android.webkit.ClientCertRequest request) {
        // Without the web login open, or with a PIN1 already kept, nothing is shown and the
        // request stays in the pending list until retryWebLogin or cancelPin1 empties it.
        if (!hasPin1() && (Boolean) webLoginOpen.getValue()) {
            pin1Site.setValue(request.getHost());
        }
    }

    /** The PIN1 entered for the site is remembered and the waiting requests are dispatched again. */
    private Object submitPin1(Object pin) {
        // US-ASCII turns any character outside ASCII into '?', so "12é4" becomes the four bytes of
        // "12?4".
        byte[] bytes = ((String) pin).getBytes(StandardCharsets.US_ASCII);
        pinStore.storeBytes(bytes);
        // The local byte array is zeroed once handed to the store.
        java.util.Arrays.fill(bytes, (byte) 0);
        // The site is cleared before the retry so the next pass shows the page again instead of
        // the prompt.
        pin1Site.setValue(null);
        return retryWebLogin();
    }

    /** The PIN1 prompt cancelled: the waiting requests are cancelled. */
    private Object cancelPin1() {
        pin1Site.setValue(null);
        Object[] waiting;
        // The snapshot and clear happen under the list's lock; each cancel runs after the lock is
        // released.
        synchronized (webClient.pendingRequests) {
            waiting = webClient.pendingRequests.toArray();
            webClient.pendingRequests.clear();
        }
        for (Object request : waiting) {
            ((android.webkit.ClientCertRequest) request).cancel();
        }
        return Unit.INSTANCE;
    }

    /** Once the reader's card or one held to the phone is ready and PIN1 given, the web login's waiting certificate requests are dispatched again. */
    private Unit retryWebLogin() {
        // Reads as (USB not ready and no NFC session) or no PIN1. For example, with the USB card
        // ready, no card at the phone and PIN1 given, the retry goes ahead. When it returns early,
        // the requests stay pending.
        if (!readerController.isReady() && nfcSession() == null || !hasPin1()) {
            return Unit.INSTANCE;
        }
        Object[] waiting;
        // Requests are taken out under the lock, so one that arrives during the loop waits for the
        // next retry.
        synchronized (webClient.pendingRequests) {
            waiting = webClient.pendingRequests.toArray();
            webClient.pendingRequests.clear();
        }
        for (Object request : waiting) {
            // Each request is handed back to webClient through a ChainBuilder that is invoked at
            // once on this thread.
            unnamed.ChainBuilder retry = new unnamed.ChainBuilder((byte) 3);
            retry.first = webClient;
            retry.second = request;
            retry.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * The app's content: the card reader screens over the USB and NFC reader states. The 8 marks readerState as
     * compared by instance, so the screen asks the composer about it on every pass and its slots stay in step.
     */
    private Object content(Object composer, Object changed) {
        ((Scope) composer).startProviders(new ProvidedValue[] {CardManagementContent.PIN_CHANNEL.provides(pinChannel),
                unnamed.DocumentSigning.LOCAL.provides(signing)});
        // The trailing 8 is the flag the method comment explains; the remaining 0 flags in this
        // file pass no such mark.
        CardReaderScreens.ShowCardReaderState((ReaderState) readerState.getValue(), this::exit, this::selectReader,
                this::submitAccessNumber, null, null, null, null, null, pickDocumentToSign, false,
                ContactlessState.of((NfcReaderState) nfcState.getValue()), null, null, this::forgetCard, null, this::openNfcSettings,
                null, pinStore, pairingSession, settings, credentials, this::publishForgotten, this::forgetCardIdentity, (Scope) composer, 8);
        // The dialog is composed after the reader screens, inside the same providers.
        ReaderStatus canStatus = nfcCanStatus();
        if (canStatus != null) {
            ((Scope) composer).startReplaceGroup(-1283901542);
            CardReaderScreens.ReaderCanDialog(canStatus, dismissNfcCan, submitNfcCan, (Scope) composer, 0);
            ((Scope) composer).endReplaceGroup();
        } else {
            ((Scope) composer).startReplaceGroup(-1283573319);
            ((Scope) composer).endReplaceGroup();
        }
        ((Scope) composer).endProviders();
        return Unit.INSTANCE;
    }

    /** The sign tab's button: the person picks the PDF (or several, signed into an ASiC-E container) to sign. */
    private Object pickDocumentToSign() {
        // The chosen documents reach signing.pick through ResultLauncher, whose result is routed
        // back by onActivityResult.
        new ResultLauncher(this, new unnamed.ActivityContract((byte) 3), signing::pick).launch(null);
        return Unit.INSTANCE;
    }

    /**
     * The access-number dialog's status for a card held to the phone that needs its CAN (none while a card sits in
     * the USB reader, which asks on its own): the CAN asked or refused, or the submitted one being checked.
     */
    private ReaderStatus nfcCanStatus() {
        ReaderEvent event = ((NfcReaderState) nfcState.getValue()).event;
        // The dismissed flag and a USB card that is PRESENT override every NFC event. For example,
        // CAN_REQUIRED while a USB card is present shows no dialog.
        if ((Boolean) nfcCanDismissed.getValue()
                || ((ReaderState) readerState.getValue()).presence == CardPresence.PRESENT) {
            return null;
        }
        if (event == ReaderEvent.CAN_REQUIRED) {
            return ReaderStatus.ACCESS_NUMBER_REQUIRED;
        }
        if (event == ReaderEvent.WRONG_CAN) {
            return ReaderStatus.WRONG_ACCESS_NUMBER;
        }
        // CHECKING shows the dialog only for a number submitted from it; a check started by a tap
        // with a kept CAN shows none.
        return event == ReaderEvent.CHECKING && (Boolean) nfcCanSubmitted.getValue() ? ReaderStatus.CHECKING : null;
    }

    /** A new tap shows the dialog again; an answer from the card ends the check of a submitted number. */
    private void followNfcCan(NfcReaderState state) {
        // Trace: a tap reports CHECKING with nothing submitted, so dismissal is reset and the
        // dialog may return. Any other event ends a submitted check. CAN_REQUIRED or WRONG_CAN
        // keep a dismissal, and every other event clears it.
        if (state.event == ReaderEvent.CHECKING) {
            if (!(Boolean) nfcCanSubmitted.getValue()) {
                nfcCanDismissed.setValue(Boolean.FALSE);
            }
        } else {
            nfcCanSubmitted.setValue(Boolean.FALSE);
            if (state.event != ReaderEvent.CAN_REQUIRED && state.event != ReaderEvent.WRONG_CAN) {
                nfcCanDismissed.setValue(Boolean.FALSE);
            }
        }
    }

    private Object dismissNfcCan() {
        nfcCanDismissed.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /**
     * A CAN entered for the card held to the phone (the dialog has kept it in PinCache): the card is read with it on
     * the reader's executor, as a tap with a known CAN is, and the CAN is remembered once the card takes it. With no
     * tag at hand or a read running, the next tap reads with the kept CAN.
     */
    private Object submitNfcCan(Object accessNumber) {
        NfcCardReader reader = nfcReaderController;
        IsoDep dep = reader.isoDep;
        // compareAndSet claims the reader; if a read already holds it, or no tag is at hand,
        // nothing is marked submitted and the kept CAN waits for the next tap.
        if (dep == null || !reader.getBusy().compareAndSet(false, true)) {
            return Unit.INSTANCE;
        }
        nfcCanSubmitted.setValue(Boolean.TRUE);
        // The session counter is captured once, so the posted CHECKING state and the task both
        // belong to this same tap.
        int session = reader.sessionCounter;
        reader.postStateChange(session, ReaderEvent.CHECKING, null, null, false);
        CardTask read = new CardTask((byte) 0);
        read.transport = reader;
        // The CAN travels as its US-ASCII bytes, encoded the same way as PIN1 above.
        read.data = ((String) accessNumber).getBytes(StandardCharsets.US_ASCII);
        read.offset = session;
        read.isoDep = dep;
        try {
            // The read runs on the NFC reader's single-thread executor set in createNfcReader.
            reader.getExecutor().execute(read);
        } catch (RejectedExecutionException e) {
            // If the executor refuses the task, busy is released so a later tap or submission can
            // claim the reader again.
            reader.getBusy().set(false);
        }
        return Unit.INSTANCE;
    }

    private Object exit() {
        finish();
        return Unit.INSTANCE;
    }

    private Object selectReader(Object deviceId) {
        // The screens pass the device id boxed; the cast expects an Integer.
        readerController.selectDevice((Integer) deviceId);
        return Unit.INSTANCE;
    }

    /** Hands an entered access number to the USB reader, on its handler. */
    private Object submitAccessNumber(Object accessNumber, Object unused) {
        TaskRunnable submit = new TaskRunnable((byte) 8);
        submit.target = readerController;
        submit.argument = accessNumber;
        // Posted to the controller's handler, which createUsbReader sets on the main looper.
        readerController.getHandler().post(submit);
        return Unit.INSTANCE;
    }

    /**
     * Forgets a card identity (the person screen's forget button): the cached PIN, the kept CAN with the card's
     * identifier, material and session token, and the card the NFC reader remembers; the reader's state is
     * published again without it. Without a person there is nothing to forget.
     */
    private Object forgetCardIdentity(Object person) {
        if (person == null) {
            return Unit.INSTANCE;
        }
        // Only this path clears PinCache.activePin; the sign-out path runs forgetCard and
        // publishForgotten without it.
        PinCache.activePin = null;
        forgetCard();
        return publishForgotten();
    }

    /** The sign-out's first step: the NFC reader forgets the card (the kept CAN, identifier, material, session). */
    private Object forgetCard() {
        NfcCardReader reader = nfcReaderController;
        // The stored session entries go first, then the in-memory CAN flag, identifier, cached
        // card and live session, so nothing of the card is left to reuse.
        reader.getSessionStore().clear();
        reader.canEstablished = false;
        reader.cardIdentifier = null;
        reader.cachedCard = null;
        reader.clearSession();
        return Unit.INSTANCE;
    }

    /**
     * The sign-out's second step: the reader's state is published again without the forgotten card; a card that was
     * ready is waited for anew, so the next tap asks for its CAN.
     */
    private Object publishForgotten() {
        NfcCardReader reader = nfcReaderController;
        ReaderEvent event = reader.getReaderState().event;
        // Example: CARD_READY or ACTIVATION_REQUIRED become WAITING_FOR_CARD, while TURNED_OFF or
        // WRONG_CAN are published again unchanged.
        boolean ready = event == ReaderEvent.CARD_READY || event == ReaderEvent.ACTIVATION_REQUIRED;
        reader.publishState(new NfcReaderState(ready ? ReaderEvent.WAITING_FOR_CARD : event));
        return Unit.INSTANCE;
    }

    /** The signed-in user's session key, PIN, token and signed-in flag, with the paired devices (the sign-out clears them). */
    private unnamed.CredentialStore createCredentials(unnamed.PairedDeviceRegistry pairedDevices) {
        // All four entries live in the private "credentials" preferences under the keys given
        // below.
        android.content.SharedPreferences kept = getSharedPreferences("credentials", MODE_PRIVATE);
        return new unnamed.CredentialStore(new unnamed.StoredEntry(kept, "session_key"), new unnamed.StoredEntry(kept, "pin"),
                new unnamed.StoredEntry(kept, "token"), new unnamed.StoredEntry(kept, "signed_in"), pairedDevices,
                new unnamed.SessionCache(this));
    }

    private Object openNfcSettings() {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        return Unit.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // The host's back handling goes first, such as the web login's backHandler; the default
        // back only runs when the host does not consume it.
        if (host == null || !host.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the ResultLauncher does not claim fall through to the default handling.
        if (!ResultLauncher.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // signing's session and the web client are closed before its delegate's executor is shut
        // down. shutdown lets queued tasks finish but accepts no new ones.
        signing.session.close();
        webClient.close();
        ((java.util.concurrent.ExecutorService) webClient.delegate).shutdown();
        if (host != null) {
            host.dispose();
        }
        ((ExecutorService) pinChannel.executor).shutdown();
        super.onDestroy();
    }

    private UsbCardReaderController createUsbReader() {
        UsbCardReaderController controller = new UsbCardReaderController();
        controller.setContext(getApplicationContext());
        controller.setUsbManager(getSystemService(UsbManager.class));
        // The permission action is scoped by package name; onResume registers the receiver for
        // this same action.
        controller.setPermissionAction(getPackageName() + ".USB_PERMISSION");
        controller.setHandler(new Handler(Looper.getMainLooper()));
        // USB card work runs on its own single thread, apart from the main-looper handler above.
        controller.setExecutor(Executors.newSingleThreadExecutor());
        // The poll runnable gets the controller that also owns it, so each can reach the other.
        UsbPermissionTask poll = new UsbPermissionTask((byte) 2);
        poll.controller = controller;
        controller.setPollRunnable(poll);
        controller.setCardMonitor(new unnamed.CardMonitor());
        return controller;
    }

    /**
     * The card identity the keychain offers: the authentication certificate cached in the session of the ready
     * USB card (TaskRunnable kind 7 over the controller's card monitor), under the reader's generation; null
     * when no card is ready or its session holds no certificate.
     */
    /**
     * A card ready in the USB reader: the CA certificates its session reports are kept in the app's CA store (as
     * the NFC read keeps them), which the keychain's chain and the verifier trust.
     */
    private kotlin.Unit keepCardCa() {
        // Only a ready USB card is read; called on every USB state change, it adds nothing
        // otherwise.
        if (readerController.isReady()) {
            TrustAnchorCache store = ((ZendaVelApplication) getApplication()).caCertificateStore;
            for (byte[] der : new byte[][] {fi.zendavel.android.core.NativeCardCa.primaryCertificate(),
                    fi.zendavel.android.core.NativeCardCa.secondaryCertificate()}) {
                java.security.cert.X509Certificate certificate = der == null ? null : TrustAnchorCache.parseCertificate(der);
                // getBasicConstraints returns -1 for a certificate that is not a CA, so only CA
                // certificates are kept.
                if (certificate != null && certificate.getBasicConstraints() >= 0) {
                    // store.executor is the plain lock object the application sets in onCreate,
                    // and each add happens under it.
                    synchronized (store.executor) {
                        store.addCertificate(certificate, true);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The contactless session of a card held to the phone and ready, or null. */
    private unnamed.ContactlessSession nfcSession() {
        NfcCardReader reader = nfcReaderController;
        unnamed.ContactlessSession session = reader.secureChannel;
        // An open session alone is not enough: the reader's event must also be CARD_READY.
        return reader.getReaderState().event == ReaderEvent.CARD_READY && session != null && !session.closed ? session : null;
    }

    /**
     * The keychain's identity from a card held to the phone: the certificate its contactless session keeps (kind 4),
     * under the session's id.
     */
    private unnamed.KeyCandidate nfcCardIdentity() {
        unnamed.ContactlessSession session = nfcSession();
        // The NFC reader's start time serves as the session id that becomes the candidate's
        // generation.
        Long sessionId = nfcReaderController.getStartTimeMillis();
        if (session == null || sessionId == null) {
            return null;
        }
        // A fresh monitor is built, so the USB controller's own monitor is left untouched by NFC
        // lookups.
        unnamed.CardMonitor monitor = new unnamed.CardMonitor();
        unnamed.CardMonitor.ReaderValue reader = new unnamed.CardMonitor.ReaderValue();
        reader.contactlessSession = session;
        monitor.readerState.value = reader;
        unnamed.CardMonitor.PromptValue prompt = new unnamed.CardMonitor.PromptValue();
        prompt.contactlessPromptId = sessionId;
        monitor.promptState.value = prompt;
        return readIdentity(monitor, (byte) 4);
    }

    private unnamed.KeyCandidate cardIdentity() {
        UsbCardReaderController controller = readerController;
        // With no ready USB card, the identity comes from a card held to the phone, or is null.
        if (!controller.isReady()) {
            return nfcCardIdentity();
        }
        // The controller's own monitor is reused, and its reader and prompt values are overwritten
        // on each call.
        unnamed.CardMonitor monitor = controller.getCardMonitor();
        unnamed.CardMonitor.ReaderValue reader = new unnamed.CardMonitor.ReaderValue();
        reader.cardConnection = controller.connection;
        monitor.readerState.value = reader;
        unnamed.CardMonitor.PromptValue prompt = new unnamed.CardMonitor.PromptValue();
        // The controller's generation becomes the prompt id, so a candidate from a later reader
        // generation carries a different number.
        prompt.pinPromptId = (long) controller.generation;
        monitor.promptState.value = prompt;
        return readIdentity(monitor, (byte) 7);
    }

    /** The card's certificate read by TaskRunnable kind (4 over NFC, 7 over USB) from monitor, as a key candidate. */
    private static unnamed.KeyCandidate readIdentity(unnamed.CardMonitor monitor, byte kind) {
        java.util.concurrent.CompletableFuture<unnamed.CertificateResult> answer = new java.util.concurrent.CompletableFuture<>();
        TaskRunnable read = new TaskRunnable(kind);
        read.target = monitor;
        read.argument = answer;
        // The task runs synchronously on the calling thread. getNow(null) yields null when run did
        // not complete the future.
        read.run();
        unnamed.CertificateResult result = answer.getNow(null);
        if (result == null) {
            return null;
        }
        unnamed.KeyCandidate candidate = new unnamed.KeyCandidate();
        // The candidate's generation is the prompt id set above: the USB generation or the NFC
        // start time.
        candidate.generation = result.promptId;
        candidate.certificate = result.certificate;
        return candidate;
    }

    private NfcCardReader createNfcReader() {
        NfcCardReader reader = new NfcCardReader();
        reader.setContext(getApplicationContext());
        reader.setActivity(this);
        // getDefaultAdapter returns null on a device without NFC.
        reader.setNfcAdapter(NfcAdapter.getDefaultAdapter(this));
        reader.setMainHandler(new Handler(Looper.getMainLooper()));
        reader.setExecutor(Executors.newSingleThreadExecutor());
        // Session entries persist in the private "nfc" preferences, which forgetCard clears.
        reader.setSessionStore(new SessionStore(getSharedPreferences("nfc", MODE_PRIVATE), null));
        reader.setFeedback(new SessionStore(null, null));
        reader.setListeners(new LinkedHashSet<>());
        // The busy flag starts false; submitNfcCan claims it with compareAndSet.
        reader.setBusy(new AtomicBoolean());
        reader.setSessionTokens(new SecureBytes());
        reader.setSecureRng(new SecureRandom());
        reader.setVerificationState(new VerificationState());
        reader.setKeyStoreHolder(new KeyStoreHolder(System::currentTimeMillis));
        // The reader starts as TURNED_OFF, matching the initial nfcState.
        reader.setReaderState(new NfcReaderState(ReaderEvent.TURNED_OFF));
        NfcTagListener listener = new NfcTagListener();
        listener.session = reader;
        // The tag listener and the reader refer to each other: the listener gets the reader, and
        // the reader gets the listener as its reader-mode callback.
        reader.setReaderModeCallback(listener);
        return reader;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcReaderController != null) {
            // Reader mode is updated on each resume.
            nfcReaderController.updateReaderMode();
        }
        // running is set before the rescan.
        readerController.running = true;
        readerController.refreshDevices();
        IntentFilter usbEvents = new IntentFilter(readerController.getPermissionAction());
        usbEvents.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbEvents.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Not exported, so other apps cannot send to it, while system USB broadcasts still arrive;
        // onPause unregisters it.
        registerReceiver(usbReceiver, usbEvents, RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Paired with onResume's registration; unregistering without it would throw.
        unregisterReceiver(usbReceiver);
        super.onPause();
    }

    @Override
    public LifecycleTracker getLifecycle() {
        return lifecycle;
    }
}
