/*
 * Produces an incremental update that adds one signature field to a PDF, and returns the new bytes
 * with the position and size of a zero-filled /Contents hex string. signPdf reads the trailer and
 * catalog and follows the page tree to the first page. It queues rewritten page, catalog or
 * AcroForm dictionaries in a per-call map, then appends after the original bytes the signature
 * dictionary, an optional drawn appearance, the widget annotation and the rewritten objects.
 * buildXref then appends a cross-reference table or stream whose /Prev points at the previous
 * section. Only after that are the /ByteRange placeholders overwritten, because their values
 * depend on the final length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PdfSignatureWriter {
    // Ten-character placeholder for each /ByteRange value, patched once the final file length is known.
    public static final String placeholder = "0".repeat(10);
    /**
     * Byte forms of the delimiters and filler used to write the /Contents hex string and to
     * right-align the patched /ByteRange numbers.
     */
    public static final byte openHexByte = (byte) '<';
    public static final byte closeHexByte = (byte) '>';
    public static final byte zeroByte = (byte) '0';
    public static final byte spaceByte = (byte) ' ';

    /**
     * Builds, but does not throw, the exception for a signature claim that cannot be written, such
     * as a signing time outside years 1 to 9999; callers throw the returned value.
     */
    public static ParseException signatureClaimMalformedError() {
        ErrorCode2 this_ = ErrorCode2.SIGNATURE_CLAIM_MALFORMED;

        ParseException parseException = new ParseException("SIGNATURE_CLAIM_MALFORMED");

        parseException.errorCode = this_;

        // Release fence: the errorCode store above is ordered before any later store that
        // publishes the exception reference.
        VarHandle.storeStoreFence();

        return parseException;
    }

    /** Builds the incremental-update cross-reference section, as a table or as an xref stream. */
    public static byte[] buildXref(LinkedHashMap<ObjectId, Integer> xref, int size, ObjectId rootRef, int startxrefOffset, ObjectStreamResolver objStm) throws IOException {
        // Trailer text of the parsed file; it is only handed to UtilityFunctions.buildPdfIdInfo,
        // whose output is spliced into the new trailer or xref stream dictionary in both branches.
        String info = objStm.trailer;

        // Offset of the previous cross-reference section, written as /Prev so readers chain from
        // this update back to the earlier sections.
        int prevOffset = objStm.previousXrefOffset;

        // The output form follows the input: a file whose resolver reports an xref stream gets an
        // xref stream, otherwise a classic table.
        if (objStm.usesXrefStream) {
            // The xref stream becomes its own object numbered size; called from signPdf, that is
            // the first number past every allocated object, e.g. size 15 gives object 15 0.
            ObjectId xrefStreamId = new ObjectId(size, 0);

            ArrayList<ObjectOffset> rows = new ArrayList<>(xref.size());

            for (Map.Entry<ObjectId, Integer> entry : xref.entrySet()) {
                ObjectId key = entry.getKey();

                int objOffset = ((Number) entry.getValue()).intValue();

                rows.add(new ObjectOffset(key, objOffset));
            }

            // The stream lists itself too, at startxrefOffset, because its object header begins
            // exactly where startxref points; the combined list is ordered with SortKeyFunction
            // (byte) 8.
            List<ObjectOffset> entries = (List<ObjectOffset>) CollectionUtils.sortedWith(CollectionUtils.plus(rows, new ObjectOffset(xrefStreamId, startxrefOffset)), new SortKeyFunction((byte) 8));

            // Records object numbers already written, so a second entry for the same number, even
            // with another generation, is rejected.
            Set<Integer> seen = new LinkedHashSet<>();

            ByteArrayOutputStream body = new ByteArrayOutputStream();

            StringBuilder index = new StringBuilder();

            for (ObjectOffset y : entries) {
                ObjectId id = y.id;

                int offset = y.offset;

                int num = id.number;

                int gen = id.generation;

                // Generation must fit the two bytes of /W and offsets must be non-negative to fit
                // four unsigned bytes; any violation or duplicate aborts with
                // STRUCTURE_UNREADABLE.
                if (num < 0 || gen < 0 || gen >= 65536 || offset < 0 || !seen.add(num)) {
                    throw structureUnreadableError();
                }

                // Every entry is its own one-object subsection, so /Index reads like [ 12 1 13 1
                // 15 1 ] and gaps between numbers need no free entries.
                index.append(id.number).append(" 1 ");

                // Entry type 1: in-use object, 4-byte offset, 2-byte generation.
                body.write(1);

                // Offset written big-endian in four bytes: 76351 (0x00012A3F) becomes 00 01 2A 3F.
                for (int i = 0; i < 4; i++) {
                    body.write((offset >>> (3 - i) * 8) & 255);
                }

                // Generation in two big-endian bytes, so generation 0 is 00 00 and each row is 7
                // bytes.
                for (int i = 0; i < 2; i++) {
                    body.write((gen >>> (1 - i) * 8) & 255);
                }
            }

            int streamSize;

            try {
                // /Size is one past the highest number, here the xref stream's own; incrementExact
                // turns an overflow at Integer.MAX_VALUE into STRUCTURE_UNREADABLE.
                streamSize = Math.incrementExact(xrefStreamId.number);
            } catch (ArithmeticException e) {
                throw structureUnreadableError();
            }

            // /Length is the raw body length, e.g. five rows of 7 bytes give 35; the body is
            // written unfiltered, so no /Filter is declared.
            StringBuilder dict = new StringBuilder(xrefStreamId.header()).append("<< /Type /XRef /Size ").append(streamSize).append(" /Root ").append(rootRef.reference()).append(" /Prev ").append(prevOffset).append(UtilityFunctions.buildPdfIdInfo(info)).append(" /Index [ ").append(index).append("] /W [1 4 2] /Length ").append(body.size()).append(" >>\nstream\n");

            ByteArrayOutputStream all = new ByteArrayOutputStream();

            // Header and tail both go through toLatin1Bytes, and a null result is reported as
            // STRUCTURE_UNREADABLE instead of being written.
            byte[] header = CoreUtils.toLatin1Bytes(dict.toString());

            if (header == null) {
                throw structureUnreadableError();
            }

            all.write(header);

            body.writeTo(all);

            // startxref carries the offset where the xref stream object itself starts.
            byte[] tail = CoreUtils.toLatin1Bytes("\nendstream\nendobj\nstartxref\n" + startxrefOffset + "\n%%EOF\n");

            if (tail == null) {
                throw structureUnreadableError();
            }

            all.write(tail);

            return all.toByteArray();
        }

        // Classic table path: same inputs, written as text lines instead of binary rows.
        StringBuilder ls = new StringBuilder("xref\n");

        // Entries are ordered with SortKeyFunction (byte) 9 before being written.
        Iterator iterator = CollectionUtils.sortedWith((Iterable) xref.entrySet(), new SortKeyFunction((byte) 9)).iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            ObjectId key = (ObjectId) entry.getKey();

            int objOffset = ((Number) entry.getValue()).intValue();

            // One subsection header per object, e.g. 12 1, mirroring the /Index pairs of the
            // stream form.
            ls.append(key.number).append(" 1\n");

            // Each row is exactly 20 bytes as the table format requires: offset 1234, generation 0
            // gives 0000001234 00000 n followed by a space and a newline.
            ls.append(String.format(Locale.ROOT, "%010d %05d n \n", objOffset, key.generation));
        }

        // The trailer repeats /Root and chains /Prev to the previous section; startxref points at
        // the xref keyword written at startxrefOffset.
        String text = ls.append("trailer\n").append("<< /Size " + size + " /Root " + rootRef.reference()).append(" /Prev " + prevOffset).append(UtilityFunctions.buildPdfIdInfo(info)).append(" >>\nstartxref\n" + startxrefOffset + "\n").append("%%EOF\n").toString();

        // A character above 0xFF cannot be Latin-1 encoded, so text is nulled and the method fails
        // with STRUCTURE_UNREADABLE rather than emitting replacement bytes.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > '\u00ff') {
                text = null;
                break;
            }
        }

        byte[] bytes = null;

        if (text != null) {
            bytes = text.getBytes(kotlin.text.Charsets.ISO_8859_1);
        }

        if (bytes == null) {
            throw structureUnreadableError();
        }

        return bytes;
    }

    /**
     * Renders an instant as a PDF date in UTC, D:YYYYMMDDHHmmSS followed by +00'00'; with the year
     * check below the result always has a fixed width of 23 characters.
     */
    public static String formatPdfDate(Instant instant) {
        ZonedDateTime zdt;

        try {
            // Conversion throws DateTimeException for instants beyond ZonedDateTime's range, which
            // is reported as a malformed claim.
            zdt = ZonedDateTime.ofInstant(instant, ZoneOffset.UTC);
        } catch (DateTimeException e) {
            throw signatureClaimMalformedError();
        }

        int year = zdt.getYear();

        // %04d gives exactly four digits only for years 1 to 9999; year 0, negative years and
        // five-digit years are rejected so the date keeps its fixed layout.
        if (1 > year || year >= 10000) {
            throw signatureClaimMalformedError();
        }

        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        return String.format(Locale.ROOT, "D:%04d%02d%02d%02d%02d%02d+00'00'", zdt.getYear(), zdt.getMonthValue(), zdt.getDayOfMonth(), zdt.getHour(), zdt.getMinute(), zdt.getSecond());
    }

    /**
     * Builds the incrementally updated file and the location of its empty /Contents value. Options
     * pick the dictionary type: SignatureType.INSTANCE writes a /DocTimeStamp with no appearance,
     * while a TimestampSignature writes a /Sig carrying /M from its claim plus a drawn seal.
     */
    public static SignedPdfResult signPdf(byte[] pdfBytes, SignatureOptions options) {
        try {
            // Parses the file's cross-reference data; objStm then supplies the trailer, highest
            // object number, previous xref offset, xref form and object resolution for the rest of
            // the method.
            ObjectStreamResolver objStm = MiscUtils.parsePdfStructure(pdfBytes);

            String xrefText = objStm.trailer;

            // The catalog reference is read from the trailer; without it nothing can be updated.
            ObjectId rootRef = MiscUtils.value(xrefText);

            if (rootRef == null) {
                throw structureUnreadableError();
            }

            // /Size must be present; it is one input to choosing new object numbers.
            Integer sizeValue = MiscUtils.readIntEntry("/Size", xrefText);

            if (sizeValue == null) {
                throw structureUnreadableError();
            }

            int declaredSize = sizeValue.intValue();

            // Only TimestampSignature options get an appearance object and a visible widget
            // rectangle.
            boolean isTimestamp = options instanceof TimestampSignature;

            int nextObjectNumber;

            try {
                // incrementExact guards the +1 against Integer.MAX_VALUE, as do the later
                // increments.
                nextObjectNumber = Math.incrementExact(objStm.maxObjectNumber);
            } catch (ArithmeticException e) {
                throw structureUnreadableError();
            }

            // New objects start past both /Size and the highest number seen, and never below 1:
            // /Size 12 with highest object 11 gives signature 12, annotation 13 and appearance 14;
            // a file whose objects exceed its /Size still gets unused numbers.
            int maxExisting = Math.max(declaredSize, Math.max(nextObjectNumber, 1));

            ObjectId signatureId = new ObjectId(maxExisting, 0);

            int annotationNumber;

            try {
                annotationNumber = Math.incrementExact(maxExisting);
            } catch (ArithmeticException e) {
                throw structureUnreadableError();
            }

            ObjectId annotationId = new ObjectId(annotationNumber, 0);

            ObjectId appearanceId;

            if (isTimestamp) {
                int appearanceNumber;

                try {
                    appearanceNumber = Math.incrementExact(annotationNumber);
                } catch (ArithmeticException e) {
                    throw structureUnreadableError();
                }

                appearanceId = new ObjectId(appearanceNumber, 0);
            } else {
                appearanceId = null;
            }

            // state carries the original bytes, resolver and catalog reference; scope wraps it
            // with storage, the map of rewritten dictionaries keyed by object that later becomes
            // the set of objects re-emitted in the update.
            DocumentState state = new DocumentState();

            state.pdfBytes = pdfBytes;

            state.resolver = objStm;

            state.rootRef = rootRef;

            VarHandle.storeStoreFence();

            CoroutineScope2 scope = new CoroutineScope2();

            scope.host = state;

            scope.storage = new LinkedHashMap<>();

            VarHandle.storeStoreFence();

            // Catalog text must be single-byte so the ISO_8859_1 conversion is lossless and the
            // value spans found by the reader index these same bytes.
            String rootText = scope.lookupLabel(rootRef);

            for (int i = 0; i < rootText.length(); i++) {
                if (rootText.charAt(i) > '\u00ff') {
                    throw structureUnreadableError();
                }
            }

            byte[] rootBytes = rootText.getBytes(kotlin.text.Charsets.ISO_8859_1);

            ComplexColor rootReader = new ComplexColor();

            rootReader.data = rootBytes;

            // readDict parses a dictionary from offset 0 and expectEnd rejects trailing content,
            // so the catalog must be exactly one dictionary.
            ObjectDictionary rootObj = rootReader.readDict(0);

            rootReader.expectEnd();

            ArrayList rootEntries = rootObj.entries;

            int rootEntryCount = rootEntries.size();

            int entryIndex = 0;

            Object found;

            // Linear search for the first entry whose key is Pages; found stays null when none
            // exists.
            do {
                if (entryIndex >= rootEntryCount) {
                    found = null;
                    break;
                }

                found = rootEntries.get(entryIndex);

                entryIndex++;
            } while (!((DictEntry) found).key.equals("Pages"));

            DictEntry pagesEntry = (DictEntry) found;

            if (pagesEntry == null) {
                throw structureUnreadableError();
            }

            EndObjectToken pagesSpan = pagesEntry.valueSpan;

            // The /Pages value is cut out of the catalog bytes by its span and must parse as
            // exactly one indirect reference; anything else, including trailing tokens, gives
            // STRUCTURE_UNREADABLE.
            byte[] pagesValueBytes = kotlin.collections.ArraysKt.copyOfRange(rootBytes, pagesSpan.start, pagesSpan.end);

            String pagesText = new String(pagesValueBytes, kotlin.text.Charsets.ISO_8859_1);

            for (int i = 0; i < pagesText.length(); i++) {
                if (pagesText.charAt(i) > '\u00ff') {
                    pagesText = null;
                    break;
                }
            }

            byte[] pagesRefBytes;

            if (pagesText != null) {
                pagesRefBytes = pagesText.getBytes(kotlin.text.Charsets.ISO_8859_1);
            } else {
                pagesRefBytes = null;
            }

            ObjectId currentPageRef;

            if (pagesRefBytes != null) {
                ComplexColor refReader = new ComplexColor();

                refReader.data = pagesRefBytes;

                currentPageRef = refReader.readRef();

                if (currentPageRef != null) {
                    try {
                        refReader.expectEnd();
                    } catch (ParseException e) {
                        currentPageRef = null;
                    }
                } else {
                    currentPageRef = null;
                }
            } else {
                currentPageRef = null;
            }

            if (currentPageRef == null) {
                throw structureUnreadableError();
            }

            // Walk down the page tree along the first kid until the first page is reached.
            Set<ObjectId> visited = new LinkedHashSet<>();

            // At most 32 nodes are visited, and a node seen twice means a cycle; either way the
            // walk ends with STRUCTURE_UNREADABLE instead of looping.
            for (int attempts = 0; attempts < 32; attempts++) {
                if (!visited.add(currentPageRef)) {
                    throw structureUnreadableError();
                }

                byte[] documentBytes = state.pdfBytes;

                // Tree nodes are resolved directly from the original bytes through objStm rather
                // than through scope.
                String nodeText = objStm.resolveObject(currentPageRef, documentBytes);

                if (nodeText == null) {
                    throw structureUnreadableError();
                }

                PdfDictionary node = new PdfDictionary(nodeText);

                // /Type is read as a name when present; pageType stays null otherwise, which fails
                // both the Page and the Pages check.
                DictEntry pageTypeEntry = node.find("Type");

                String pageType;

                if (pageTypeEntry != null) {
                    pageType = PdfValues.asName(node.valueText(pageTypeEntry));
                } else {
                    pageType = null;
                }

                DictEntry kidsEntry = node.find("Kids");

                // A node without /Kids is the leaf and must have /Type /Page; this branch builds
                // and returns the whole output.
                if (kidsEntry == null) {
                    if (!ObjectUtils.areEqual(pageType, "Page")) {
                        throw structureUnreadableError();
                    }

                    String pageText = scope.lookupLabel(currentPageRef);

                    // Fallback page size in points, used when /MediaBox is absent or does not
                    // match the pattern below.
                    Double defaultHeight = 841.89;

                    double defaultWidthValue = 595.28;

                    Double defaultWidth = 595.28;

                    for (int i = 0; i < pageText.length(); i++) {
                        if (pageText.charAt(i) > '\u00ff') {
                            throw structureUnreadableError();
                        }
                    }

                    byte[] pageBytes = pageText.getBytes(kotlin.text.Charsets.ISO_8859_1);

                    ComplexColor pageReader = new ComplexColor();

                    pageReader.data = pageBytes;

                    // The page is parsed with the same reader as the catalog, again requiring one
                    // dictionary with nothing after it.
                    ObjectDictionary pageObj = pageReader.readDict(0);

                    pageReader.expectEnd();

                    ArrayList pageEntries = pageObj.entries;

                    int pageEntryCount = pageEntries.size();

                    int mediaBoxIndex = 0;

                    Object mediaBoxFound;

                    do {
                        if (mediaBoxIndex >= pageEntryCount) {
                            mediaBoxFound = null;
                            break;
                        }

                        mediaBoxFound = pageEntries.get(mediaBoxIndex);

                        mediaBoxIndex++;
                    } while (!((DictEntry) mediaBoxFound).key.equals("MediaBox"));

                    DictEntry mediaBoxEntry = (DictEntry) mediaBoxFound;

                    kotlin.Pair boxDims;

                    if (mediaBoxEntry == null) {
                        boxDims = new kotlin.Pair(defaultWidth, defaultHeight);
                    } else {
                        EndObjectToken mediaBoxSpan = mediaBoxEntry.valueSpan;

                        byte[] mediaBoxBytes = kotlin.collections.ArraysKt.copyOfRange(pageBytes, mediaBoxSpan.start, mediaBoxSpan.end);

                        String mediaBoxText = new String(mediaBoxBytes, kotlin.text.Charsets.ISO_8859_1);

                        // Matches the first bracketed group of four numbers; only literal numbers
                        // match, so a /MediaBox given as a reference falls back to the defaults.
                        Pattern pattern = Pattern.compile("\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

                        Matcher matcher = pattern.matcher(mediaBoxText);

                        RegexMatch m = RegexUtils.findMatch(matcher, 0, mediaBoxText);

                        if (m == null) {
                            boxDims = new kotlin.Pair(defaultWidth, defaultHeight);
                        } else {
                            // A captured group that is not a valid double, such as 1.2.3, falls
                            // back to 0 for the lower corner and to the default size for the upper
                            // corner.
                            Double x0d = kotlin.text.StringsKt.toDoubleOrNull((String) ((List) m.groupValues()).get(1));

                            double x0 = x0d != null ? x0d.doubleValue() : 0.0d;

                            Double y0d = kotlin.text.StringsKt.toDoubleOrNull((String) ((List) m.groupValues()).get(2));

                            double y0 = y0d != null ? y0d.doubleValue() : 0.0d;

                            Double x1d = kotlin.text.StringsKt.toDoubleOrNull((String) ((List) m.groupValues()).get(3));

                            double x1 = x1d != null ? x1d.doubleValue() : defaultWidthValue;

                            Double y1d = kotlin.text.StringsKt.toDoubleOrNull((String) ((List) m.groupValues()).get(4));

                            double y1 = y1d != null ? y1d.doubleValue() : 841.89d;

                            // Width and height are absolute differences, so [0 0 612 792] and [612
                            // 0 0 792] both give 612 by 792.
                            Double width = Math.abs(x1 - x0);

                            Double height = Math.abs(y1 - y0);

                            boxDims = new kotlin.Pair(width, height);
                        }
                    }

                    // Only the width drives widget placement below.
                    double pageWidth = ((Number) boxDims.getFirst()).doubleValue();

                    for (int i = 0; i < pageText.length(); i++) {
                        if (pageText.charAt(i) > '\u00ff') {
                            throw structureUnreadableError();
                        }
                    }

                    // The page text is parsed again to find /Annots, with the same single-byte and
                    // single-dictionary checks as above.
                    byte[] annotsPageBytes = pageText.getBytes(kotlin.text.Charsets.ISO_8859_1);

                    ComplexColor annotsReader = new ComplexColor();

                    annotsReader.data = annotsPageBytes;

                    ObjectDictionary annotsPageObj = annotsReader.readDict(0);

                    annotsReader.expectEnd();

                    ArrayList annotsPageEntries = annotsPageObj.entries;

                    int annotsEntryCount = annotsPageEntries.size();

                    int annotsIndex = 0;

                    Object annotsFound;

                    do {
                        if (annotsIndex >= annotsEntryCount) {
                            annotsFound = null;
                            break;
                        }

                        annotsFound = annotsPageEntries.get(annotsIndex);

                        annotsIndex++;
                    } while (!((DictEntry) annotsFound).key.equals("Annots"));

                    DictEntry annotsEntry = (DictEntry) annotsFound;

                    // Number of existing annotation references on the page, used to place the new widget.
                    int annotCount;

                    // Counts matches of number, number, R in the /Annots value text; an indirect
                    // value such as 7 0 R counts as one, and no /Annots gives zero.
                    countAnnots:
                    {
                        if (annotsEntry != null) {
                            EndObjectToken annotsSpan = annotsEntry.valueSpan;

                            byte[] annotsBytes = kotlin.collections.ArraysKt.copyOfRange(annotsPageBytes, annotsSpan.start, annotsSpan.end);

                            String annotsText = new String(annotsBytes, kotlin.text.Charsets.ISO_8859_1);

                            PatternFinder refPattern = new PatternFinder("\\d+\\s+\\d+\\s+R");

                            if (annotsText.length() < 0) {
                                String message = "Start index out of bounds: 0, input length: " + annotsText.length();

                                throw new IndexOutOfBoundsException(message);
                            }

                            MatchSupplier firstMatch = new MatchSupplier((byte) 5);

                            firstMatch.regex = refPattern;

                            firstMatch.input = annotsText;

                            VarHandle.storeStoreFence();

                            TokenSource nextMatch = TokenSource.NEXT;

                            GeneratedSequence matches = new GeneratedSequence((byte) 0);

                            matches.seedFunction = firstMatch;

                            matches.nextFunction = nextMatch;

                            Iterator iterator = matches.iterator();

                            annotCount = 0;

                            // Each step advances the match sequence; the loop leaves through the
                            // labelled break when matches run out, and the count wrapping negative
                            // triggers the overflow exception.
                            do {
                                GeneratedIterator matchIterator = (GeneratedIterator) iterator;

                                if (!matchIterator.hasNext()) {
                                    break countAnnots;
                                }

                                matchIterator.next();
                            } while (++annotCount >= 0);

                            throw new ArithmeticException("Count overflow has happened.");
                        }

                        annotCount = 0;
                    }

                    Object[] objArr = new Object[4];

                    // Widgets are 132 points square, 66 each side of the centre, laid in rows from
                    // the right edge with a 20-point margin and a 148-point pitch. For width
                    // 595.28: usableWidth 509.28, perRow 3, and the first widget centres at
                    // (509.28, 86), giving [443.28 20.00 575.28 152.00].
                    double usableWidth = pageWidth - 66.0d - 20.0d;

                    // Truncation then +1 counts how many centres fit across; Math.max keeps at
                    // least one per row even on a very narrow page.
                    int perRow = Math.max(1, (int) ((usableWidth - 66.0d) / 148.0d) + 1);

                    // Count modulo perRow picks the column moving left and count divided by perRow
                    // the row moving up, both in integer arithmetic: count 4 centres at (361.28,
                    // 234).
                    double centerX = usableWidth - annotCount % perRow * 148.0d;

                    double centerY = annotCount / perRow * 148.0d + 86.0d;

                    objArr[0] = centerX - 66.0d;

                    objArr[1] = centerY - 66.0d;

                    objArr[2] = centerX + 66.0d;

                    objArr[3] = centerY + 66.0d;

                    // Locale.US keeps a dot as the decimal separator in the rectangle text.
                    String appearanceRect = String.format(Locale.US, "[%.2f %.2f %.2f %.2f]", Arrays.copyOf(objArr, 4));

                    // Reads the page through scope, then appendReference adds the new widget to
                    // /Annots; the page is stored only when the text actually changed.
                    String pageDict = scope.lookupLabel(currentPageRef);

                    String pageDict2 = CryptoLayoutUtils.appendReference(new PdfDictionary(pageDict), "Annots", annotationId, scope);

                    if (!pageDict2.equals(pageDict)) {
                        ((LinkedHashMap) scope.storage).put(currentPageRef, pageDict2);
                    }

                    // The catalog is read again through scope here; it is stored only when
                    // /AcroForm is missing or inline.
                    String rootDict = scope.lookupLabel(rootRef);

                    PdfDictionary pdDict = new PdfDictionary(rootDict);

                    // Three cases: an indirect /AcroForm gets the widget added to that object's
                    // /Fields; an inline one is rewritten inside the catalog; when absent, a new
                    // inline form listing only the widget is added to the catalog.
                    DictEntry acroEntry = pdDict.find("AcroForm");

                    if (acroEntry != null) {
                        String acroText = pdDict.valueText(acroEntry);

                        String acroRefText = acroText;

                        for (int i = 0; i < acroText.length(); i++) {
                            if (acroText.charAt(i) > '\u00ff') {
                                acroRefText = null;
                                break;
                            }
                        }

                        byte[] acroBytes;

                        if (acroRefText != null) {
                            acroBytes = acroRefText.getBytes(kotlin.text.Charsets.ISO_8859_1);
                        } else {
                            acroBytes = null;
                        }

                        ObjectId acroFormObjId;

                        // The value counts as a reference only if it parses as a single reference
                        // with nothing after it; otherwise it is treated as an inline dictionary.
                        if (acroBytes != null) {
                            ComplexColor acroReader = new ComplexColor();

                            acroReader.data = acroBytes;

                            acroFormObjId = acroReader.readRef();

                            if (acroFormObjId != null) {
                                try {
                                    acroReader.expectEnd();
                                } catch (ParseException e) {
                                    acroFormObjId = null;
                                }
                            } else {
                                acroFormObjId = null;
                            }
                        } else {
                            acroFormObjId = null;
                        }

                        if (acroFormObjId != null) {
                            String acroFormDict = scope.lookupLabel(acroFormObjId);

                            String acroFormDict2 = CryptoLayoutUtils.appendReference(new PdfDictionary(acroFormDict), "Fields", annotationId, scope);

                            String acroFormDict3 = CryptoLayoutUtils.serialize(new PdfDictionary(acroFormDict2));

                            ((LinkedHashMap) scope.storage).put(acroFormObjId, acroFormDict3);
                        } else {
                            String acroFormPd = CryptoLayoutUtils.appendReference(new PdfDictionary(acroText), "Fields", annotationId, scope);

                            String acroFormDict2 = pdDict.withEntry("AcroForm", CryptoLayoutUtils.serialize(new PdfDictionary(acroFormPd)));

                            ((LinkedHashMap) scope.storage).put(rootRef, acroFormDict2);
                        }
                    } else {
                        String acroFormPd = new PdfDictionary("<< >>").withEntry("Fields", CryptoLayoutUtils.formatArray(ObjectUtils.listOfOne(annotationId)));

                        String acroFormDict2 = pdDict.withEntry("AcroForm", CryptoLayoutUtils.serialize(new PdfDictionary(acroFormPd)));

                        ((LinkedHashMap) scope.storage).put(rootRef, acroFormDict2);
                    }

                    // Snapshot of all rewritten dictionaries taken before writing starts; they are
                    // re-emitted after the widget under their original object numbers.
                    Map updatedObjects = MapUtils.toMap((LinkedHashMap) scope.storage);

                    // Size in bytes reserved for the signature; the /Contents hex string holds
                    // twice this many digits.
                    int sigByteCount = options.signatureSize();

                    int estimatedSize = pdfBytes.length;

                    ByteWriter writer = new ByteWriter((byte) 0);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream(estimatedSize);

                    writer.buffer = stream;

                    VarHandle.storeStoreFence();

                    // The update starts with an exact copy of the original bytes; everything after
                    // is appended.
                    stream.write(pdfBytes);

                    byte[] existing = stream.toByteArray();

                    Byte last;

                    if (existing.length == 0) {
                        last = null;
                    } else {
                        last = existing[existing.length - 1];
                    }

                    // A newline is added unless the file already ends with one, so the first new
                    // object header starts on its own line; the offset recorded next lies after
                    // it.
                    if (last == null || last.byteValue() != 10) {
                        stream.write(10);
                    }

                    // Maps each written object to the offset of its header, read from
                    // stream.size() just before writing; writer appends into the same stream, so
                    // these are positions in the final file.
                    LinkedHashMap<ObjectId, Integer> xrefOffsets = new LinkedHashMap<>();

                    xrefOffsets.put(signatureId, stream.size());

                    String sigDict;

                    // SignatureType.INSTANCE gets a document timestamp dictionary; a
                    // TimestampSignature gets a /Sig with /M taken from its claim's signing time.
                    if (options.equals(SignatureType.INSTANCE)) {
                        sigDict = signatureId.header().concat("<< /Type /DocTimeStamp /Filter /Adobe.PPKLite /SubFilter /ETSI.RFC3161\n");
                    } else {
                        if (!isTimestamp) {
                            Assertions.noWhenBranchMatched();
                            return null;
                        }

                        // formatPdfDate throws SIGNATURE_CLAIM_MALFORMED for a time outside years
                        // 1 to 9999 before the /Sig dictionary text is built.
                        SignatureClaim claim = ((TimestampSignature) options).claim;

                        Instant signingTime = claim.signingTime;

                        formatPdfDate(signingTime);

                        String sigHeader = signatureId.header();

                        sigDict = new StringBuilder(sigHeader).append("<< /Type /Sig /Filter /Adobe.PPKLite /SubFilter /ETSI.CAdES.detached\n/M (").append(formatPdfDate(signingTime)).append(")\n").toString();
                    }

                    writer.writeString(sigDict);

                    writer.writeString("/ByteRange [");

                    // Each of the four values gets a space and a ten-zero placeholder; each
                    // placeholder's position is kept so it can be overwritten in place once the
                    // file length is known, without moving any later byte.
                    int[] byteRangeOffsetPositions = new int[4];

                    for (int i = 0; i < 4; i++) {
                        writer.writeString(" ");

                        byteRangeOffsetPositions[i] = stream.size();

                        writer.writeString(placeholder);
                    }

                    writer.writeString(" ]\n");

                    writer.writeString("/Contents ");

                    // Offset of the < that opens the hex string; the excluded gap of /ByteRange
                    // starts here, so both brackets fall inside it.
                    int contentsHexOffset = stream.size();

                    writer.buffer.write(openHexByte & 255);

                    // Two hex digits per byte: 8192 reserved bytes give 16384 zeros; multiplyExact
                    // throws on overflow, which the final catch rethrows unchanged.
                    int contentsHexLength = Math.multiplyExact(sigByteCount, 2);

                    for (int i2 = 0; i2 < contentsHexLength; i2++) {
                        writer.buffer.write(zeroByte & 255);
                    }

                    writer.buffer.write(closeHexByte & 255);

                    writer.writeString("\n>>\nendobj\n");

                    // The appearance is a round seal drawn around the origin and written as a Form
                    // XObject.
                    if (appearanceId != null) {
                        xrefOffsets.put(appearanceId, stream.size());

                        // The centre text follows the JVM default locale's language, not anything
                        // in the document.
                        Locale loc = Locale.getDefault();

                        StringBuilder sb = new StringBuilder();

                        sb.append("q\n0.7765 0.1569 0.1569 RG 0.7765 0.1569 0.1569 rg\n1.8 w\n");

                        // Three concentric circles of radius 64, 48 and 45 are stroked; the ring
                        // texts sit between 48 and 64.
                        ConnectMapper.appendCircle(sb, 64.0d);

                        sb.append("S\n");

                        sb.append("0.9 w\n");

                        ConnectMapper.appendCircle(sb, 48.0d);

                        sb.append("S\n");

                        sb.append("0.5 w\n");

                        ConnectMapper.appendCircle(sb, 45.0d);

                        sb.append("S\n");

                        String lang = loc.getLanguage();

                        String lang2 = lang.toLowerCase(Locale.ROOT);

                        List textLines = ObjectUtils.listOf(new String[]{"TARKASTA ASIAKIRJAN", "SÄHKÖINEN", "ALLEKIRJOITUS"});

                        List textLines2 = ObjectUtils.listOf(new String[]{"KONTROLLERA DOKUMENTETS", "ELEKTRONISKA", "SIGNATUR"});

                        List textLines3 = ObjectUtils.listOf(new String[]{"CHECK DOCUMENT", "ELECTRONIC", "SIGNATURE"});

                        // The centre shows the user's language; the two rings show the other two.
                        SignatureLabels labels = lang2.equals("sv") ? new SignatureLabels(textLines2, "TARKASTA ASIAKIRJAN SÄHKÖINEN ALLEKIRJOITUS", "CHECK DOCUMENT ELECTRONIC SIGNATURE") : lang2.equals("fi") ? new SignatureLabels(textLines, "KONTROLLERA DOKUMENTETS ELEKTRONISKA SIGNATUR", "CHECK DOCUMENT ELECTRONIC SIGNATURE") : new SignatureLabels(textLines3, "TARKASTA ASIAKIRJAN SÄHKÖINEN ALLEKIRJOITUS", "KONTROLLERA DOKUMENTETS ELEKTRONISKA SIGNATUR");

                        // Longer ring text gets a smaller font: the 43- and 45-character Finnish
                        // and Swedish phrases get 2.9, the 35-character English one 3.3.
                        char[] topChars = labels.topBorderText.toCharArray();

                        int length = topChars.length;

                        double topFontSize = length > 40 ? 2.9d : length > 30 ? 3.3d : 3.6d;

                        sb.append("BT\n");

                        sb.append(String.format(Locale.US, "/F1 %.1f Tf\n", Arrays.copyOf(new Object[]{Double.valueOf(topFontSize)}, 1)));

                        // Ring texts run on a circle of radius 55.5, inside the 64 circle and
                        // outside the 48 one.
                        double radius = 55.5d;

                        double startAngle = 2.9321531433504737d;

                        double sweep = -2.722713633111154d;

                        // Top ring text, one character at a time along the arc.
                        for (int i3 = 0; i3 < topChars.length; i3++) {
                            // Characters are spread evenly along the arc: character i sits at
                            // i/(length-1) of the sweep, and a single character goes to the
                            // middle.
                            double fraction = length > 1 ? (double) i3 / (length - 1) : 0.5d;

                            double angle = startAngle + (fraction * sweep);

                            double x = radius * Math.cos(angle);

                            double y = radius * Math.sin(angle);

                            // Subtracting a quarter turn from the radial angle gives the tangent
                            // direction, so each glyph's baseline follows the arc.
                            double tangentAngle = angle - 1.5707963267948966d;

                            double cos = Math.cos(tangentAngle);

                            double sin = Math.sin(tangentAngle);

                            // The text matrix [cos sin -sin cos x y] rotates and places each glyph
                            // on its own.
                            sb.append(String.format(Locale.US, "%.4f %.4f %.4f %.4f %.2f %.2f Tm\n", cos, sin, -sin, cos, x, y));

                            sb.append("(" + ConnectMapper.escapeChar(topChars[i3]) + ") Tj\n");
                        }

                        char[] bottomChars = labels.bottomBorderText.toCharArray();

                        int length2 = bottomChars.length;

                        double bottomFontSize = length2 > 40 ? 2.9d : length2 > 30 ? 3.3d : 3.6d;

                        sb.append(String.format(Locale.US, "/F1 %.1f Tf\n", Arrays.copyOf(new Object[]{Double.valueOf(bottomFontSize)}, 1)));

                        // Start and sweep are the top arc's values negated, so the bottom arc
                        // covers the mirrored span below the centre.
                        double startAngle2 = -2.9321531433504737d;

                        double sweep2 = 2.722713633111154d;

                        // Bottom ring text, running the other way so it reads upright.
                        for (int i4 = 0; i4 < bottomChars.length; i4++) {
                            double fraction2 = length2 > 1 ? (double) i4 / (length2 - 1) : 0.5d;

                            double angle2 = startAngle2 + (fraction2 * sweep2);

                            double x2 = radius * Math.cos(angle2);

                            double y2 = radius * Math.sin(angle2);

                            // Adding rather than subtracting the quarter turn flips the glyph
                            // direction so the bottom text is not upside down.
                            double tangentAngle2 = angle2 + 1.5707963267948966d;

                            double cos2 = Math.cos(tangentAngle2);

                            double sin2 = Math.sin(tangentAngle2);

                            sb.append(String.format(Locale.US, "%.4f %.4f %.4f %.4f %.2f %.2f Tm\n", cos2, sin2, -sin2, cos2, x2, y2));

                            sb.append("(" + ConnectMapper.escapeChar(bottomChars[i4]) + ") Tj\n");
                        }

                        sb.append("/F1 4.5 Tf\n");

                        // Places the same escaped glyph unrotated at x -56.5 and 53.5, just below
                        // the centre line, near the left and right ends of the ring.
                        sb.append(String.format(Locale.US, "1.0000 0.0000 0.0000 1.0000 %.2f -1.50 Tm\n", Arrays.copyOf(new Object[]{Double.valueOf(-56.5d)}, 1)));

                        sb.append("(\\225) Tj\n");

                        sb.append(String.format(Locale.US, "1.0000 0.0000 0.0000 1.0000 %.2f -1.50 Tm\n", Arrays.copyOf(new Object[]{Double.valueOf(53.5d)}, 1)));

                        sb.append("(\\225) Tj\n");

                        sb.append("ET\n");

                        List innerLines = labels.middleLines;

                        double lineHeight = 7.54d;

                        // Lines are stacked 7.54 apart and centred vertically on -1.56: with three
                        // lines startY is 5.98, giving baselines 5.98, -1.56 and -9.10.
                        double startY = (innerLines.size() - 1) * lineHeight / 2.0d - 1.56d;

                        sb.append("BT\n");

                        sb.append(String.format(Locale.US, "/F1 %.1f Tf\n", Arrays.copyOf(new Object[]{Double.valueOf(5.2d)}, 1)));

                        Iterator lineIterator = innerLines.iterator();

                        int i5 = 0;

                        while (lineIterator.hasNext()) {
                            Object obj2 = lineIterator.next();

                            int i6 = i5 + 1;

                            if (i5 < 0) {
                                ObjectUtils.throwIndexOverflow();
                                throw null;
                            }

                            Object[] lineArgs = new Object[2];

                            String line = (String) obj2;

                            // Centre each line using an average glyph width of 0.56 em at 5.2 pt.
                            lineArgs[0] = -(line.length() * 2.9120000000000004d / 2.0d);

                            // Line i drops by i line heights, and x shifts left by half the
                            // estimated width, e.g. ELECTRONIC at 10 characters starts at -14.56.
                            lineArgs[1] = startY - i5 * lineHeight;

                            sb.append(String.format(Locale.US, "1.0000 0.0000 0.0000 1.0000 %.2f %.2f Tm\n", Arrays.copyOf(lineArgs, 2)));

                            // Each character is escaped separately by ConnectMapper.escapeChar
                            // before joining them into one string literal.
                            ArrayList escaped = new ArrayList<>(line.length());

                            for (int i8 = 0; i8 < line.length(); i8++) {
                                escaped.add(ConnectMapper.escapeChar(line.charAt(i8)));
                            }

                            sb.append("(" + CollectionUtils.joinToString(escaped, "", null, null, null, 62) + ") Tj\n");

                            i5 = i6;
                        }

                        String content = StringBuilderUtils.finishString(sb, "ET\n", "Q\n");

                        // BBox [-66.00 -66.00 66.00 66.00] matches the 132-point widget rectangle,
                        // so the seal maps onto the widget at scale 1.
                        String half = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(66.0d)}, 1));

                        String bBox = StringBuilderUtils.newBuilder("[-", half, " -", half, " ").append(half).append(" ").append(half).append("]").toString();

                        // /Length counts the Latin-1 bytes of the content; Ä and Ö take one byte
                        // each in that encoding.
                        byte[] contentBytes = content.getBytes(kotlin.text.Charsets.ISO_8859_1);

                        String apHeader = appearanceId.header();

                        // Helvetica-Bold with WinAnsiEncoding is declared as F1, the font every Tf
                        // above selects.
                        writer.writeString(new StringBuilder(apHeader).append("<< /Type /XObject /Subtype /Form /BBox " + bBox + " /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >> >> >> /Length " + contentBytes.length + " >>\n").append("stream\n").append(content).append("\nendstream\nendobj\n").toString());
                    }

                    // The widget annotation follows, recorded at its own offset.
                    xrefOffsets.put(annotationId, stream.size());

                    // Document timestamps get an empty [0 0 0 0] rectangle, so only
                    // TimestampSignature options produce a visible widget.
                    String rectValue = isTimestamp ? appearanceRect : "[0 0 0 0]";

                    String annotApValue = appearanceId != null ? StringBuilderUtils.concat(" /AP << /N ", appearanceId.reference(), " >>") : "";

                    String signatureRef = signatureId.reference();

                    String pageRef = currentPageRef.reference();

                    // /T is built from the signature object number, e.g. Signature12; /V points at
                    // the signature dictionary and /P at the first page.
                    StringBuilder sb2 = new StringBuilder("<< /Type /Annot /Subtype /Widget /FT /Sig /T (Signature");

                    sb2.append(signatureId.number);

                    sb2.append(") /V ");

                    sb2.append(signatureRef);

                    sb2.append(" /P ");

                    StringUtils.appendAll(sb2, pageRef, " /Rect ", rectValue, " /F 132");

                    String annotBody = StringBuilderUtils.finishString(sb2, annotApValue, " >>");

                    String annotHeader = annotationId.header();

                    writer.writeString(new StringBuilder(annotHeader).append(annotBody).append("\nendobj\n").toString());

                    // Rewritten page, catalog or AcroForm objects come after the new ones, ordered
                    // with SortKeyFunction (byte) 10, each under its original number so the new
                    // xref entry supersedes the old one.
                    for (Map.Entry entry : (List<Map.Entry>) CollectionUtils.sortedWith((Iterable) updatedObjects.entrySet(), new SortKeyFunction((byte) 10))) {
                        ObjectId key2 = (ObjectId) entry.getKey();

                        String bodyStr = (String) entry.getValue();

                        xrefOffsets.put(key2, stream.size());

                        String objectHeader = key2.header();

                        writer.writeString(new StringBuilder(objectHeader).append(bodyStr).append("\nendobj\n").toString());
                    }

                    // The cross-reference section starts where the stream currently ends.
                    int startxrefIdx = stream.size();

                    // The new /Size is one past the last allocated number unless the old /Size is
                    // larger: /Size 12 with new objects 12 to 14 gives 15.
                    int lastAssignedNumber = (appearanceId != null ? appearanceId : annotationId).number;

                    int nextFreeNumber;

                    try {
                        nextFreeNumber = Math.incrementExact(lastAssignedNumber);
                    } catch (ArithmeticException e) {
                        throw structureUnreadableError();
                    }

                    byte[] tail = buildXref(xrefOffsets, Math.max(declaredSize, nextFreeNumber), rootRef, startxrefIdx, objStm);

                    int[] byteRangeValues = new int[4];

                    // ByteRange covers [0, contentsHexOffset) and [afterContents, end of file),
                    // that is everything except the hex string with its brackets.
                    byteRangeValues[0] = 0;

                    stream.write(tail);

                    byte[] result = stream.toByteArray();

                    // Hex digits plus the two brackets: 8192 bytes give 16386.
                    int contentsValueLength = Math.addExact(Math.multiplyExact(sigByteCount, 2), 2);

                    byteRangeValues[1] = contentsHexOffset;

                    int afterContents = Math.addExact(contentsHexOffset, contentsValueLength);

                    // Computed from the full output including the xref tail, which is why patching
                    // waits until it is written. Example: < at 10000 and 30000 bytes in total give
                    // [0 10000 26386 3614].
                    int remaining = result.length - afterContents;

                    byteRangeValues[2] = afterContents;

                    byteRangeValues[3] = remaining;

                    // Overwrite the /ByteRange placeholders with right-aligned values.
                    for (int i = 0; i < 4; i++) {
                        // Values go in the order 0, contentsHexOffset, afterContents, remaining,
                        // matching the four recorded placeholder positions.
                        int startPos = byteRangeOffsetPositions[i];

                        int value = byteRangeValues[i];

                        String formatted = String.valueOf(value);

                        // A negative value, or one longer than the ten-character placeholder, is
                        // rejected with STRUCTURE_UNREADABLE.
                        if (value < 0 || formatted.length() > 10) {
                            throw structureUnreadableError();
                        }

                        // Right-aligned with leading spaces: 10000 becomes five spaces then 10000,
                        // so the file length and every recorded offset stay unchanged.
                        int paddingSpaces = 10 - formatted.length();

                        for (int j = 0; j < paddingSpaces; j++) {
                            result[startPos + j] = spaceByte;
                        }

                        byte[] bytes = formatted.getBytes(kotlin.text.Charsets.UTF_8);

                        kotlin.collections.ArraysKt.copyInto(bytes, result, startPos + paddingSpaces, 0, bytes.length);
                    }

                    try {
                        // The result carries the bytes, the start of the hex string, the first
                        // byte after it and the reserved size.
                        return new SignedPdfResult(result, contentsHexOffset, afterContents, sigByteCount);
                    } finally {
                        // The returned result keeps its own copy of the bytes, so this array is wiped.
                        Arrays.fill(result, 0, result.length, (byte) 0);
                    }
                }

                // A node with /Kids must be /Type /Pages, or the tree is rejected.
                if (!ObjectUtils.areEqual(pageType, "Pages")) {
                    throw structureUnreadableError();
                }

                String kidsText = node.valueText(kidsEntry);

                // /Kids may be a direct array or a reference to one, resolved from the original
                // bytes; anything else fails.
                ArrayList kidRefs = CoreUtils.parsePdfArray(kidsText);

                if (kidRefs == null) {
                    ObjectId kidsRef = CoreUtils.parsePdfObject(kidsText);

                    if (kidsRef != null) {
                        String resolved = objStm.resolveObject(kidsRef, documentBytes);

                        if (resolved != null) {
                            kidRefs = CoreUtils.parsePdfArray(resolved);
                        } else {
                            kidRefs = null;
                        }
                    } else {
                        kidRefs = null;
                    }
                }

                if (kidRefs == null) {
                    throw structureUnreadableError();
                }

                // Only the first kid is followed, so the walk descends to the first page in tree
                // order; an empty /Kids array fails.
                currentPageRef = (ObjectId) CollectionUtils.firstOrNull(kidRefs);

                if (currentPageRef == null) {
                    throw structureUnreadableError();
                }
            }

            // Reached only after 32 levels without finding a leaf.
            throw structureUnreadableError();
        } catch (Throwable thrown) {
            // Every exception, including ParseExceptions thrown above and IOExceptions from
            // buildXref, is rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the exception used for any structural problem in the input or the output being built;
     * it is returned for the caller to throw.
     */
    public static ParseException structureUnreadableError() {
        ErrorCode2 this_ = ErrorCode2.STRUCTURE_UNREADABLE;

        ParseException parseException = new ParseException("STRUCTURE_UNREADABLE");

        parseException.errorCode = this_;

        VarHandle.storeStoreFence();

        return parseException;
    }

    /**
     * T is erased, so the cast is never checked and the original Throwable, checked or not, is
     * thrown as is; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
