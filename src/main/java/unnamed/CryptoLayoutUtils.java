/*
 * Static helpers shared by the signing flow, PDF editing and Compose layout code. The byte-level
 * helpers build DER structures, such as OCSP requests and generic elements, and decode the signing
 * core's certificate answer; they copy inputs and zero temporary buffers. The PDF helpers rewrite
 * dictionary and array text, and appendReference may store a new array body in a scope instead of
 * changing the dictionary. The rest are clamps, text-unit packing, key-event classification and a
 * scaffold layout built from composable slot lambdas.
 */
package unnamed;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public abstract class CryptoLayoutUtils {
    /** Holds a copy of the digest for one operation under the open session handle. */
    public static DigestHandle authorize(SessionHandle handle, byte[] digest) {
        // Only an open handle may authorize. The digest is copied, so the caller can wipe or reuse
        // its array without affecting the handle.
        if (handle.closed) {
            throw new IllegalStateException("session handle is closed");
        }
        return new DigestHandle(java.util.Arrays.copyOf(digest, digest.length));
    }

    /** Opens the session's serials with a copy of the trailer and the authorized digest. */
    public static SerialSession openSerials(SignatureSession session, byte[] trailer, DigestHandle digest) {
        // The session must be open and the digest handle must pass its own check before serials
        // are created; the trailer is copied like the digest.
        if (session.closed) {
            throw new IllegalStateException("signature session is closed");
        }
        digest.check();
        return new SerialSession(java.util.Arrays.copyOf(trailer, trailer.length), digest);
    }

    // The indexes from start up to, not including, end.
    public static HttpStatusRange rangeExclusive(int start, int end) {
        // For example, (200, 300) covers 200 through 299.
        return new HttpStatusRange(start, end - 1, 1);
    }

    private CryptoLayoutUtils() {
    }

    public static double clampDouble(double value, double min, double max) {
        // min is tested first, so if min exceeds max, a value at or above min comes out as max.
        return value < min ? min : Math.min(value, max);
    }

    // A text unit: the unit type in bits 32..39 and the float's bits in the low half.
    public static long packFloatPair(float value, long unitType) {
        // unitType must already sit in its bit position; the mask keeps a negative float's sign
        // bits out of the upper half.
        return unitType | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    public static int clampInt(int value, int min, int max) {
        // Uses the same order of tests as clampDouble.
        return value < min ? min : Math.min(value, max);
    }

    // Replaces start..end of the buffer with text; the cursor goes after it and composition ends.
    public static void replaceText(EditingBuffer buffer, int start, int end, String text) {
        buffer.replace(start, end, text);
    }


    /**
     * A DER OCSPRequest for one certificate: CertID with SHA-1 hashes of the issuer's name and
     * public key and the serial number (INTEGER contents), and the nonce extension.
     */
    public static byte[] createOcspRequest(byte[] issuerName, byte[] issuerKey, byte[] serialNumber, byte[] nonce) {
        MessageDigest sha1;
        try {
            // Every Java platform must provide SHA-1, so this catch only turns the checked
            // exception into an unchecked one.
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] nameHash = sha1.digest(issuerName);
        byte[] keyHash = sha1.digest(issuerKey);
        // The AlgorithmIdentifier for SHA-1, with explicit NULL parameters (05 00).
        byte[] sha1Identifier = derElement(0x30, OidEncoder.encode("1.3.14.3.2.26"), new byte[]{5, 0});
        // CertID holds the hash algorithm, the issuer name hash, the issuer key hash and the
        // serial number. serialNumber holds INTEGER contents only, so it is wrapped with tag 2
        // here.
        byte[] certId = derElement(0x30, sha1Identifier, derElement(4, nameHash), derElement(4, keyHash), derElement(2, serialNumber));
        // In the nonce extension, the extnValue OCTET STRING wraps a further OCTET STRING holding
        // the nonce bytes.
        byte[] nonceExtension = derElement(0x30, OidEncoder.encode("1.3.6.1.5.5.7.48.1.2"), derElement(4, derElement(4, nonce)));
        // The TBSRequest holds a requestList of one Request, then the [2] requestExtensions. No
        // version or requestor name is written, and the outer SEQUENCE is an OCSPRequest without a
        // signature.
        byte[] tbsRequest = derElement(0x30, derElement(0x30, derElement(0x30, certId)), derElement(0xa2, derElement(0x30, nonceExtension)));
        return derElement(0x30, tbsRequest);
    }

    // One DER element: the tag, the definite length, then the parts one after another.
    public static byte[] derElement(int tag, byte[]... parts) {
        // The parts are concatenated first because the length header needs their total size.
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream element = new ByteArrayOutputStream();
        element.write(tag);
        // A length below 128 uses the short form; otherwise the long form applies, so 200 bytes
        // give 0x81 0xC8 and 1000 give 0x82 0x03 0xE8.
        if (length < 128) {
            element.write(length);
        } else {
            int bytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
            element.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                element.write(length >>> (8 * i));
            }
        }
        byte[] body = content.toByteArray();
        element.write(body, 0, body.length);
        // The temporary body copy is zeroed once it has been written into the element.
        Arrays.fill(body, (byte) 0);
        return element.toByteArray();
    }

    /** Compose's key event type: 2 for a key down, 1 for a key up, 0 for anything else. */
    public static int eventType(KeyEvent event) {
        int action = event.getAction();
        // Other actions map to 0.
        return action == KeyEvent.ACTION_DOWN ? 2 : action == KeyEvent.ACTION_UP ? 1 : 0;
    }

    /** A key down that types a character: its code point is not an ISO control. */
    public static boolean isTypedEvent(KeyEvent event) {
        // getUnicodeChar returns 0 for keys that type nothing, and 0 is an ISO control, so such
        // keys are not typed events.
        return eventType(event) == 2 && !Character.isISOControl(event.getUnicodeChar());
    }
    /** The dictionary written out again as "<< /Key value ... >>", its entries in source order. */
    public static String serialize(PdfDictionary dictionary) {
        StringBuilder text = new StringBuilder("<<");
        // Each entry adds a space, its raw name as written in the source, a space and its value
        // text, giving for example << /Type /Page /Parent 3 0 R >>.
        for (Object entry : dictionary.entries) {
            text.append(' ').append(((DictEntry) entry).rawName).append(' ').append(dictionary.valueText((DictEntry) entry));
        }
        return text.append(" >>").toString();
    }

    /** A PDF array of the items: references as "n g R", anything else as its text. */
    public static String formatArray(java.util.List items) {
        StringBuilder text = new StringBuilder("[");
        for (Object item : items) {
            // The bracket alone has length 1, so spaces go only between items.
            if (text.length() > 1) {
                text.append(' ');
            }
            text.append(item instanceof ObjectId ? ((ObjectId) item).reference() : String.valueOf(item));
        }
        return text.append(']').toString();
    }

    public static float clampFloat(float value, float min, float max) {
        // An empty range is rejected even when value would otherwise be returned unchanged.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * The dictionary's text with ref added to the array under key. A missing array is created; an
     * array given by reference is rewritten in its own object in the scope's storage, and the
     * dictionary's text is then returned unchanged.
     */
    public static String appendReference(PdfDictionary dictionary, String key, ObjectId ref, CoroutineScope2 scope) {
        // There are three cases: no entry, an inline array edited in the dictionary's text, or an
        // indirect reference whose target array is replaced in the scope's storage.
        DictEntry entry = dictionary.find(key);
        if (entry == null) {
            return dictionary.withEntry(key, "[" + ref.reference() + "]");
        }
        String value = dictionary.valueText(entry);
        if (value.startsWith("[")) {
            return dictionary.withEntry(key, appendToArray(value, ref));
        }
        ComplexColor reader = new ComplexColor();
        // Latin-1 keeps one byte per character, so the bytes match the value's text.
        reader.data = value.getBytes(kotlin.text.Charsets.ISO_8859_1);
        ObjectId arrayId = reader.readRef();
        if (arrayId == null) {
            throw PdfReader.structureError();
        }
        reader.expectEnd();
        ((java.util.LinkedHashMap) scope.storage).put(arrayId, appendToArray(scope.lookupLabel(arrayId).trim(), ref));
        // The new array body was stored under the referenced object's id, so the dictionary text
        // itself needs no change.
        return dictionary.text;
    }

    private static String appendToArray(String array, ObjectId ref) {
        // The last ] closes the array. For example, [4 0 R] with ref 7 0 R gives [4 0 R 7 0 R],
        // and [] gives [7 0 R].
        int close = array.lastIndexOf(']');
        if (!array.startsWith("[") || close < 0) {
            throw PdfReader.structureError();
        }
        String items = array.substring(1, close).trim();
        return "[" + (items.isEmpty() ? "" : items + " ") + ref.reference() + "]";
    }

    /** A chain request for one certificate of a document, holding its own copies of the bytes. */
    public static ValidationRequest openCertificate(byte[] certificate, PathRole role, Instant time, List anchors) {
        ValidationRequest request = new ValidationRequest();
        // Every byte array is copied, so the request stays intact if the caller later wipes its
        // own arrays.
        request.leafCertificate = Arrays.copyOf(certificate, certificate.length);
        ArrayList copies = new ArrayList<>(anchors.size());
        for (Object anchor : anchors) {
            byte[] bytes = (byte[]) anchor;
            copies.add(Arrays.copyOf(bytes, bytes.length));
        }
        request.trustAnchors = copies;
        request.validationTime = time;
        request.role = role;
        return request;
    }


    /**
     * The core's answer to a qualified certificate read: [1, profile, DER] on success (profile 0 RSA
     * 2048, 1 ECC P-384, as CoreConfig numbers them), handed to build as (KeyProfile, DER copy); else
     * [status] with 0 bridge error, 2 card unavailable, 3 refused (may carry the tries left),
     * 4 transport error, 5 card access refused. The answer is wiped.
     */
    public static CertificateBase parseResponse(byte[] raw, BinaryAction build) {
        try {
            // An empty answer reads as status 0 and ends as a bridge error.
            int status = raw.length == 0 ? 0 : raw[0] & 0xFF;
            if (status == 1) {
                CoreConfig[] configs = CoreConfig.values();
                // Success needs a profile byte and at least one certificate byte, and the profile
                // must index CoreConfig; for example, [1, 1, 0x30, ...] selects ECC_P384.
                if (raw.length < 3 || (raw[1] & 0xFF) >= configs.length) {
                    return certificateError(CertificateErrorCode.CERTIFICATE_UNPARSEABLE);
                }
                // The certificate is copied because raw is wiped in finally once build returns.
                return (CertificateBase) build.apply(configs[raw[1] & 0xFF].profile, Arrays.copyOfRange(raw, 2, raw.length));
            }
            // Error answers carry only the status byte, except status 3, which may add one more;
            // longer answers count as bridge errors.
            if (raw.length > (status == 3 ? 2 : 1)) {
                return certificateError(CertificateErrorCode.BRIDGE_ERROR);
            }
            // Transport errors are reported as unavailable and card access refusals as rejected,
            // so callers see three error codes in all.
            switch (status) {
                case 2:
                case 4:
                    return certificateError(CertificateErrorCode.CARD_UNAVAILABLE);
                case 3:
                case 5:
                    return certificateError(CertificateErrorCode.REJECTED);
                default:
                    return certificateError(CertificateErrorCode.BRIDGE_ERROR);
            }
        } finally {
            // Runs on every path, including when build throws.
            Arrays.fill(raw, (byte) 0);
        }
    }

    private static CertificateErrorResult certificateError(CertificateErrorCode code) {
        CertificateErrorResult error = new CertificateErrorResult();
        error.code = code;
        return error;
    }

    /** Marks the layout node of a layout modifier node for measuring again. */
    public static void clearFocusState(IntrinsicMeasurable node) {
        LayoutNode layoutNode = ((ModifierNode) node).layoutNode;
        // A node that is not attached to a layout node is skipped.
        if (layoutNode != null) {
            LayoutNode.invalidateNode(layoutNode);
        }
    }

    /** Whether the start (or end) handle of the selection lies within the laid out text. */
    public static boolean isHandleVisible(HandleDragController state, boolean isStartHandle) {
        // Without a field state or a layout result, the handle counts as hidden.
        LayoutResultProxy layout = state.fieldState == null ? null : state.fieldState.layoutResult();
        if (layout == null) {
            return false;
        }
        long position = state.handlePosition(isStartHandle);
        ParagraphSet paragraphs = layout.value.paragraphs;
        // The bottom of the last line bounds the text; with no lines the bound is 0.
        float bottom = paragraphs.lineCount == 0 ? 0.0f : paragraphs.lineBottom(paragraphs.lineCount - 1);
        float x = PackedVector.x(position);
        float y = PackedVector.y(position);
        // For example, a handle at (12, 40) is visible when the last line's bottom is 40 or more.
        return x >= 0.0f && y >= 0.0f && y <= bottom;
    }

    /** value as a size in sp, packed as a text unit. */
    public static long packInt(int value) {
        // 4294967296 is 1 << 32, which puts unit type 1 in bit 32; for example, 14 becomes a 14 sp
        // unit.
        return packFloatPair((float) value, 4294967296L);
    }

    /** Whether text is one or more ASCII digits and nothing else. */
    public static boolean isDigitSequence(String text) {
        // Null and the empty string are both rejected, and so are Unicode digits outside 0-9.
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /** The PIN's ASCII digits as a credential that close wipes. */
    public static CredentialHandle encodePin(String pin) {
        // String.getBytes replaces unmappable characters rather than failing, so non-ASCII input
        // is not rejected here.
        return new CredentialHandle(pin.getBytes(kotlin.text.Charsets.US_ASCII));
    }

    public static float clamp(float value, float min, float max) {
        return clampFloat(value, min, max);
    }

    /**
     * The layout inside a scaffold: the top bar, the content given the window insets as its padding,
     * the snackbar host, the floating action button at its position (0 start, 1 centre, 2 and 3
     * end) and the bottom bar, top to bottom, filling the screen.
     */
    public static void renderFocusableItem(byte fabPosition, BinaryAction topBar, ComposableFunction content,
            BinaryAction snackbar, BinaryAction fab, ContentPadding insets, BinaryAction bottomBar, Scope composer,
            int changed) {
        // The replace group opened here is closed after the column, bracketing everything emitted.
        composer.startReplaceGroup(-1455477816);
        // Without insets, the content gets zero padding on all sides.
        ContentPadding padding = insets == null ? new ContentPadding(0.0F, 0.0F, 0.0F, 0.0F) : insets;
        // Position 0 maps to the start edge (-1), 1 to the centre (0), and any other value to the
        // end edge (1).
        float bias = fabPosition == 0 ? -1.0F : fabPosition == 1 ? 0.0F : 1.0F;
        ScreenParts.column(SizeModifiers.FILL_MAX_SIZE, 0.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            topBar.apply(scope, 0);
            content.invoke(padding, scope, 0);
            snackbar.apply(scope, 0);
            // The floating action button sits in its own full-width column, whose horizontal bias
            // places it.
            MeasurePolicy fabColumn = ColumnLayouts.policy(Widgets.spacedBy(0.0F), new HorizontalBias(bias), scope, 0);
            UiDefaults.emit(scope, SizeModifiers.FILL_MAX_WIDTH, fabColumn, (fc, fch) -> fab.apply(fc, 0));
            bottomBar.apply(scope, 0);
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
