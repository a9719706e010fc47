/*
 * The class holds two unrelated groups of helpers. The composable helpers each open a replace
 * group on the passed Scope. They emit Texts.text or Controls.iconButton with colour and style
 * read from composition locals, and then close the group. The DER helpers walk a TBSCertificate
 * through a DerReader: readTag checks one header's tag, and findExtension uses it to step over the
 * fixed leading fields before it scans the extensions for one OID. Extension values and critical
 * flags are zeroed after use, and only a fresh copy of the matching value is returned.
 */
package unnamed;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SignatureFactory {
    private SignatureFactory() {
    }

    /** A text given as HTML, shown as its plain text in the body style. */
    public static void renderText(String html, Scope composer, int changed) {
        composer.startReplaceGroup(-329547113);
        // fromHtml parses the markup in legacy mode and toString drops every span, so only plain
        // characters reach Texts.text. trim removes leading and trailing whitespace, so
        // "<p>Hi</p>" ends up as "Hi".
        String text = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString().trim();
        TextStyle style = ((Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY)).body;
        Texts.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0);
        composer.endGroup(false);
    }

    /** An icon button tagged testTag, showing painter in the content colour. */
    public static void iconButton(Painter painter, String contentDescription, String testTag, boolean enabled, Action onClick,
            Scope composer, int changed, int defaults) {
        composer.startReplaceGroup(1330416371);
        // withTag puts testTag on an otherwise empty modifier. The content lambda reads the
        // content colour inside the button's own composition, so the icon tint is the colour the
        // button provides to its content, not the caller's colour.
        Controls.iconButton(onClick, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, testTag), enabled, null, null,
                (BinaryAction) (c, ch) -> {
                    Scope scope = (Scope) c;
                    long tint = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
                    IconViews.PainterIcon(painter, contentDescription, null, tint, scope, 0, 4);
                    return kotlin.Unit.INSTANCE;
                }, composer, 0, 8);
        composer.endGroup(false);
    }

    /** The labels of the pairing form's fields: the card access number, the pairing code and the PIN. */
    public static final ComposableSlot FIRST_FIELD_LABEL = label(R.string.pairing_can);
    public static final ComposableSlot SECOND_FIELD_LABEL = label(R.string.pairing_code);
    public static final ComposableSlot THIRD_FIELD_LABEL = label(R.string.pairing_pin);
    /** The pairing form's button contents: send the form, and scan a pairing code. */
    public static final ComposableFunction SUBMIT_LABEL = (rowScope, composer, changed) -> label(R.string.continue_action).apply(composer, changed);
    public static final ComposableFunction PAIRING_CODE_LABEL = (rowScope, composer, changed) -> label(R.string.pairing_scan_code).apply(composer, changed);

    /** The string id in the provided content colour and text style. */
    private static ComposableSlot label(int id) {
        return (composer, changed) -> {
            Scope scope = (Scope) composer;
            // Both the colour and the text style come from composition locals, so a label takes on
            // the look of whatever container provides them.
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            Texts.text(StringResources.get(id, scope), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            return kotlin.Unit.INSTANCE;
        };
    }

    public static String hexAddress(Object value) {
        // This is the hex of the identity hash code, not a memory address: an object whose
        // identity hash is 305419896 gives "12345678".
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static String identityHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    // The next element when it has the given tag, else null.
    public static DerTag readTag(DerReader reader, int tag) {
        // Null covers a missing or bad header as well as a wrong tag, so callers cannot tell them
        // apart; findExtension treats every null as malformed.
        DerTag element = reader.parseHeader();
        if (element == null || element.tag != tag) {
            return null;
        }
        return element;
    }

    /**
     * A copy of the value of the extension with the given encoded OID, read from a reader standing
     * at the start of a TBSCertificate's contents. Null when there is no such extension or the
     * certificate is malformed; a repeated OID counts as malformed.
     */
    public static byte[] findExtension(DerReader reader, byte[] oid) {
        DerTag element = reader.parseHeader();
        if (element == null) return null;
        // Tag 160 is the explicit [0] version field. When it is present, one more header is read.
        // Either way, the element checked next must have tag 2, an INTEGER.
        if (element.tag == 160) {
            element = reader.parseHeader();
            if (element == null) return null;
        }
        if (element.tag != 2) return null;
        // signature algorithm, issuer, validity, subject, subject public key info
        for (int i = 0; i < 5; i++) {
            if (readTag(reader, 48) == null) return null;
        }
        boolean seenExtensions = false;
        byte[] found = null;
        while (!reader.isComplete()) {
            DerTag field = reader.parseHeader();
            if (field == null) return null;
            // issuer and subject unique ids are skipped
            if (field.tag == 129 || field.tag == 130) continue;
            // Any other tag, or a second extensions field (tag 163, [3]), counts as malformed. A
            // value already found is zeroed before null is returned.
            if (field.tag != 163 || seenExtensions) {
                if (found != null) Arrays.fill(found, (byte) 0);
                return null;
            }
            seenExtensions = true;
            DerReader wrapper = reader.slice(field);
            DerTag sequence = readTag(wrapper, 48);
            if (sequence == null || !wrapper.isComplete()) return null;
            DerReader extensions = wrapper.slice(sequence);
            // This list holds the full encodings of every OID met so far and is compared by linear
            // scan, so the duplicate check grows quadratically with the number of extensions.
            List<byte[]> seenOids = new ArrayList<>();
            while (!extensions.isComplete()) {
                DerTag item = readTag(extensions, 48);
                byte[] encodedOid = null;
                byte[] value = null;
                if (item != null) {
                    DerReader itemReader = extensions.slice(item);
                    DerTag oidElement = readTag(itemReader, 6);
                    if (oidElement != null) {
                        DerTag valueElement = itemReader.parseHeader();
                        // DER leaves out the default FALSE, so a critical flag must be TRUE
                        if (valueElement != null && valueElement.tag == 1) {
                            byte[] critical = itemReader.extractContent(valueElement);
                            // Only the single byte 0xFF counts as TRUE. An explicit FALSE (0x00),
                            // or a byte such as 0x01, sets valueElement to null, and the whole
                            // certificate is then treated as malformed.
                            boolean isTrue = Arrays.equals(critical, new byte[]{(byte) 0xFF});
                            Arrays.fill(critical, (byte) 0);
                            valueElement = isTrue ? itemReader.parseHeader() : null;
                        }
                        if (valueElement != null && valueElement.tag == 4 && itemReader.isComplete()) {
                            // extractElement keeps the OID's tag and length, so the oid argument
                            // must be a full DER encoding such as 06 03 55 1D 0F. extractContent
                            // returns only the OCTET STRING's inner bytes.
                            encodedOid = itemReader.extractElement(oidElement);
                            value = itemReader.extractContent(valueElement);
                        }
                    }
                }
                if (encodedOid == null) {
                    if (found != null) Arrays.fill(found, (byte) 0);
                    return null;
                }
                // The finally block zeroes this item's value on every path, including the
                // duplicate return. found is a separate copy, so it survives that.
                try {
                    for (byte[] seen : seenOids) {
                        if (Arrays.equals(seen, encodedOid)) {
                            if (found != null) Arrays.fill(found, (byte) 0);
                            return null;
                        }
                    }
                    seenOids.add(encodedOid);
                    if (Arrays.equals(encodedOid, oid)) {
                        // Duplicates end parsing, so at most one item can match. A match is still
                        // discarded if a later item is malformed or repeated.
                        found = Arrays.copyOf(value, value.length);
                    }
                } finally {
                    Arrays.fill(value, (byte) 0);
                }
            }
        }
        return found;
    }
}
