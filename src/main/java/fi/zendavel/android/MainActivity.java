package fi.zendavel.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import unnamed.CardManagementContent;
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
    private final unnamed.Action openWebLogin = this::openWebLogin;
    private final unnamed.Action closeWebLogin = this::closeWebLogin;

    private final LifecycleTracker lifecycle = new LifecycleTracker(this);
    public final MutableState readerState = StateFactories.mutableStateOf(new ReaderState());
    public final MutableState nfcState = StateFactories.mutableStateOf(new NfcReaderState(ReaderEvent.TURNED_OFF));
    public UsbCardReaderController readerController;
    public NfcCardReader nfcReaderController;
    public ComposeHostView host;
    /** The card's PIN channel over the USB reader: open while the reader's card is ready, on its connection. */
    public final TrustAnchorCache pinChannel = new TrustAnchorCache();
    /** The settings: the timestamp authorities, passwords kept encrypted under the "settings" keystore key. */
    public unnamed.AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleHelper.installLifecycleDispatcher(this);
        nfcReaderController = createNfcReader();
        readerController = createUsbReader();
        pinChannel.executor = Executors.newSingleThreadExecutor();
        ValueSource available = new ValueSource();
        available.value = () -> readerController.isReady() && readerController.connection != null;
        pinChannel.enabledOrIssuers = available;
        ValueSource handle = new ValueSource();
        handle.value = () -> readerController.connection.nativeHandle;
        pinChannel.valueOrEncodedByDigest = handle;
        NfcReaderCallback usbStates = new NfcReaderCallback((byte) 0);
        usbStates.activity = this;
        readerController.getListeners().add(state -> (kotlin.Unit) usbStates.apply(state));
        NfcReaderCallback nfcStates = new NfcReaderCallback((byte) 1);
        nfcStates.activity = this;
        nfcReaderController.getListeners().add(nfcStates::apply);
        webClient = createWebClient();
        readerController.getListeners().add(state -> retryWebLogin());
        settings = new unnamed.AppSettings(getSharedPreferences("settings", MODE_PRIVATE), "settings");
        settings.load();
        host = new ComposeHostView(this);
        host.setContent(this::screen);
        setContentView(host);
    }

    /**
     * What the host shows: the web login when it is open (its back closes it), else the app's content, with the
     * top bar's browser action opening the web login.
     */
    private Object screen(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        scope.startProviders(new unnamed.ProvidedValue[] {unnamed.MainTopBar.OPEN_BROWSER.provides(openWebLogin)});
        scope.startProviders(new unnamed.ProvidedValue[] {unnamed.AppSettings.LOCAL.provides(settings)});
        if ((Boolean) webLoginOpen.getValue()) {
            scope.startReplaceGroup(1407352381);
            unnamed.BackHandling.backHandler(true, closeWebLogin, scope, 0);
            unnamed.NodeUtils.webLoginScreen(webClient, closeWebLogin, scope, 0);
            scope.endReplaceGroup();
        } else {
            scope.startReplaceGroup(-1911846217);
            content(composer, changed);
            scope.endReplaceGroup();
        }
        scope.endProviders();
        scope.endProviders();
        return Unit.INSTANCE;
    }

    private Object openWebLogin() {
        webLoginOpen.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private Object closeWebLogin() {
        webLoginOpen.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * The web login's client: requests are answered on a thread of its own from the card in the USB reader
     * (CardClientIdentity); one that comes before the card is ready waits for it.
     */
    private unnamed.CertificateAwareWebViewClient createWebClient() {
        unnamed.CardClientIdentity identity = new unnamed.CardClientIdentity();
        identity.connection = () -> readerController.connection;
        unnamed.CertificateAwareWebViewClient client = new unnamed.CertificateAwareWebViewClient();
        client.pendingRequests = new java.util.ArrayList();
        client.closed = new AtomicBoolean(false);
        client.resolver = identity;
        client.delegate = Executors.newSingleThreadExecutor();
        return client;
    }

    /** Once the reader's card is ready, the web login's waiting certificate requests are dispatched again. */
    private Unit retryWebLogin() {
        if (!readerController.isReady()) {
            return Unit.INSTANCE;
        }
        Object[] waiting;
        synchronized (webClient.pendingRequests) {
            waiting = webClient.pendingRequests.toArray();
            webClient.pendingRequests.clear();
        }
        for (Object request : waiting) {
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
        ((Scope) composer).startProviders(new ProvidedValue[] {CardManagementContent.PIN_CHANNEL.provides(pinChannel)});
        CardReaderScreens.ShowCardReaderState((ReaderState) readerState.getValue(), this::exit, this::selectReader,
                this::submitAccessNumber, null, null, null, null, null, null, false,
                ContactlessState.of((NfcReaderState) nfcState.getValue()), null, null, null, null, this::openNfcSettings,
                null, null, null, null, null, null, this::forgetCardIdentity, (Scope) composer, 8);
        ((Scope) composer).endProviders();
        return Unit.INSTANCE;
    }

    private Object exit() {
        finish();
        return Unit.INSTANCE;
    }

    private Object selectReader(Object deviceId) {
        readerController.selectDevice((Integer) deviceId);
        return Unit.INSTANCE;
    }

    /** Hands an entered access number to the USB reader, on its handler. */
    private Object submitAccessNumber(Object accessNumber, Object unused) {
        TaskRunnable submit = new TaskRunnable((byte) 8);
        submit.target = readerController;
        submit.argument = accessNumber;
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
        PinCache.activePin = null;
        NfcCardReader reader = nfcReaderController;
        reader.getSessionStore().clear();
        reader.canEstablished = false;
        reader.cardIdentifier = null;
        reader.cachedCard = null;
        reader.clearSession();
        reader.publishState(new NfcReaderState(reader.getReaderState().event));
        return Unit.INSTANCE;
    }

    private Object openNfcSettings() {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        return Unit.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        if (host == null || !host.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ResultLauncher.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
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
        controller.setPermissionAction(getPackageName() + ".USB_PERMISSION");
        controller.setHandler(new Handler(Looper.getMainLooper()));
        controller.setExecutor(Executors.newSingleThreadExecutor());
        UsbPermissionTask poll = new UsbPermissionTask((byte) 2);
        poll.controller = controller;
        controller.setPollRunnable(poll);
        return controller;
    }

    private NfcCardReader createNfcReader() {
        NfcCardReader reader = new NfcCardReader();
        reader.setContext(getApplicationContext());
        reader.setActivity(this);
        reader.setNfcAdapter(NfcAdapter.getDefaultAdapter(this));
        reader.setMainHandler(new Handler(Looper.getMainLooper()));
        reader.setExecutor(Executors.newSingleThreadExecutor());
        reader.setSessionStore(new SessionStore(getSharedPreferences("nfc", MODE_PRIVATE), null));
        reader.setFeedback(new SessionStore(null, null));
        reader.setListeners(new LinkedHashSet<>());
        reader.setBusy(new AtomicBoolean());
        reader.setSessionTokens(new SecureBytes());
        reader.setSecureRng(new SecureRandom());
        reader.setVerificationState(new VerificationState());
        reader.setKeyStoreHolder(new KeyStoreHolder(System::currentTimeMillis));
        reader.setReaderState(new NfcReaderState(ReaderEvent.TURNED_OFF));
        NfcTagListener listener = new NfcTagListener();
        listener.session = reader;
        reader.setReaderModeCallback(listener);
        return reader;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcReaderController != null) {
            nfcReaderController.updateReaderMode();
        }
        readerController.running = true;
        readerController.refreshDevices();
    }

    @Override
    public LifecycleTracker getLifecycle() {
        return lifecycle;
    }
}
