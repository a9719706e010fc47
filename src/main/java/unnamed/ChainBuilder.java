/*
 * Runs one of eleven small tasks chosen by the byte kind fixed at construction. Each task reads
 * its two inputs from the untyped fields first and second and casts them to the types its branch
 * expects, so callers must fill both fields with matching objects before invoke() runs. The
 * branches cover several jobs: building a verified signed-data DER structure with timestamp
 * tokens, composition and focus callbacks, a regex search, launching a text classification's
 * intent, computing a drag handle position, and transforming text code point by code point. Every
 * Throwable raised inside invoke() is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.textclassifier.TextClassification;
import android.webkit.ClientCertRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChainBuilder implements Action {
    /**
     * Input whose type depends on kind, for example PreparedQualifiedPdfSignature for kind 0 or
     * Context for kind 6; it is cast anew on every call.
     */
    public Object first;
    public Object second;
    /**
     * Values 0 to 9 select their own branch; every other value, including negative bytes, falls to
     * the default code point transformation.
     */
    public final byte kind;

    public ChainBuilder(byte value) {
        this.kind = value;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    // Kind 0 expects the prepared signature in first and the list of timestamps in
                    // second.
                    PreparedQualifiedPdfSignature prepared = (PreparedQualifiedPdfSignature) this.first;
                    List timestamps = (List) this.second;

                    byte[] message = prepared.secret;
                    SessionHandle pending = prepared.pending;
                    byte[] signature = (byte[]) pending.data;
                    CoreConfig algorithm = (CoreConfig) pending.kind;
                    QualifiedCertificate profile = prepared.profile;
                    KeyProfile certificateProfile = profile.profile;
                    // The three checks run in this order and the first failure wins, so an empty
                    // timestamp list with a wrong signature length reports TIMESTAMP_MISSING; each
                    // failure carries the matching SignatureFailure in detail.
                    if (timestamps.isEmpty()) {
                        DetailedArgumentException exception = new DetailedArgumentException("TIMESTAMP_MISSING");
                        exception.detail = SignatureFailure.TIMESTAMP_MISSING;
                        throw exception;
                    }
                    if (algorithm.profile != certificateProfile) {
                        DetailedArgumentException exception = new DetailedArgumentException("CERTIFICATE_PROFILE_MISMATCH");
                        exception.detail = SignatureFailure.CERTIFICATE_PROFILE_MISMATCH;
                        throw exception;
                    }
                    // The raw signature length must equal the length the algorithm declares, and
                    // this is checked before any conversion to DER.
                    if (signature.length != algorithm.signatureLength) {
                        DetailedArgumentException exception = new DetailedArgumentException("SIGNATURE_MALFORMED");
                        exception.detail = SignatureFailure.SIGNATURE_MALFORMED;
                        throw exception;
                    }
                    byte[] certificateBytes = profile.copyBytes();
                    boolean isClosed = pending.closed;
                    byte[] converted;
                    if (isClosed) {
                        // A closed pending signature is reported through ErrorReporter and yields
                        // null rather than an exception.
                        ErrorReporter.error("qualified signature is closed");
                        return null;
                    }
                    byte[] ecdsaSignature;
                    int ordinal = algorithm.ordinal();
                    // Ordinal 0 works on a copy, so the wipe in finally never zeroes
                    // pending.signature. Ordinal 1 gets a freshly converted DER signature, and any
                    // other ordinal yields null after Assertions.noWhenBranchMatched().
                    if (ordinal == 0) {
                        ecdsaSignature = Arrays.copyOf(signature, signature.length);
                    } else {
                        if (ordinal == 1) {
                            ecdsaSignature = CardReaderUtils.convertP384SignatureToDer(signature);
                        } else {
                            Assertions.noWhenBranchMatched();
                            return null;
                        }
                    }
                    // Filled by verifyTimestampTokens and handed to buildSignedDataDer; the
                    // finally block treats each entry as a byte[] and wipes it.
                    ArrayList timestampTokens = new ArrayList<>();
                    try {
                        // Checks run as message, certificate profile, signature, then timestamp
                        // tokens, and the DER is built only after all of them pass; a false
                        // verifySignature reports SIGNATURE_MALFORMED, the same failure as a wrong
                        // length.
                        UtilityFunctions.checkMessage(message, certificateBytes);
                        UtilityFunctions.checkProfile(certificateProfile, certificateBytes);
                        boolean valid = Asn1Prefixes.verifySignature(profile, message, pending);
                        if (!valid) {
                            DetailedArgumentException exception = new DetailedArgumentException("SIGNATURE_MALFORMED");
                            exception.detail = SignatureFailure.SIGNATURE_MALFORMED;
                            throw exception;
                        }
                        // The timestamps are checked against ecdsaSignature, the copied or
                        // DER-converted form, not against the raw pending bytes.
                        OffsetPacker.verifyTimestampTokens(timestamps, ecdsaSignature, timestampTokens);
                        converted = OffsetPacker.buildSignedDataDer(message, ecdsaSignature, algorithm, certificateBytes, timestampTokens);
                    } finally {
                        // These wipes run on success and on every exception from the try block,
                        // while the returned converted array is left intact for the caller.
                        Arrays.fill(certificateBytes, 0, certificateBytes.length, (byte) 0);
                        Arrays.fill(ecdsaSignature, 0, ecdsaSignature.length, (byte) 0);
                        int i = 0;
                        int size = timestampTokens.size();
                        while (i < size) {
                            Object obj = timestampTokens.get(i);
                            i++;
                            ByteArrays.wipe((byte[]) obj);
                        }
                    }
                    return converted;
                }
                case 1:
                    ((Transformer) this.first).apply(((Account) this.second).id);
                    return Unit.INSTANCE;
                case 2: {
                    PinScreenState updateScope = (PinScreenState) this.first;
                    Action onUpdate = (Action) this.second;
                    // updateScope.cancel() must run before the callback.
                    updateScope.cancel();
                    onUpdate.invoke();
                    return Unit.INSTANCE;
                }
                case 3: {
                    CertificateAwareWebViewClient webviewClient = (CertificateAwareWebViewClient) this.first;
                    ClientCertRequest request = (ClientCertRequest) this.second;
                    // Kind 3 forwards the request to the client with false as the second argument.
                    webviewClient.dispatchCertRequest(request, false);
                    return Unit.INSTANCE;
                }
                case 4: {
                    // Calls owner.recordWriteOf for every occupied key, using the same 8-slot group scan as
                    // Controller.clearSets.
                    MultiEntry set = (MultiEntry) this.first;
                    Composition owner = (Composition) this.second;
                    Object[] keys = set.elements;
                    long[] metadata = set.metadata;
                    // length is the index of the last metadata word scanned; with fewer than two
                    // words it is negative and no key is visited.
                    int length = metadata.length - 2;
                    if (length >= 0) {
                        int i2 = 0;
                        // Each metadata word describes 8 slots; a byte below 0x80 marks an occupied slot
                        while (true) {
                            long group = metadata[i2];
                            // A word in which every byte has its top bit set and its lowest bit
                            // clear holds no occupied slot, so the whole group is skipped.
                            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                // The last group scans 7 slots and every earlier one scans 8,
                                // because ~(i2 - length) >>> 31 is 1 only when i2 equals length.
                                // With 3 metadata words, length is 1, so group 0 scans 8 slots and
                                // group 1 scans 7.
                                int slotCount = 8 - (~(i2 - length) >>> 31);
                                for (int j = 0; j < slotCount; j++) {
                                    if ((group & 0xffL) < 128L) {
                                        // Slot j of group i2 maps to key index i2 * 8 + j, so
                                        // group 1, slot 2 reads keys[10]; shifting group right by
                                        // 8 brings the next slot's byte to the bottom.
                                        owner.recordWriteOf(keys[(i2 << 3) + j]);
                                    }
                                    group >>= 8;
                                }
                                // A partial group occurs only at the last index, so this ends the
                                // scan there.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (i2 == length) {
                                break;
                            }
                            i2++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    PatternFinder regex = (PatternFinder) this.first;
                    String input = (String) this.second;
                    // Kind 5 searches input from offset 0 with the pattern held by first and
                    // returns whatever findMatch yields.
                    Matcher matcher = regex.pattern.matcher(input);
                    return RegexUtils.findMatch(matcher, 0, input);
                }
                case 6: {
                    Context context = (Context) this.first;
                    TextClassification classification = (TextClassification) this.second;
                    // The request code is the text's hashCode, or 0 when there is no text, so
                    // classifications with different texts usually get separate PendingIntents;
                    // the same text reuses one, and FLAG_UPDATE_CURRENT refreshes its extras.
                    String text = classification.getText();
                    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context,
                            text != null ? text.hashCode() : 0,
                            classification.getIntent(),
                            201326592);
                    // On API 34 and later the send carries ActivityOptions prepared by
                    // ActivityStartModes (allowAlways from 36), and a CanceledException is caught
                    // here; below 34 a CanceledException leaves through the outer catch.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 34) {
                        try {
                            ActivityOptions activityOptions = ActivityOptions.makeBasic();
                            if (sdk >= 36) {
                                ActivityStartModes.allowAlways(activityOptions);
                            } else {
                                ActivityStartModes.allow(activityOptions);
                            }
                            pendingIntent.send(activityOptions.toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Objects.toString(pendingIntent);
                            e.toString();
                        }
                    } else {
                        pendingIntent.send();
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    AlternatingStepNode state = (AlternatingStepNode) this.first;
                    IntRef direction = (IntRef) this.second;
                    state.observed.getValue();
                    // Returns factor times the current direction.element, then flips it, so successive
                    // calls alternate sign. With element 1 and factor 2, the calls give 2, then -2.
                    int factor = state.touchStep && ((InputModeSourceImpl) (InputModeSource) ByteCodec.currentValueOf(state, LocalsUtils.INPUT_MODE)).isTouch() ? 1 : 2;
                    int sign = direction.element;
                    direction.element = sign * -1;
                    return factor * sign;
                }
                case 8: {
                    ReaderScope scope = (ReaderScope) this.first;
                    ClientRef node = (ClientRef) this.second;
                    // Requests focus only when scope.isFocused is false and the node is attached.
                    if (!scope.isFocused) {
                        ModifierNode delegate = node.node;
                        if (delegate.attached) {
                            FocusRequests.requestFocus(delegate);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    HandleDragController editState = (HandleDragController) this.first;
                    // The IntSize width sits in the high 32 bits; half of it is used below as the
                    // allowed horizontal distance.
                    long size = ((IntSize) ((MutableState) this.second).getValue()).packed;
                    PackedVector position = editState.dragPosition();
                    // Packed value of an unspecified offset
                    long selection = 9205357640488583168L;
                    // Any missing piece, such as no drag position, empty text, no dragging handle
                    // or no layout, leaves selection unspecified.
                    if (position != null) {
                        long packedPosition = position.packed;
                        NfcTag text = editState.currentText();
                        if (text != null && text.text.length() != 0) {
                            HandleKind handle = (HandleKind) editState.draggingHandle.getValue();
                            int handleCase;
                            // handleCase is ordinal + 1, or -1 when no handle is being dragged.
                            // Cases 1 and 2 read the high 32 bits of the current selection and
                            // case 3 reads the low 32 bits; any other value returns null.
                            if (handle == null) {
                                handleCase = -1;
                            } else {
                                handleCase = handle.ordinal() + 1;
                            }
                            if (handleCase != -1) {
                                long rawOffset;
                                if (handleCase != 1 && handleCase != 2) {
                                    if (handleCase != 3) {
                                        Assertions.noWhenBranchMatched();
                                        return null;
                                    }
                                    long packed = editState.currentValue().selection;
                                    int ignored = OffsetConstants.FLAGS;
                                    rawOffset = packed & 0xffffffffL;
                                } else {
                                    long packed = editState.currentValue().selection;
                                    int ignored = OffsetConstants.FLAGS;
                                    rawOffset = packed >> 32;
                                }
                                int offset = (int) rawOffset;
                                FieldLayoutState layoutState = editState.fieldState;
                                if (layoutState != null) {
                                    LayoutResultProxy layout = layoutState.layoutResult();
                                    if (layout != null) {
                                        FieldLayoutState currentLayoutState = editState.fieldState;
                                        if (currentLayoutState != null) {
                                            NfcTag layoutText = currentLayoutState.input.text;
                                            if (layoutText != null) {
                                                // The offset goes through offsetMapping and is
                                                // clamped to the range 0 to the layout text length,
                                                // so an offset past the end uses the last position.
                                                int index = CryptoLayoutUtils.clampInt(editState.offsetMapping.map(offset), 0, layoutText.text.length());
                                                // The high 32 bits of the layout position hold the x
                                                // coordinate as float bits.
                                                float center = Float.intBitsToFloat((int) (layout.toLayoutOffset(packedPosition) >> 32));
                                                TextLayout layoutResult = layout.value;
                                                ParagraphSet paragraph = layoutResult.paragraphs;
                                                int line = paragraph.lineForOffset(index);
                                                float start = layoutResult.lineLeft(line);
                                                float end = layoutResult.lineRight(line);
                                                // Taking min and max makes the clamp work whichever
                                                // of lineLeft and lineRight is larger.
                                                float clamped = CryptoLayoutUtils.clampFloat(center, Math.min(start, end), Math.max(start, end));
                                                // The handle is placed unless the size is known and
                                                // the drag x lies more than half the width from the
                                                // clamped x. With width 100, center 180 and line
                                                // right 120, the gap of 60 exceeds 50, so selection
                                                // stays unspecified.
                                                if (IntSize.equal(size, 0L)
                                                        || !(Math.abs(center - clamped) > (int) (size >> 32) / 2)) {
                                                    float top = paragraph.lineTop(line);
                                                    float middle = (paragraph.lineBottom(line) - top) / 2.0F + top;
                                                    // Packs x into the high 32 bits and the vertical
                                                    // middle of the line into the low 32 bits. With top
                                                    // 0 and lineBottom(line) 20, the middle is 10.
                                                    selection = (long) Float.floatToRawIntBits(clamped) << 32
                                                            | Float.floatToRawIntBits(middle) & 0xffffffffL;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return PackedVector.pack(selection);
                }
                default: {
                    // The default branch maps each code point of the current text through mapping,
                    // passing its code point index rather than its char index.
                    TransformedTextState transformation = (TransformedTextState) this.first;
                    CodepointTransformation mapping = (CodepointTransformation) this.second;
                    TextFieldCharSequence source = transformation.textState.current();
                    WedgeAffinity value = (WedgeAffinity) transformation.wedgeAffinity.getValue();
                    OffsetMappingCalculator offsetMap = new OffsetMappingCalculator();
                    StringBuilder builder = new StringBuilder();
                    boolean changed = false;
                    int index = 0;
                    int codePointIndex = 0;
                    while (index < source.text.length()) {
                        int codePoint = Character.codePointAt(source, index);
                        int mapped = mapping.transform(codePointIndex, codePoint);
                        int charCount = Character.charCount(codePoint);
                        if (mapped != codePoint) {
                            int mappedCount = Character.charCount(mapped);
                            // Recorded before appending, so builder.length() is where this code
                            // point starts in the output: mapping 'a' to 'b' at the start of "ab"
                            // records the range 0 to 1 replaced by 1 char.
                            offsetMap.recordEditOperation(builder.length(), builder.length() + charCount, mappedCount);
                            changed = true;
                        }
                        builder.appendCodePoint(mapped);
                        index += charCount;
                        codePointIndex++;
                    }
                    String transformedText = builder.toString();
                    CharSequence sequence;
                    // When no code point changed, sequence is the source itself, the check below
                    // fails, and null is returned even though transformedText was built.
                    if (changed) {
                        sequence = transformedText;
                    } else {
                        sequence = source;
                    }
                    if (sequence != source) {
                        // Selection and, when present, composition are mapped into the transformed
                        // text through the recorded edits, using the current wedge affinity.
                        long transformedSelection = OffsetMappingCalculator.mapToTransformed(source.selection, offsetMap, value);
                        OffsetConstants composition = null;
                        OffsetConstants sourceComposition = source.composition;
                        if (sourceComposition != null) {
                            composition = OffsetConstants.of(OffsetMappingCalculator.mapToTransformed(sourceComposition.packedValue, offsetMap, value));
                        }
                        TextFieldCharSequence transformed = new TextFieldCharSequence(sequence, transformedSelection, composition);
                        CodepointTransformedText result = new CodepointTransformedText();
                        result.text = transformed;
                        result.offsetMapping = offsetMap;
                        return result;
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Errors from every branch, checked or not, pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as PendingIntent.CanceledException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
