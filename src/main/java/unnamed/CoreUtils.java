/*
 * Static helpers for several separate jobs. They parse and verify DER-encoded signature and
 * timestamp structures, check IP address literals, read small PDF values through PdfReader, and
 * build Compose text field, autofill and geometry values. The verification methods form one chain:
 * verifySignature loads a timestamp token, verifies the prepared signature, opens the signed
 * document through openSignedDocument and checks its content with verifyArchive, then closes each
 * resource in reverse order and zeroes sensitive byte arrays on the way out. The DER parsers share
 * readExpectedTag and readRequiredTag, which throw the errors built by malformedError and
 * malformedResponseError. Geometry helpers pack two 32-bit values into one long, with x or width
 * in the high half and y or height in the low half. The composable methods use restart groups,
 * three-bit changed slots per parameter and remembered values, and each registers a restart block
 * so the composer can call it again with the same arguments.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.ExtractedText;

import java.lang.invoke.VarHandle;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * The class is abstract and has only static methods and no fields, so calls share no state beyond
 * their arguments and it is never instantiated directly.
 */
public abstract class CoreUtils {
    /** Signs the prepared PDF with the timestamp token held by handle, from the given session. */
    public static SignedPdfDocument signPdf(PreparedQualifiedPdfSignature pdf, SessionHandle timestamp, SignatureSession session) {
        // A session whose closed flag is set is rejected with IllegalStateException before sign is
        // called, so the PDF is never signed from a closed session.
        if (session.closed) {
            throw new IllegalStateException("signature session is closed");
        }
        // sign takes a list, so the one timestamp handle is wrapped in a single-element list. The
        // raw ArrayList carries no element type.
        java.util.ArrayList timestamps = new java.util.ArrayList();
        timestamps.add(timestamp);
        return pdf.sign(timestamps);
    }

    /** A packed float offset (x high, y low) rounded to a packed int offset. */
    public static long toOffset(long position) {
        // The x half is stored as raw float bits in the high 32 bits. Math.round rounds half up,
        // so (1.5f, -2.5f) becomes (2, -2) and (1.4f, -2.6f) becomes (1, -3).
        int x = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) position));
        // y is masked to 32 bits before the OR so a negative y does not sign-extend over x. For
        // example, y = -1 adds only 0x00000000FFFFFFFF and leaves the high word to x.
        return ((long) x << 32) | (y & 4294967295L);
    }

    /** Stops the handle: later updates no longer change its record. */
    public static void dispose(ObservedHandle handle) {
        handle.disposed = true;
    }

    public static final boolean hasSpanOfType(Spanned spanned, Class type) {
        // nextSpanTransition returns the limit when no span of the type begins in the range.
        // Starting from -1 lets a span that begins at offset 0 count. So the result is true when
        // at least one span of the type exists, and false for text with none.
        return spanned.nextSpanTransition(-1, spanned.length(), type) != spanned.length();
    }

    public static final int readBitField(int value, int offset) {
        // Takes the five bits starting at offset. For example, value 0x2E0 (binary 1011100000)
        // with offset 5 gives 10111, which is 23. The shift is arithmetic, but the mask of 31
        // drops any copied sign bits.
        return (value >> offset) & 31;
    }

    public static final int readBitFieldAlt(int value, int offset) {
        // The same computation as readBitField, so both return the same five-bit field for the
        // same arguments.
        return (value >> offset) & 31;
    }

    public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
        // The result is two slots longer. For example, [a, b, c] with index 1 and the pair (x, y)
        // becomes [a, x, y, b, c]. index must lie in 0..array.length.
        Object[] result = new Object[array.length + 2];
        ByteArrays.copyIntoDefault(array, result, 0, index, 6);
        // Elements from index to the end move two places to the right, which frees result[index]
        // and result[index + 1] for the pair.
        ByteArrays.copyInto(array, result, index + 2, index, array.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    public static final boolean isMissingSentinel(Object value) {
        // The comparison is by identity, so only the SEGMENT_MISSING object itself matches, not an
        // object equal to it.
        return value == NodeUtils.SEGMENT_MISSING;
    }

    /**
     * Decides by address family. An IPv4 address goes straight to MiscUtils.isPublicIpv4. An IPv6
     * address has its embedded IPv4 part checked the same way if it has one, and otherwise is
     * tested against fixed IPv6 ranges. Any other InetAddress subtype gives false.
     */
    public static boolean isReservedAddress(InetAddress address) {
        // A null address throws NullPointerException here, before any type test.
        address.getClass();
        if (address instanceof Inet4Address) {
            byte[] addressBytes = ((Inet4Address) address).getAddress();
            addressBytes.getClass();
            return MiscUtils.isPublicIpv4(addressBytes);
        }
        if (address instanceof Inet6Address) {
            byte[] addressBytes = ((Inet6Address) address).getAddress();
            addressBytes.getClass();
            // Only a 16-byte array is examined. Any other length falls through to the final false.
            if (addressBytes.length == 16) {
                int length = addressBytes.length;
                int i = 0;
                // The all-zero address falls through to false
                while (i < length) {
                    if (addressBytes[i] == 0) {
                        i++;
                        continue;
                    }
                    // At least one byte is non-zero at this point. If the first 12 bytes are all
                    // zero, the last four are taken as an embedded IPv4 address, so ::102:304 is
                    // judged as 1.2.3.4.
                    byte[] first12 = ByteArrays.copyOfRange(addressBytes, 0, 12);
                    int length1 = first12.length;
                    int j = 0;
                    byte[] embeddedIpv4;
                    while (true) {
                        if (j >= length1) {
                            embeddedIpv4 = ByteArrays.copyOfRange(addressBytes, 12, 16);
                            break;
                        }
                        if (first12[j] == 0) {
                            j++;
                            continue;
                        }
                        // When the first 10 bytes are zero and bytes 10 and 11 equal
                        // IPV4_MAPPED_MARKER, bytes 12 to 15 are the embedded address. A non-zero
                        // byte among the first 10, or a different marker, moves on to the prefix
                        // checks.
                        byte[] first10 = ByteArrays.copyOfRange(addressBytes, 0, 10);
                        int length2 = first10.length;
                        int k = 0;
                        while (true) {
                            if (k < length2) {
                                if (first10[k] == 0) {
                                    k++;
                                    continue;
                                }
                            } else if (Arrays.equals(ByteArrays.copyOfRange(addressBytes, 10, 12), NodeUtils.IPV4_MAPPED_MARKER)) {
                                embeddedIpv4 = ByteArrays.copyOfRange(addressBytes, 12, 16);
                                break;
                            }
                            // A NAT64_PREFIX match takes the embedded address from bytes 12 to 15,
                            // and a SIX_TO_FOUR_PREFIX match takes it from bytes 2 to 5. NAT64 is
                            // checked first, so an address matching both prefixes uses the NAT64
                            // layout.
                            if (NodeUtils.startsWith(addressBytes, NodeUtils.NAT64_PREFIX)) {
                                embeddedIpv4 = ByteArrays.copyOfRange(addressBytes, 12, 16);
                                break;
                            }
                            if (NodeUtils.startsWith(addressBytes, NodeUtils.SIX_TO_FOUR_PREFIX)) {
                                embeddedIpv4 = ByteArrays.copyOfRange(addressBytes, 2, 6);
                                break;
                            }
                            // When no embedding is recognised, null sends the address on to the
                            // plain IPv6 range test below.
                            embeddedIpv4 = null;
                            break;
                        }
                        // Leaves the outer scan once embeddedIpv4 has been decided on this path.
                        break;
                    }
                    if (embeddedIpv4 != null) {
                        // An address that carries IPv4 is judged only by that IPv4 part, so the
                        // IPv6 range rules below never apply to it.
                        return MiscUtils.isPublicIpv4(embeddedIpv4);
                    }
                    byte firstByte = addressBytes[0];
                    int unsignedFirst = firstByte & 0xff;
                    // True only when the first byte is 0x20 to 0x3F (the 2000::/3 block). Three
                    // cases are excluded: 2001::/23 (bytes 0x20 0x01 and a byte 2 of 0 or 1),
                    // anything starting with EXCLUDED_PREFIX, and 3fff::/20 (bytes 0x3F 0xFF and a
                    // zero high nibble in byte 2). For example, 2a00:: passes because 0x2a is 42,
                    // which is in 32..63.
                    return 32 <= unsignedFirst && unsignedFirst < 64 && (firstByte != 32 || addressBytes[1] != 1 || (addressBytes[2] & 0xfe) != 0)
                            && !NodeUtils.startsWith(addressBytes, NodeUtils.EXCLUDED_PREFIX)
                            && (addressBytes[0] != 63 || addressBytes[1] != -1 || (addressBytes[2] & 0xf0) != 0);
                }
            }
        }
        return false;
    }

    public static AsnException malformedResponseError() {
        // Builds the exception without throwing it. Callers write throw malformedResponseError(),
        // so the compiler sees that the branch ends.
        return new AsnException(ResultCode.RESPONSE_MALFORMED, null);
    }

    public static VerificationException malformedError() {
        // Like malformedResponseError, this only constructs the exception. The
        // VerificationException kind is the one that readExpectedTag and parseSignatureContainer
        // throw.
        return new VerificationException(ErrorCode.MALFORMED);
    }

    public static final float getTextSizeScale(Scope composer) {
        // Reads the large style's line height from the FieldState provided to the composition. The
        // unit of a packed TextUnit sits in the byte selected by 0xff00000000.
        long lineHeight = ((FieldState) composer.consume(FieldStateKey.LOCAL)).largeStyle.paragraphStyle.lineHeight;
        long defaultLineHeight = ParagraphDefaults.LINE_HEIGHT;
        // Only a line height in sp units is used; anything else falls back to the default
        long resolvedLineHeight = (0xff00000000L & lineHeight) != 4294967296L ? defaultLineHeight : lineHeight;
        // The resolved height is converted to pixels with the current density and then halved. For
        // example, a height that converts to 24 px gives 12.
        return ((DensityScope) composer.consume(UiLocals.DENSITY)).textUnitToPx(resolvedLineHeight) / 2.0F;
    }

    public static final ModifierNode findNodeWithKind(Listener node, int kind) {
        // The search starts at the child after the listener's own node, so that node itself is
        // never returned.
        ModifierNode current = ((ModifierNode) node).node.child;
        // aggregateKindSet sums up the kinds of this node and every node after it, so a miss here
        // skips the walk entirely.
        if (current != null && (current.aggregateKindSet & kind) != 0) {
            for (; current != null; current = current.child) {
                int kindSet = current.kindSet;
                // A node whose kind set has bit 2 ends the search with null, even if a later node
                // has the wanted kind. Because this test runs first, a node that has both bit 2
                // and kind is also rejected.
                if ((kindSet & 2) != 0) {
                    return null;
                }
                if ((kindSet & kind) != 0) {
                    return current;
                }
            }
            return null;
        }
        return null;
    }

    public static String normalizeHost(String host) {
        // Strips one leading '[' and one trailing ']', as written around an IPv6 literal. It then
        // lowercases with Locale.ROOT so the result does not depend on the device locale, for
        // example the Turkish dotless i.
        String lowerCase = StringUtils.removeSuffix(StringUtils.removePrefix(host, "["), "]").toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        // Drops one trailing dot. For example, "[FE80::1]" becomes "fe80::1" and "Example.COM."
        // becomes "example.com". removeSuffix removes only once, so "a.." becomes "a.".
        return StringUtils.removeSuffix(lowerCase, ".");
    }

    /**
     * Returns an Inet4Address for a strict dotted quad. Otherwise, if the normalised text contains
     * ':', it returns what InetAddress.getByName builds, and in every other case null. Input goes
     * through normalizeHost first, so brackets, letter case and one trailing dot do not matter.
     */
    public static InetAddress parseIpAddress(String input) {
        String hostname = normalizeHost(input);
        // Splits on '.' with limit 0 and requires exactly four parts. So "1.2.3" and "1.2.3.4.5"
        // never become IPv4. "1..2.3" has four parts but is rejected by the empty-part check.
        List components = StringUtils.split(hostname, new String[]{String.valueOf((new char[]{'.'})[0])}, 0);
        int size = components.size();
        InetAddress address = null;
        Inet4Address ipv4Address;
        parsed: {
            invalid: {
                // The labelled blocks act as gotos. break invalid falls through to ipv4Address =
                // null, while break parsed skips that line with ipv4Address already set.
                if (size == 4) {
                    byte[] bytes = new byte[4];
                    Iterator iterator = components.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        int nextIndex = index + 1;
                        String component = (String) iterator.next();
                        if (component.length() == 0) {
                            break invalid;
                        }
                        for (int i = 0; i < component.length(); i++) {
                            char c = component.charAt(i);
                            // Accepts only ASCII '0' to '9' (':' is the character right after
                            // '9'). Signs, spaces and non-ASCII digits are rejected before any
                            // number is parsed.
                            if ('0' > c || c >= ':') {
                                break invalid;
                            }
                        }
                        // Components with a leading zero are rejected
                        if (component.length() > 1 && component.length() > 0 && kotlin.text.CharsKt.equals(component.charAt(0), '0', false)) {
                            break invalid;
                        }
                        // toIntOrNull can still return null for an all-digit string too long for
                        // an int, such as "99999999999".
                        Integer byteValue = StringUtils.toIntOrNull(component, 10);
                        if (byteValue == null) {
                            break invalid;
                        }
                        // Values above 255 become null so the same null check rejects them. For
                        // example, "256" fails, while "255" is stored as byte -1.
                        if (byteValue.intValue() > 255) {
                            byteValue = null;
                        }
                        if (byteValue == null) {
                            break invalid;
                        }
                        bytes[index] = (byte) byteValue.intValue();
                        index = nextIndex;
                    }
                    try {
                        // getByAddress with four bytes builds the address without any name lookup.
                        // The instanceof test is what lets the result be returned as an
                        // Inet4Address.
                        InetAddress byAddress = InetAddress.getByAddress(bytes);
                        if (byAddress instanceof Inet4Address) {
                            ipv4Address = (Inet4Address) byAddress;
                            break parsed;
                        }
                    } catch (UnknownHostException e) {
                    }
                }
            }
            ipv4Address = null;
        }
        if (ipv4Address != null) {
            return ipv4Address;
        }
        // Text without a colon is not tried as IPv6, so plain host names give null here and never
        // reach getByName.
        if (!StringUtils.containsChar(hostname, ':')) {
            return null;
        }
        try {
            // An UnknownHostException is swallowed, leaving address null as the result.
            address = InetAddress.getByName(hostname);
        } catch (UnknownHostException e) {
        }
        return address;
    }

    /**
     * Decodes one DER structure laid out in fixed order: version, signer identifier, digest
     * algorithm, signed attributes, signature algorithm, signature bytes, and optional unsigned
     * attributes. Every structural mismatch throws the VerificationException from malformedError.
     * The outer try passes any Throwable to rethrowUnchecked, so exceptions from the readers and
     * parsers propagate as they are.
     */
    public static SignatureContainer parseSignatureContainer(byte[] input) throws Exception {
        try {
            input.getClass();
            // The whole input must be one SEQUENCE (tag 48). Checking isComplete right after the
            // header means nothing may follow that SEQUENCE.
            int length = input.length;
            DerReader reader = new DerReader(0, length, input);
            DerTag sequenceTag = readExpectedTag(reader, 48);
            if (!reader.isComplete()) {
                throw malformedError();
            }
            DerReader content = reader.slice(sequenceTag);
            // The version must be an INTEGER (tag 2). A null from readLongInteger is rejected as
            // malformed.
            Long version = DerReader.readLongInteger(content, readExpectedTag(content, 2));
            if (version == null) {
                throw malformedError();
            }
            long versionValue = version;
            DerTag signerIdTag = content.parseHeader();
            if (signerIdTag == null) {
                throw malformedError();
            }
            int tag = signerIdTag.tag;
            AutoCloseable signerId;
            // The signer identifier decides which version is allowed. A [0] primitive tag (128)
            // carries a key identifier and needs version 3. A SEQUENCE (48) carries issuer and
            // serial and needs version 1. Any other tag is malformed.
            if (tag != 48) {
                if (tag != 128) {
                    throw malformedError();
                }
                if (versionValue != 3L) {
                    throw malformedError();
                }
                byte[] keyIdentifier = content.extractContent(signerIdTag);
                // An empty key identifier is rejected, so the holder never wraps a zero-length
                // value.
                if (keyIdentifier.length == 0) {
                    throw malformedError();
                }
                Sha256Holder holder = new Sha256Holder();
                signerId = holder;
                holder.value = keyIdentifier;
                // The store-store fence orders the write to holder.value before any later store
                // that publishes the holder.
                VarHandle.storeStoreFence();
            } else {
                if (versionValue != 1L) {
                    throw malformedError();
                }
                DerReader issuerReader = content.slice(signerIdTag);
                // The issuer-and-serial element must contain a SEQUENCE and then a positive
                // INTEGER, with nothing after them. The element is then kept in the form
                // extractElement returns.
                readExpectedTag(issuerReader, 48);
                if (!DerReader.isPositiveIntegerValue(issuerReader, readExpectedTag(issuerReader, 2)) || !issuerReader.isComplete()) {
                    throw malformedError();
                }
                byte[] issuerAndSerial = content.extractElement(signerIdTag);
                ValidatedPayload payload = new ValidatedPayload();
                signerId = payload;
                payload.value = issuerAndSerial;
                VarHandle.storeStoreFence();
            }
            // These references name the arrays to zero if a later step fails. Which array each one
            // holds depends on where the failure happened.
            byte[] firstToWipe = null;
            byte[] secondToWipe = null;
            Throwable failure;
            // Each failure leaves the labelled block with failure set, so the cleanup below runs
            // exactly once for any error path.
            failed: {
                DigestAlgorithm digestAlgorithm;
                byte[] signedAttributes;
                try {
                    byte[] algorithmBytes = content.extractElement(readExpectedTag(content, 48));
                    try {
                        digestAlgorithm = SignatureAlgorithmParser.parseDigestAlgorithm(algorithmBytes);
                    } finally {
                        // The algorithm identifier bytes are zeroed whether parsing succeeds or
                        // throws.
                        Arrays.fill(algorithmBytes, 0, algorithmBytes.length, (byte) 0);
                    }
                    // The signed attributes are required as a [0] constructed element (tag 160).
                    // Before being stored they are retagged to 49, the DER SET tag.
                    signedAttributes = DerEncoding.retag(49, content.extractElement(readExpectedTag(content, 160)));
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                try {
                    byte[] algorithmBytes = content.extractElement(readExpectedTag(content, 48));
                    JcaAlgorithm signatureAlgorithm;
                    try {
                        signatureAlgorithm = SignatureAlgorithmParser.parseSignatureAlgorithm(algorithmBytes, digestAlgorithm);
                    } finally {
                        Arrays.fill(algorithmBytes, 0, algorithmBytes.length, (byte) 0);
                    }
                    // The signature must be an OCTET STRING (tag 4) and must not be empty.
                    firstToWipe = content.extractContent(readExpectedTag(content, 4));
                    if (firstToWipe.length == 0) {
                        throw malformedError();
                    }
                    DerTag unsignedTag = content.parseHeader();
                    // Unsigned attributes are optional. If anything follows the signature it must
                    // be [1] constructed (tag 161), and its contents are parsed for validity but
                    // not stored.
                    if (unsignedTag != null) {
                        if (unsignedTag.tag != 161) {
                            throw malformedError();
                        }
                        UtilityFunctions.parseUnsignedAttributes(content.slice(unsignedTag));
                    }
                    // Any bytes left after the last field make the structure malformed.
                    if (!content.isComplete()) {
                        throw malformedError();
                    }
                    // On success the signature array belongs to the returned container and is not
                    // zeroed.
                    SignatureContainer container = new SignatureContainer((byte) 1);
                    container.signerId = signerId;
                    container.digestAlgorithm = digestAlgorithm;
                    container.signedAttributes = signedAttributes;
                    container.signatureAlgorithm = signatureAlgorithm;
                    container.signature = firstToWipe;
                    VarHandle.storeStoreFence();
                    return container;
                } catch (Throwable e) {
                    failure = e;
                    // On this path both the signature, if it was extracted, and the retagged
                    // signed attributes are zeroed. A failure in the first try leaves both
                    // references null, so only the signer identifier holder is closed.
                    secondToWipe = firstToWipe;
                    firstToWipe = signedAttributes;
                }
            }
            // The signer identifier holder is closed before the failure is rethrown.
            if (signerId instanceof AutoCloseable) {
                signerId.close();
            } else {
                if (!(signerId instanceof ExecutorService)) {
                    throw new IllegalArgumentException();
                }
                ExecutorService service = (ExecutorService) signerId;
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        int interrupted = 0;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (interrupted == 0) {
                                    service.shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
            // Zeroing happens after the holder is closed and before the failure is rethrown.
            if (firstToWipe != null) {
                Arrays.fill(firstToWipe, 0, firstToWipe.length, (byte) 0);
            }
            if (secondToWipe != null) {
                Arrays.fill(secondToWipe, 0, secondToWipe.length, (byte) 0);
            }
            // The caught Throwable itself is rethrown, and rethrowUnchecked below passes it on
            // without wrapping.
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public static final long addPackedFloats(long a, long b) {
        // a holds raw float bits, while b holds plain ints that are converted and added. For
        // example, a = (1.5f, 2.0f) and b = (3, -1) give (4.5f, 1.0f).
        float aX = Float.intBitsToFloat((int) (a >> 32)) + ((int) (b >> 32));
        float aY = Float.intBitsToFloat((int) (a & 4294967295L)) + ((int) (b & 4294967295L));
        // The y bits are masked to 32 bits so a negative y cannot overwrite the x half.
        return (long) Float.floatToRawIntBits(aX) << 32 | Float.floatToRawIntBits(aY) & 4294967295L;
    }

    /**
     * Fills an autofill ViewStructure for one layout node in four passes. First it collects the
     * node's own semantics. Second, if the node merges descendants, it merges their semantics into
     * a copy. Third, it scans the merged set for text and disabled state. Fourth, it writes ids,
     * type, values, hints, bounds, checked state, sensitivity, visibility and class name. Later
     * writes replace earlier ones, so the order of the setClassName calls decides the final class
     * name.
     */
    public static final void populateAutofillStructure(ViewStructure structure, LayoutNode node, AutofillId autofillId, String packageName, NodeBounds nodeBounds) {
        SemanticsKey contentDescriptionKey = SemanticsKeys.CONTENT_DESCRIPTION;
        SemanticsKey primaryActionKey = ActionKeys.PRIMARY_ACTION;
        SemanticsConfig config = node.semanticsConfig();
        boolean sensitive;
        DataType dataType;
        int hasSetText;
        AutofillContentType contentType;
        Boolean selected;
        int isPassword;
        Number maxTextLength;
        Object dataTypeValue;
        ToggleableState toggleState;
        NfcTag editableText;
        AutofillValueHolder autofillValue;
        NodeRole role;
        if (config != null) {
            MultiMap entries = config.props;
            Object[] keys = entries.keys;
            Object[] values = entries.values;
            // The map keeps entries in groups of eight slots, with one control byte per slot
            // packed into each long of metadata. lastIndex is the last group the scan visits.
            long[] metadata = entries.metadata;
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                sensitive = true;
                int group = 0;
                dataType = null;
                hasSetText = 0;
                toggleState = null;
                editableText = null;
                autofillValue = null;
                contentType = null;
                selected = null;
                role = null;
                isPassword = 0;
                maxTextLength = null;
                dataTypeValue = null;
                while (true) {
                    long slot = metadata[group];
                    // Skip groups whose control bytes are all empty or deleted
                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                        // count is 8 for every group before lastIndex and 7 for the last one,
                        // because with group equal to lastIndex, ~0 >>> 31 is 1. After a group
                        // shorter than 8 the loop stops.
                        int count = 8 - (~(group - lastIndex) >>> 31);
                        for (int j = 0; j < count; j++) {
                            // A control byte below 128 marks an occupied slot. Shifting slot right
                            // by 8 after each step brings the next slot's byte to the bottom.
                            if ((slot & 0xffL) < 128L) {
                                // The slot index is group * 8 + j. For example, group 2 and j = 3
                                // read keys[19] and values[19].
                                int index = (group << 3) + j;
                                Object key = keys[index];
                                Object value = values[index];
                                SemanticsKey semanticsKey = (SemanticsKey) key;
                                // Values are cast without type checks. The getClass calls only
                                // reject null values, with NullPointerException.
                                if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.DATA_TYPE)) {
                                    value.getClass();
                                    dataType = (DataType) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.CONTENT_DESCRIPTION)) {
                                    value.getClass();
                                    // Only the first content description string is used, and an
                                    // empty list sets none.
                                    String contentDescription = (String) CollectionUtils.firstOrNull((List) value);
                                    if (contentDescription != null) {
                                        structure.setContentDescription(contentDescription);
                                    }
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.CONTENT_TYPE)) {
                                    value.getClass();
                                    contentType = (AutofillContentType) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.AUTOFILL_VALUE)) {
                                    value.getClass();
                                    autofillValue = (AutofillValueHolder) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.EDITABLE_TEXT)) {
                                    value.getClass();
                                    editableText = (NfcTag) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.FOCUSED)) {
                                    value.getClass();
                                    structure.setFocused((Boolean) value);
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.MAX_TEXT_LENGTH)) {
                                    value.getClass();
                                    maxTextLength = (Integer) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.PASSWORD)) {
                                    // The PASSWORD key marks the field as a password whatever
                                    // value it holds.
                                    isPassword = 1;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.IS_SENSITIVE_DATA)) {
                                    value.getClass();
                                    // sensitive starts as true, and only an IS_SENSITIVE_DATA
                                    // entry can lower it.
                                    sensitive = (Boolean) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.ROLE)) {
                                    value.getClass();
                                    role = (NodeRole) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.SELECTED)) {
                                    value.getClass();
                                    selected = (Boolean) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.TOGGLE_STATE)) {
                                    value.getClass();
                                    toggleState = (ToggleableState) value;
                                } else if (ObjectUtils.areEqual(semanticsKey, ActionKeys.ON_CLICK)) {
                                    // Click, long-click and focus actions only switch flags on;
                                    // they are never switched off here.
                                    structure.setClickable(true);
                                } else if (ObjectUtils.areEqual(semanticsKey, ActionKeys.ON_LONG_CLICK)) {
                                    structure.setLongClickable(true);
                                } else if (ObjectUtils.areEqual(semanticsKey, ActionKeys.REQUEST_FOCUS)) {
                                    structure.setFocusable(true);
                                } else if (ObjectUtils.areEqual(semanticsKey, ActionKeys.SET_TEXT)) {
                                    hasSetText = 1;
                                }
                                // FILL_DATA is recorded only on SDK 34 and above. On older devices
                                // the entry is ignored.
                                if (Build.VERSION.SDK_INT >= 34 && ObjectUtils.areEqual(semanticsKey, SemanticsKeys.FILL_DATA)) {
                                    dataTypeValue = value;
                                }
                            }
                            slot >>= 8;
                        }
                        if (count != 8) {
                            break;
                        }
                    }
                    if (group == lastIndex) {
                        break;
                    }
                    group++;
                }
            } else {
                // A map with no groups leaves every collected value at the same defaults as having
                // no config.
                sensitive = true;
                dataType = null;
                hasSetText = 0;
                toggleState = null;
                editableText = null;
                autofillValue = null;
                contentType = null;
                selected = null;
                role = null;
                isPassword = 0;
                maxTextLength = null;
                dataTypeValue = null;
            }
        } else {
            // Without any semantics config, sensitive stays true and every other collected value
            // stays unset.
            sensitive = true;
            editableText = null;
            autofillValue = null;
            toggleState = null;
            role = null;
            dataType = null;
            hasSetText = 0;
            contentType = null;
            selected = null;
            isPassword = 0;
            maxTextLength = null;
            dataTypeValue = null;
        }
        SemanticsConfig mergedConfig = node.semanticsConfig();
        // Descendants are merged only when this node merges them and does not clear semantics. The
        // copy keeps the node's own config unchanged.
        if (mergedConfig != null && mergedConfig.mergesDescendants && !mergedConfig.clearsSemantics) {
            mergedConfig = mergedConfig.copy();
            // A depth-first walk with an explicit stack that takes the last child first.
            NodeStack stack = new NodeStack(((NodeList) ((ChildList) node.children()).vector).size);
            stack.addAll(node.children());
            while (stack.isNotEmpty()) {
                LayoutNode child = (LayoutNode) stack.removeAt(stack.size - 1);
                SemanticsConfig childConfig = child.semanticsConfig();
                // A child with no config, or one that merges its own descendants, is skipped
                // together with its whole subtree. A child that clears semantics is merged, but
                // its children are not visited.
                if (childConfig != null && !childConfig.mergesDescendants) {
                    mergedConfig.mergeChild(childConfig);
                    if (!childConfig.clearsSemantics) {
                        stack.addAll(child.children());
                    }
                }
            }
        }
        List textList;
        scanned: {
            if (mergedConfig != null) {
                MultiMap entries = mergedConfig.props;
                Object[] keys = entries.keys;
                Object[] values = entries.values;
                long[] metadata = entries.metadata;
                int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    int group = 0;
                    textList = null;
                    while (true) {
                        long slot = metadata[group];
                        // The same group scan as the first pass, now over the merged set and
                        // reading only DISABLED and TEXT.
                        if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                            int count = 8 - (~(group - lastIndex) >>> 31);
                            for (int j = 0; j < count; j++) {
                                if ((slot & 0xffL) < 128L) {
                                    int index = (group << 3) + j;
                                    Object key = keys[index];
                                    Object value = values[index];
                                    SemanticsKey semanticsKey = (SemanticsKey) key;
                                    if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.DISABLED)) {
                                        // Because this scan runs on the merged set, a disabled
                                        // merged descendant also disables this structure.
                                        structure.setEnabled(false);
                                    } else if (ObjectUtils.areEqual(semanticsKey, SemanticsKeys.TEXT)) {
                                        value.getClass();
                                        textList = (List) value;
                                    }
                                }
                                slot >>= 8;
                            }
                            if (count != 8) {
                                break;
                            }
                        }
                        if (group == lastIndex) {
                            break;
                        }
                        group++;
                    }
                    break scanned;
                }
            }
            textList = null;
        }
        // A node without an owner gets virtual id -1 instead of its id.
        Integer nodeIdValue = node.id;
        if (node.owner() == null) {
            nodeIdValue = null;
        }
        int virtualId;
        if (nodeIdValue != null) {
            virtualId = nodeIdValue;
        } else {
            virtualId = -1;
        }
        structure.setAutofillId(autofillId, virtualId);
        structure.setId(virtualId, packageName, null, null);
        Number autofillType;
        // The autofill type is chosen in priority order. An explicit data type comes first. Next
        // is 1 (text) when the node has a set-text action, then 2 (toggle) when it has a toggle
        // state. Otherwise the type is left unset.
        if (dataType != null) {
            autofillType = (int) ((AndroidDataType) dataType).value;
        } else if (hasSetText != 0) {
            autofillType = 1;
        } else if (toggleState != null) {
            autofillType = 2;
        } else {
            autofillType = null;
        }
        if (autofillType != null) {
            structure.setAutofillType(autofillType.intValue());
        }
        if (editableText != null) {
            structure.setAutofillValue(AutofillValue.forText(AndroidHelpers.toCharSequence(editableText.text)));
        }
        // When both editable text and an autofill value are present, the autofill value is written
        // last and wins.
        if (autofillValue != null) {
            structure.setAutofillValue(autofillValue.value);
        }
        if (contentType != null) {
            String[] hints = AndroidHelpers.hintsOf(contentType);
            if (hints != null) {
                structure.setAutofillHints(hints);
            }
        }
        int nodeId = node.id;
        // Bounds are used only when the node is registered in nodeBounds and its layoutState is
        // not -4. Each node owns two longs, top-left then bottom-right, with x in the high half.
        // For example, (10, 20) and (110, 70) set left 10, top 20, width 100 and height 50.
        LayoutNode boundsNode = (LayoutNode) nodeBounds.nodes.get(nodeId);
        if (boundsNode != null && boundsNode.layoutState != -4) {
            BoundsArray bounds = nodeBounds.bounds;
            int boundsIndex = nodeBounds.indexOf(boundsNode);
            long[] packed = (long[]) bounds.values;
            long topLeft = packed[boundsIndex];
            long bottomRight = packed[boundsIndex + 1];
            int left = (int) (topLeft >> 32);
            int top = (int) topLeft;
            structure.setDimens(left, top, 0, 0, (int) (bottomRight >> 32) - left, (int) bottomRight - top);
        }
        if (selected != null) {
            structure.setSelected(selected);
        }
        int invisible = 4;
        // A toggle state makes the node checkable, and checked only when the state is On. Without
        // one, a selected value makes it checkable with checked equal to selected, unless the role
        // value is 4.
        if (toggleState != null) {
            structure.setCheckable(true);
            structure.setChecked(toggleState == ToggleableState.On);
        } else if (selected != null && (role == null || role.value != 4)) {
            structure.setCheckable(true);
            structure.setChecked(selected);
        }
        AutofillContentType.COMPANION.getClass();
        // The first hint for the password content type is the reference hint. An empty hints array
        // throws NoSuchElementException.
        String[] passwordHints = AndroidHelpers.hintsOf(FormFieldKeys.passwordKey);
        passwordHints.getClass();
        if (passwordHints.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        String passwordHint = passwordHints[0];
        String[] nodeHints;
        int hasPasswordHint;
        // A content type whose hints include that password hint marks a password field even
        // without the PASSWORD key.
        if (contentType != null && (nodeHints = AndroidHelpers.hintsOf(contentType)) != null && ByteArrays.indexOf(nodeHints, passwordHint) >= 0) {
            hasPasswordHint = 1;
        } else {
            hasPasswordHint = 0;
        }
        int isPasswordField;
        if (isPassword == 0 && hasPasswordHint == 0) {
            isPasswordField = 0;
        } else {
            isPasswordField = 1;
        }
        // Password fields are always marked sensitive. Other fields use the IS_SENSITIVE_DATA
        // value, which defaults to true.
        structure.setDataIsSensitive(isPasswordField != 0 || sensitive);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. A transparent outer coordinator makes the
        // node invisible.
        structure.setVisibility(!((NodeCoordinator) node.nodes.outerCoordinator).isTransparent() ? 0 : invisible);
        if (textList != null) {
            int size = textList.size();
            String text = "";
            // Every line gets a trailing newline, so ["a", "b"] becomes "a\nb\n".
            for (int i = 0; i < size; i++) {
                String line = ((NfcTag) textList.get(i)).text;
                text = text + line + "\n";
            }
            structure.setText(text);
            structure.setClassName("android.widget.TextView");
        }
        // A role class name applies only to a leaf node. It replaces the TextView class set above
        // when the role maps to a name.
        if (((ChildList) node.children()).isEmpty() && role != null) {
            String className = ComposeHelpers.roleClassName(role.value);
            if (className != null) {
                structure.setClassName(className);
            }
        }
        if (hasSetText != 0) {
            // A set-text action makes the node an EditText, replacing any class set before. 129 is
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
            structure.setClassName("android.widget.EditText");
            if (maxTextLength != null) {
                structure.setMaxTextLength(maxTextLength.intValue());
            }
            if (isPasswordField != 0) {
                structure.setInputType(129);
            }
        }
        // A FILL_DATA value collected on SDK 34 reaches requireApi35 only on SDK 35 or later.
        if (Build.VERSION.SDK_INT >= 35 && dataTypeValue != null) {
            Errors.requireApi35();
        }
    }

    /**
     * Parses the whole string as one object reference. It returns null for characters above
     * U+00FF, for a reference that does not parse, and for anything expectEnd rejects after it.
     */
    public static ObjectId parsePdfObject(String value) {
        for (int i = 0; i < value.length(); i++) {
            // ISO-8859-1 maps only U+0000 to U+00FF to single bytes. A wider character therefore
            // makes the input unparsable instead of being replaced.
            if (value.charAt(i) > '\u00ff') {
                value = null;
                break;
            }
        }
        byte[] bytes;
        if (value != null) {
            bytes = value.getBytes(kotlin.text.Charsets.ISO_8859_1);
            bytes.getClass();
        } else {
            bytes = null;
        }
        if (bytes != null) {
            PdfReader reader = new PdfReader();
            reader.input = bytes;
            ObjectId parsed = reader.parseReference();
            if (parsed != null) {
                try {
                    // expectEnd throws ParseException when unaccepted input follows the reference,
                    // and that turns the result into null.
                    reader.expectEnd();
                    return parsed;
                } catch (ParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Parses "[ obj obj ... ]" as a whole string into a list of PDF objects. Any unparsable
     * element, a missing bracket, or trailing content yields null. A missing closing ']' ends with
     * parseReference returning null.
     */
    public static ArrayList parsePdfArray(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > '\u00ff') {
                value = null;
                break;
            }
        }
        byte[] bytes;
        if (value != null) {
            bytes = value.getBytes(kotlin.text.Charsets.ISO_8859_1);
            bytes.getClass();
        } else {
            bytes = null;
        }
        if (bytes != null) {
            PdfReader reader = new PdfReader();
            reader.input = bytes;
            reader.skipWhitespace();
            // Elements need only whitespace between them, so "[]" and "[ ]" both give an empty
            // list.
            if (reader.consume("[")) {
                ArrayList list = new ArrayList<>();
                while (true) {
                    reader.skipWhitespace();
                    // Anything expectEnd rejects after ']' makes the whole result null, even when
                    // every element parsed.
                    if (reader.consume("]")) {
                        try {
                            reader.expectEnd();
                            return list;
                        } catch (ParseException e) {
                            return null;
                        }
                    }
                    ObjectId parsed = reader.parseReference();
                    if (parsed == null) {
                        return null;
                    }
                    list.add(parsed);
                }
            }
        }
        return null;
    }

    public static final Object[] removeTwoAt(int index, Object[] array) {
        // The result is two slots shorter. For example, [a, b, c, d] with index 1 gives [a, d].
        // index + 2 must not exceed the array length.
        Object[] result = new Object[array.length - 2];
        ByteArrays.copyIntoDefault(array, result, 0, index, 6);
        ByteArrays.copyInto(array, result, index, index + 2, array.length);
        return result;
    }

    public static final Object[] removeAt(int index, Object[] array) {
        // For example, [a, b, c] with index 1 gives [a, c]. index must lie in 0..array.length - 1.
        Object[] result = new Object[array.length - 1];
        ByteArrays.copyIntoDefault(array, result, 0, index, 6);
        ByteArrays.copyInto(array, result, index, index + 1, array.length);
        return result;
    }

    /**
     * Kind ordinal 0 returns the key's own code. Kind ordinal 1 maps key ordinals 0 to 7 onto 4,
     * 5, 6, 7, 12, 13, 14 and 15. Any other ordinal reaches noWhenBranchMatched, and 0 is returned
     * only if that call returns.
     */
    public static final int mapKeyType(KeyIdentifier key, KeyKind keyKind) {
        key.getClass();
        keyKind.getClass();
        int kindOrdinal = keyKind.ordinal();
        if (kindOrdinal != 0) {
            if (kindOrdinal != 1) {
                Assertions.noWhenBranchMatched();
                return 0;
            }
            int i = key.ordinal();
            if (i == 0) {
                return 4;
            } else if (i == 1) {
                return 5;
            } else {
                if (i == 2) {
                    return 6;
                }
                if (i == 3) {
                    return 7;
                }
                if (i == 4) {
                    return 12;
                }
                if (i == 5) {
                    return 13;
                }
                if (i == 6) {
                    return 14;
                }
                if (i == 7) {
                    return 15;
                }
                Assertions.noWhenBranchMatched();
                return 0;
            }
        } else {
            return key.code;
        }
    }

    /**
     * Reads the next tag and requires the exact tag byte. The AsnException flavour is for
     * response parsing, while readExpectedTag throws VerificationException.
     */
    public static DerTag readRequiredTag(DerReader reader, int tagByte) throws AsnException {
        DerTag tag = reader.parseHeader();
        // A missing header (null, for example at the end of the input) fails the same way as a
        // wrong tag.
        if (!(tag == null || !(tag.tag == tagByte))) {
            return tag;
        }
        throw malformedResponseError();
    }

    public static DerTag readExpectedTag(DerReader reader, int tagByte) throws VerificationException {
        DerTag tag = reader.parseHeader();
        if (!(tag == null || !(tag.tag == tagByte))) {
            return tag;
        }
        throw malformedError();
    }

    /**
     * Returns a TextStyle in which every unset span and paragraph field is replaced by a default,
     * and the text direction is resolved against direction. New span and paragraph style objects
     * are built; the style passed in is not modified.
     */
    public static final TextStyle mergeTextStyle(TextStyle style, LayoutDirection direction) {
        Object defaultStyle = TextStyle.DEFAULT;
        SpanStyle spanStyle = style.spanStyle;
        ColorProvider defaultColor = ParagraphDefaults.DEFAULT_COLOR;
        ColorProvider foreground = spanStyle.colorStyle;
        // An unspecified colour provider becomes the default colour.
        ColorProvider resolvedForeground = foreground.equals(UnspecifiedColorProvider.INSTANCE) ? ParagraphDefaults.DEFAULT_COLOR : foreground;
        long fontSize = spanStyle.fontSize;
        LongBitsCompare[] unitTypes = LongBits.UNITS;
        // A zero unit byte marks an unset TextUnit. Font size, letter spacing and line height all
        // fall back to their defaults by this test.
        long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? ParagraphDefaults.DEFAULT_FONT_SIZE : fontSize;
        FontWeight fontWeight = spanStyle.fontWeight;
        FontWeight resolvedFontWeight = fontWeight == null ? FontWeight.NORMAL : fontWeight;
        FontStyle fontStyle = spanStyle.fontStyle;
        // When absent, font style defaults to value 0 and font synthesis to 65535.
        FontStyle resolvedFontStyle = FontStyle.of(fontStyle != null ? fontStyle.value : 0);
        FontSynthesis fontSynthesis = spanStyle.fontSynthesis;
        FontSynthesis resolvedFontSynthesis = FontSynthesis.of(fontSynthesis != null ? fontSynthesis.value : 65535);
        FontFamily fontFamily = spanStyle.fontFamily;
        FontFamily resolvedFontFamily = fontFamily == null ? FontFamily.DEFAULT : fontFamily;
        String fontFeatureSettings = spanStyle.fontFeatureSettings;
        String resolvedFeatureSettings = fontFeatureSettings == null ? "" : fontFeatureSettings;
        long letterSpacing = spanStyle.letterSpacing;
        long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? ParagraphDefaults.DEFAULT_LETTER_SPACING : letterSpacing;
        BaselineShift baselineShift = spanStyle.baselineShift;
        float fallbackShift = 0.0F;
        float shift;
        if (baselineShift != null) {
            shift = baselineShift.multiplier;
        } else {
            shift = 0.0F;
        }
        // A NaN multiplier is treated as 0, so the new BaselineShift always holds a number.
        float resolvedShift = !Float.isNaN(shift) ? shift : fallbackShift;
        BaselineShift resolvedBaselineShift = new BaselineShift();
        resolvedBaselineShift.multiplier = resolvedShift;
        VarHandle.storeStoreFence();
        TextGeometricTransform geometricTransform = spanStyle.textGeometricTransform;
        TextGeometricTransform resolvedTransform = geometricTransform == null ? TextGeometricTransform.NONE : geometricTransform;
        LocaleListHolder localeList = spanStyle.localeList;
        // A null locale list is replaced by the current default locale list.
        if (localeList == null) {
            LocaleListHolder emptyLocales = LocaleListHolder.EMPTY;
            localeList = LocaleProviders.DEFAULT.current();
        }
        long background = spanStyle.background;
        // A background equal to 16L is replaced by the default background.
        long resolvedBackground = background == 16L ? ParagraphDefaults.DEFAULT_BACKGROUND : background;
        TextDecoration textDecoration = spanStyle.textDecoration;
        TextDecoration resolvedDecoration = textDecoration == null ? TextDecoration.NONE : textDecoration;
        Shadow shadow = spanStyle.shadow;
        Shadow resolvedShadow = shadow == null ? Shadow.NONE : shadow;
        PlatformStyle platformSpanStyle = spanStyle.platformStyle;
        DrawStyle drawStyle = spanStyle.drawStyle;
        DrawStyle resolvedDrawStyle = drawStyle == null ? EmptyContext2.INSTANCE : drawStyle;
        SpanStyle resolvedSpanStyle = new SpanStyle(resolvedForeground, resolvedFontSize, resolvedFontWeight, resolvedFontStyle,
                resolvedFontSynthesis, resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing, resolvedBaselineShift,
                resolvedTransform, localeList, resolvedBackground, resolvedDecoration, resolvedShadow, platformSpanStyle, resolvedDrawStyle);
        ParagraphStyleSpec paragraphStyle = style.paragraphStyle;
        int defaultTextDirection = ParagraphDefaults.DEFAULT_TEXT_DIRECTION;
        int textAlign = paragraphStyle.textAlign;
        int resolvedDirection = 5;
        // An unset text align (0) becomes 5.
        if (textAlign == 0) {
            textAlign = 5;
        }
        int textDirection = paragraphStyle.textDirection;
        // Direction 3 resolves to 4 for direction ordinal 0 and to 5 for ordinal 1. Direction 0
        // resolves to 1 or 2 in the same way. Any other stored value passes through unchanged. An
        // unknown direction ordinal returns null after noWhenBranchMatched.
        if (textDirection == 3) {
            int ordinal = direction.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
            } else {
                resolvedDirection = 4;
            }
            textDirection = resolvedDirection;
        } else if (textDirection == 0) {
            int ordinal = direction.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else {
                if (ordinal != 1) {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
                resolvedDirection = 2;
                textDirection = resolvedDirection;
            }
        }
        long lineHeight = paragraphStyle.lineHeight;
        long resolvedLineHeight = (lineHeight & 0xff00000000L) == 0L ? ParagraphDefaults.DEFAULT_LINE_HEIGHT : lineHeight;
        TextIndentValue textIndent = paragraphStyle.textIndent;
        TextIndentValue resolvedIndent = textIndent == null ? TextIndentValue.NONE : textIndent;
        PlatformParagraphStyle platformParagraphStyle = paragraphStyle.platformStyle;
        LineHeightStyleValue lineHeightStyle = paragraphStyle.lineHeightStyle;
        int lineBreak = paragraphStyle.lineBreak;
        // An unset line break (0) uses LINE_BREAK_SIMPLE, and an unset hyphens value (0) becomes
        // 1.
        int resolvedLineBreak = lineBreak == 0 ? ParagraphDefaults.LINE_BREAK_SIMPLE : lineBreak;
        int hyphens = paragraphStyle.hyphens;
        int resolvedHyphens = hyphens == 0 ? 1 : hyphens;
        TextMotionValue textMotion = paragraphStyle.textMotion;
        TextMotionValue resolvedMotion = textMotion == null ? TextMotionValue.STATIC : textMotion;
        ParagraphStyleSpec resolvedParagraphStyle = new ParagraphStyleSpec(textAlign, textDirection, resolvedLineHeight, resolvedIndent,
                platformParagraphStyle, lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedMotion);
        PlatformTextStyle platformStyle = style.platformStyle;
        return new TextStyle(resolvedSpanStyle, resolvedParagraphStyle, platformStyle);
    }

    public static final long roundPackedFloats(long a) {
        // The same rounding as toOffset. For example, (2.5f, -0.5f) gives (3, 0), because
        // Math.round rounds half up.
        float aX = Float.intBitsToFloat((int) (a >> 32));
        float aY = Float.intBitsToFloat((int) (a & 4294967295L));
        return (Math.round(aY) & 4294967295L) | (((long) Math.round(aX)) << 32);
    }

    /**
     * Encodes as ISO-8859-1 after checking that every char fits in one byte. A wider char throws
     * the STRUCTURE_UNREADABLE ParseException instead of being turned into '?' by getBytes.
     */
    public static byte[] toLatin1Bytes(String text) {
        text.getClass();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                throw structureUnreadableError();
            }
        }
        byte[] bytes = text.getBytes(kotlin.text.Charsets.ISO_8859_1);
        bytes.getClass();
        return bytes;
    }

    /**
     * Reads a long system property. If it is missing or unreadable because of a SecurityException,
     * defaultValue is returned without a range check. A present value must parse as a long and lie
     * within min..max inclusive, or IllegalStateException is thrown. For example, with min 1 and
     * max 3, both "5" and "abc" throw.
     */
    public static final long getLongProperty(String name, long defaultValue, long min, long max) {
        int loaded = SystemProps.LOADED;
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException e) {
        }
        if (property == null) {
            return defaultValue;
        }
        Long parsed = StringUtils.toLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + "'")
                    .toString());
        }
        long value = parsed;
        if (min > value || value > max) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max
                    + ", but is '" + value + "'").toString());
        }
        return value;
    }

    /**
     * Composes a text field's decoration. It works out the focus phase, colours and label styles,
     * drives the label, placeholder, affix and colour animations from one remembered transition,
     * and hands slot content to the filled or outlined layout. changed and changed1 carry three
     * bits per parameter. The restart block at the end calls this method again with the same
     * arguments.
     */
    public static final void TextFieldCore(TextFieldKind variant, CharSequence value, BinaryAction innerTextField,
            Placement labelPosition, ComposableFunction label, BinaryAction trailingIcon, BinaryAction supportingText,
            boolean singleLine, boolean enabled, boolean isError, InteractionSourceRef interactionSource,
            PaddingProvider contentPadding, FieldColors colors, Content container, Scope composer, int changed,
            int changed1) {
        composer.startRestartGroup(546805032);
        int flag4 = 4;
        int dirtyStart;
        // A zero slot means the caller did not know whether the value changed. The composer then
        // compares it and writes 4 (changed) or 2 (same) into that slot. variant's slot is bits 1
        // and 2.
        if ((changed & 6) == 0) {
            dirtyStart = (composer.changedInt(variant.ordinal()) ? 4 : 2) | changed;
        } else {
            dirtyStart = changed;
        }
        int flag16 = 16;
        int dirty = (changed & 0x30) == 0 ? dirtyStart | (composer.changedInstance(value) ? 32 : 16) : dirtyStart;
        int flag128 = 128;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(innerTextField) ? 256 : 128;
        }
        int flag1024 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(labelPosition) ? 2048 : 1024;
        }
        int flag8192 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(label) ? 16384 : 8192;
        }
        int flag65536 = 65536;
        if ((changed & 0x30000) == 0) {
            // These slots are filled by comparing the constant null, since no parameter of this
            // method feeds them.
            dirty |= composer.changedInstance(null) ? 131072 : 65536;
        }
        int flag524288 = 524288;
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(null) ? 1048576 : 524288;
        }
        int flag4194304 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(trailingIcon) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(null) ? 536870912 : 268435456;
        }
        int dirty1Start;
        if ((changed1 & 6) == 0) {
            dirty1Start = changed1 | (!composer.changedInstance(supportingText) ? 2 : flag4);
        } else {
            dirty1Start = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1Start |= composer.changedBoolean(singleLine) ? 32 : flag16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1Start |= composer.changedBoolean(enabled) ? 256 : flag128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1Start |= composer.changedBoolean(isError) ? 2048 : flag1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1Start |= composer.changed(interactionSource) ? 16384 : flag8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1Start |= composer.changed(contentPadding) ? 131072 : flag65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1Start |= composer.changed(colors) ? 1048576 : flag524288;
        }
        int dirty1 = (changed1 & 0xc00000) == 0 ? dirty1Start | (composer.changedInstance(container) ? 8388608 : flag4194304) : dirty1Start;
        // Skipping requires dirty bit 0 clear and every masked slot reading 2. 306783378 is
        // 0x12492492, which puts 2 in every three-bit slot of dirty, and 4793490 (0x492492) does
        // the same for the first eight slots of dirty1.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            // Focus is read from the interaction source. dirty1 >> 12 & 0xe moves that parameter's
            // slot into the first slot of collectFocusedState.
            boolean focused = (Boolean) ThemeHelpers.collectFocusedState(interactionSource, composer, dirty1 >> 12 & 0xe).getValue();
            KeyState inputPhase;
            // Focus wins. An unfocused field is split by whether value is empty.
            if (focused) {
                inputPhase = KeyState.Focused;
            } else if (value.length() == 0) {
                inputPhase = KeyState.UnfocusedEmpty;
            } else {
                inputPhase = KeyState.UnfocusedNotEmpty;
            }
            long indicatorColor;
            // The indicator colour comes from the first matching case: disabled, error, focused,
            // then unfocused. The same order picks the trailing icon and supporting text colours
            // below.
            if (!enabled) {
                indicatorColor = colors.disabledIndicatorColor;
            } else if (isError) {
                indicatorColor = colors.errorIndicatorColor;
            } else if (focused) {
                indicatorColor = colors.focusedIndicatorColor;
            } else {
                indicatorColor = colors.unfocusedIndicatorColor;
            }
            FieldState typography = (FieldState) composer.consume(FieldStateKey.LOCAL);
            TextStyle smallStyle = typography.smallStyle;
            TextStyle largeStyle = typography.largeStyle;
            long smallStyleColor = smallStyle.color();
            long unspecified = StateValue.DEFAULT;
            // Override the label color when exactly one of the two styles leaves it unspecified
            boolean overrideColor;
            if (ObjectUtils.equal(smallStyleColor, unspecified) && !ObjectUtils.equal(largeStyle.color(), unspecified)
                    || !ObjectUtils.equal(smallStyle.color(), unspecified) && ObjectUtils.equal(largeStyle.color(), unspecified)) {
                overrideColor = true;
            } else {
                overrideColor = false;
            }
            long largeTextColor = largeStyle.color();
            // When the override is on, a style colour equal to 16L is replaced by the indicator
            // colour. The same rule applies to the small style just below.
            if (overrideColor && largeTextColor == 16L) {
                largeTextColor = indicatorColor;
            }
            long smallTextColor = smallStyle.color();
            if (overrideColor && smallTextColor == 16L) {
                smallTextColor = indicatorColor;
            }
            int hasLabel;
            if (label != null && labelPosition instanceof Placement) {
                hasLabel = 1;
            } else {
                hasLabel = 0;
            }
            // The transition and its state holders are built once and stored in the composer's
            // remembered slot. Later compositions reuse them and only pass the new phase through
            // renderContent.
            Object transitionValue = composer.rememberedValue();
            RememberMarker empty = RememberMarker.EMPTY;
            if (transitionValue == empty) {
                TransitionStateHolder stateHolder = new TransitionStateHolder((byte) 9);
                Boolean initialFalse = Boolean.FALSE;
                stateHolder.runningState = StateFactories.mutableStateOf(initialFalse);
                stateHolder.currentState = StateFactories.mutableStateOf(inputPhase);
                StateFactories.mutableStateOf(inputPhase);
                VarHandle.storeStoreFence();
                TransitionAnimationState newTransition = new TransitionAnimationState();
                transitionValue = newTransition;
                newTransition.scope = stateHolder;
                newTransition.currentState = StateFactories.mutableStateOf(newTransition.currentState());
                StateFactories.mutableStateOf(null);
                Object initial = newTransition.currentState();
                Object target = newTransition.currentState();
                newTransition.pendingTransition = StateFactories.mutableStateOf(new TransitionSegment(initial, target));
                newTransition.playTime = new LongState(0L);
                newTransition.startTime = new LongState(Long.MIN_VALUE);
                newTransition.hasFinished = StateFactories.mutableStateOf(initialFalse);
                newTransition.animations = new StateList();
                newTransition.childTransitions = new StateList();
                newTransition.isDisabled = StateFactories.mutableStateOf(initialFalse);
                TransitionObserver observer = new TransitionObserver((byte) 1);
                observer.transition = newTransition;
                VarHandle.storeStoreFence();
                // The write observer is registered once, together with the transition it holds.
                Snapshots.registerWriteObserver(observer);
                composer.updateRememberedValue(transitionValue);
            }
            TransitionAnimationState transition = (TransitionAnimationState) transitionValue;
            // Each composition hands the current input phase to the transition. The animations
            // below read the current and target phases back from it.
            transition.renderContent(inputPhase, composer, 48);
            MutableState segmentState = transition.pendingTransition;
            MutableState targetState = transition.currentState;
            Object callbackValue = composer.rememberedValue();
            if (callbackValue == empty) {
                TransitionCallback callback = new TransitionCallback((byte) 24);
                callbackValue = callback;
                callback.transition = transition;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(callbackValue);
            }
            // The callback is remembered once and installed as a disposable effect keyed on the
            // transition.
            Launcher.disposableEffect(transition, (Transformer) callbackValue, composer);
            SpringSpec spatialSpec = ThemeHelpers.motionSpec(MotionToken.FastSpatial, composer);
            TwoWayConverter floatConverter = Converters.FLOAT;
            KeyState currentPhase = (KeyState) transition.currentState();
            composer.startReplaceGroup(-1436405362);
            int currentOrdinal = currentPhase.ordinal();
            float targetAffixAlpha = 0.0F;
            float currentLabelProgress;
            // Label progress by phase ordinal is 1 for ordinals 0 and 2. For ordinal 1 it is 0
            // with a label and 1 without. The same mapping is applied to the current and the
            // target phase so the animation runs between them.
            if (currentOrdinal != 0) {
                if (currentOrdinal != 1) {
                    if (currentOrdinal != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    currentLabelProgress = 1.0F;
                } else if (hasLabel != 0) {
                    currentLabelProgress = 0.0F;
                } else {
                    currentLabelProgress = 1.0F;
                }
            } else {
                currentLabelProgress = 1.0F;
            }
            composer.endGroup(false);
            Float initialLabelProgress = currentLabelProgress;
            KeyState targetPhase = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-1436405362);
            int targetOrdinal = targetPhase.ordinal();
            float targetLabelProgress;
            if (targetOrdinal != 0) {
                if (targetOrdinal != 1) {
                    if (targetOrdinal != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    targetLabelProgress = 1.0F;
                } else if (hasLabel != 0) {
                    targetLabelProgress = 0.0F;
                } else {
                    targetLabelProgress = 1.0F;
                }
            } else {
                targetLabelProgress = 1.0F;
            }
            composer.endGroup(false);
            Float finalLabelProgress = targetLabelProgress;
            TransitionSegment segment1 = (TransitionSegment) segmentState.getValue();
            composer.startReplaceGroup(-709912974);
            composer.endGroup(false);
            // animateValue moves between the two progress values with the fast spatial spring and
            // the float converter.
            TransitionAnimation labelProgress = TransitionHelpers.animateValue(transition, initialLabelProgress, finalLabelProgress, spatialSpec, floatConverter, composer);
            MotionToken fastEffects = MotionToken.FastEffects;
            SpringSpec fastEffectsSpec = ThemeHelpers.motionSpec(fastEffects, composer);
            SpringSpec slowEffectsSpec = ThemeHelpers.motionSpec(MotionToken.SlowEffects, composer);
            KeyState currentPhase2 = (KeyState) transition.currentState();
            composer.startReplaceGroup(-1093194547);
            int currentOrdinal2 = currentPhase2.ordinal();
            float currentPlaceholderAlpha;
            // Placeholder alpha by ordinal is 1 for ordinal 0, 1 for ordinal 1 only when there is
            // no label, and 0 for ordinal 2.
            if (currentOrdinal2 != 0) {
                if (currentOrdinal2 != 1) {
                    if (currentOrdinal2 != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    currentPlaceholderAlpha = 0.0F;
                } else if (hasLabel == 0) {
                    currentPlaceholderAlpha = 1.0F;
                } else {
                    currentPlaceholderAlpha = 0.0F;
                }
            } else {
                currentPlaceholderAlpha = 1.0F;
            }
            composer.endGroup(false);
            Float initialPlaceholderAlpha = currentPlaceholderAlpha;
            KeyState targetPhase2 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-1093194547);
            int targetOrdinal2 = targetPhase2.ordinal();
            float targetPlaceholderAlpha;
            if (targetOrdinal2 != 0) {
                if (targetOrdinal2 != 1) {
                    if (targetOrdinal2 != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    targetPlaceholderAlpha = 0.0F;
                } else if (hasLabel == 0) {
                    targetPlaceholderAlpha = 1.0F;
                } else {
                    targetPlaceholderAlpha = 0.0F;
                }
            } else {
                targetPlaceholderAlpha = 1.0F;
            }
            composer.endGroup(false);
            Float finalPlaceholderAlpha = targetPlaceholderAlpha;
            TransitionSegment segment2 = (TransitionSegment) segmentState.getValue();
            composer.startReplaceGroup(-984009111);
            KeyState focusedPhase = KeyState.Focused;
            KeyState emptyPhase = KeyState.UnfocusedEmpty;
            // The slow spring is used only when the segment matches the UnfocusedEmpty/Focused
            // pair or the UnfocusedNotEmpty/UnfocusedEmpty pair, and does not match the
            // Focused/UnfocusedEmpty pair. Every other segment uses the fast effects spring.
            SpringSpec placeholderSpec = segment2.isTransitioningTo(focusedPhase, emptyPhase) || !segment2.isTransitioningTo(emptyPhase, focusedPhase)
                    && !segment2.isTransitioningTo(KeyState.UnfocusedNotEmpty, emptyPhase) ? fastEffectsSpec : slowEffectsSpec;
            composer.endGroup(false);
            TransitionAnimation placeholderAlpha = TransitionHelpers.animateValue(transition, initialPlaceholderAlpha, finalPlaceholderAlpha, placeholderSpec, floatConverter, composer);
            KeyState currentPhase3 = (KeyState) transition.currentState();
            composer.startReplaceGroup(-1258455321);
            int currentOrdinal3 = currentPhase3.ordinal();
            // Affix alpha uses the same values as label progress. The target starts at 0 and is
            // raised to 1 in every case except ordinal 1 with a label.
            float currentAffixAlpha;
            if (currentOrdinal3 != 0) {
                if (currentOrdinal3 != 1) {
                    if (currentOrdinal3 != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    currentAffixAlpha = 1.0F;
                } else if (hasLabel != 0) {
                    currentAffixAlpha = 0.0F;
                } else {
                    currentAffixAlpha = 1.0F;
                }
            } else {
                currentAffixAlpha = 1.0F;
            }
            composer.endGroup(false);
            Float initialAffixAlpha = currentAffixAlpha;
            KeyState targetPhase3 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-1258455321);
            int targetOrdinal3 = targetPhase3.ordinal();
            if (targetOrdinal3 != 0) {
                if (targetOrdinal3 != 1) {
                    if (targetOrdinal3 != 2) {
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    targetAffixAlpha = 1.0F;
                } else if (hasLabel == 0) {
                    targetAffixAlpha = 1.0F;
                }
            } else {
                targetAffixAlpha = 1.0F;
            }
            composer.endGroup(false);
            Float finalAffixAlpha = targetAffixAlpha;
            TransitionSegment segment3 = (TransitionSegment) segmentState.getValue();
            composer.startReplaceGroup(2126293195);
            composer.endGroup(false);
            TransitionAnimation affixAlpha = TransitionHelpers.animateValue(transition, initialAffixAlpha, finalAffixAlpha, fastEffectsSpec, floatConverter, composer);
            SpringSpec colorSpec = ThemeHelpers.motionSpec(fastEffects, composer);
            KeyState targetPhase4 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            int[] switchMap = KindSwitchMaps.$SwitchMap$unnamed$TextFieldKind;
            long targetLabelColor;
            // The switch map from KindSwitchMaps, indexed by phase ordinal, picks the large
            // style's colour for case 1 and the small style's colour otherwise.
            switch (switchMap[targetPhase4.ordinal()]) {
                case 1:
                    targetLabelColor = largeTextColor;
                    break;
                default:
                    targetLabelColor = smallTextColor;
                    break;
            }
            composer.endGroup(false);
            ColorSpaceSpec labelColorSpace = ColorSpaces.of(targetLabelColor);
            boolean labelSpaceChanged = composer.changed(labelColorSpace);
            Object labelConverterValue = composer.rememberedValue();
            // The colour converter depends on the colour space, so it is rebuilt when the space
            // changes and reused from the remembered slot otherwise.
            if (labelSpaceChanged || labelConverterValue == empty) {
                labelConverterValue = Converters.create(ColorConverterFunctions.TO_VECTOR, new ColorFromVector(labelColorSpace));
                composer.updateRememberedValue(labelConverterValue);
            }
            TwoWayConverter labelConverter = (TwoWayConverter) labelConverterValue;
            KeyState currentPhase4 = (KeyState) transition.currentState();
            composer.startReplaceGroup(-12973394);
            long currentLabelColor;
            switch (switchMap[currentPhase4.ordinal()]) {
                case 1:
                    currentLabelColor = largeTextColor;
                    break;
                default:
                    currentLabelColor = smallTextColor;
                    break;
            }
            composer.endGroup(false);
            ColorUtils initialLabelColor = ColorUtils.box(currentLabelColor);
            KeyState targetPhase5 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            switch (switchMap[targetPhase5.ordinal()]) {
                case 1:
                    break;
                default:
                    // largeTextColor is reused here as the target colour, so finalLabelColor
                    // equals targetLabelColor computed above.
                    largeTextColor = smallTextColor;
                    break;
            }
            composer.endGroup(false);
            ColorUtils finalLabelColor = ColorUtils.box(largeTextColor);
            TransitionSegment segment4 = (TransitionSegment) segmentState.getValue();
            composer.startReplaceGroup(1954111929);
            composer.endGroup(false);
            // The label colour moves between the colours chosen for the current and the target
            // phase, using the fast effects spring.
            TransitionAnimation labelColor = TransitionHelpers.animateValue(transition, initialLabelColor, finalLabelColor, colorSpec, labelConverter, composer);
            KeyState targetPhase6 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            ColorSpaceSpec indicatorColorSpace = ColorSpaces.of(indicatorColor);
            boolean indicatorSpaceChanged = composer.changed(indicatorColorSpace);
            Object indicatorConverterValue = composer.rememberedValue();
            if (indicatorSpaceChanged || indicatorConverterValue == empty) {
                indicatorConverterValue = Converters.create(ColorConverterFunctions.TO_VECTOR, new ColorFromVector(indicatorColorSpace));
                composer.updateRememberedValue(indicatorConverterValue);
            }
            TwoWayConverter indicatorConverter = (TwoWayConverter) indicatorConverterValue;
            KeyState currentPhase5 = (KeyState) transition.currentState();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            // The indicator animation is given indicatorColor as both its start and its end value.
            ColorUtils initialIndicatorColor = ColorUtils.box(indicatorColor);
            KeyState targetPhase7 = (KeyState) targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            ColorUtils finalIndicatorColor = ColorUtils.box(indicatorColor);
            TransitionSegment segment5 = (TransitionSegment) segmentState.getValue();
            composer.startReplaceGroup(1190923886);
            composer.endGroup(false);
            TransitionAnimation animatedIndicatorColor = TransitionHelpers.animateValue(transition, initialIndicatorColor, finalIndicatorColor, colorSpec, indicatorConverter, composer);
            // The label scope is remembered once and handed to the label lambda below.
            Object labelScopeValue = composer.rememberedValue();
            if (labelScopeValue == empty) {
                labelScopeValue = new LabelScope();
                composer.updateRememberedValue(labelScopeValue);
            }
            LabelScope labelScope = (LabelScope) labelScopeValue;
            Content labelContent;
            // A null label gives null content but still opens and closes a replace group with its
            // own key, so both cases keep a matching group structure.
            if (label == null) {
                composer.startReplaceGroup(-1891724857);
                composer.endGroup(false);
                labelContent = null;
            } else {
                composer.startReplaceGroup(-1891724856);
                LabelContent content = new LabelContent();
                content.smallStyle = smallStyle;
                content.largeStyle = largeStyle;
                content.progress = labelProgress;
                content.indicatorColor = animatedIndicatorColor;
                content.overrideColor = overrideColor;
                content.labelColor = labelColor;
                content.label = label;
                content.labelScope = labelScope;
                VarHandle.storeStoreFence();
                // The label lambda captures both styles, the animated progress and colours, the
                // override flag and the scope. It is built under a fixed key so the composer can
                // reuse it.
                labelContent = ComposeLambdas.composableLambda(-1076580032, content, composer);
                composer.endGroup(false);
            }
            Object placeholderStateValue = composer.rememberedValue();
            // The derived states for placeholder and affix alpha are created once around their
            // animations and kept in remembered slots.
            if (placeholderStateValue == empty) {
                MutationPolicy structural = MutationPolicy.STRUCTURAL;
                DerivedCalculation calculation = new DerivedCalculation((byte) 1);
                calculation.animation = placeholderAlpha;
                VarHandle.storeStoreFence();
                Keyed defaultPolicy = MutationPolicy.STRUCTURAL;
                DerivedStateImpl derived = new DerivedStateImpl(calculation, structural);
                composer.updateRememberedValue(derived);
                placeholderStateValue = derived;
            }
            ObservableValue placeholderState = (ObservableValue) placeholderStateValue;
            composer.startReplaceGroup(-1890217110);
            composer.endGroup(false);
            Object affixStateValue = composer.rememberedValue();
            if (affixStateValue == empty) {
                MutationPolicy structural = MutationPolicy.STRUCTURAL;
                DerivedCalculation calculation = new DerivedCalculation((byte) 2);
                calculation.animation = affixAlpha;
                VarHandle.storeStoreFence();
                Keyed defaultPolicy = MutationPolicy.STRUCTURAL;
                DerivedStateImpl derived = new DerivedStateImpl(calculation, structural);
                composer.updateRememberedValue(derived);
                affixStateValue = derived;
            }
            ObservableValue affixState = (ObservableValue) affixStateValue;
            composer.startReplaceGroup(-1889500886);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888924534);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888749663);
            composer.endGroup(false);
            long trailingIconColor = !enabled ? colors.disabledTrailingIconColor : isError ? colors.errorTrailingIconColor
                    : focused ? colors.focusedTrailingIconColor : colors.unfocusedTrailingIconColor;
            Content trailingContent;
            if (trailingIcon == null) {
                composer.startReplaceGroup(-1888469888);
                composer.endGroup(false);
                trailingContent = null;
            } else {
                composer.startReplaceGroup(-1888469887);
                TrailingIconContent content = new TrailingIconContent();
                content.color = trailingIconColor;
                content.content = trailingIcon;
                VarHandle.storeStoreFence();
                trailingContent = ComposeLambdas.composableLambda(1334518521, content, composer);
                composer.endGroup(false);
            }
            long supportingTextColor = !enabled ? colors.disabledSupportingTextColor : isError ? colors.errorSupportingTextColor
                    : focused ? colors.focusedSupportingTextColor : colors.unfocusedSupportingTextColor;
            Content supportingContent;
            if (supportingText == null) {
                composer.startReplaceGroup(-1888176380);
                composer.endGroup(false);
                supportingContent = null;
            } else {
                composer.startReplaceGroup(-1888176379);
                SupportingTextContent content = new SupportingTextContent((byte) 1);
                content.color = supportingTextColor;
                content.style = largeStyle;
                content.content = supportingText;
                VarHandle.storeStoreFence();
                supportingContent = ComposeLambdas.composableLambda(837168720, content, composer);
                composer.endGroup(false);
            }
            // Variant ordinal 0 uses the filled layout, and ordinal 1 uses the outlined layout
            // with a remembered label size state. Any other ordinal reaches noWhenBranchMatched.
            int variantOrdinal = variant.ordinal();
            if (variantOrdinal != 0) {
                if (variantOrdinal != 1) {
                    composer.startReplaceGroup(493292232);
                    composer.endGroup(false);
                    Assertions.noWhenBranchMatched();
                    return;
                }
                composer.startReplaceGroup(-1886778186);
                Object labelSizeValue = composer.rememberedValue();
                if (labelSizeValue == empty) {
                    labelSizeValue = StateFactories.mutableStateOf(SizeValue.box(0L));
                    composer.updateRememberedValue(labelSizeValue);
                }
                MutableState labelSize = (MutableState) labelSizeValue;
                OutlinedContainer outlinedContainer = new OutlinedContainer();
                outlinedContainer.labelSize = labelSize;
                outlinedContainer.position = labelPosition;
                outlinedContainer.padding = contentPadding;
                outlinedContainer.container = container;
                VarHandle.storeStoreFence();
                Content containerContent = ComposeLambdas.composableLambda(528115858, outlinedContainer, composer);
                // labelProgress is passed to the layout as a property reference to its value,
                // wrapped in a LabelProgressProvider.
                PropertyReference progressReference = new PropertyReference(labelProgress, ObservableValue.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 4);
                LabelProgressProvider progressProvider = new LabelProgressProvider(progressReference);
                // The size callback is rebuilt when the labelPosition slot reads changed (2048 in
                // bits 10 to 12) or when labelProgress differs.
                boolean callbackInvalid = (dirty & 0x1c00) == 2048 | composer.changed(labelProgress);
                Object sizeCallbackValue = composer.rememberedValue();
                if (callbackInvalid || sizeCallbackValue == empty) {
                    LabelSizeCallback sizeCallback = new LabelSizeCallback((byte) 1);
                    sizeCallbackValue = sizeCallback;
                    sizeCallback.progress = labelProgress;
                    sizeCallback.labelSize = labelSize;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(sizeCallbackValue);
                }
                // The flag expressions move each forwarded parameter's three-bit slot from this
                // method's dirty words into the position that parameter has in the layout's
                // argument list.
                ComposeHelpers.OutlinedFieldLayout(innerTextField, null, labelContent, null, trailingContent, null, null, singleLine, labelPosition,
                        progressProvider, (Transformer) sizeCallbackValue, containerContent, supportingContent, contentPadding, composer,
                        dirty >> 3 & 0x70 | 6 | dirty1 << 21 & 0xe000000 | dirty << 18 & 0x70000000, 0xe000 & dirty1 >> 3 | 0x180);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1887830698);
                FilledContainer filledContainer = new FilledContainer((byte) 2);
                filledContainer.container = container;
                VarHandle.storeStoreFence();
                Content containerContent = ComposeLambdas.composableLambda(-1729858187, filledContainer, composer);
                PropertyReference progressReference = new PropertyReference(labelProgress, ObservableValue.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 3);
                ComposeHelpers.FilledFieldLayout(innerTextField, labelContent, null, null, trailingContent, null, null, singleLine, labelPosition,
                        new LabelProgressProvider(progressReference), containerContent, supportingContent, contentPadding, composer,
                        dirty >> 3 & 0x70 | 6 | dirty1 << 21 & 0xe000000 | dirty << 18 & 0x70000000, dirty1 >> 6 & 0x1c00 | 0x30);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope is returned, the restart object captures every argument and both changed
        // words so the scope can call TextFieldCore again.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            TextFieldCoreRestart restart = new TextFieldCoreRestart();
            restart.variant = variant;
            restart.value = value;
            restart.innerTextField = innerTextField;
            restart.labelPosition = labelPosition;
            restart.label = label;
            restart.trailingIcon = trailingIcon;
            restart.supportingText = supportingText;
            restart.singleLine = singleLine;
            restart.enabled = enabled;
            restart.isError = isError;
            restart.interactionSource = interactionSource;
            restart.contentPadding = contentPadding;
            restart.colors = colors;
            restart.container = container;
            restart.changed = changed;
            restart.changed1 = changed1;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    public static int getIntProperty(int value, int mask, String name) {
        // value is the default. The allowed range is 1 to Integer.MAX_VALUE when bit 8 of mask is
        // set, and 1 to 2097150 otherwise. For example, a property of "0" throws in either case.
        return (int) getLongProperty(name, value, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    public static final void RenderTextLayer(long color, TextStyle textStyle, BinaryAction content, Scope composer, int changed) {
        composer.startRestartGroup(396611577);
        // The colour and style slots are compared every time, with changed ORed in. The content
        // slot is compared only when the caller left it unknown.
        int dirty = (composer.changedLong(color) ? 4 : 2) | changed | (composer.changed(textStyle) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and the 'same' bit of each of the three slots. Skipping is allowed only
        // when the result is 146 (0x92), meaning each slot reads same and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // dirty & 0x3fe passes the three slots on without bit 0.
            ThemeHelpers.ProvideTextLayer(color, textStyle, content, composer, dirty & 0x3fe);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            TextLayerRestart restart = new TextLayerRestart();
            restart.color = color;
            restart.style = textStyle;
            restart.content = content;
            restart.changed = (short) changed;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    public static final float getScrollbarWidth(Scope composer) {
        float height = ((DimensionSet) composer.consume(SizeLocals.MIN_SIZE)).height;
        // A NaN height counts as 0. The width is half the excess over BASE_SIZE, clamped at 0. For
        // example, a height 10 above BASE_SIZE gives 5, and any height below BASE_SIZE gives 0.
        float width = ((Float.isNaN(height) ? 0.0F : height) - SizeLocals.BASE_SIZE) / 2.0F;
        if (width < 0.0F) {
            return 0.0F;
        }
        return width;
    }

    public static final void RenderSolidBackground(long color, BinaryAction content, Scope composer, int changed) {
        composer.startRestartGroup(590397809);
        int dirty = changed | (composer.changedLong(color) ? 4 : 2) | (composer.changedInstance(content) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Provides the colour as the content colour local for everything composed inside
            // content.
            Launcher.provide(ContentColorLocals.LOCAL.provides(ColorUtils.box(color)), content, composer, dirty & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            ColorRestart restart = new ColorRestart((byte) 2);
            restart.color = color;
            restart.content = content;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    public static final ExtractedText toExtractedText(TextSelection state) {
        ExtractedText extractedText = new ExtractedText();
        String text = state.text.text;
        extractedText.text = text;
        extractedText.startOffset = 0;
        // The whole string is reported every time: start offset 0, partialStartOffset -1 and
        // partialEndOffset equal to the length. This describes a full text rather than a partial
        // change.
        extractedText.partialEndOffset = text.length();
        extractedText.partialStartOffset = -1;
        long selection = state.selection;
        extractedText.selectionStart = OffsetConstants.startOf(selection);
        extractedText.selectionEnd = OffsetConstants.endOf(selection);
        // Flag 1 is ExtractedText.FLAG_SINGLE_LINE and is set only when the text has no newline.
        extractedText.flags = !StringUtils.containsChar(state.text.text, '\n') ? 1 : 0;
        return extractedText;
    }

    /**
     * Creates a platform Bitmap of the given size and config with hasAlpha true, in the platform
     * colour space that matches ColorSpaces.SRGB, and wraps it in a CanvasImage.
     */
    public static CanvasImage createBitmapWithColorSpace(int width, int height, int bitmapConfig) {
        RgbSpaceSpec colorSpace = ColorSpaces.SRGB;
        AndroidHelpers.bitmapConfigOf(bitmapConfig);
        Bitmap.Config config = AndroidHelpers.bitmapConfigOf(bitmapConfig);
        ColorSpace space;
        resolved: {
            // colorSpace is set to ColorSpaces.SRGB above, so this first branch is the one taken.
            // The rest of the chain maps each other known space to its platform named space.
            if (ObjectUtils.areEqual(colorSpace, ColorSpaces.SRGB)) {
                space = ColorSpace.get(ColorSpace.Named.SRGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.ACES)) {
                space = ColorSpace.get(ColorSpace.Named.ACES);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.ACESCG)) {
                space = ColorSpace.get(ColorSpace.Named.ACESCG);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.ADOBE_RGB)) {
                space = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.BT2020)) {
                space = ColorSpace.get(ColorSpace.Named.BT2020);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.BT709)) {
                space = ColorSpace.get(ColorSpace.Named.BT709);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.CIE_LAB)) {
                space = ColorSpace.get(ColorSpace.Named.CIE_LAB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.CIE_XYZ)) {
                space = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.DCI_P3)) {
                space = ColorSpace.get(ColorSpace.Named.DCI_P3);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.DISPLAY_P3)) {
                space = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.EXTENDED_SRGB)) {
                space = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.LINEAR_EXTENDED_SRGB)) {
                space = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.LINEAR_SRGB)) {
                space = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.NTSC_1953)) {
                space = ColorSpace.get(ColorSpace.Named.NTSC_1953);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.PRO_PHOTO_RGB)) {
                space = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
            } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.SMPTE_C)) {
                space = ColorSpace.get(ColorSpace.Named.SMPTE_C);
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                ColorSpace.Rgb.TransferParameters parameters = null;
                // BT2020 HLG and PQ exist as named platform spaces from SDK 34, and OK_LAB from
                // SDK 36. On older devices these spaces fall through to the custom construction
                // below.
                if (sdkInt >= 34) {
                    if (ObjectUtils.areEqual(colorSpace, ColorSpaces.BT2020_HLG)) {
                        space = ColorSpace.get(ColorSpace.Named.BT2020_HLG);
                    } else if (ObjectUtils.areEqual(colorSpace, ColorSpaces.BT2020_PQ)) {
                        space = ColorSpace.get(ColorSpace.Named.BT2020_PQ);
                    } else {
                        space = null;
                    }
                    if (space != null) {
                        break resolved;
                    }
                }
                if (sdkInt >= 36) {
                    if (ObjectUtils.areEqual(colorSpace, ColorSpaces.OK_LAB)) {
                        space = ColorSpace.get(ColorSpace.Named.OK_LAB);
                    } else {
                        space = null;
                    }
                    if (space != null) {
                        break resolved;
                    }
                }
                if (colorSpace != null) {
                    String name = colorSpace.name;
                    float[] whitePoint = colorSpace.whitePoint.toXyz();
                    TransferParams transfer = colorSpace.transferParameters;
                    if (transfer != null) {
                        double coefA = transfer.coefA;
                        double coefB = transfer.coefB;
                        double coefC = transfer.coefC;
                        double coefD = transfer.coefD;
                        double coefE = transfer.coefE;
                        double coefF = transfer.coefF;
                        double gamma = transfer.gamma;
                        parameters = new ColorSpace.Rgb.TransferParameters(coefA, coefB, coefC, coefD, coefE, coefF, gamma);
                    }
                    float[] transform = colorSpace.transform;
                    ColorSpace.Rgb rgb;
                    // A space with transfer parameters is rebuilt from its primaries and white
                    // point. If a transform is given (first entry not NaN) and differs from the
                    // derived one, the space is rebuilt from that transform instead.
                    if (parameters != null) {
                        float[] primaries = colorSpace.primaries;
                        rgb = new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
                        if (!Float.isNaN(transform[0]) && !Arrays.equals(rgb.getTransform(), transform)) {
                            space = new ColorSpace.Rgb(name, transform, parameters);
                        } else {
                            space = rgb;
                        }
                    } else {
                        // Without parameters, the OETF and EOTF curves are wrapped as transfer
                        // functions, and the value range is carried over.
                        float[] primaries = colorSpace.primaries;
                        DoubleCurve oetf = colorSpace.oetf;
                        TransferFunction oetfFunction = new TransferFunction((byte) 0);
                        oetfFunction.curve = oetf;
                        VarHandle.storeStoreFence();
                        DoubleCurve eotf = colorSpace.eotf;
                        TransferFunction eotfFunction = new TransferFunction((byte) 1);
                        eotfFunction.curve = eotf;
                        VarHandle.storeStoreFence();
                        float min = colorSpace.minValue;
                        float max = colorSpace.maxValue;
                        rgb = new ColorSpace.Rgb(name, primaries, whitePoint, oetfFunction, eotfFunction, min, max);
                        space = rgb;
                    }
                } else {
                    // A null colour space falls back to platform sRGB.
                    space = ColorSpace.get(ColorSpace.Named.SRGB);
                }
            }
        }
        // The display metrics argument is null, so the bitmap is created without display density
        // information.
        Bitmap bitmap = Bitmap.createBitmap(null, width, height, config, true, space);
        return new CanvasImage(bitmap);
    }

    /**
     * Unwraps a DER ContentInfo whose content type is signedData (1.2.840.113549.1.7.2) and
     * returns the octets of its encapsulated content, whose type must be
     * 1.2.840.113549.1.9.16.1.4. Any structural mismatch throws the AsnException from
     * malformedResponseError.
     */
    public static byte[] extractSignedContent(byte[] signed) throws AsnException {
        DerReader reader = new DerReader(0, signed.length, signed);
        DerTag contentInfoTag = readRequiredTag(reader, 48);
        if (!reader.isComplete()) {
            throw malformedResponseError();
        }
        DerReader contentInfo = reader.slice(contentInfoTag);
        // The ContentInfo must hold exactly an OID (tag 6) followed by a [0] constructed element
        // (tag 160), and nothing else.
        DerTag contentTypeTag = readRequiredTag(contentInfo, 6);
        DerTag contentTag = readRequiredTag(contentInfo, 160);
        if (!Arrays.equals(contentInfo.extractElement(contentTypeTag), OidEncoder.encode("1.2.840.113549.1.7.2")) || !contentInfo.isComplete()) {
            throw malformedResponseError();
        }
        DerReader content = contentInfo.slice(contentTag);
        DerTag signedDataTag = readRequiredTag(content, 48);
        if (!content.isComplete()) {
            throw malformedResponseError();
        }
        // The signedData reader is built from the tag's start and end over the input array. Only
        // the version (INTEGER), the digest algorithms (SET) and the encapsulated content SEQUENCE
        // are read. Later fields are neither read nor checked for completeness.
        DerReader signedData = new DerReader(signedDataTag.start, signedDataTag.end, signed);
        readRequiredTag(signedData, 2);
        readRequiredTag(signedData, 49);
        DerTag encapsulatedTag = readRequiredTag(signedData, 48);
        DerReader encapsulated = new DerReader(encapsulatedTag.start, encapsulatedTag.end, signed);
        DerTag encapsulatedTypeTag = readRequiredTag(encapsulated, 6);
        DerTag encapsulatedContentTag = readRequiredTag(encapsulated, 160);
        // The encapsulated content must carry the expected OID and a [0] wrapper, with nothing
        // after them.
        if (!Arrays.equals(encapsulated.extractElement(encapsulatedTypeTag), OidEncoder.encode("1.2.840.113549.1.9.16.1.4")) || !encapsulated.isComplete()) {
            throw malformedResponseError();
        }
        DerReader octets = encapsulated.slice(encapsulatedContentTag);
        // The wrapper must hold exactly one OCTET STRING, and its content bytes are returned.
        DerTag octetsTag = readRequiredTag(octets, 4);
        if (!octets.isComplete()) {
            throw malformedResponseError();
        }
        return octets.extractContent(octetsTag);
    }

    /**
     * A composable that remembers an EffectRegistration obtained from the dispatcher and passes it
     * with content to RenderEffectHandler. The registration is recreated when effectKey, action or
     * dispatcher changes. When defaults are not skipped, dispatcher is taken from DispatcherLocals
     * in place of the argument.
     */
    public static final void RenderStateEffect(Boolean effectKey, Object action, KpHolder dispatcher, Transformer content, Scope composer, int changed) {
        composer.startRestartGroup(696924721);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(effectKey) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // The dispatcher slot is set to 0x80 rather than compared, because a default may
            // replace the argument below. dirtyWithoutDefault later clears this slot.
            dirty |= 0x80;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            composer.startDefaults();
            // Bit 0 of changed set, with defaults still valid, means the default expressions are
            // skipped, so the dispatcher argument is kept.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                dispatcher = (KpHolder) composer.consume(DispatcherLocals.LOCAL);
            }
            int dirtyWithoutDefault = dirty & ~0x380;
            composer.endDefaults();
            boolean invalid = composer.changed(effectKey) | composer.changed(action) | composer.changed(dispatcher);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == RememberMarker.EMPTY) {
                // obtain is called only when the remembered registration is missing or one of the
                // three keys changed, so each registration holds one handle.
                HandleRef handle = dispatcher.obtain();
                EffectRegistration registration = new EffectRegistration();
                remembered = registration;
                registration.handle = handle;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(remembered);
            }
            // dirtyWithoutDefault >> 3 & 0x380 moves content's slot (0xc00) into
            // RenderEffectHandler's third slot.
            RenderEffectHandler(dispatcher, (EffectRegistration) remembered, content, composer, dirtyWithoutDefault >> 3 & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            StateEffectRestart restart = new StateEffectRestart((byte) 2);
            restart.key = effectKey;
            restart.action = action;
            restart.dispatcher = dispatcher;
            restart.content = content;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Builds the STRUCTURE_UNREADABLE exception without throwing it; toLatin1Bytes throws the
     * result.
     */
    public static ParseException structureUnreadableError() {
        ErrorCode2 code = ErrorCode2.STRUCTURE_UNREADABLE;
        ParseException exception = new ParseException("STRUCTURE_UNREADABLE");
        exception.errorCode = code;
        VarHandle.storeStoreFence();
        return exception;
    }

    public static final void RenderEffectHandler(KpHolder dispatcher, EffectRegistration registration, Transformer content, Scope composer, int changed) {
        composer.startRestartGroup(228371534);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(dispatcher) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(registration) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        boolean unchanged = false;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The callback is rebuilt when the registration or dispatcher instance differs, or
            // when the content slot reads changed (256).
            boolean invalid = composer.changedInstance(registration) | ((dirty & 0x380) == 256 ? true : unchanged) | composer.changedInstance(dispatcher);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == RememberMarker.EMPTY) {
                EffectCallback callback = new EffectCallback((byte) 11);
                remembered = callback;
                callback.dispatcher = dispatcher;
                callback.registration = registration;
                callback.content = content;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(remembered);
            }
            // The disposable effect is keyed on the registration, so a new registration from
            // RenderStateEffect restarts it.
            Launcher.disposableEffect(registration, (Transformer) remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            EffectHandlerRestart restart = new EffectHandlerRestart((byte) 4);
            restart.dispatcher = dispatcher;
            restart.registration = registration;
            restart.content = content;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Parses "[ ... ]" into Integers. Each raw element from parseStringArray must be one decimal
     * token with nothing after it. A single failing element makes the whole result null, and an
     * empty array gives an empty list.
     */
    public static ArrayList parseObjectList(String value) {
        ArrayList strings = parseStringArray(value);
        if (strings != null) {
            ArrayList result = new ArrayList<>(ObjectUtils.sizeOrDefault(strings));
            int size = strings.size();
            int i = 0;
            while (i < size) {
                Object item = strings.get(i);
                i++;
                String element = (String) item;
                element.getClass();
                // latin1BytesOrNull gives null for characters outside Latin-1, which fails the
                // element.
                byte[] bytes = UtilityFunctions.latin1BytesOrNull(element);
                Integer parsed;
                if (bytes != null) {
                    PdfReader reader = new PdfReader();
                    reader.input = bytes;
                    VarHandle.storeStoreFence();
                    reader.skipWhitespace();
                    EndObjectToken token = reader.readToken();
                    if (token != null) {
                        parsed = PdfReader.decimalIn(bytes, token);
                        if (parsed != null) {
                            try {
                                // Trailing content after the number, rejected by expectEnd, fails
                                // the element the same way as a non-decimal token.
                                reader.expectEnd();
                            } catch (ParseException e) {
                                parsed = null;
                            }
                        } else {
                            parsed = null;
                        }
                    } else {
                        parsed = null;
                    }
                } else {
                    parsed = null;
                }
                if (parsed == null) {
                    return null;
                }
                result.add(parsed);
            }
            return result;
        }
        return null;
    }

    /**
     * Finds the first SemanticsModifier in the node's modifier chain, searching delegates depth
     * first, and wraps it with the node and its config in a SemanticsNodeInfo. The node must have
     * such a modifier: if none is found, found stays null and getClass throws
     * NullPointerException.
     */
    public static final SemanticsNodeInfo findLayoutAncestor(LayoutNode node, boolean useMinimumTouchTarget) {
        ModifierNode head = (ModifierNode) node.nodes.head;
        // Kind bit 8 is the one searched for. aggregateKindSet lets the search start only when
        // some node in the chain carries it.
        int hasSemantics = head.aggregateKindSet & 8;
        ModifierNode found = null;
        if (hasSemantics != 0) {
            search:
            for (; head != null; head = head.child) {
                if ((head.kindSet & 8) != 0) {
                    ModifierNode current = head;
                    NodeList stack = null;
                    while (current != null) {
                        if (current instanceof SemanticsModifier) {
                            found = current;
                            break search;
                        }
                        // A delegating node with the bit is expanded. Its first matching delegate
                        // is visited next. When there are more, the pending node and each further
                        // delegate are pushed, and the next node comes from popping the stack.
                        if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                            ModifierNode delegate = ((DelegatingNode) current).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeList(0, new ModifierNode[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = NodeUtils.pop(stack);
                    }
                }
                // When no later node in the chain carries the bit, the outer search stops early.
                if ((head.aggregateKindSet & 8) == 0) {
                    break;
                }
            }
        }
        found.getClass();
        ModifierNode semanticsNode = ((ModifierNode) (SemanticsModifier) found).node;
        SemanticsConfig config = node.semanticsConfig();
        // A node without a config gets a fresh SemanticsConfig, so the result always holds a
        // config.
        SemanticsConfig resolvedConfig = config == null ? new SemanticsConfig() : config;
        return new SemanticsNodeInfo(semanticsNode, useMinimumTouchTarget, node, resolvedConfig);
    }

    /**
     * Translates failures from open into SignatureError. A LimitException becomes one carrying the
     * limit type and value, with the exception as its cause. A VerificationException becomes one
     * with the INVALID failure and no cause. Other exceptions pass through unchanged.
     */
    public static OpenedDocument openSignedDocument(SignedDocumentOpener opener, byte[] input, TimestampToken signature) {
        try {
            if (false) {
                throw (LimitException) null;
            }
            return opener.open(input, signature);
        } catch (LimitException e) {
            LimitType limitType = e.limitType;
            // A LimitException without a limit type throws NullPointerException instead of
            // building a SignatureError.
            limitType.getClass();
            LimitFailure limitFailure = new LimitFailure();
            limitFailure.type = limitType;
            limitFailure.limit = e.limit;
            VarHandle.storeStoreFence();
            SignatureError error = new SignatureError(null, e);
            error.failure = limitFailure;
            throw error;
        } catch (VerificationException verificationFailed) {
            SignatureError error = new SignatureError(null, null);
            error.failure = VerificationFailures.INVALID;
            throw error;
        }
    }

    /**
     * In kind 0 the value must be in 0..1048576. In kind 1 it must equal the key's digest length.
     */
    public static final boolean isInRange(KeyIdentifier key, KeyKind keyKind, int value) {
        key.getClass();
        int kindOrdinal = keyKind.ordinal();
        if (kindOrdinal != 0) {
            if (kindOrdinal != 1) {
                Assertions.noWhenBranchMatched();
                return false;
            }
            // In kind 1 only the exact digest length passes; for example, a 32-byte digest accepts
            // only 32.
            if (value != key.hashAlgorithm.digestLength) {
                return false;
            }
        } else if (value < 0 || value >= 1048577) {
            return false;
        }
        return true;
    }

    /**
     * Splits a bracketed array into the raw source text of each element, decoded as ISO-8859-1, so
     * nested values keep their own brackets and spacing. Non-Latin-1 input, a missing '[', or
     * anything expectEnd rejects after ']' gives null.
     */
    public static ArrayList parseStringArray(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > '\u00ff') {
                value = null;
                break;
            }
        }
        byte[] bytes;
        if (value != null) {
            bytes = value.getBytes(kotlin.text.Charsets.ISO_8859_1);
            bytes.getClass();
        } else {
            bytes = null;
        }
        if (bytes != null) {
            PdfReader reader = new PdfReader();
            reader.input = bytes;
            reader.skipWhitespace();
            if (reader.consume("[")) {
                ArrayList list = new ArrayList<>();
                while (true) {
                    reader.skipWhitespace();
                    if (reader.consume("]")) {
                        try {
                            reader.expectEnd();
                            return list;
                        } catch (ParseException e) {
                            return null;
                        }
                    }
                    EndObjectToken token = reader.skipValue(0);
                    int start;
                    // start and end come from the token skipValue returns, so each string is
                    // exactly the bytes of one value.
                    list.add(new String(bytes, start = token.start, token.end - start, kotlin.text.Charsets.ISO_8859_1));
                }
            }
        }
        return null;
    }

    /**
     * Binary search over an ascending array. It returns the index of a match, which is any one of
     * them when duplicates exist, or -(insertion point + 1). For example, [1, 3, 5] with 4 gives
     * -3, and an empty array gives -1.
     */
    public static final int binarySearchLongs(long[] longs, long value) {
        int lastIndex = longs.length - 1;
        int firstIndex = 0;
        while (firstIndex <= lastIndex) {
            // The unsigned shift keeps the midpoint right even if the sum of the two indices
            // passes Integer.MAX_VALUE.
            int midIndex = (firstIndex + lastIndex) >>> 1;
            long midValue = longs[midIndex];
            if (value > midValue) {
                firstIndex = midIndex + 1;
            } else if (value >= midValue) {
                return midIndex;
            } else {
                lastIndex = midIndex - 1;
            }
        }
        return -(firstIndex + 1);
    }

    public static final BorderColors getBoundingBox(NodeCoordinates coordinates) {
        // With a parent, the result is this layout's bounds in the parent's space, clipped. A root
        // uses its own size from (0, 0).
        NodeCoordinates parent = coordinates.getParentCoordinates();
        if (parent != null) {
            return parent.localBoundingBox(coordinates, true);
        }
        // size packs width in the high 32 bits and height in the low 32 bits, both as ints.
        return new BorderColors(0.0F, 0.0F, (int) (coordinates.size() >> 32), (int) (coordinates.size() & 0xffffffffL));
    }

    /**
     * Returns the layout's bounding box in root coordinates. With clipBounds, each edge is first
     * clamped to the root's size, and a box with zero width or height becomes BorderColors.ZERO.
     * The four corners are mapped through localToRoot and the result is their min and max, so a
     * rotated layout gets its enclosing axis-aligned box.
     */
    public static final BorderColors clipBoundingBox(NodeCoordinates coordinates, boolean clipBounds) {
        NodeCoordinates root = findRootNode(coordinates);
        float rootWidth = (int) (root.size() >> 32);
        float rootHeight = (int) (root.size() & 0xffffffffL);
        BorderColors bounds = root.localBoundingBox(coordinates, clipBounds);
        float left = bounds.left;
        // clampedBottom starts at 0 so a negative bottom clamps to 0 without a separate branch.
        float clampedBottom = 0.0F;
        if (clipBounds) {
            if (left < 0.0F) {
                left = 0.0F;
            }
            if (left > rootWidth) {
                left = rootWidth;
            }
        }
        float top = bounds.top;
        if (clipBounds) {
            if (top < 0.0F) {
                top = 0.0F;
            }
            if (top > rootHeight) {
                top = rootHeight;
            }
        }
        float right = bounds.right;
        if (clipBounds) {
            if (right < 0.0F) {
                right = 0.0F;
            }
            right = !(right > rootWidth) ? right : rootWidth;
        }
        float bottom = bounds.bottom;
        if (clipBounds) {
            if (!(bottom < 0.0F)) {
                clampedBottom = bottom;
            }
            bottom = !(clampedBottom > rootHeight) ? clampedBottom : rootHeight;
        }
        // For example, with clipBounds, left -20 and right -5 both clamp to 0, so the box is
        // empty.
        if (left == right || top == bottom) {
            return BorderColors.ZERO;
        }
        // Each corner is packed as float bits, x high and y low, before mapping, because
        // localToRoot takes and returns one packed long.
        long topLeft = root.localToRoot((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        long topRight = root.localToRoot((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        long bottomRight = root.localToRoot((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL);
        long leftBits = Float.floatToRawIntBits(left);
        long bottomLeft = root.localToRoot(Float.floatToRawIntBits(bottom) & 0xffffffffL | leftBits << 32);
        float topLeftX = Float.intBitsToFloat((int) (topLeft >> 32));
        float topRightX = Float.intBitsToFloat((int) (topRight >> 32));
        float bottomLeftX = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float bottomRightX = Float.intBitsToFloat((int) (bottomRight >> 32));
        float minX = Math.min(topLeftX, Math.min(topRightX, Math.min(bottomLeftX, bottomRightX)));
        float maxX = Math.max(topLeftX, Math.max(topRightX, Math.max(bottomLeftX, bottomRightX)));
        float topLeftY = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        float topRightY = Float.intBitsToFloat((int) (topRight & 0xffffffffL));
        float bottomLeftY = Float.intBitsToFloat((int) (bottomLeft & 0xffffffffL));
        float bottomRightY = Float.intBitsToFloat((int) (bottomRight & 0xffffffffL));
        float minY = Math.min(topLeftY, Math.min(topRightY, Math.min(bottomLeftY, bottomRightY)));
        float maxY = Math.max(topLeftY, Math.max(topRightY, Math.max(bottomLeftY, bottomRightY)));
        return new BorderColors(minX, minY, maxX, maxY);
    }

    /**
     * Clears the field's text inside one edit. editInProgress blocks nested editing. The whole
     * buffer is replaced with "", any composition is finished and the buffer is committed. The
     * flag is always reset and finishEditing(false) always called, even when a step throws.
     */
    public static final void runTextEdit(TextFieldStateRef state) {
        state.getClass();
        MutableState editInProgress = state.editInProgress;
        StateSnapshot previous = TransitionHelpers.currentSnapshot();
        Transformer readObserver = previous != null ? previous.readObserver() : null;
        // The flag is read while the snapshot from makeCurrent is installed. restoreSnapshot puts
        // back the previous snapshot and read observer even if the read throws.
        StateSnapshot current = TransitionHelpers.makeCurrent(previous);
        boolean inProgress;
        try {
            inProgress = (Boolean) editInProgress.getValue();
        } finally {
            TransitionHelpers.restoreSnapshot(previous, current, readObserver);
        }
        if (inProgress) {
            // A nested or concurrent call throws IllegalStateException before the buffer is
            // created.
            Preconditions.throwIllegalState("TextFieldState does not support concurrent or nested editing.");
        }
        editInProgress.setValue(Boolean.TRUE);
        EditBuffer buffer = new EditBuffer(state.currentValue(), null, null, null, 14);
        try {
            buffer.replace(0, buffer.text.length(), "");
            TextHelpers.finishComposition(buffer);
            state.commit(buffer);
        } finally {
            editInProgress.setValue(Boolean.FALSE);
            state.finishEditing(false);
        }
    }

    /**
     * Collects flow through a channel flow that runs collector on each element, with a no-op
     * downstream collector. It returns COROUTINE_SUSPENDED when collection suspends and Unit
     * otherwise.
     */
    public static final Object collectFlow(FlowSource flow, BinaryAction collector, Continuation continuation) {
        OverflowPolicy policy = OverflowPolicy.SUSPEND;
        int flowMarker = FlowDefaults.MARKER;
        CollectLambda block = new CollectLambda(collector, null);
        EmptyContext context;
        Object result = new ChannelFlowImpl(block, flow, context = EmptyContext.INSTANCE, -2, policy).fuse(context, 0, policy)
                .collect(NoOpCollector.INSTANCE, continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Reads archive bytes through verifier, parses them and takes their digest, then loads a
     * timestamp token for that digest and checks that the token's digest matches it. finish then
     * builds the verified document from the token. Cleanup runs in a fixed order: close the token,
     * zero the digest copy, then close the session. The session is also closed, with the failure
     * as cause, on the failure paths.
     */
    public static VerifiedDocument verifyArchive(byte[] archiveDer, OpenedDocument verifier, VerificationSession loader) throws NoSuchAlgorithmException {
        try {
            archiveDer.getClass();
            ArchiveRequest request = new ArchiveRequest((byte) 2);
            request.data = archiveDer;
            VarHandle.storeStoreFence();
            byte[] archiveBytes = (byte[]) verifier.read(request);
            ArchiveHandle archive = null;
            byte[] digest;
            VerificationSession session;
            try {
                String format = ArchiveParser.FORMAT;
                // If parsing or digesting fails, the archive is closed if it was created and the
                // bytes are wiped before the failure propagates.
                archive = ArchiveParser.parse(archiveBytes, ParseOptions.DEFAULT);
                digest = archive.digest();
                session = new VerificationSession((byte) 3);
                session.archive = archive;
                session.digest = digest;
                VarHandle.storeStoreFence();
            } catch (Throwable e) {
                if (archive != null) {
                    archive.close();
                }
                ByteArrays.wipe(archiveBytes);
                throw e;
            }
            // On success the plain archive bytes are zeroed right away, and only the digest is
            // kept in the session.
            Arrays.fill(archiveBytes, 0, archiveBytes.length, (byte) 0);
            Throwable failure;
            failed: {
                byte[] digestCopy;
                Throwable innerFailure;
                innerFailed: {
                    TimestampToken timestamp;
                    try {
                        if (session.closed) {
                            throw new IllegalStateException("prepared PDF archive timestamp is closed");
                        }
                        // The token is loaded for a copy of the digest. The copy is zeroed on the
                        // success path and on the inner failure paths below.
                        digestCopy = Arrays.copyOf(digest, digest.length);
                        try {
                            VerificationStage[] stages = VerificationStage.values();
                            PathReason reason = PathReason.ARCHIVE;
                            boolean matches;
                            try {
                                timestamp = loader.loadTimestamp(digestCopy);
                                matches = false;
                            } catch (TimestampLoadException e) {
                                throw signatureError(reason);
                            }
                            try {
                                timestamp.getClass();
                                timestamp.checkOpen();
                                // MessageDigest.isEqual compares without stopping early at the
                                // first differing byte. A closed token (IllegalStateException from
                                // checkOpen) counts as a mismatch.
                                matches = MessageDigest.isEqual(timestamp.digest, digestCopy);
                            } catch (IllegalStateException e) {
                            }
                            if (!matches) {
                                // A mismatched token is closed before the ARCHIVE signature error
                                // is thrown.
                                timestamp.close();
                                throw signatureError(reason);
                            }
                        } catch (Throwable e) {
                            innerFailure = e;
                            break innerFailed;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    VerifiedDocument verified;
                    try {
                        try {
                            verified = session.finish(timestamp);
                        } catch (ArchiveFormatException e) {
                            throw signatureError(PathReason.ARCHIVE);
                        }
                    } catch (Throwable finishFailure) {
                        try {
                            throw finishFailure;
                        } catch (Throwable rethrown) {
                            try {
                                try {
                                    // closeFinally closes the token and attaches any failure from
                                    // closing to finishFailure as suppressed.
                                    ObjectUtils.closeFinally(timestamp, finishFailure);
                                    throw rethrown;
                                } catch (Throwable closeFailure) {
                                    innerFailure = closeFailure;
                                    break innerFailed;
                                }
                            } catch (Throwable closeFailure) {
                                failure = closeFailure;
                                break failed;
                            }
                        }
                    }
                    try {
                        try {
                            ObjectUtils.closeFinally(timestamp, null);
                        } catch (Throwable e) {
                            innerFailure = e;
                            break innerFailed;
                        }
                        Arrays.fill(digestCopy, 0, digestCopy.length, (byte) 0);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    ObjectUtils.closeFinally(session, null);
                    return verified;
                }
                try {
                    Arrays.fill(digestCopy, 0, digestCopy.length, (byte) 0);
                    throw innerFailure;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            try {
                throw failure;
            } finally {
                // The failure paths end here, closing the session with the failure as cause before
                // it propagates.
                ObjectUtils.closeFinally(session, failure);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Verifies a prepared signature end to end. It loads the timestamp token for the signed bytes,
     * checks its digest, and verifies the prepared signature with it. It then opens the signed
     * document from the document bytes and checks the extracted content through verifyArchive,
     * using the same loader. Resources close in reverse order of opening. A prepared signature
     * that is already closed is reported through illegalState.
     */
    public static VerifiedDocument verifySignature(PreparedSignature prepared, VerificationSession loader, SignedDocumentOpener verifier) throws NoSuchAlgorithmException {
        try {
            if (!prepared.closed) {
                // documentBytes is zeroed on every exit after it is read. signedBytes is zeroed
                // after the token is closed, or once a failure reaches the failed block.
                byte[] documentBytes = prepared.handle.bytes();
                byte[] signedBytes;
                Throwable failure;
                Throwable outerFailure;
                failed: {
                    TimestampToken timestamp;
                    try {
                        signedBytes = prepared.signedBytes();
                        try {
                            VerificationStage[] stages = VerificationStage.values();
                            PathReason reason = PathReason.SIGNATURE;
                            boolean matches;
                            try {
                                timestamp = loader.loadTimestamp(signedBytes);
                                matches = false;
                            } catch (TimestampLoadException e) {
                                throw signatureError(reason);
                            }
                            try {
                                timestamp.getClass();
                                timestamp.checkOpen();
                                matches = MessageDigest.isEqual(timestamp.digest, signedBytes);
                            } catch (IllegalStateException e) {
                            }
                            if (!matches) {
                                // A mismatched or closed token is closed before the SIGNATURE
                                // error is thrown.
                                timestamp.close();
                                throw signatureError(reason);
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    } catch (Throwable e) {
                        outerFailure = e;
                        Arrays.fill(documentBytes, 0, documentBytes.length, (byte) 0);
                        throw outerFailure;
                    }
                    Throwable signedFailure;
                    signedFailed: {
                        VerifiedDocument signedDocument;
                        try {
                            VerificationStage[] stages = VerificationStage.values();
                            // The checked token is used first to verify the prepared signature and
                            // then to open the signed document.
                            signedDocument = prepared.verify(ObjectUtils.listOfOne(timestamp));
                        } catch (Throwable e) {
                            signedFailure = e;
                            break signedFailed;
                        }
                        Throwable documentFailure;
                        documentFailed: {
                            OpenedDocument document;
                            try {
                                document = openSignedDocument(verifier, documentBytes, timestamp);
                            } catch (Throwable e) {
                                documentFailure = e;
                                break documentFailed;
                            }
                            VerifiedDocument result;
                            try {
                                DocumentExtractors extractor = DocumentExtractors.CONTENT;
                                if (signedDocument.closed) {
                                    throw new IllegalStateException("signed PDF is closed");
                                }
                                // The signed document's content is extracted and handed to
                                // verifyArchive. The extracted copy is zeroed whether that call
                                // succeeds or throws.
                                byte[] content = (byte[]) extractor.apply(signedDocument.content);
                                try {
                                    result = verifyArchive(content, document, loader);
                                } finally {
                                    Arrays.fill(content, 0, content.length, (byte) 0);
                                }
                            } catch (Throwable verifyFailure) {
                                try {
                                    throw verifyFailure;
                                } catch (Throwable rethrown) {
                                    try {
                                        ObjectUtils.closeFinally(document, verifyFailure);
                                        throw rethrown;
                                    } catch (Throwable closeFailure) {
                                        documentFailure = closeFailure;
                                        break documentFailed;
                                    }
                                }
                            }
                            // On success the close order is document, signed document, then
                            // timestamp. The byte arrays are zeroed after the timestamp is closed.
                            try {
                                ObjectUtils.closeFinally(document, null);
                            } catch (Throwable e) {
                                documentFailure = e;
                                break documentFailed;
                            }
                            try {
                                ObjectUtils.closeFinally(signedDocument, null);
                            } catch (Throwable e) {
                                signedFailure = e;
                                break signedFailed;
                            }
                            try {
                                try {
                                    ObjectUtils.closeFinally(timestamp, null);
                                } catch (Throwable e) {
                                    failure = e;
                                    break failed;
                                }
                                Arrays.fill(signedBytes, 0, signedBytes.length, (byte) 0);
                            } catch (Throwable e) {
                                outerFailure = e;
                                Arrays.fill(documentBytes, 0, documentBytes.length, (byte) 0);
                                throw outerFailure;
                            }
                            Arrays.fill(documentBytes, 0, documentBytes.length, (byte) 0);
                            return result;
                        }
                        try {
                            throw documentFailure;
                        } catch (Throwable rethrown) {
                            try {
                                // A failure while opening or checking the document closes the
                                // signed document, with that failure as cause, before the token is
                                // closed.
                                ObjectUtils.closeFinally(signedDocument, documentFailure);
                                throw rethrown;
                            } catch (Throwable closeFailure) {
                                signedFailure = closeFailure;
                            }
                        }
                    }
                    try {
                        throw signedFailure;
                    } catch (Throwable rethrown) {
                        try {
                            try {
                                ObjectUtils.closeFinally(timestamp, signedFailure);
                                throw rethrown;
                            } catch (Throwable closeFailure) {
                                failure = closeFailure;
                            }
                        } catch (Throwable closeFailure) {
                            outerFailure = closeFailure;
                            Arrays.fill(documentBytes, 0, documentBytes.length, (byte) 0);
                            throw outerFailure;
                        }
                    }
                }
                try {
                    Arrays.fill(signedBytes, 0, signedBytes.length, (byte) 0);
                    throw failure;
                } catch (Throwable e) {
                    outerFailure = e;
                }
                Arrays.fill(documentBytes, 0, documentBytes.length, (byte) 0);
                throw outerFailure;
            }
            // The null return is reached only if illegalState returns instead of throwing.
            ErrorReporter.illegalState("prepared qualified PDF signature is closed");
            return null;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public static SignatureError signatureError(PathReason category) {
        // Builds, without throwing, a SignatureError whose failure is a PathFailure carrying the
        // reason.
        PathFailure pathFailure = new PathFailure();
        pathFailure.reason = category;
        VarHandle.storeStoreFence();
        SignatureError error = new SignatureError(null, null);
        error.failure = pathFailure;
        VarHandle.storeStoreFence();
        return error;
    }

    /**
     * Builds a RestoredState from rootSource, or from parentBundle when rootSource is null. With
     * neither bundle, the state holds an empty map. Otherwise every key of the bundle is copied
     * into a read-only map.
     */
    public static RestoredState restoreBundleState(Bundle rootSource, Bundle parentBundle) {
        if (rootSource == null) {
            rootSource = parentBundle;
        }
        if (rootSource == null) {
            RestoredState registry = new RestoredState();
            new LinkedHashMap<>();
            registry.values = new StateMap(java.util.Collections.emptyMap());
            return registry;
        }
        ClassLoader classLoader = RestoredState.class.getClassLoader();
        classLoader.getClass();
        // The class loader is set before any value is read, so the Bundle can unparcel classes
        // defined in this code's loader.
        rootSource.setClassLoader(classLoader);
        int size = rootSource.size();
        BuildableMap map = new BuildableMap(size);
        for (String key : rootSource.keySet()) {
            key.getClass();
            map.put(key, rootSource.get(key));
        }
        // The map is frozen once filled. An empty one is swapped for the shared EMPTY instance.
        map.checkMutable();
        map.readOnly = true;
        if (map.size <= 0) {
            map = BuildableMap.EMPTY;
            map.getClass();
        }
        RestoredState registry = new RestoredState();
        new LinkedHashMap<>();
        registry.values = new StateMap(map);
        return registry;
    }

    /**
     * Returns 0 for a point inside edges. Otherwise it returns the smallest distance from the
     * point to one of the four corners. For example, edges (0,0)-(10,10) and point (13,14) give 5
     * from corner (10,10), while point (5,20) gives about 11.18, measured to the nearest corners.
     */
    public static final float distanceToEdge(long point, BorderColors edges) {
        float bottom = edges.bottom;
        float right = edges.right;
        if (edges.contains(point)) {
            return 0.0F;
        }
        float min = PackedVector.magnitude(PackedVector.offsetBy(edges.getTopLeft(), point));
        // A NaN or infinite first distance is replaced by Float.MAX_VALUE, so the comparisons
        // below still pick any finite corner.
        if (!(min < Float.MAX_VALUE)) {
            min = Float.MAX_VALUE;
        }
        float top = edges.top;
        float topRightDistance = PackedVector.magnitude(PackedVector.offsetBy((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL, point));
        if (topRightDistance < min) {
            min = topRightDistance;
        }
        float bottomLeftDistance = PackedVector.magnitude(PackedVector.offsetBy((long) Float.floatToRawIntBits(edges.left) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL, point));
        if (bottomLeftDistance < min) {
            min = bottomLeftDistance;
        }
        long rightBits = Float.floatToRawIntBits(right);
        float bottomRightDistance = PackedVector.magnitude(PackedVector.offsetBy(Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32, point));
        if (bottomRightDistance < min) {
            return bottomRightDistance;
        }
        return min;
    }

    /**
     * Draws an outline in one colour, choosing the draw call by outline type: a rectangle, a
     * rounded rectangle or a path. Any other type reaches noWhenBranchMatched.
     */
    public static void drawShape(DrawTarget drawScope, ShapeOutline outline, long color) {
        if (outline instanceof RectOutline) {
            BorderColors rect = ((RectOutline) outline).rect;
            float left = rect.left;
            float top = rect.top;
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.right - rect.left;
            float height = rect.bottom - rect.top;
            // The rectangle is drawn from its packed top-left and a packed size of width and
            // height.
            drawScope.drawRect(color, topLeft, (long) Float.floatToRawIntBits(width) << 32 | 0xffffffffL & Float.floatToRawIntBits(height), 3);
            return;
        }
        if (outline instanceof RectCacheKey) {
            RectCacheKey rounded = (RectCacheKey) outline;
            PathWrapper path = rounded.cacheEntry;
            // A cached path on the rounded outline is drawn as is, so the radius below is used
            // only when no path was cached.
            if (path != null) {
                drawScope.drawPath(path, color);
                return;
            }
            RoundRectValue roundRect = rounded.key;
            float top = roundRect.top;
            float left = roundRect.left;
            // Only the x component of the top-left radius is used, as both x and y of a single
            // corner radius.
            float radius = Float.intBitsToFloat((int) (roundRect.topLeftRadius >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = roundRect.right - left;
            float height = roundRect.bottom - top;
            long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
            long radiusBits = Float.floatToRawIntBits(radius);
            drawScope.drawRoundRect(color, topLeft, size, 0xffffffffL & Float.floatToRawIntBits(radius) | radiusBits << 32);
            return;
        }
        if (outline instanceof PathOutline) {
            drawScope.drawPath(((PathOutline) outline).path, color);
            return;
        }
        Assertions.noWhenBranchMatched();
    }

    /**
     * Returns the given spans when there are any. Otherwise a non-empty composition range becomes
     * a single underline span over that range. In every other case the result is the shared empty
     * list.
     */
    public static final List getSpanList(OffsetConstants composition, NodeList spans) {
        if (spans != null && spans.size != 0) {
            return CollectionUtils.toList(spans.asList());
        }
        if (composition != null) {
            long range = composition.packedValue;
            if (!OffsetConstants.isCollapsed(range)) {
                TextDecoration underline = TextDecoration.UNDERLINE;
                // The span style sets only the underline decoration, leaving every other field at
                // its default.
                SpanStyle style = new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline, null, 61439);
                int start = OffsetConstants.startOf(range);
                int end = OffsetConstants.endOf(range);
                return ObjectUtils.listOfOne(new SpanRange(start, end, style));
            }
        }
        return EmptyItems.INSTANCE;
    }

    /**
     * Climbs parent coordinates to the topmost one. If that is a NodeCoordinator, it then follows
     * wrappedBy to the outermost wrapper. A coordinates object with no parent is its own root.
     */
    public static final NodeCoordinates findRootNode(NodeCoordinates coordinates) {
        NodeCoordinates parent = coordinates.getParentCoordinates();
        NodeCoordinates root;
        while (true) {
            root = coordinates;
            coordinates = parent;
            if (coordinates == null) {
                break;
            }
            parent = coordinates.getParentCoordinates();
        }
        NodeCoordinator coordinator;
        if (root instanceof NodeCoordinator) {
            coordinator = (NodeCoordinator) root;
        } else {
            coordinator = null;
        }
        if (coordinator == null) {
            return root;
        }
        NodeCoordinator wrapper = coordinator.wrappedBy;
        while (true) {
            NodeCoordinator current = coordinator;
            coordinator = wrapper;
            if (coordinator == null) {
                return current;
            }
            wrapper = coordinator.wrappedBy;
        }
    }

    /**
     * Maps a primitive class to its wrapper class, including void to Void. Every other class is
     * returned unchanged.
     */
    public static final Class toWrapperClass(KClassCache type) {
        Class javaClass = type.jClass;
        if (javaClass.isPrimitive()) {
            switch (javaClass.getName()) {
                case "double":
                    return Double.class;
                case "int":
                    return Integer.class;
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;
                case "long":
                    return Long.class;
                case "void":
                    return Void.class;
                case "boolean":
                    return Boolean.class;
                case "float":
                    return Float.class;
                case "short":
                    return Short.class;
                default:
                    break;
            }
        }
        return javaClass;
    }

    public static final PositionKind getPositionKind(Placement position) {
        // A null position fails the instanceof test and reaches illegalArgument.
        if (position instanceof Placement) {
            return Positions.STANDARD;
        }
        ErrorReporter.illegalArgument("Unknown position: " + position);
        return null;
    }

    public static final PathSegment castToSegment(Object value) {
        // Any object other than the sentinel is cast, including null. The sentinel itself reaches
        // illegalState.
        if (value != NodeUtils.SEGMENT_MISSING) {
            return (PathSegment) value;
        }
        ErrorReporter.illegalState("Does not contain segment");
        return null;
    }

    /**
     * Returns null when the buffer has no composition. Otherwise it copies the composition range
     * and records the text length at this moment.
     */
    public static final EditSnapshot createEditSnapshot(EditBuffer buffer) {
        CompositionRange composition = buffer.composition;
        if (composition != null) {
            CompositionRange copy = new CompositionRange(composition, false);
            int length = buffer.text.length();
            EditSnapshot snapshot = new EditSnapshot();
            snapshot.composition = copy;
            snapshot.length = length;
            VarHandle.storeStoreFence();
            return snapshot;
        }
        return null;
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass through
     * without being wrapped or declared. The declared return type lets callers write throw
     * rethrowUnchecked(e), so the compiler sees that the branch ends.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
