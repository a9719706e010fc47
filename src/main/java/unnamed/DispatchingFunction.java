/*
 * Packs several small callbacks into one Transformer. tag, fixed at construction, picks the branch
 * that apply runs, and capture1 to capture5 hold that branch's inputs, so callers must fill them
 * with the types that branch casts to before calling apply. Branch 0 registers a result key in a
 * StoreHolder and delivers results already waiting for it; 1 fills a FieldBinding; 2 attaches and
 * opens a panel; 3 and 5 turn a signing OperationResult into an event; 4 records a sample window;
 * any other tag draws a text cursor.
 */
package unnamed;

import kotlin.Unit;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class DispatchingFunction implements Transformer {
    /**
     * Values 0 to 5 pick their own branch; every other value, negative ones included, takes the
     * cursor-drawing default.
     */
    public final byte tag;

    /**
     * The captures are untyped and each branch casts them to its own types, so a mismatch fails
     * with ClassCastException only when apply runs.
     */
    public Object capture1;

    public Object capture2;

    public Object capture3;

    public Object capture4;

    public Object capture5;

    public DispatchingFunction(byte b) {
        this.tag = b;
    }

    @Override // unnamed.Transformer
    public final Object apply(Object obj) {
        switch (this.tag) {
            case 0:
                Registration registration = (Registration) this.capture1;
                StoreHolder storeHolder2 = (StoreHolder) this.capture2;
                final String str = (String) this.capture3;
                final ActivityContract composeUtils = (ActivityContract) this.capture4;
                final ObservableValue mutableState = (ObservableValue) this.capture5;
                Event event = (Event) obj;
                // The box wraps the observable itself, so each delivery below calls whichever
                // Transformer the observable holds at that moment.
                final UpdatedCallback stateBox = new UpdatedCallback();
                stateBox.state = mutableState;
                VarHandle.storeStoreFence();
                Bundle bundle = storeHolder2.pendingBundles;
                Map<Integer, String> map = storeHolder2.codeToKey;
                final LinkedHashMap linkedHashMap = storeHolder2.pendingResults;
                str.getClass();
                LinkedHashMap keyToCode = storeHolder2.keyToCode;
                // A key keeps its request code across registrations. A new code is taken only when
                // the key has none, and it is recorded in both maps so codeToKey and keyToCode
                // stay consistent.
                if ((Integer) keyToCode.get(str) == null) {
                    // Take the first generated request code that is not in use yet.
                    Iterator iterator = ((GeneratedSequence) SequenceUtils.generate(new CodeSupplier((byte) 0))).iterator();
                    Number number;
                    do {
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Sequence contains no element matching the predicate.");
                        }
                        number = (Number) iterator.next();
                    } while (map.containsKey(number.intValue()));
                    int code = number.intValue();
                    map.put(code, str);
                    keyToCode.put(str, code);
                }
                Map callbacks = storeHolder2.callbacks;
                CallbackEntry callbackEntry = new CallbackEntry();
                callbackEntry.callback = stateBox;
                callbackEntry.contract = composeUtils;
                VarHandle.storeStoreFence();
                // A new registration replaces any callback entry already stored under the same
                // key.
                callbacks.put(str, callbackEntry);
                // A result parked in pendingResults for this key is removed before delivery, so it
                // is handed out only once.
                if (linkedHashMap.containsKey(str)) {
                    Object pending = linkedHashMap.get(str);
                    linkedHashMap.remove(str);
                    ((Transformer) ((ObservableValue) stateBox.state).getValue()).apply(pending);
                }
                Object parcelable = null;
                // From API 34 the typed getParcelable is used. Older versions read the value
                // untyped and drop anything that is not a PendingResult, so a value of another
                // type reads as null.
                if (Build.VERSION.SDK_INT >= 34) {
                    parcelable = bundle.getParcelable(str, PendingResult.class);
                } else {
                    Class<PendingResult> resultClass = PendingResult.class;
                    Parcelable candidate = bundle.getParcelable(str);
                    if (resultClass.isInstance(candidate)) {
                        parcelable = candidate;
                    }
                }
                PendingResult pendingResult = (PendingResult) parcelable;
                // A saved PendingResult is removed from the bundle, converted by the contract's
                // parseResult from its result code and data, and delivered the same way.
                if (pendingResult != null) {
                    bundle.remove(str);
                    int resultCode = pendingResult.resultCode;
                    Object parsed = composeUtils.parseResult(resultCode, pendingResult.data);
                    ((Transformer) ((ObservableValue) stateBox.state).getValue()).apply(parsed);
                }
                // The launcher is stored on the registration, and the returned Task of kind 0 has
                // the registration as its owner.
                ResultLauncher resultLauncher = new ResultLauncher();
                resultLauncher.registry = storeHolder2;
                resultLauncher.key = str;
                resultLauncher.contract = composeUtils;
                VarHandle.storeStoreFence();
                registration.launcher = resultLauncher;
                Task registrationTask = new Task((byte) 0);
                registrationTask.owner = registration;
                VarHandle.storeStoreFence();
                return registrationTask;
            case 1:
                TextSelection textValue = (TextSelection) this.capture1;
                NodeHolder nodeHolder = (NodeHolder) this.capture2;
                Object fieldHandler = this.capture3;
                Object appendMatchLoop = this.capture4;
                Transformer transformer = (Transformer) this.capture5;
                FieldBinding fieldBinding = (FieldBinding) obj;
                // nodeHolder.node may be null. In that case the state holder, scroll state and
                // size provider are set to null, while the other four fields are still copied.
                TextFieldNode textFieldNode = nodeHolder.node;
                fieldBinding.textValue = textValue;
                fieldBinding.fieldHandler = fieldHandler;
                fieldBinding.appendLoop = appendMatchLoop;
                fieldBinding.onChange = transformer;
                fieldBinding.stateHolder = textFieldNode != null ? textFieldNode.stateHolder : null;
                fieldBinding.scrollState = textFieldNode != null ? textFieldNode.scrollState : null;
                SizeProvider sizeProvider = textFieldNode != null ? (SizeProvider) ByteCodec.currentValueOf(textFieldNode, LocalsUtils.KEY) : null;
                fieldBinding.sizeProvider = sizeProvider;
                return Unit.INSTANCE;
            case 2:
                PanelHost panelHost = (PanelHost) this.capture1;
                Action action = (Action) this.capture2;
                ConfigHolder configHolder = (ConfigHolder) this.capture4;
                String panelKey = (String) this.capture3;
                LayoutDirection directionMode = (LayoutDirection) this.capture5;
                Event event2 = (Event) obj;
                // The panel is added to its container with its layout params before open is
                // called, and a Task of kind 2 owning the panel is returned.
                panelHost.container.addView(panelHost, panelHost.layoutParams);
                panelHost.open(action, configHolder, panelKey, directionMode);
                Task task = new Task((byte) 2);
                task.owner = panelHost;
                VarHandle.storeStoreFence();
                return task;
            case 3:
                QualifiedCertificate qualifiedCertificate = (QualifiedCertificate) this.capture1;
                byte[] bArr = (byte[]) this.capture2;
                ByteEventHandler byteEventHandler = (ByteEventHandler) this.capture3;
                AppComponentRegistry appComponentRegistry = (AppComponentRegistry) this.capture4;
                List list = (List) this.capture5;
                OperationResult result = (OperationResult) obj;
                result.getClass();
                // The certificate is closed before the result is examined, so it is closed on both
                // outcomes.
                qualifiedCertificate.close();
                if (result instanceof FailureResult2) {
                    // On failure the secret bytes are zeroed and a FailureEvent carrying the error
                    // kind is sent.
                    Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                    VerificationError verificationError = ((FailureResult2) result).kind;
                    SimpleEventHandler simpleEventHandler = new SimpleEventHandler();
                    simpleEventHandler.kind = verificationError;
                    FailureEvent failureEvent = new FailureEvent();
                    failureEvent.payload = simpleEventHandler;
                    VarHandle.storeStoreFence();
                    byteEventHandler.apply(failureEvent);
                    return Unit.INSTANCE;
                }
                if (!(result instanceof SuccessResult)) {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
                SessionHandle sessionHandle = ((SuccessResult) result).data;
                // A closed session handle is reported through ErrorReporter.illegalState, and no
                // event is sent.
                if (sessionHandle.closed) {
                    ErrorReporter.illegalState("qualified signature is closed");
                    return null;
                }
                byte[] bArr2 = (byte[]) sessionHandle.data;
                // The session data is copied before the handle is closed, so the payload stays
                // usable in the SignRequest.
                byte[] bArrCopyOf = Arrays.copyOf(bArr2, bArr2.length);
                sessionHandle.close();
                list.getClass();
                SignRequest signRequest = new SignRequest((byte) 1);
                signRequest.registry = appComponentRegistry;
                signRequest.chain = list;
                signRequest.payload = bArrCopyOf;
                // On success the secret is not zeroed: the array goes into the SignRequest
                // together with the certificate chain and payload, and is sent in a SignEvent.
                signRequest.secret = bArr;
                VarHandle.storeStoreFence();
                SignEvent signEvent = new SignEvent();
                signEvent.request = signRequest;
                VarHandle.storeStoreFence();
                byteEventHandler.apply(signEvent);
                return Unit.INSTANCE;
            case 4:
                ProgressTracker progressTracker = (ProgressTracker) this.capture1;
                ChainLink patternFinder = (ChainLink) this.capture2;
                FloatHolder floatHolder = (FloatHolder) this.capture3;
                Scale scale = (Scale) this.capture4;
                BooleanHolder booleanHolder = (BooleanHolder) this.capture5;
                float fFloatValue = (Float) obj;
                // Nothing is recorded when no window exists for the key; the return value tells
                // the caller whether a window was found.
                SampleWindow windowFindWindow = ProgressTracker.findWindow(progressTracker.windowKey);
                if (windowFindWindow != null) {
                    CoroutineScope2 coroutineScope2 = progressTracker.series;
                    long j = windowFindWindow.tag;
                    long j2 = windowFindWindow.packed;
                    ((TimeSeries) coroutineScope2.xSeries).add(Float.intBitsToFloat((int) (j2 >> 32)), j);
                    ((TimeSeries) coroutineScope2.ySeries).add(Float.intBitsToFloat((int) (j2 & 4294967295L)), j);
                    // The running window in patternFinder is replaced by its merge with the new
                    // one.
                    SampleWindow window = ((SampleWindow) patternFinder.value).merge(windowFindWindow);
                    patternFinder.value = window;
                    // The merged value is converted to the scale's internal form and back.
                    // booleanHolder becomes true when the result differs from the incoming float
                    // by more than isNearZero allows.
                    floatHolder.value = scale.toExternal(scale.toInternal(window.packed));
                    booleanHolder.value = !BooleanKtsUtils.isNearZero(floatHolder.value - fFloatValue);
                }
                return Boolean.valueOf(windowFindWindow != null);
            case 5:
                Object signatureSpec = this.capture1;
                SignedPdfResult signedPdfResult = (SignedPdfResult) this.capture2;
                byte[] bArr3 = (byte[]) this.capture3;
                QualifiedCertificate qualifiedCertificate2 = (QualifiedCertificate) this.capture4;
                Transformer resultSink = (Transformer) this.capture5;
                OperationResult result2 = (OperationResult) obj;
                result2.getClass();
                signatureSpec.getClass();
                // On failure the signer result, the secret bytes and the certificate are all
                // released before a VerificationFailedEvent is sent.
                if (result2 instanceof FailureResult2) {
                    signedPdfResult.close();
                    Arrays.fill(bArr3, 0, bArr3.length, (byte) 0);
                    qualifiedCertificate2.close();
                    VerificationError verificationError2 = ((FailureResult2) result2).kind;
                    VerificationFailure verificationFailure = new VerificationFailure();
                    verificationFailure.error = verificationError2;
                    VarHandle.storeStoreFence();
                    VerificationFailedEvent failureEvent2 = new VerificationFailedEvent();
                    failureEvent2.failure = verificationFailure;
                    resultSink.apply(failureEvent2);
                    return Unit.INSTANCE;
                }
                if (!(result2 instanceof SuccessResult)) {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
                // On success nothing is closed or zeroed. Signer, secret, pending session handle
                // and certificate are handed on together inside a PreparedEvent.
                SessionHandle sessionHandle2 = ((SuccessResult) result2).data;
                PreparedQualifiedPdfSignature preparedQualifiedPdfSignature = new PreparedQualifiedPdfSignature();
                preparedQualifiedPdfSignature.signer = signedPdfResult;
                preparedQualifiedPdfSignature.secret = bArr3;
                preparedQualifiedPdfSignature.pending = sessionHandle2;
                preparedQualifiedPdfSignature.profile = qualifiedCertificate2;
                VarHandle.storeStoreFence();
                PreparedEvent preparedEvent = new PreparedEvent();
                preparedEvent.signature = preparedQualifiedPdfSignature;
                VarHandle.storeStoreFence();
                resultSink.apply(preparedEvent);
                return Unit.INSTANCE;
            default:
                PaintState paintState = (PaintState) this.capture1;
                OffsetMapper offsetMapper = (OffsetMapper) this.capture2;
                TextSelection textSelection = (TextSelection) this.capture3;
                LayoutSource layoutSource = (LayoutSource) this.capture4;
                Brush paintSource = (Brush) this.capture5;
                Canvas2 canvas2 = (Canvas2) obj;
                // begin runs every time, but drawing happens only when cursorAlpha is non-zero.
                canvas2.begin();
                float fDensity = paintState.cursorAlpha();
                if (fDensity != 0.0f) {
                    long j3 = textSelection.selection;
                    int i = OffsetConstants.FLAGS;
                    // The high 32 bits of the selection give the offset where the cursor is drawn.
                    // offsetMapper maps that offset to a layout index, and a zero rectangle is
                    // used when there is no current measurement.
                    int iIndexAt = offsetMapper.map((int) (j3 >> 32));
                    LayoutResultProxy measurementCurrentMeasurement = layoutSource.currentMeasurement();
                    BorderColors borderColorsBoundsAt = measurementCurrentMeasurement != null ? measurementCurrentMeasurement.value.boundsAt(iIndexAt) : new BorderColors(0.0f, 0.0f, 0.0f, 0.0f);
                    // The stroke width is 2 units converted to pixels and floored, but never less
                    // than 1 pixel.
                    float fFloor = (float) Math.floor(canvas2.toPx(2.0f));
                    if (fFloor < 1.0f) {
                        fFloor = 1.0f;
                    }
                    float f = borderColorsBoundsAt.left;
                    float f2 = fFloor / 2.0f;
                    float f3 = f + f2;
                    // The centre x is the left edge plus half the stroke width, clamped so the
                    // stroke stays inside the canvas width (the high 32 bits of the packed size).
                    // The lower clamp runs last, so it wins when the canvas is narrower than the
                    // stroke.
                    float fIntBitsToFloat = Float.intBitsToFloat((int) (canvas2.layoutBounds.packedSize() >> 32)) - f2;
                    if (f3 > fIntBitsToFloat) {
                        f3 = fIntBitsToFloat;
                    }
                    if (f3 < f2) {
                        f3 = f2;
                    }
                    // Odd widths are centred on a half pixel and even widths on a whole pixel, so
                    // the stroke covers whole pixels. Width 3 at x 11.7 gives 11.5, covering 10 to
                    // 13; width 2 at x 11.2 gives 11, covering 10 to 12.
                    float fFloor2 = ((int) fFloor) % 2 == 1 ? ((float) Math.floor(f3)) + 0.5f : (float) Math.rint(f3);
                    float f4 = borderColorsBoundsAt.top;
                    long jFloatToRawIntBits = Float.floatToRawIntBits(fFloor2);
                    // Both points pack x in the high 32 bits and y in the low 32 bits, giving a
                    // vertical stroke from the bounds' top to their bottom, drawn with the stroke
                    // width and the alpha.
                    long j4 = (jFloatToRawIntBits << 32) | (Float.floatToRawIntBits(f4) & 4294967295L);
                    float f5 = borderColorsBoundsAt.bottom;
                    canvas2.drawRect(paintSource, j4, (Float.floatToRawIntBits(f5) & 4294967295L) | ((long) Float.floatToRawIntBits(fFloor2) << 32), fFloor, fDensity);
                }
                return Unit.INSTANCE;
        }
    }
}
