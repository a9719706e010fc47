/*
 * Decodes a DER-encoded response into a ParsedResult and rejects any deviation with the
 * RESPONSE_MALFORMED AsnException that malformedError builds. parse reads the mandatory fields of
 * the outer SEQUENCE in a fixed order through expectTag, checking a version, an object identifier,
 * a positive INTEGER and a time string. It then collects the headers of whatever follows and hands
 * them to parseSignedFields. That method accepts optional fields only in a fixed order and passes
 * the [0] and [1] fields to parseLocation and checkUniqueEntries. Arrays that are not returned are
 * zeroed once used, and kept arrays are zeroed or closed when a later step fails.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.text.Charsets;

public abstract class AsnParser {
    /**
     * Expects responseData to hold exactly one outer SEQUENCE. The result carries the third
     * field's inner SEQUENCE as a whole encoded element, the content of the OCTET STRING beside
     * it, the decoded time, and whatever parseSignedFields finds.
     */
    public static ParsedResult parse(byte[] responseData) throws AsnException {
        DerReader resp = new DerReader(0, responseData.length, responseData);
        DerTag outerResultSeq = expectTag(resp, 0x30);
        // Each header read moves the reader past the whole element, so being complete right after
        // the outer SEQUENCE means no bytes trail it.
        if (!resp.isComplete()) {
            throw malformedError();
        }
        // respData covers only the outer SEQUENCE's content, and every later field is taken from
        // it in sequence.
        DerReader respData = resp.slice(outerResultSeq);
        DerTag versionLen = expectTag(respData, 0x02);
        // A null result means the INTEGER could not be read as a long; any value other than 1 is
        // refused as well.
        Long version = DerReader.readLongInteger(respData, versionLen);
        if (version == null) {
            throw malformedError();
        }
        if (version != 1) {
            throw malformedError();
        }
        DerTag statusCode = expectTag(respData, 0x06);
        if (!DerReader.isValidObjectIdentifier(respData, statusCode)) {
            throw malformedError();
        }
        // This SEQUENCE is only stepped over here and is reopened with slice after the time has
        // been parsed.
        DerTag protectedStatusFields = expectTag(respData, 0x30);
        DerTag serialNumberLen = expectTag(respData, 0x02);
        // This INTEGER is only checked to be positive; its bytes are not kept.
        if (!DerReader.isPositiveIntegerValue(respData, serialNumberLen)) {
            throw malformedError();
        }
        // Tag 0x18 is the ASN.1 GeneralizedTime; its content goes through the text checks below.
        DerTag diagTag = expectTag(respData, 0x18);
        HttpStatusRange diagBytes = DateTimeParser.asciiRange;
        byte[] signBytes = respData.extractContent(diagTag);
        Instant signInstant = null;
        try {
            byte[] asciiBytes = signBytes;
            // Any byte outside DateTimeParser.asciiRange clears asciiBytes, so no string is built
            // and signInstant stays null.
            for (byte b : signBytes) {
                int v = b & 255;
                HttpStatusRange diagRange = DateTimeParser.asciiRange;
                if (diagRange.first > v || v > diagRange.last) {
                    asciiBytes = null;
                    break;
                }
            }
            if (asciiBytes != null) {
                Charset charset = Charsets.UTF_8;
                String signValue = new String(asciiBytes, charset);
                // Only values ending in 'Z' are accepted. The Z is cut off and the rest is split
                // at the first '.' into at most two parts: for an 18-character value of 14 digits,
                // ".5" and "Z", n is 17, the base is the 14 digits and the fraction is "5".
                if (StringMatching.endsWith(signValue, "Z", false)) {
                    int n = signValue.length() - 1;
                    List splitParts = StringUtils.split(StringUtils.take(signValue, n < 0 ? 0 : n), new String[]{"."}, 2);
                    String baseDateStr = (String) CollectionUtils.getOrNull(0, splitParts);
                    // The base must be exactly 14 characters, all digits; a 12-digit base, or one
                    // containing a letter, leaves signInstant null.
                    if (baseDateStr != null && baseDateStr.length() == 14) {
                        boolean allDigits = true;
                        for (int i = 0; i < baseDateStr.length(); i++) {
                            char c = baseDateStr.charAt(i);
                            if (!Character.isDigit(c)) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            // fractionStr is null when no '.' was present, and
                            // DateTimeParser.isValidNumber decides whether that, or the given
                            // fraction, is accepted.
                            String fractionStr = (String) CollectionUtils.getOrNull(1, splitParts);
                            boolean fractionValid = DateTimeParser.isValidNumber(fractionStr);
                            if (fractionValid) {
                                // The parsed date-time is read as UTC because of the trailing Z.
                                signInstant = DateTimeParser.parseDateTime(baseDateStr, fractionStr).toInstant(ZoneOffset.UTC);
                            }
                        }
                    }
                }
            }
        } catch (DateTimeException | NumberFormatException e) {
            // an unparsable time leaves signInstant null and is rejected below
        } finally {
            // The time bytes are wiped whether parsing succeeded, failed or threw.
            Arrays.fill(signBytes, 0, signBytes.length, (byte) 0);
        }
        Instant signedStatusTime = signInstant;
        if (signedStatusTime == null) {
            throw malformedError();
        }
        // The third field's content must be exactly a SEQUENCE followed by an OCTET STRING, with
        // nothing after them.
        DerReader signedStatus = respData.slice(protectedStatusFields);
        DerTag signedStatusSeq = expectTag(signedStatus, 0x30);
        DerTag signedStatusBytes = expectTag(signedStatus, 0x04);
        if (!signedStatus.isComplete()) {
            throw malformedError();
        }
        // The inner SEQUENCE is kept with its header as one encoded element, while only the OCTET
        // STRING's content is kept; both are wiped if anything below fails.
        byte[] unsignedStatus = signedStatus.extractElement(signedStatusSeq);
        byte[] signature = signedStatus.extractContent(signedStatusBytes);
        try {
            ArrayList<DerTag> remainTags = new ArrayList<>();
            // The headers of all remaining fields are gathered first so that parseSignedFields can
            // look ahead by index; a header that cannot be read ends the parse.
            while (!respData.isComplete()) {
                DerTag t = respData.parseHeader();
                if (t != null) {
                    remainTags.add(t);
                } else {
                    throw malformedError();
                }
            }
            ParseFields parseResult = parseSignedFields(respData, remainTags);
            byte[] serialNumber = parseResult.serialNumber;
            SessionHandle issuerInfo = parseResult.issuer;
            ParsedResult result = new ParsedResult((byte) 0);
            result.signedData = unsignedStatus;
            result.signature = signature;
            result.externalTime = signedStatusTime;
            result.serialNumber = serialNumber;
            result.issuer = issuerInfo;
            // The fence keeps the field writes ahead of any publication of the returned reference
            // to another thread.
            VarHandle.storeStoreFence();
            return result;
        } catch (Throwable throwable) {
            Arrays.fill(unsignedStatus, 0, unsignedStatus.length, (byte) 0);
            Arrays.fill(signature, 0, signature.length, (byte) 0);
            throw throwable;
        }
    }

    /**
     * Creates, but does not throw, the exception used for every rejection; callers write throw
     * malformedError().
     */
    public static AsnException malformedError() {
        return new AsnException(ResultCode.RESPONSE_MALFORMED, null);
    }

    /**
     * Consumes remainTags from the front in a fixed order: an optional SEQUENCE, BOOLEAN, INTEGER,
     * [0] and [1]; signedContent must be the reader the tags were read from. A tag out of order or
     * left over fails the size check at the end. For example, the list 0x02, 0x01 takes the
     * INTEGER at index 0 and then stops with i at 1 against a size of 2.
     */
    public static ParseFields parseSignedFields(DerReader signedContent, ArrayList<DerTag> remainTags) throws AsnException {
        int currentIndex;
        DerTag responderIdTag = (DerTag) CollectionUtils.getOrNull(0, remainTags);
        // The optional leading SEQUENCE holds an optional INTEGER of at least 1, followed by the
        // context fields of contextTags, each with a value from 1 to 999.
        if (responderIdTag != null && responderIdTag.tag == 0x30) {
            DerReader responderIdSlice = signedContent.slice((DerTag) remainTags.get(0));
            DerTag tag = responderIdSlice.parseHeader();
            int index;
            if (tag != null && tag.tag == 0x02) {
                Long version = DerReader.readLongInteger(responderIdSlice, tag);
                if (version == null) {
                    throw malformedError();
                }
                if (version < 1L) {
                    throw malformedError();
                }
                tag = responderIdSlice.parseHeader();
                index = 1;
            } else {
                index = 0;
            }
            // contextTags is tried in order and each tag may match only once. So 0x81 followed by
            // 0x80 leaves the 0x80 header in tag and is refused below, and a repeated 0x80 is
            // refused the same way.
            for (Integer expectedTag : contextTags) {
                if (tag != null && tag.tag == expectedTag.intValue()) {
                    byte[] valueBytes = responderIdSlice.extractContent(tag);
                    Long value = DerReader.decodeUnsignedLong(valueBytes);
                    if (value == null) {
                        throw malformedError();
                    }
                    if (1L <= value && value < 1000L) {
                        index++;
                        tag = responderIdSlice.parseHeader();
                    } else {
                        throw malformedError();
                    }
                }
            }
            // The SEQUENCE must be used up and hold at least one field, so an empty SEQUENCE gives
            // index 0 and is refused; a null tag with data left over means a header could not be
            // read.
            if (tag != null || !responderIdSlice.isComplete() || index == 0) {
                throw malformedError();
            }
            currentIndex = 1;
        } else {
            currentIndex = 0;
        }
        DerTag nextTag = (DerTag) CollectionUtils.getOrNull(currentIndex, remainTags);
        // An optional BOOLEAN is accepted only as the single byte 0xff, so a FALSE value is
        // refused here, unlike in checkUniqueEntries.
        if (nextTag != null && nextTag.tag == 0x01) {
            byte[] nextTagValue = signedContent.extractContent((DerTag) remainTags.get(currentIndex));
            try {
                if (!Arrays.equals(nextTagValue, new byte[]{(byte) 0xff})) {
                    throw malformedError();
                }
            } finally {
                Arrays.fill(nextTagValue, 0, nextTagValue.length, (byte) 0);
            }
            currentIndex++;
        }
        byte[] byGenResponse = null;
        SessionHandle issuerInfo = null;
        int i = currentIndex;
        try {
            DerTag timeTag = (DerTag) CollectionUtils.getOrNull(i, remainTags);
            // An optional positive INTEGER is kept as its whole encoded element and is returned as
            // serialNumber.
            if (timeTag != null && timeTag.tag == 0x02) {
                boolean isValid = DerReader.isPositiveIntegerValue(signedContent, (DerTag) remainTags.get(i));
                if (isValid) {
                    byGenResponse = signedContent.extractElement((DerTag) remainTags.get(i));
                    i++;
                } else {
                    throw malformedError();
                }
            } else {
                byGenResponse = null;
            }
            DerTag locationTag = (DerTag) CollectionUtils.getOrNull(i, remainTags);
            // Tag 160 is 0xa0, the [0] field, which parseLocation decodes into a SessionHandle.
            if (locationTag != null && locationTag.tag == 160) {
                DerReader slice = signedContent.slice((DerTag) remainTags.get(i));
                issuerInfo = parseLocation(slice);
                i++;
            }
            DerTag member4Tag = (DerTag) CollectionUtils.getOrNull(i, remainTags);
            if (member4Tag != null && member4Tag.tag == 0xa1) {
                DerReader slice2 = signedContent.slice((DerTag) remainTags.get(i));
                checkUniqueEntries(slice2);
                i++;
            }
            if (i != remainTags.size()) {
                throw malformedError();
            }
            ParseFields fields = new ParseFields();
            fields.serialNumber = byGenResponse;
            fields.issuer = issuerInfo;
            VarHandle.storeStoreFence();
            return fields;
        } catch (Throwable throwable) {
            if (byGenResponse != null) {
                Arrays.fill(byGenResponse, 0, byGenResponse.length, (byte) 0);
            }
            if (issuerInfo != null) {
                issuerInfo.close();
            }
            throw throwable;
        }
    }

    /**
     * Reads the next header and returns it only if its tag equals counter; a missing header or any
     * other tag throws RESPONSE_MALFORMED.
     */
    public static DerTag expectTag(DerReader handler, int counter) throws AsnException {
        DerTag tag = handler.parseHeader();
        if (tag != null) {
            DerTag tag3 = tag;
            if (tag3.tag != counter) {
                tag3 = null;
            }
            if (tag3 != null) {
                return tag3;
            }
        }
        throw malformedError();
    }

    /**
     * The slice must contain exactly one element, tagged 0x81 for mailbox text or 0xa4 for a
     * directory name. Any other tag, an empty slice or trailing bytes are refused, and the
     * returned handle takes the content bytes as its data.
     */
    public static SessionHandle parseLocation(DerReader locSlice) throws AsnException {
        DerTag loc = locSlice.parseHeader();
        if (loc != null) {
            if (!locSlice.isComplete()) {
                throw malformedError();
            }
            switch (loc.tag) {
                case 0x81: {
                    byte[] locData = locSlice.extractContent(loc);
                    // The checks run on a copy that is wiped afterwards, while locData itself
                    // becomes the handle's data or is wiped before the throw.
                    byte[] emailBytes = Arrays.copyOf(locData, locData.length);
                    HttpStatusRange emailBytesRange = AsciiCharacters.PRINTABLE_ASCII_RANGE;
                    boolean finalEmailFormat = true;
                    try {
                        if (emailBytes.length == 0) {
                            finalEmailFormat = false;
                        } else {
                            for (byte b : emailBytes) {
                                HttpStatusRange emailRange = AsciiCharacters.PRINTABLE_ASCII_RANGE;
                                int v = b & 255;
                                if (emailRange.first > v || v > emailRange.last) {
                                    finalEmailFormat = false;
                                    break;
                                }
                            }
                            if (finalEmailFormat) {
                                Charset charset = Charsets.UTF_8;
                                String email = new String(emailBytes, charset);
                                int an = StringUtils.indexOf(email, '@', 0, 6);
                                // Exactly one '@' is required, neither first nor last. "a@b" gives
                                // an=1, below length-1=2, and passes; "@b" gives 0 and "a@" gives
                                // 1, equal to length-1, and both fail.
                                if (an <= 0 || an >= (email.length() - 1) || StringUtils.indexOf(email, '@', an + 1, 4) != -1) {
                                    finalEmailFormat = false;
                                }
                            }
                        }
                    } finally {
                        Arrays.fill(emailBytes, 0, emailBytes.length, (byte) 0);
                    }
                    boolean emailFormat = finalEmailFormat;
                    if (!emailFormat) {
                        Arrays.fill(locData, 0, locData.length, (byte) 0);
                        throw malformedError();
                    }
                    SessionHandle mailbox = new SessionHandle((byte) 4);
                    mailbox.kind = GeneralNameKind.MAILBOX;
                    mailbox.data = locData;
                    VarHandle.storeStoreFence();
                    return mailbox;
                }
                case 0xa4: {
                    // The content must be one element, a SEQUENCE with nothing after it, and the
                    // whole content including that SEQUENCE's header is kept.
                    byte[] subjectNode = locSlice.extractContent(loc);
                    DerReader seqLocator = new DerReader(0, subjectNode.length, subjectNode);
                    DerTag subjectSeq = seqLocator.parseHeader();
                    if (subjectSeq == null || !seqLocator.isComplete()) {
                        subjectSeq = null;
                    }
                    if (subjectSeq == null || subjectSeq.tag != 0x30) {
                        Arrays.fill(subjectNode, 0, subjectNode.length, (byte) 0);
                        throw malformedError();
                    }
                    SessionHandle directoryName = new SessionHandle((byte) 4);
                    directoryName.kind = GeneralNameKind.DIRECTORY_NAME;
                    directoryName.data = subjectNode;
                    VarHandle.storeStoreFence();
                    return directoryName;
                }
                default:
                    throw malformedError();
            }
        }
        throw malformedError();
    }

    /**
     * Reads a list of SEQUENCEs, each holding an object identifier, an optional BOOLEAN of 0xff or
     * 0x00, and an OCTET STRING that ends the SEQUENCE. Two entries with the same identifier are
     * refused, and so is an empty list.
     */
    public static void checkUniqueEntries(DerReader slice) throws AsnException {
        List<byte[]> keysSeen = new ArrayList<>();
        while (!slice.isComplete()) {
            DerTag attrSeq = expectTag(slice, 0x30);
            DerReader attrSlice = slice.slice(attrSeq);
            DerTag oid = expectTag(attrSlice, 0x06);
            if (!DerReader.isValidObjectIdentifier(attrSlice, oid)) {
                throw malformedError();
            }
            DerTag nextTag = attrSlice.parseHeader();
            if (nextTag != null) {
                if (nextTag.tag == 0x01) {
                    byte[] boolBytes = attrSlice.extractContent(nextTag);
                    try {
                        if (!Arrays.equals(boolBytes, new byte[]{(byte) 0xff}) && !Arrays.equals(boolBytes, new byte[]{0})) {
                            throw malformedError();
                        }
                    } finally {
                        Arrays.fill(boolBytes, 0, boolBytes.length, (byte) 0);
                    }
                    nextTag = attrSlice.parseHeader();
                }
                if (nextTag != null && nextTag.tag == 0x04 && attrSlice.isComplete()) {
                    // The comparison key is the identifier's encoded element, not the OCTET
                    // STRING, so equal payloads under different identifiers pass.
                    byte[] payload = attrSlice.extractElement(oid);
                    if (!keysSeen.isEmpty()) {
                        for (byte[] other : keysSeen) {
                            if (Arrays.equals(payload, other)) {
                                throw malformedError();
                            }
                        }
                    }
                    keysSeen.add(payload);
                } else {
                    throw malformedError();
                }
            } else {
                throw malformedError();
            }
        }
        if (keysSeen.isEmpty()) {
            throw malformedError();
        }
    }

    /**
     * Context tags 0x80 and 0x81, in the order parseSignedFields expects them inside the leading
     * SEQUENCE.
     */
    public static final List<Integer> contextTags = ObjectUtils.listOf(new Integer[]{128, 129});
}
