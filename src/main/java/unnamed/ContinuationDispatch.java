/*
 * One Transformer that runs one of many behaviours chosen by the kind byte, using first and second
 * as captured operands and the apply argument as the value. Each case casts all three to the types
 * it expects, so a caller must pair a kind with matching operands. The cases range over cleanup
 * when work ends (removing waiters, listeners or callbacks), drawing content and then an overlay,
 * placing layout children, building WebViews, certificates and typefaces, and recording shutdown
 * errors; side-effect cases return Unit. Any throwable, checked or not, leaves apply unchanged
 * through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationDispatch implements Transformer {
    /**
     * Fixed per instance; values 0 to 28 select a case and any other value selects the
     * animation-update default.
     */
    public final byte kind;
    /**
     * Meaning and type of first and second depend on kind; callers set them after the byte
     * constructor.
     */
    public Object first;
    public Object second;

    /**
     * Builds kind 20 directly: first is the listener and second the flag set before each call to
     * it.
     */
    public ContinuationDispatch(BinaryAction first, MutableState second) {
        this.kind = 20;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(final Object value) {
        try {
            switch (this.kind) {
                // Pushes the frame's current value, plus its raw vector converted back through
                // convertFromVector, to the animation target.
                default:
                    final AnimationTarget outcome = (AnimationTarget) this.first;
                    final TwoWayConverter result = (TwoWayConverter) this.second;
                    final AnimationFrame completed = (AnimationFrame) value;
                    outcome.update(completed.valueState.getValue(), result.convertFromVector.apply(completed.rawValue));
                    return Unit.INSTANCE;
                // Runs when the awaited work ends: the pending request drops out of the waiter
                // list, and the throwable, null or not, is ignored.
                case 0:
                    final NodeList waiters = (NodeList) this.first;
                    final PendingRequest request = (PendingRequest) this.second;
                    final Throwable failure = (Throwable) value;
                    waiters.remove(request);
                    return Unit.INSTANCE;
                case 1:
                    final NodeOwner node = (NodeOwner) this.first;
                    final ExecutionResult executionResult = (ExecutionResult) this.second;
                    final CoroutineScope currentScope = (CoroutineScope) value;
                    // Builds a fresh slot group owned by node whose slot holds the execution
                    // result, with its own lock and an empty entry list backed by a 16-element
                    // array; each fence publishes an object only after its fields are set.
                    final ResultSlot slot = new ResultSlot((byte) 0);
                    slot.value = executionResult;
                    VarHandle.storeStoreFence();
                    final SlotGroup newSlots = new SlotGroup();
                    newSlots.owner = node;
                    newSlots.slot = slot;
                    newSlots.lock = new Object();
                    newSlots.entries = new NodeList(0, new SlotEntry[16]);
                    VarHandle.storeStoreFence();
                    return newSlots;
                case 2:
                    final PopupLayout nsv = (PopupLayout) this.first;
                    final PositionProvider transform = (PositionProvider) this.second;
                    final DisposableScope scope = (DisposableScope) value;
                    // The provider must be set before updatePosition so the position is computed
                    // with it; the returned callback does nothing when disposed.
                    nsv.setPositionProvider(transform);
                    nsv.updatePosition();
                    return new NoOpCallback((byte) 0);
                case 3:
                    final LayoutNode host = (LayoutNode) this.first;
                    final ChainableModifier semantics = (ChainableModifier) this.second;
                    final ChainableModifier modifier = (ChainableModifier) value;
                    // The incoming modifier comes first and semantics is appended after it, so
                    // semantics ends up at the tail of the chain.
                    host.setModifier(modifier.then(semantics));
                    return Unit.INSTANCE;
                case 4:
                    final ContainerBinding binding = (ContainerBinding) this.first;
                    final ContainerUi containerUi = (ContainerUi) this.second;
                    final DisposableScope scope2 = (DisposableScope) value;
                    // An existing holder is reattached to the UI's view; otherwise a new child
                    // entry is appended to the UI's child list and a holder from the factory is
                    // attached to that entry.
                    InteropViewHolder container = binding.container;
                    if (container != null) {
                        InteropViewHolder.attach(container, containerUi.view);
                    } else {
                        ContainerFactory externalStateFactory = binding.factory;
                        if (externalStateFactory == null) {
                            // With neither a holder nor a factory there is nothing to attach;
                            // Preconditions.fail handles it and the case returns null.
                            Preconditions.fail("Unreachable");
                            return null;
                        }
                        ChildList children = containerUi.children;
                        children.getClass();
                        ChildState state = new ChildState(children, null);
                        boolean visible = children.visible;
                        ChildEntry child = new ChildEntry();
                        child.state = state;
                        // The child takes the list's visibility as it stands at this moment.
                        child.visible = visible;
                        child.owner = children;
                        child.attached = true;
                        VarHandle.storeStoreFence();
                        children.entries.add(child);
                        container = externalStateFactory.create();
                        InteropViewHolder.attach(container, child);
                    }
                    // Returned as the disposer for this attachment; it holds both the binding and
                    // the UI.
                    final DisposeAction slot2 = new DisposeAction((byte) 0);
                    slot2.first = binding;
                    slot2.second = containerUi;
                    VarHandle.storeStoreFence();
                    return slot2;
                case 5:
                    final Placeable placeable = (Placeable) this.first;
                    final OffsetNode offsetNode = (OffsetNode) this.second;
                    // Places the placeable at the node's offset as read at placement time.
                    DisplayCallback.placeAt((DisplayCallback) value, placeable, offsetNode.offset);
                    return Unit.INSTANCE;
                case 6:
                    final PathWrapper parent = (PathWrapper) this.first;
                    final SolidFill state2 = (SolidFill) this.second;
                    final DrawScope canvas = (DrawScope) value;
                    // Content is drawn first so the filled path lies on top of it.
                    canvas.drawContent();
                    DrawHelpers.drawShape(canvas, parent, state2, 0.0f, null, 60);
                    return Unit.INSTANCE;
                case 7:
                    final OutlineHolder owner = (OutlineHolder) this.first;
                    final SolidFill config = (SolidFill) this.second;
                    final DrawScope builder = (DrawScope) value;
                    builder.drawContent();
                    // Same as case 6 except that the path comes from the outline holder.
                    DrawHelpers.drawShape(builder, owner.path, config, 0.0f, null, 60);
                    return Unit.INSTANCE;
                case 8:
                    final ListenerOwner overscrollEffect = (ListenerOwner) this.first;
                    final Transformer pigment = (Transformer) this.second;
                    final Throwable camera = (Throwable) value;
                    ((NodeList) overscrollEffect.listeners).remove(pigment);
                    return Unit.INSTANCE;
                case 9:
                    final Handler invokeOnCancellation = (Handler) this.first;
                    final AtomicBoolean atomic = (AtomicBoolean) this.second;
                    final Action state3 = (Action) value;
                    state3.getClass();
                    // On the main looper the action runs at once; from any other thread it is
                    // wrapped in a task carrying the shared AtomicBoolean and posted to the
                    // handler.
                    if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        state3.invoke();
                    } else {
                        final MainThreadTask task = new MainThreadTask((byte) 1);
                        task.cancelled = atomic;
                        task.action = state3;
                        VarHandle.storeStoreFence();
                        invokeOnCancellation.post(task);
                    }
                    return Unit.INSTANCE;
                case 10:
                    final WebViewClient engine = (WebViewClient) this.first;
                    final Transformer validator = (Transformer) this.second;
                    final Context config2 = (Context) value;
                    config2.getClass();
                    // When bit 2 of the application flags is set, contents debugging is switched
                    // off; the setting is static, so it covers every WebView in the process, not
                    // only this one.
                    if ((config2.getApplicationInfo().flags & 2) != 0) {
                        WebView.setWebContentsDebuggingEnabled(false);
                    }
                    final WebView webView = new WebView(config2);
                    // JavaScript, DOM storage and scripted window opening are on, pages lay out in
                    // overview and wide-viewport mode, pinch zoom works without on-screen
                    // controls, media may autoplay, file and content URL access are off, and mixed
                    // content uses mode 1.
                    final WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setMediaPlaybackRequiresUserGesture(false);
                    settings.setAllowFileAccess(false);
                    settings.setAllowContentAccess(false);
                    settings.setMixedContentMode(1);

                    final CookieManager instance = CookieManager.getInstance();
                    instance.setAcceptCookie(true);
                    // Third-party cookies are enabled for this view only, while cookie acceptance
                    // is global through the CookieManager singleton.
                    instance.setAcceptThirdPartyCookies(webView, true);
                    webView.setWebViewClient(engine);
                    webView.setWebChromeClient(new WebChromeClient());

                    // validator gets the fully configured view before it is returned; its result
                    // is discarded.
                    validator.apply(webView);

                    // Client certificate preferences are cleared on every creation, with
                    // RunnableTask of kind 1 as the completion callback.
                    WebView.clearClientCertPreferences(new RunnableTask((byte) 1));
                    return webView;
                case 11:
                    final CertificateFactory requestBuilder = (CertificateFactory) this.first;
                    final DerReader consumer = (DerReader) this.second;
                    final DerTag error = (DerTag) value;
                    Object success;
                    try {
                        // The reader extracts the DER bytes of the element, which are parsed as a
                        // certificate; any throwable, including a failed cast, goes to
                        // createFailure, and a Result.Failure outcome is returned as null instead
                        // of thrown.
                        final Certificate generateCertificate = requestBuilder.generateCertificate(
                                new ByteArrayInputStream(consumer.extractElement(error)));
                        generateCertificate.getClass();
                        success = (X509Certificate) generateCertificate;
                    } catch (final Throwable cause) {
                        success = UtilityFunctions.createFailure(cause);
                    }
                    if (success instanceof kotlin.Result.Failure) {
                        success = null;
                    }
                    return success;
                case 12:
                    final InteractionSource fieldState = (InteractionSource) this.first;
                    final Brush brush = (Brush) this.second;
                    final DrawScope drawer = (DrawScope) value;
                    drawer.drawContent();
                    // The border is drawn over the content only while focused or hovered; both
                    // flags are read on each draw.
                    if ((Boolean) fieldState.focused.getValue() || (Boolean) fieldState.hovered.getValue()) {
                        DrawHelpers.drawBorder(drawer, brush, 0L, 0L, 0.0f, null, 126);
                    }
                    return Unit.INSTANCE;
                case 13:
                    final Transformer filterState = (Transformer) this.first;
                    final Object entry = this.second;
                    final Object injector = value;
                    // Acts as a filter: returns second when the predicate in first accepts value,
                    // and null otherwise.
                    if (((Boolean) filterState.apply(injector)).booleanValue()) {
                        return entry;
                    }
                    return null;
                case 14:
                    // The CertID holds the SHA-1 of the issuer's name and key and a copy of the
                    // serial number, so later changes to the caller's array do not affect it.
                    final byte[] baseDigest = (byte[]) this.first;
                    final byte[] prefix = (byte[]) this.second;
                    final byte[] candidate = (byte[]) value;
                    candidate.getClass();
                    // A checked NoSuchAlgorithmException from getInstance would pass through the
                    // outer catch and sneakyThrow unchanged.
                    final byte[] digest = MessageDigest.getInstance("SHA-1").digest(baseDigest);
                    digest.getClass();
                    final byte[] digest2 = MessageDigest.getInstance("SHA-1").digest(candidate);
                    digest2.getClass();
                    final byte[] copyOf = Arrays.copyOf(prefix, prefix.length);
                    final CertificateId pin = new CertificateId();
                    pin.issuerNameHash = digest;
                    pin.issuerKeyHash = digest2;
                    pin.serialNumber = copyOf;
                    VarHandle.storeStoreFence();
                    return pin;
                case 15:
                    final NodeList cameraState = (NodeList) this.first;
                    final PendingRequest frame = (PendingRequest) this.second;
                    final Throwable raw = (Throwable) value;
                    cameraState.remove(frame);
                    return Unit.INSTANCE;
                case 16:
                    final FontResolver initialStatus = (FontResolver) this.first;
                    final FontRequest init = (FontRequest) this.second;
                    final Transformer validator2 = (Transformer) value;
                    final FontFamily baseFont = init.family;
                    // w serves only for its null check; buildTypeface is called statically.
                    final CardDataParser w = (CardDataParser) initialStatus.platform.value;
                    final int weight = init.weight;
                    final FontStyle style = init.style;
                    TypefaceResult result3;
                    // Resolves the typeface; an unsupported family leaves the result null.
                    lookup:
                    {
                        Typeface typeface;
                        // A null or DEFAULT family builds the default typeface with the requested
                        // style and weight, a system family passes its name, and a loaded family
                        // reuses the typeface it already holds.
                        if (baseFont != null && baseFont != FontFamily.DEFAULT) {
                            if (baseFont instanceof SystemFontFamily) {
                                final SystemFontFamily generic = (SystemFontFamily) baseFont;
                                w.getClass();
                                typeface = CardDataParser.buildTypeface(generic.name, style, weight);
                            } else {
                                if (!(baseFont instanceof LoadedFontFamily)) {
                                    result3 = null;
                                    break lookup;
                                }
                                typeface = (Typeface) ((LoadedFontFamily) baseFont).typefaceHolder.value;
                            }
                        } else {
                            w.getClass();
                            typeface = CardDataParser.buildTypeface(null, style, weight);
                        }
                        result3 = new TypefaceResult();
                        result3.typeface = typeface;
                        result3.cacheable = true;
                        VarHandle.storeStoreFence();
                    }
                    if (result3 != null) {
                        return result3;
                    }
                    // Reached only for a family that is neither system nor loaded.
                    Preconditions.fail("Could not load font");
                    return null;
                case 17:
                    final HandlerWrapper scheduler = (HandlerWrapper) this.first;
                    final Runnable runnable = (Runnable) this.second;
                    final Throwable cause2 = (Throwable) value;
                    // Removes the pending runnable from the handler once the job ends, whatever
                    // the cause.
                    scheduler.handler.removeCallbacks(runnable);
                    return Unit.INSTANCE;
                case 18:
                    final PathWrapper drawer2 = (PathWrapper) this.first;
                    final ProgressNode progressBar = (ProgressNode) this.second;
                    final DrawScope canvas2 = (DrawScope) value;
                    canvas2.drawContent();
                    final TransitionAnimation content = progressBar.colorAnimation;
                    content.getClass();
                    // The fill colour is the animation's current value at each draw, so the shape
                    // follows the colour transition.
                    final long packed = ((ColorUtils) content.getValue()).packed;
                    DrawHelpers.drawShape(canvas2, drawer2, new SolidFill(packed), 0.0f, null, 60);
                    return Unit.INSTANCE;
                case 19:
                    final TokenRegistry registry = (TokenRegistry) this.first;
                    final RegistryToken token = (RegistryToken) this.second;
                    final DisposableScope scope3 = (DisposableScope) value;
                    // Registers the token and marks the registry active; the returned
                    // DisposeAction of kind 1 holds both registry and token.
                    registry.tokens.add(token);
                    registry.active.setValue(Boolean.TRUE);
                    final DisposeAction slot3 = new DisposeAction((byte) 1);
                    slot3.first = registry;
                    slot3.second = token;
                    VarHandle.storeStoreFence();
                    return slot3;
                case 20:
                    final BinaryAction listener = (BinaryAction) this.first;
                    final MutableState flag = (MutableState) this.second;
                    final Object capturedText = value;
                    capturedText.getClass();
                    // The flag is set before the listener runs, so the listener already sees it
                    // true; the listener gets the text with null as its second argument.
                    flag.setValue(Boolean.TRUE);
                    listener.apply((Object) capturedText, (Object) null);
                    return Unit.INSTANCE;
                case 21:
                    ((BinaryAction) this.first).apply(this.second, (Object) value);
                    return Unit.INSTANCE;
                case 22:
                    final OffsetModifierNode offsetModifier = (OffsetModifierNode) this.first;
                    final Placeable state4 = (Placeable) this.second;
                    final DisplayCallback layoutScope = (DisplayCallback) value;
                    final boolean alignOnBaseline = offsetModifier.rtlAware;
                    final float left = offsetModifier.x;
                    // rtlAware picks relative placement, which mirrors in right-to-left layouts;
                    // both offsets are rounded to whole pixels first.
                    if (alignOnBaseline) {
                        DisplayCallback.placeRelativeWithLayer(layoutScope, state4, layoutScope.roundToPx(left), layoutScope.roundToPx(offsetModifier.y));
                    } else {
                        DisplayCallback.placeWithLayer(layoutScope, state4, layoutScope.roundToPx(left), layoutScope.roundToPx(offsetModifier.y));
                    }
                    return Unit.INSTANCE;
                case 23:
                    final InteropViewHolder container2 = (InteropViewHolder) this.first;
                    final kotlin.Lazy delegate = (kotlin.Lazy) this.second;
                    final MotionEvent element = (MotionEvent) value;
                    // Only the down event (masked action 0) decides the dispatch state; other
                    // events go to the lazily created transformer with the result ignored.
                    // Example: a down event answered with false sets NotDispatching until the next
                    // down.
                    if (element.getActionMasked() == 0) {
                        final Object x = ((Transformer) delegate.getValue()).apply((Object) element);
                        if (((Boolean) x).booleanValue()) {
                            container2.dispatchState = DispatchState.Dispatching;
                        } else {
                            container2.dispatchState = DispatchState.NotDispatching;
                        }
                    } else {
                        ((Transformer) delegate.getValue()).apply((Object) element);
                    }
                    return Unit.INSTANCE;
                case 24:
                    final StateJob task2 = (StateJob) this.first;
                    final Transformer factory = (Transformer) this.second;
                    final Object output = value;
                    // The job is completed with the output before the factory sees it; a null
                    // factory is allowed.
                    task2.makeCompleting(output);
                    final Transformer factory2 = factory;
                    if (factory2 != null) {
                        factory2.apply(output);
                    }
                    return Unit.INSTANCE;
                case 25:
                    final Recomposer runner = (Recomposer) this.first;
                    Throwable rawDispatchError = (Throwable) this.second;
                    Throwable rawReleaseError = (Throwable) value;
                    // Under the recomposer lock, merges the two errors and moves the state to
                    // ShutDown. Example: dispatch error E with release error X adds X to E as
                    // suppressed; a CancellationException release error is dropped; with no
                    // dispatch error the stored failure is null even when a release error exists.
                    synchronized (runner.lock) {
                        if (rawDispatchError != null) {
                            if (rawReleaseError != null) {
                                if (rawReleaseError instanceof CancellationException) {
                                    rawReleaseError = null;
                                }
                                if (rawReleaseError != null) {
                                    kotlin.ExceptionsKt.addSuppressed(rawDispatchError, rawReleaseError);
                                }
                            }
                        } else {
                            rawDispatchError = null;
                        }
                        runner.failure = rawDispatchError;
                        runner.stateFlow.setValue(null, RecomposerState.ShutDown);
                    }
                    return Unit.INSTANCE;
                case 26:
                    final InsetsTracker tracker = (InsetsTracker) this.first;
                    final InsetsSnapshot previous = (InsetsSnapshot) this.second;
                    final InsetsSnapshot current = (InsetsSnapshot) value;
                    // Previous and current snapshots are published as one pair, so observers get
                    // both in a single state change.
                    final InsetsChange pair = new InsetsChange();
                    pair.previous = previous;
                    pair.current = current;
                    VarHandle.storeStoreFence();
                    tracker.change.setValue(pair);
                    return Unit.INSTANCE;
                case 27:
                    final ScrollDispatcher dispatcher = (ScrollDispatcher) this.first;
                    final OrientedFlingState slots = (OrientedFlingState) this.second;
                    final FlingInfo scope4 = (FlingInfo) value;
                    // Builds the vector from the fling time in a form that depends on orientation,
                    // scales it by -1 when reverse is set and by 1 otherwise, then dispatches it
                    // with 1 as the first argument.
                    dispatcher.dispatch(1, PackedVector.withMagnitude(scope4.reverse ? -1.0f : 1.0f, ((slots.orientation == Orientation.Horizontal) ? Velocity.copy(scope4.time, 0.0f, 0.0f, 1) : Velocity.copy(scope4.time, 0.0f, 0.0f, 2))));
                    return Unit.INSTANCE;
                case 28:
                    // Same placement as case 5.
                    final Placeable placeable2 = (Placeable) this.first;
                    final OffsetNode positionNode = (OffsetNode) this.second;
                    DisplayCallback.placeAt((DisplayCallback) value, placeable2, positionNode.offset);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor; the caller sets first and second to match the kind before apply is
     * called.
     */
    public ContinuationDispatch(final byte kind) {
        this.kind = kind;
    }

    // Rethrows checked exceptions (such as from MessageDigest) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as it is; the return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
