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

/**
 * kind selects the behaviour of a(), and each case casts the two Object fields to its own input
 * types.
 */
public final class ChainBuilder implements Action {
    public Object first;
    public Object second;
    public final byte kind;

    public ChainBuilder(byte value) {
        this.kind = value;
    }

    /**
     * Every throwable, checked ones included, leaves through sneakyThrow undeclared.
     */
    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    PreparedQualifiedPdfSignature prepared = (PreparedQualifiedPdfSignature) this.first;
                    List timestamps = (List) this.second;

                    byte[] message = prepared.secret;
                    SessionHandle pending = prepared.pending;
                    byte[] signature = (byte[]) pending.data;
                    CoreConfig algorithm = (CoreConfig) pending.kind;
                    QualifiedCertificate profile = prepared.profile;
                    KeyProfile certificateProfile = profile.profile;
                    // Checks run in this order, and each throws with the matching
                    // SignatureFailure: at least one timestamp, matching certificate profile, then
                    // exact signature length.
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
                    if (signature.length != algorithm.signatureLength) {
                        DetailedArgumentException exception = new DetailedArgumentException("SIGNATURE_MALFORMED");
                        exception.detail = SignatureFailure.SIGNATURE_MALFORMED;
                        throw exception;
                    }
                    byte[] certificateBytes = profile.copyBytes();
                    boolean isClosed = pending.closed;
                    byte[] converted;
                    // A closed pending signature is reported and yields null, not an exception.
                    if (isClosed) {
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
                    ArrayList timestampTokens = new ArrayList<>();
                    try {
                        UtilityFunctions.checkMessage(message, certificateBytes);
                        UtilityFunctions.checkProfile(certificateProfile, certificateBytes);
                        // A failed verification is reported as SIGNATURE_MALFORMED, the same
                        // failure as a wrong length.
                        boolean valid = Asn1Prefixes.verifySignature(profile, message, pending);
                        if (!valid) {
                            DetailedArgumentException exception = new DetailedArgumentException("SIGNATURE_MALFORMED");
                            exception.detail = SignatureFailure.SIGNATURE_MALFORMED;
                            throw exception;
                        }
                        OffsetPacker.verifyTimestampTokens(timestamps, ecdsaSignature, timestampTokens);
                        converted = OffsetPacker.buildSignedDataDer(message, ecdsaSignature, algorithm, certificateBytes, timestampTokens);
                    } finally {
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
                    ((cd0) this.first).i(((u71) this.second).a);
                    return Unit.INSTANCE;
                case 2: {
                    wh1 updateScope = (wh1) this.first;
                    Action onUpdate = (Action) this.second;
                    // updateScope.c() must run before the callback.
                    updateScope.c();
                    onUpdate.invoke();
                    return Unit.INSTANCE;
                }
                case 3: {
                    CertificateAwareWebViewClient webviewClient = (CertificateAwareWebViewClient) this.first;
                    ClientCertRequest request = (ClientCertRequest) this.second;
                    webviewClient.dispatchCertRequest(request, false);
                    return Unit.INSTANCE;
                }
                case 4: {
                    // Calls owner.y for every occupied key, using the same 8-slot group scan as
                    // Controller.clearSets.
                    jx0 set = (jx0) this.first;
                    bt owner = (bt) this.second;
                    Object[] keys = set.b;
                    long[] metadata = set.a;
                    int length = metadata.length - 2;
                    if (length >= 0) {
                        int i2 = 0;
                        // Each metadata word describes 8 slots; a byte below 0x80 marks an occupied slot
                        while (true) {
                            long group = metadata[i2];
                            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(i2 - length) >>> 31);
                                for (int j = 0; j < slotCount; j++) {
                                    if ((group & 0xffL) < 128L) {
                                        owner.y(keys[(i2 << 3) + j]);
                                    }
                                    group >>= 8;
                                }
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
                    Matcher matcher = regex.pattern.matcher(input);
                    // The match search starts at index 0 of input.
                    return RegexUtils.findMatch(matcher, 0, input);
                }
                case 6: {
                    Context context = (Context) this.first;
                    TextClassification classification = (TextClassification) this.second;
                    String text = classification.getText();
                    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context,
                            text != null ? text.hashCode() : 0,
                            classification.getIntent(),
                            201326592);
                    int sdk = Build.VERSION.SDK_INT;
                    // CanceledException is caught only on API 34 and above. Below that it
                    // propagates through sneakyThrow.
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
                    y02 state = (y02) this.first;
                    ij1 direction = (ij1) this.second;
                    state.w.d();
                    // Returns factor times the current direction.d, then flips d, so successive
                    // calls alternate sign. With d 1 and factor 2, the calls give 2, then -2.
                    int factor = state.q && ((no0) (sd2) qj1.t(state, ht.u)).a() ? 1 : 2;
                    int sign = direction.d;
                    direction.d = sign * -1;
                    return factor * sign;
                }
                case 8: {
                    a42 scope = (a42) this.first;
                    m12 node = (m12) this.second;
                    // Calls g1 only when scope.i is false and delegate.q is true.
                    if (!scope.i) {
                        nb0 delegate = node.E;
                        if (delegate.q) {
                            ib0.g1(delegate.x);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    h32 editState = (h32) this.first;
                    long size = ((ik0) ((ox0) this.second).getValue()).a;
                    f41 position = editState.g();
                    // Packed value of an unspecified offset
                    long selection = 9205357640488583168L;
                    if (position != null) {
                        long packedPosition = position.a;
                        z9 text = editState.k();
                        if (text != null && text.e.length() != 0) {
                            af0 handle = (af0) editState.r.getValue();
                            int handleCase;
                            if (handle == null) {
                                handleCase = -1;
                            } else {
                                handleCase = j32.$SwitchMap$unnamed$af0[handle.ordinal()];
                            }
                            if (handleCase != -1) {
                                long rawOffset;
                                // Handle cases 1 and 2 take the high 32 bits of the packed
                                // selection, case 3 takes the low 32 bits, and any other case
                                // yields null.
                                if (handleCase != 1 && handleCase != 2) {
                                    if (handleCase != 3) {
                                        Assertions.noWhenBranchMatched();
                                        return null;
                                    }
                                    long packed = editState.l().b;
                                    int ignored = j52.c;
                                    rawOffset = packed & 0xffffffffL;
                                } else {
                                    long packed = editState.l().b;
                                    int ignored = j52.c;
                                    rawOffset = packed >> 32;
                                }
                                int offset = (int) rawOffset;
                                uo0 layoutState = editState.d;
                                if (layoutState != null) {
                                    b52 layout = layoutState.d();
                                    if (layout != null) {
                                        uo0 currentLayoutState = editState.d;
                                        if (currentLayoutState != null) {
                                            z9 layoutText = currentLayoutState.a.a;
                                            if (layoutText != null) {
                                                int index = ca0.r(editState.b.k(offset), 0, layoutText.e.length());
                                                float center = Float.intBitsToFloat((int) (layout.d(packedPosition) >> 32));
                                                a52 layoutResult = layout.a;
                                                gw0 paragraph = layoutResult.b;
                                                int line = paragraph.d(index);
                                                float start = layoutResult.e(line);
                                                float end = layoutResult.f(line);
                                                // The x position is clamped to the line's horizontal
                                                // extent. For a line spanning 10 to 100, x 120
                                                // clamps to 100.
                                                float clamped = ca0.q(center, Math.min(start, end), Math.max(start, end));
                                                // The point is kept if size is zero or if the clamp
                                                // moved it by no more than half the width in size's
                                                // high 32 bits. With width 40, a shift of 20 is
                                                // kept.
                                                if (ik0.b(size, 0L)
                                                        || !(Math.abs(center - clamped) > (int) (size >> 32) / 2)) {
                                                    float top = paragraph.f(line);
                                                    float middle = (paragraph.b(line) - top) / 2.0F + top;
                                                    // Packs x into the high 32 bits and the vertical
                                                    // middle of the line into the low 32 bits. With top
                                                    // 0 and b(line) 20, the middle is 10.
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
                    return f41.a(selection);
                }
                default: {
                    y72 transformation = (y72) this.first;
                    mp mapping = (mp) this.second;
                    r02 source = transformation.a.c();
                    pq1 value = (pq1) transformation.e.getValue();
                    jk0 offsetMap = new jk0((byte) 2);
                    StringBuilder builder = new StringBuilder();
                    boolean changed = false;
                    int index = 0;
                    int codePointIndex = 0;
                    while (index < source.f.length()) {
                        // Works per code point, so a surrogate pair is one step and its index
                        // counts once.
                        int codePoint = Character.codePointAt(source, index);
                        int mapped = mapping.a(codePointIndex, codePoint);
                        int charCount = Character.charCount(codePoint);
                        if (mapped != codePoint) {
                            int mappedCount = Character.charCount(mapped);
                            // Records the changed range at the output position, with the source
                            // length and the mapped length. A two-char code point mapped to one
                            // char records (p, p+2, 1).
                            offsetMap.i(builder.length(), builder.length() + charCount, mappedCount);
                            changed = true;
                        }
                        builder.appendCodePoint(mapped);
                        index += charCount;
                        codePointIndex++;
                    }
                    String transformedText = builder.toString();
                    CharSequence sequence;
                    if (changed) {
                        sequence = transformedText;
                    } else {
                        sequence = source;
                    }
                    // When no code point changed, the source is kept and null is returned.
                    // Otherwise the selection and any composition are remapped through offsetMap.
                    if (sequence != source) {
                        long transformedSelection = PdfUtils.y(source.g, offsetMap, value);
                        j52 composition = null;
                        j52 sourceComposition = source.h;
                        if (sourceComposition != null) {
                            composition = j52.a(PdfUtils.y(sourceComposition.a, offsetMap, value));
                        }
                        r02 transformed = new r02(sequence, transformedSelection, composition, null, null, null, null, 120);
                        w72 result = new w72();
                        result.a = transformed;
                        result.b = offsetMap;
                        return result;
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as PendingIntent.CanceledException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
