/*
 * Static helpers gathered in one companion object, in four main groups. Signing-certificate checks
 * parse DER strictly: auditResponseChain calls mapAttributes, then parse, which runs parseApk on
 * each entry (itself using mapTextStyle and validateIssuerSerial), and then verifier and
 * parseIssuerSerial compare issuer and serial. Each of these steps reads elements through
 * identifier and turns structural problems into SIGNING_CERTIFICATE_MISMATCH, and many of them
 * wipe buffers with fill(0) once the buffers are read. PDF reading starts at readPdfInput and
 * parsePdfStructure, which follows the cross-reference chain using readXref, nameKey and pdfError,
 * while value and readIntEntry read single trailer entries. The rest are Compose composables with
 * restart scopes, a card-bridge reply decoder, text-selection slicing and geometry conversions;
 * personIconCache is the only companion field any of them writes.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class MiscUtils {
    /**
     * Set by the no-argument constructor to a second MiscUtils built through the Int constructor,
     * and that inner instance's own state is a plain Any. Instances made with the Int constructor
     * start with null.
     */
    @JvmField
    var state: Any? = null

    /**
     * Uses the Int constructor for the inner holder. That constructor runs none of this setup, so
     * construction does not recurse.
     */
    constructor() {
        val holder = MiscUtils(0)
        holder.state = Any()
        val threadFactory = CountingThreadFactory()
        // The factory's counter is set to zero before the pool is created from that factory.
        threadFactory.counter = AtomicInteger(0)
        Executors.newFixedThreadPool(4, threadFactory)
        state = holder
    }

    /**
     * Leaves state null and skips the holder and thread-factory setup; the no-argument constructor
     * relies on this to build its holder without recursing.
     */
    constructor(unused: Int)

    companion object {
        @JvmField
        var personIconCache: VectorImage? = null

        // @Volatile makes a write on one thread visible to later reads on other threads.
        @Volatile
        @JvmField
        var instance: MiscUtils? = null

        /** Minimal DER encoding of a non-negative INTEGER. */
        @JvmStatic
        fun requiresCaching(bs: ByteArray): Boolean {
            // Returns true only when bs is a non-empty, minimal, non-negative two's-complement
            // INTEGER body. The top bit of the first byte must be clear, and a leading 0x00 is
            // allowed only as a lone byte or before a byte whose top bit is set. Examples: [00]
            // true, [00 80] true, [00 7F] false because the padding is needless, [80] false
            // because it is negative, [] false.
            if (bs.size != 0) {
                val b = bs[0].toInt()
                if ((b and 0x80) == 0 && (bs.size == 1 || b != 0 || (bs[1].toInt() and 0x80) != 0)) {
                    return true
                }
            }
            return false
        }

        // Accepts only an OBJECT IDENTIFIER element (DER tag 6) with a non-empty body. No
        // sub-identifier may begin with the 0x80 padding byte, and the last byte must close a
        // sub-identifier by having its top bit clear. The body is read from am1 and wiped in the
        // finally block whatever the outcome.
        @JvmStatic
        fun isValidOid(am1: DerReader, xy1: DerTag): Boolean {
            if (xy1.tag != 6) {
                return false
            }
            val bs = am1.extractContent(xy1)
            try {
                if (bs.size != 0) {
                    // a sub-identifier must not start with a padding byte 0x80
                    var atStart = true
                    for (b in bs) {
                        if (atStart && (b.toInt() and 0xff) == 128) {
                            return false
                        }
                        // A byte with its top bit clear ends the current sub-identifier, so the
                        // next byte starts a new one. Example body 2A 86 48: 2A ends one, 86
                        // continues, 48 ends the next, so the loop leaves atStart true. Body 2A 86
                        // leaves it false and is rejected as truncated.
                        atStart = (b.toInt() and 0x80) == 0
                    }
                    return atStart
                }
                return false
            } finally {
                bs.fill(0)
            }
        }

        // Hardware here means a non-virtual input device whose keyboardType is 2
        // (InputDevice.KEYBOARD_TYPE_ALPHABETIC), on an event without flag 2
        // (KeyEvent.FLAG_SOFT_KEYBOARD). An event with no device is never treated as hardware.
        @JvmStatic
        fun isHardwareKeyboardEvent(event: KeyEvent): Boolean {
            val device = event.device ?: return false
            return !device.isVirtual && device.keyboardType == 2 && (event.flags and 2) != 2
        }

        // True whenever KeyEvent.FLAG_SOFT_KEYBOARD (value 2) is set, whatever the device. An
        // event can satisfy neither this nor isHardwareKeyboardEvent, for example one from a
        // virtual device without the flag.
        @JvmStatic
        fun isSoftKeyboardEvent(event: KeyEvent): Boolean {
            return (event.flags and 2) == 2
        }

        // Tests the first 16 floats for exactly 1.0 at indices 0, 5, 10 and 15 and exactly 0.0
        // everywhere else, so a value such as 0.9999999 fails. Arrays shorter than 16 return
        // false, and elements past index 15 are ignored.
        @JvmStatic
        fun isIdentityMatrix(fs: FloatArray): Boolean {
            if (fs.size < 16) {
                return false
            }
            return fs[0] == 1.0f && fs[1] == 0.0f && fs[2] == 0.0f && fs[3] == 0.0f && fs[4] == 0.0f && fs[5] == 1.0f &&
                fs[6] == 0.0f && fs[7] == 0.0f && fs[8] == 0.0f && fs[9] == 0.0f && fs[10] == 1.0f && fs[11] == 0.0f &&
                fs[12] == 0.0f && fs[13] == 0.0f && fs[14] == 0.0f && fs[15] == 1.0f
        }

        /** Rejects private, loopback, link-local, multicast and documentation IPv4 ranges. */
        @JvmStatic
        fun isPublicIpv4(bs: ByteArray): Boolean {
            // Only 4-byte addresses are examined; any other length, including 16-byte IPv6,
            // returns false. Bytes are masked with 0xff because Kotlin bytes are signed, so an
            // octet of 200 reads as 200 rather than -56.
            if (bs.size == 4) {
                val first = bs[0].toInt() and 0xff
                val second = bs[1].toInt() and 0xff
                val third = bs[2].toInt() and 0xff
                val notReserved = when (first) {
                    100 -> 64 > second || second >= 128
                    169 -> second != 254
                    172 -> 16 > second || second >= 32
                    192 -> second != 168 && second != 0
                    198 -> second != 18 && second != 19
                    else -> true
                }
                if (first != 0 && first != 10 && first != 127 && first < 224 && notReserved &&
                    (first != 192 || second != 0 || third != 2) &&
                    (first != 198 || second != 51 || third != 100) &&
                    (first != 203 || second != 0 || third != 113) &&
                    (first != 192 || second != 88 || third != 99)
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun parseIssuerSerial(bs: ByteArray): IssuerSerial? {
            // Expects the whole input to be one SEQUENCE (tag 48) holding exactly a SEQUENCE
            // issuer and an INTEGER (tag 2) serial, with nothing trailing at either level. Any
            // deviation returns null rather than throwing.
            val reader = DerReader(0, bs.size, bs)
            val outer = reader.parseHeader()
            if (outer != null && outer.tag == 48 && reader.isComplete()) {
                val block = reader.slice(outer)
                val issuer = block.parseHeader()
                if (issuer != null) {
                    val serial = block.parseHeader()
                    if (serial != null && issuer.tag == 48 && serial.tag == 2 && block.isComplete()) {
                        // The issuer keeps its full encoding, header included, while the serial
                        // keeps only its content bytes. verifier relies on this split: it
                        // re-parses the issuer as a SEQUENCE and compares the serials as plain
                        // values.
                        val issuerBytes = block.extractElement(issuer)
                        val serialBytes = block.extractContent(serial)
                        val result = IssuerSerial(2.toByte())
                        result.issuer = issuerBytes
                        result.serialNumber = serialBytes
                        return result
                    }
                }
            }
            return null
        }

        /** Piecewise linear lookup of [f] in the sorted curve, mirrored for negative input. */
        @JvmStatic
        fun interpolateDasangle(f: Float, fs: FloatArray, fs1: FloatArray): Float {
            // Looks up |f| in the x table fs, maps it to fs1, then reapplies the sign, so the
            // curve is odd-symmetric. fs must be sorted ascending for Arrays.binarySearch, and fs1
            // must be at least as long. On an exact hit the y value is returned directly; for
            // example, with fs [1, 2] and fs1 [10, 30], f = -2 gives -30.
            val abs = Math.abs(f)
            val signum = Math.signum(f)
            val binarySearch = Arrays.binarySearch(fs, abs)
            if (binarySearch >= 0) {
                return signum * fs1[binarySearch]
            }
            // On a miss binarySearch returns -(insertion point) - 1, so upper is the first index
            // whose x exceeds |f| and lower is the one before it. For |f| = 1.5 in [1, 2] the
            // result is -2, giving upper 1 and lower 0.
            val upper = -(binarySearch + 1)
            val lower = upper - 1
            // Past the last point the curve continues as a line through the origin with the last
            // point's slope. f keeps its sign here, so no signum is applied. Example: f = 3 with
            // last point (2, 30) gives 30 / 2 * 3 = 45. A last x of 0 returns 0 instead of
            // dividing by zero.
            if (lower >= fs.size - 1) {
                val lastX = fs[fs.size - 1]
                val lastY = fs1[fs.size - 1]
                if (lastX == 0.0f) {
                    return 0.0f
                }
                return lastY / lastX * f
            }
            val x0: Float
            val x1: Float
            val y0: Float
            val y1: Float
            // Below the first point the segment starts at the origin, so f = 0.5 with first point
            // (1, 10) yields 5.
            if (lower == -1) {
                x1 = fs[0]
                y1 = fs1[0]
                x0 = 0.0f
                y0 = 0.0f
            } else {
                x0 = fs[lower]
                x1 = fs[upper]
                y0 = fs1[lower]
                y1 = fs1[upper]
            }
            // t = (|f| - x0) / (x1 - x0) is clamped to 0..1, and equal x values use t = 0 instead
            // of dividing by zero. Example: f = -1.5 between (1, 10) and (2, 30) gives t = 0.5 and
            // (20 * 0.5 + 10) * -1 = -20.
            return ((y1 - y0) * Math.max(0.0f, Math.min(1.0f, if (x0 == x1) 0.0f else (abs - x0) / (x1 - x0))) + y0) * signum
        }

        @JvmStatic
        fun verifier(bs: ByteArray, bs1: ByteArray): Boolean {
            // Compares two IssuerSerial encodings. The serial numbers must be byte-equal, and the
            // expected issuer's GeneralNames must contain a directoryName whose content equals the
            // actual issuer encoding. If either input fails parseIssuerSerial the result is false,
            // and once parsed, both objects are closed on every path.
            val expected = parseIssuerSerial(bs) ?: return false
            val actual = parseIssuerSerial(bs1)
            if (actual == null) {
                // expected already holds parsed buffers, so it is closed here before the early
                // return. The finally block below only covers the path where both inputs parsed.
                expected.close()
                return false
            }
            var z = false
            try {
                // MessageDigest.isEqual compares the serial bytes without stopping early at the
                // first differing byte.
                if (MessageDigest.isEqual(expected.serialNumber, actual.serialNumber)) {
                    val issuer = expected.issuer
                    val actualIssuer = actual.issuer
                    val reader = DerReader(0, issuer.size, issuer)
                    val names = reader.parseHeader()
                    // run lets return@run false abandon the scan as soon as a name header cannot
                    // be read, which makes the whole block false.
                    val matched = run {
                        if (names != null && names.tag == 48 && reader.isComplete()) {
                            val nameReader = reader.slice(names)
                            var found = false
                            while (!nameReader.isComplete()) {
                                val name = nameReader.parseHeader() ?: return@run false
                                // directoryName [4]
                                if (name.tag == 164) {
                                    val content = nameReader.extractContent(name)
                                    try {
                                        // After the first match the loop keeps walking the
                                        // remaining names without comparing them. A malformed
                                        // later entry therefore still makes the result false, and
                                        // every extracted content buffer is wiped.
                                        if (!found) {
                                            found = MessageDigest.isEqual(content, actualIssuer)
                                        }
                                    } finally {
                                        content.fill(0)
                                    }
                                }
                            }
                            found
                        } else {
                            false
                        }
                    }
                    if (matched) {
                        z = true
                    }
                }
            } finally {
                expected.close()
                actual.close()
            }
            return z
        }

        // Creates the exception rather than throwing it. Callers write throw
        // signingCertificateMismatch(), so each failure gets a fresh instance with its own stack
        // trace.
        @JvmStatic
        fun signingCertificateMismatch(): VerificationException {
            return VerificationException(ErrorCode.SIGNING_CERTIFICATE_MISMATCH)
        }

        // Converts an INTEGER element (tag 2) read from am1 into a Long through
        // optimizeGroupBoundary. Any other tag returns null without reading the content.
        @JvmStatic
        fun needsUpdate(am1: DerReader, xy1: DerTag): Long? {
            if (xy1.tag != 2) {
                return null
            }
            return optimizeGroupBoundary(am1.extractContent(xy1))
        }

        // Decodes a minimal non-negative big-endian INTEGER body into a Long. Bodies that
        // requiresCaching rejects, and values above Long.MAX_VALUE, return null, and the input
        // array is wiped in every case. Example: 01 00 gives 256.
        @JvmStatic
        fun optimizeGroupBoundary(bs: ByteArray): Long? {
            try {
                if (!requiresCaching(bs)) {
                    return null
                }
                var value = 0L
                for (digit in bs) {
                    val used = (digit.toInt() and 0xff).toLong()
                    // Overflow guard checked before value * 256 + used: the step is allowed only
                    // while value <= (Long.MAX_VALUE - used) / 256. Example: for 00 followed by
                    // eight FF bytes, value after seven FF is 2^56 - 1, which exceeds the bound at
                    // the eighth, so null is returned.
                    if (value > (Long.MAX_VALUE - used) / 256L) {
                        return null
                    }
                    value = value * 256L + used
                }
                return value
            } finally {
                bs.fill(0)
            }
        }

        // Runs rc while the owner's snapshot observer records state reads under this node's
        // ObserverScope, with ObserverScope.onReadsChanged as the change callback. The scope is
        // created once per node and stored on iv, so later calls reuse it. Creating it requires iv
        // to also be an ObserverNode, or the cast throws ClassCastException.
        @JvmStatic
        fun observeStateChanges(iv: ModifierNode, rc: Callback) {
            var scope = iv.observerScope
            if (scope == null) {
                val node = iv as ObserverNode
                scope = ObserverScope()
                scope.node = node
                iv.observerScope = scope
            }
            val snapshotObserver = Helpers.requireOwner(iv).getSnapshotObserver()
            val onChanged = ObserverScope.onReadsChanged
            snapshotObserver.observer.observeReads(scope, onChanged, rc)
        }

        // Builds the cross-reference map of a PDF byte array. It checks the %PDF- header, finds
        // the last startxref, then walks the chain of sections through /Prev; each section is
        // either a classic xref table with a trailer or an xref stream read by readXref. The
        // newest section's entries and trailer win, any /Encrypt entry aborts with ENCRYPTED, and
        // every structural problem raises pdfError(STRUCTURE_UNREADABLE). The result records the
        // merged offsets, the newest trailer, the startxref offset, the highest object number seen
        // and whether the newest section was a stream.
        @JvmStatic
        fun parsePdfStructure(e: ByteArray): ObjectStreamResolver {
            val scanner = PathTextAdapter(28.toByte(), false)
            scanner.payload = e
            val header = "%PDF-".toByteArray(Encodings.primary)
            if (e.size < header.size) {
                throw pdfError(ErrorCode2.NOT_A_PDF)
            }
            // Byte-by-byte prefix test: the data must begin with exactly the five header bytes,
            // otherwise NOT_A_PDF. The size check above keeps every index in range.
            if (header.indices.any { e[it] != header[it] }) {
                throw pdfError(ErrorCode2.NOT_A_PDF)
            }
            val data = scanner.payload as ByteArray
            val marker = "startxref".toByteArray(Encodings.primary)
            var found: EndObjectToken? = null
            if (marker.size != 0 && marker.size <= data.size) {
                // last occurrence of the marker
                var i = data.size - marker.size
                while (i >= 0) {
                    if (marker.indices.all { data[i + it] == marker[it] }) {
                        found = EndObjectToken(i, marker.size + i)
                        break
                    }
                    i--
                }
            }
            // The section offset is the integer after the marker and any whitespace. No marker, or
            // no integer there, means STRUCTURE_UNREADABLE.
            var integer: Int? = if (found != null) {
                scanner.readInt(scanner.skipWhitespace(found.end))?.value
            } else {
                null
            }
            if (integer == null) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            val startXref: Int = integer
            // objects keeps the first in-use entry per object number. seenNumbers records every
            // number met, free ones included, so an older section cannot revive an object a newer
            // one marked free. visited holds the section offsets already read.
            val objects = LinkedHashMap<Int, XrefEntry>()
            val seenNumbers = LinkedHashSet<Int>()
            val visited = LinkedHashSet<Int>()
            var sections = 0
            var isStream = false
            var trailer: String? = null
            while (integer != null) {
                // Each section offset may be read only once, and at most 64 sections are followed.
                // A /Prev that points back to an earlier section, or a very long chain, therefore
                // ends with STRUCTURE_UNREADABLE instead of looping.
                if (sections >= 64 || !visited.add(integer)) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
                sections++
                val offset: Int = integer
                // The offset must fall inside the data; a negative or too large startxref or /Prev
                // value is rejected before any token matching.
                if (offset < 0 || offset >= (scanner.payload as ByteArray).size) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
                var position = scanner.skipWhitespace(offset)
                val section: XrefSection
                // A classic table starts with the keyword xref; any other content at the offset is
                // parsed as an xref stream object by readXref.
                if (scanner.matchesTokenAt("xref", position)) {
                    position += 4
                    // The table text runs from just after xref to the start of the next trailer
                    // keyword, and the trailer dictionary is read from that keyword's end.
                    val trailerSpan = scanner.indexOf("trailer", position) ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    val trailerStart = trailerSpan.start
                    // These require checks throw IllegalArgumentException, not a pdfError, when
                    // the span between table start and trailer is inverted.
                    require(position >= 0 && trailerStart >= position)
                    val bytes = scanner.payload as ByteArray
                    val from = position.coerceIn(0, bytes.size)
                    val to = trailerStart.coerceIn(0, bytes.size)
                    require(from >= 0 && to >= from)
                    val table = String(bytes, from, to - from, Encodings.latin1)
                    // The split characters are the PDF whitespace set: NUL, tab, line feed, form
                    // feed, carriage return and space. Empty pieces from leading or repeated
                    // separators are dropped.
                    val tokens = Regex("[\\u0000\\u0009\\u000A\\u000C\\u000D\\u0020]+").split(table).filter { it.length > 0 }
                    val parsed = ArrayList<XrefRecord>()
                    val numbers = LinkedHashSet<Int>()
                    var cursor = 0
                    // Tokens come as subsection headers (first object number, count), each
                    // followed by count triples of offset, generation and n or f. Example: 0 3
                    // 0000000000 65535 f 0000000017 00000 n 0000000081 00000 n makes object 0 free
                    // and puts objects 1 and 2 at offsets 17 and 81.
                    while (cursor < tokens.size) {
                        if (tokens.size - cursor < 2) {
                            throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        }
                        val first = tokens[cursor].toIntOrNull() ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        val count = tokens[cursor + 1].toIntOrNull() ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        if (first < 0 || count < 0) {
                            throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        }
                        cursor += 2
                        // Checks that enough tokens remain for count triples before indexing. With
                        // 9 tokens left, count 3 is accepted, and count 4 fails because 4 > 9 / 3.
                        if (count > (tokens.size - cursor) / 3) {
                            throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        }
                        for (k in 0 until count) {
                            val entryOffset = tokens[cursor].toIntOrNull()
                            val generation = tokens[cursor + 1].toIntOrNull()
                            val kind = tokens[cursor + 2]
                            // Object numbers come from first + k with overflow caught, so a header
                            // near Int.MAX_VALUE cannot wrap around to negative numbers.
                            val objectNumber = try {
                                Math.addExact(first, k)
                            } catch (ex: ArithmeticException) {
                                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                            }
                            // An in-use entry needs kind n, a non-negative offset and a generation
                            // in 0..65535. Anything else must be a well-formed free entry (kind f,
                            // same generation range), stored as null, or the table is rejected.
                            val entry: UncompressedEntry?
                            if (kind != "n" || entryOffset == null || entryOffset < 0 || generation == null ||
                                generation < 0 || generation >= 65536
                            ) {
                                if (kind != "f" || generation == null || generation < 0 || generation >= 65536) {
                                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                                }
                                entry = null
                            } else {
                                entry = UncompressedEntry(entryOffset, generation)
                            }
                            // A number listed twice within one section is rejected; repeats across
                            // sections are resolved later through seenNumbers.
                            if (!numbers.add(objectNumber)) {
                                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                            }
                            parsed.add(XrefRecord(objectNumber, entry))
                            cursor += 3
                        }
                    }
                    var entries: List<XrefRecord> = parsed
                    // The trailer text is parsed again by a fresh PdfReader, and expectEnd
                    // requires nothing to follow the dictionary.
                    val trailerValue = scanner.readDictionary(trailerSpan.end) ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    val d = trailerValue.key as String
                    val dictBytes = TextOps.bytesOf(d)
                    val reader = PdfReader()
                    reader.input = dictBytes
                    val dict = reader.parseDictionary(0)
                    reader.expectEnd()
                    val items = dict.entries
                    // The lookup key is XRefStm, with the slash stripped by nameKey.
                    val streamKey = nameKey("/XRefStm") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    // A hybrid file names an extra xref stream in /XRefStm. Its value must be a
                    // plain decimal offset with nothing after it, else STRUCTURE_UNREADABLE.
                    val streamEntry = items.firstOrNull { (it as DictEntry).key == streamKey } as DictEntry?
                    if (streamEntry != null) {
                        val span = streamEntry.valueSpan
                        val raw = dictBytes.copyOfRange(span.start, span.end)
                        val numberBytes = CoreOps.asciiBytes(String(raw, Encodings.latin1))
                        val streamOffset: Int? = if (numberBytes != null) {
                            val numberReader = PdfReader()
                            numberReader.input = numberBytes
                            numberReader.skipWhitespace()
                            val numberSpan = numberReader.readNumberSpan()
                            if (numberSpan != null) {
                                val number = PdfReader.decimalIn(numberBytes, numberSpan)
                                if (number != null) {
                                    try {
                                        numberReader.expectEnd()
                                        number
                                    } catch (ex: ParseException) {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (streamOffset == null) {
                            throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        }
                        // The named stream is read with readXref, and its own dictionary is
                        // checked for /Encrypt before its entries are used.
                        val streamSection = readXref(scanner, streamOffset)
                        val streamTrailer = streamSection.requiredFieldError
                        val trailerBytes = TextOps.bytesOf(streamTrailer)
                        val trailerReader = PdfReader()
                        trailerReader.input = trailerBytes
                        val streamDict = trailerReader.parseDictionary(0)
                        trailerReader.expectEnd()
                        val streamItems = streamDict.entries
                        val encryptKey = nameKey("/Encrypt") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        if (streamItems.firstOrNull { (it as DictEntry).key == encryptKey } != null) {
                            throw pdfError(ErrorCode2.ENCRYPTED)
                        }
                        // Stream entries are placed before the table's own, so in the merge below
                        // they win for any object number listed in both.
                        entries = streamSection.entries + entries
                    }
                    // The section keeps the table entries, the trailer text d, and false because
                    // it is not a stream.
                    section = XrefSection(entries, d, false)
                } else {
                    section = readXref(scanner, position)
                }
                val sectionTrailer = section.requiredFieldError
                // Only the first section read, the one startxref points at, supplies the trailer
                // and stream flag kept in the result.
                if (trailer == null) {
                    isStream = section.isStream
                    trailer = sectionTrailer
                }
                // seenNumbers.add succeeds only the first time a number appears. The walk goes
                // from the newest section back through /Prev, so newer entries take precedence.
                // Free entries (null) mark the number as seen without adding anything to objects.
                for (record in section.entries) {
                    val entry = record.entry
                    if (seenNumbers.add(record.objectNumber) && entry != null) {
                        objects[record.objectNumber] = entry
                    }
                }
                // Every section's trailer is checked for /Encrypt, not only the first one.
                val dictionary = PdfDictionary(sectionTrailer)
                val encryptKey = nameKey("/Encrypt") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                if (dictionary.find(encryptKey) != null) {
                    throw pdfError(ErrorCode2.ENCRYPTED)
                }
                val prevKey = nameKey("/Prev") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                val prev = dictionary.find(prevKey)
                // /Prev, when present, must parse as one decimal integer, and that integer becomes
                // the next offset. When it is absent, integer becomes null and the loop ends.
                if (prev != null) {
                    val prevBytes = CoreOps.asciiBytes(dictionary.valueText(prev))
                    integer = if (prevBytes != null) {
                        val prevReader = PdfReader()
                        prevReader.input = prevBytes
                        prevReader.skipWhitespace()
                        val prevSpan = prevReader.readNumberSpan()
                        if (prevSpan != null) {
                            val number = PdfReader.decimalIn(prevBytes, prevSpan)
                            if (number != null) {
                                try {
                                    prevReader.expectEnd()
                                    number
                                } catch (ex: ParseException) {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (integer == null) {
                        throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    }
                } else {
                    integer = null
                }
            }
            if (trailer == null) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            // The highest number also counts free entries; with no entries at all it falls back to
            // 0.
            val maxNumber = seenNumbers.maxOrNull()
            val highest = maxNumber ?: 0
            val structure = ObjectStreamResolver()
            structure._xrefTable = objects
            structure.trailer = trailer
            // previousXrefOffset receives the startxref offset of the newest section, not the last
            // /Prev that was followed.
            structure.previousXrefOffset = startXref
            structure.maxObjectNumber = highest
            structure.usesXrefStream = isStream
            return structure
        }

        // Reads at most 67108864 + 1 bytes (64 MiB plus one), so a stream holding more than the
        // cap can be told apart from one exactly at it. An over-cap input, or one without the
        // %PDF- header, is wiped and rejected with IOException. The stream is not closed here.
        @JvmStatic
        @Throws(IOException::class)
        fun readPdfInput(d: Uri, stream: InputStream): PdfInput {
            val bs = stream.readNBytes(Math.addExact(67108864, 1))
            if (bs.size <= 67108864) {
                val header = "%PDF-".toByteArray(Encodings.primary)
                if (bs.size >= header.size && !header.indices.any { bs[it] != header[it] }) {
                    val input = PdfInput()
                    input.uri = d
                    input.bytes = bs
                    return input
                }
            }
            // Reached on either rejection path; the bytes read so far are zeroed before the
            // exception is thrown.
            bs.fill(0)
            throw IOException("selected input is not an accepted PDF")
        }

        // Turns a diff result into at most one TextChange for el, where fj.first holds the list of
        // edit operations. With more than one edit, the whole old and new texts are sent as a
        // single replacement at offset 0. With exactly one edit, only the changed spans are sent,
        // and with none, nothing is dispatched.
        @JvmStatic
        fun emitTextChange(el: SelectionEventSink, r: TextSelection, r1: TextSelection, fj: Pair<*, *>, z: Boolean) {
            val edits = fj.first as GrowableArray
            val count = edits.size
            if (count > 1) {
                // The multi-edit dispatch passes false in the position where the single-edit path
                // passes z.
                el.dispatch(TextChange(0, r.text.toString(), r1.text.toString(), r.selection, r1.selection, 0L, false, 32))
                return
            }
            if (count == 1) {
                val firstEdit = edits.elements[0] as EditOp
                // OffsetPacker.pack combines a start and end into one value, so OffsetConstants
                // can test collapse and take the minimum. Both ranges come from the first edit:
                // the old span is cut from r and the new span from r1.
                val oldRange = OffsetPacker.pack(firstEdit.oldStart, firstEdit.oldEnd)
                val secondEdit = (fj.first as GrowableArray).elements[0] as EditOp
                val newRange = OffsetPacker.pack(secondEdit.newStart, secondEdit.newEnd)
                // A no-op edit, with both spans empty, sends nothing. An insertion has an empty
                // old span but a non-empty new one, so it is still dispatched, starting at the old
                // span's lower end.
                if (!OffsetConstants.isCollapsed(oldRange) || !OffsetConstants.isCollapsed(newRange)) {
                    el.dispatch(
                        TextChange(
                            OffsetConstants.min(oldRange),
                            LayoutTools.substringOf(oldRange, r),
                            LayoutTools.substringOf(newRange, r1),
                            r.selection,
                            r1.selection,
                            0L,
                            z,
                            32,
                        ),
                    )
                }
            }
        }

        // Reads the /Root entry of a trailer dictionary text as an indirect reference (object and
        // generation). Returns null when the text is not a parsable dictionary, has no /Root,
        // holds characters above U+00FF, or has anything after the reference.
        @JvmStatic
        fun value(s: String): ObjectId? {
            var result: ObjectId? = null
            var dictionary: PdfDictionary? = null
            try {
                dictionary = PdfDictionary(s)
            } catch (ignored: ParseException) {
            }
            if (dictionary != null) {
                val rootKey = nameKey("/Root")
                if (rootKey != null) {
                    val root = dictionary.find(rootKey)
                    if (root != null) {
                        var text: String? = dictionary.valueText(root)
                        // Only Latin-1 characters survive the byte conversion below, so a value
                        // containing any character above 0xFF is treated as unreadable.
                        if (text!!.any { it > '\u00ff' }) {
                            text = null
                        }
                        val bytes = text?.toByteArray(Encodings.latin1)
                        if (bytes != null) {
                            val reader = PdfReader()
                            reader.input = bytes
                            val reference = reader.parseReference()
                            if (reference != null) {
                                try {
                                    reader.expectEnd()
                                    result = reference
                                } catch (ignored: ParseException) {
                                }
                            }
                        }
                        // Returning here means a /Root key existed; result stays null when its
                        // value failed to parse.
                        return result
                    }
                }
            }
            return null
        }

        /** Parses an ESSCertID (v2 when [z]) and wipes the input. */
        @JvmStatic
        @Throws(VerificationException::class)
        fun parseApk(bs: ByteArray, z: Boolean): EssCertId {
            // Structure checked: SEQUENCE { hashAlgorithm AlgorithmIdentifier (v2 only, optional),
            // certHash OCTET STRING, issuerSerial IssuerSerial OPTIONAL }. Every failure throws
            // SIGNING_CERTIFICATE_MISMATCH, and the finally wipes bs whether parsing succeeds or
            // not.
            try {
                val reader = DerReader(0, bs.size, bs)
                val outerSequence = identifier(reader, 48)
                if (!reader.isComplete()) {
                    throw signingCertificateMismatch()
                }
                val block = reader.slice(outerSequence)
                var element = block.parseHeader() ?: throw signingCertificateMismatch()
                val algorithm: DigestAlgorithm
                // For v2, a leading SEQUENCE is the algorithm identifier, and the next element is
                // read after it. When that SEQUENCE is absent, v2 defaults to SHA256, and v1 is
                // always SHA1.
                if (z && element.tag == 48) {
                    algorithm = mapTextStyle(block.extractElement(element))
                    element = block.parseHeader() ?: throw signingCertificateMismatch()
                } else if (z) {
                    algorithm = DigestAlgorithm.SHA256
                } else {
                    algorithm = DigestAlgorithm.SHA1
                }
                if (element.tag != 4) {
                    throw signingCertificateMismatch()
                }
                val digest = block.extractContent(element)
                // The hash length must equal the algorithm's digestLength, so a 20-byte hash under
                // SHA256 (32 bytes) is rejected.
                if (digest.size != algorithm.digestLength) {
                    digest.fill(0)
                    throw signingCertificateMismatch()
                }
                // Only a SEQUENCE may follow the hash. It is checked by validateIssuerSerial and
                // wiped if that check fails.
                val next = block.parseHeader()
                val attributes: ByteArray?
                if (next != null) {
                    if (next.tag != 48) {
                        digest.fill(0)
                        throw signingCertificateMismatch()
                    }
                    attributes = block.extractElement(next)
                    try {
                        validateIssuerSerial(attributes)
                    } catch (c: VerificationException) {
                        attributes.fill(0)
                        throw c
                    }
                } else {
                    attributes = null
                }
                // Nothing may follow the optional IssuerSerial; on trailing data both extracted
                // buffers are wiped before the throw.
                if (!block.isComplete()) {
                    digest.fill(0)
                    attributes?.fill(0)
                    throw signingCertificateMismatch()
                }
                // On success the returned EssCertId holds the digest and attributes buffers, and
                // the caller becomes responsible for closing it.
                val result = EssCertId()
                result.algorithm = algorithm
                result.digest = digest
                result.attributes = attributes
                return result
            } finally {
                bs.fill(0)
            }
        }

        // Parses the value SET of a signingCertificate attribute. It must hold exactly one
        // SigningCertificate SEQUENCE containing a non-empty SEQUENCE of ESSCertID entries, each
        // handed to parseApk with z choosing v2, plus an optional non-empty policies SEQUENCE
        // whose items must each be SEQUENCEs. Any failure closes the entries parsed so far and
        // rethrows.
        @JvmStatic
        @Throws(VerificationException::class)
        fun parse(bs: ByteArray, z: Boolean): ArrayList<EssCertId> {
            val reader = DerReader(0, bs.size, bs)
            val valueSet = identifier(reader, 49)
            if (!reader.isComplete()) {
                throw signingCertificateMismatch()
            }
            val attribute = reader.slice(valueSet)
            val signingCertificate = identifier(attribute, 48)
            if (!attribute.isComplete()) {
                throw signingCertificateMismatch()
            }
            val certificate = attribute.slice(signingCertificate)
            val certs = identifier(certificate, 48)
            val list = ArrayList<EssCertId>()
            val certIds = certificate.slice(certs)
            try {
                // Each ESSCertID is extracted as a full element and passed to parseApk, which
                // wipes that extracted array when it finishes.
                while (!certIds.isComplete()) {
                    list.add(parseApk(certIds.extractElement(identifier(certIds, 48)), z))
                }
                if (list.isEmpty()) {
                    throw signingCertificateMismatch()
                }
                val policies = certificate.parseHeader()
                if (policies != null) {
                    if (policies.tag != 48) {
                        throw signingCertificateMismatch()
                    }
                    val policyReader = certificate.slice(policies)
                    var count = 0
                    // Policy entries are only checked to be SEQUENCEs and counted; their content
                    // is not examined.
                    while (!policyReader.isComplete()) {
                        identifier(policyReader, 48)
                        count++
                    }
                    if (count == 0) {
                        throw signingCertificateMismatch()
                    }
                }
                if (!certificate.isComplete()) {
                    throw signingCertificateMismatch()
                }
                return list
            } catch (e: Throwable) {
                for (item in list) {
                    item.close()
                }
                throw e
            }
        }

        // Maps a pair of enum ordinals to a small code. kh ordinal 0 gives 1 or 0 depending on
        // jh.flag; kh ordinal 1 gives 2 for jh ordinal 0 and 3 for jh ordinal 1. Other ordinals go
        // to Preconditions.unreachable, with 0 returned if that call returns.
        @JvmStatic
        fun mapOrientation(jh: CoreConfig, kh: DataMode): Int {
            val ordinal = kh.ordinal
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val kindOrdinal = jh.ordinal
                    if (kindOrdinal != 0) {
                        if (kindOrdinal == 1) {
                            return 3
                        }
                        Preconditions.unreachable()
                        return 0
                    }
                    return 2
                }
                Preconditions.unreachable()
                return 0
            }
            return if (jh.flag) 1 else 0
        }

        // Reads the next element header from am1 and returns it only if its tag equals i. A
        // missing header or any other tag throws SIGNING_CERTIFICATE_MISMATCH, which lets the DER
        // parsers chain strict, in-order structure checks.
        @JvmStatic
        @Throws(VerificationException::class)
        fun identifier(am1: DerReader, i: Int): DerTag {
            var element = am1.parseHeader()
            if (element != null) {
                if (element.tag != i) {
                    element = null
                }
                if (element != null) {
                    return element
                }
            }
            throw signingCertificateMismatch()
        }

        // Rounds each edge to the nearest integer with Math.round, halves going up: 1.5 becomes 2
        // and -1.5 becomes -1.
        @JvmStatic
        fun roundOut(dj: BorderColors): IntBounds {
            return IntBounds(Math.round(dj.left), Math.round(dj.top), Math.round(dj.right), Math.round(dj.bottom))
        }

        /** Finds the signingCertificate or signingCertificateV2 attribute; exactly one must be present. */
        @JvmStatic
        @Throws(VerificationException::class)
        fun mapAttributes(bs: ByteArray): SigningCertAttribute {
            // Walks a SET of Attribute SEQUENCEs, each exactly { type OID, values SET }. The value
            // set for the first OID is kept as the v1 candidate and the one for the second OID as
            // v2, while other attributes are skipped. A repeated v1 or v2, both present, or
            // neither present throws SIGNING_CERTIFICATE_MISMATCH.
            val reader = DerReader(0, bs.size, bs)
            val attributeSet = identifier(reader, 49)
            if (!reader.isComplete()) {
                throw signingCertificateMismatch()
            }
            val attributes = reader.slice(attributeSet)
            var v1: ByteArray? = null
            var v2: ByteArray? = null
            try {
                while (!attributes.isComplete()) {
                    val attribute = attributes.slice(identifier(attributes, 48))
                    val type = identifier(attribute, 6)
                    val values = identifier(attribute, 49)
                    if (!attribute.isComplete()) {
                        throw signingCertificateMismatch()
                    }
                    // The type OID is compared as a whole encoded element against OidEncoder
                    // output, then wiped in the finally.
                    val oid = attribute.extractElement(type)
                    try {
                        if (Arrays.equals(oid, OidEncoder.encode("1.2.840.113549.1.9.16.2.12"))) {
                            if (v1 != null) {
                                throw signingCertificateMismatch()
                            }
                            v1 = attribute.extractElement(values)
                        } else if (Arrays.equals(oid, OidEncoder.encode("1.2.840.113549.1.9.16.2.47"))) {
                            if (v2 != null) {
                                throw signingCertificateMismatch()
                            }
                            v2 = attribute.extractElement(values)
                        }
                    } finally {
                        oid.fill(0)
                    }
                }
                // Exactly one of the two must be present: v1 alone returns isV2 false and v2 alone
                // returns isV2 true. The check below rejects both or neither.
                if (v1 != null && v2 == null) {
                    val result = SigningCertAttribute(1.toByte())
                    result.encodedValue = v1
                    result.isV2 = false
                    return result
                }
                if (v1 != null || v2 == null) {
                    throw signingCertificateMismatch()
                }
                val result = SigningCertAttribute(1.toByte())
                result.encodedValue = v2
                result.isV2 = true
                return result
            } catch (e: Throwable) {
                v1?.fill(0)
                v2?.fill(0)
                throw e
            }
        }

        /** Fling decay based on gravity (386.0878 in/s²), 160 dpi and the screen density. */
        @JvmStatic
        fun createGravityVector(sy2: DensityScope): PathTextAdapter {
            // Wraps a DecayAnimationSpec in a DecayHolder inside a PathTextAdapter box. Its
            // density field receives density × 386.0878 × 160 × 0.84, which is about 103780.4 at
            // density 2.0.
            val decay = DecayHolder(13.toByte())
            val friction = FlingDefaults.friction
            val physics = DecayAnimationSpec()
            physics.deceleration = friction
            val density = sy2.density
            physics.density = density * 386.0878f * 160.0f * 0.84f
            decay.physics = physics
            val box = PathTextAdapter(12.toByte(), false)
            box.payload = decay
            return box
        }

        // Reads an xref stream at offset i. DelayHelper.parseObjectAt yields the dictionary text
        // and the stream bytes. The dictionary must have /Type /XRef, a three-number /W, a /Size
        // of at least 1 and an optional /Index, and the bytes must hold exactly the rows those
        // describe. Each row becomes an XrefRecord, and any violation throws STRUCTURE_UNREADABLE.
        @JvmStatic
        fun readXref(sy2: PathTextAdapter, i: Int): XrefSection {
            val parsed = DelayHelper.parseObjectAt(sy2, i, null)
            val e = parsed.first as String
            val dictionary = PdfDictionary(e)
            val typeKey = nameKey("/Type") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val typeEntry = dictionary.find(typeKey)
            if ((if (typeEntry != null) PdfValues.asName(dictionary.valueText(typeEntry)) else null) != "XRef") {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            val widthsKey = nameKey("/W") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val widthsEntry = dictionary.find(widthsKey) ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val widths = TextOps.parseIntArray(dictionary.valueText(widthsEntry)) ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            if (widths.size != 3) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            val sizeKey = nameKey("/Size") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val sizeEntry = dictionary.find(sizeKey) ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val sizeBytes = CoreOps.asciiBytes(dictionary.valueText(sizeEntry))
            val size: Int? = if (sizeBytes != null) {
                val reader = PdfReader()
                reader.input = sizeBytes
                reader.skipWhitespace()
                val span = reader.readNumberSpan()
                if (span != null) {
                    val number = PdfReader.decimalIn(sizeBytes, span)
                    if (number != null) {
                        try {
                            reader.expectEnd()
                            number
                        } catch (ex: ParseException) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            if (size == null) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            if (size < 1) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            val indexKey = nameKey("/Index") ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            val indexEntry = dictionary.find(indexKey)
            // Without /Index the stream covers objects 0 to Size - 1 as a single subsection; an
            // /Index that is present but empty is rejected.
            val index: List<Int> = if (indexEntry != null) {
                TextOps.parseIntArray(dictionary.valueText(indexEntry))?.takeIf { it.isNotEmpty() }
                    ?: throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            } else {
                listOf(0, size)
            }
            val data = parsed.second as ByteArray
            // Field widths are limited to 0..8 bytes, so each field fits in the Long accumulator
            // below.
            if (widths.any { it < 0 || it > 8 }) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            if (index.size % 2 != 0) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            // rowSize is the byte length of one entry; an all-zero /W gives 0 and is rejected.
            var rowSize = 0
            for (width in widths) {
                rowSize = try {
                    Math.addExact(rowSize, width)
                } catch (ex: ArithmeticException) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
            }
            if (rowSize <= 0) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            var pair = 0
            var expectedBytes = 0
            // Each /Index pair (first, count) must stay within /Size, and the summed count ×
            // rowSize must equal the stream length exactly. Example: /W [1 2 1], /Size 2 and no
            // /Index give one subsection of 2 rows × 4 bytes, so 8 bytes are needed.
            while (pair < index.size) {
                val first = index[pair]
                val recordCount = index[pair + 1]
                val end = try {
                    Math.addExact(first, recordCount)
                } catch (ex: ArithmeticException) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
                if (recordCount < 0 || end > size) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
                try {
                    expectedBytes = Math.addExact(expectedBytes, Math.multiplyExact(recordCount, rowSize))
                    pair += 2
                } catch (ex: ArithmeticException) {
                    throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                }
            }
            if (expectedBytes != data.size) {
                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
            }
            val entries = ArrayList<XrefRecord>()
            val seen = LinkedHashSet<Int>()
            var row = 0
            var subsection = 0
            // Rows are consumed in /Index order; row is the byte offset of the current row and
            // advances by rowSize for each entry.
            while (subsection < index.size) {
                val first = index[subsection]
                val recordCount = index[subsection + 1]
                for (k in 0 until recordCount) {
                    val objectNumber = try {
                        Math.addExact(first, k)
                    } catch (ex: ArithmeticException) {
                        throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    }
                    val fields = ArrayList<Int>()
                    var cursor = row
                    widths.forEachIndexed { fieldIndex, width ->
                        var value = 0L
                        for (b in 0 until width) {
                            // Fields are big-endian: each byte shifts the accumulator left by 8.
                            // Example: row 01 00 11 00 under /W [1 2 1] gives fields 1, 17 and 0.
                            value = value shl 8 or (data[cursor].toLong() and 0xffL)
                            cursor++
                        }
                        // an absent type field defaults to 1
                        val field = if (fieldIndex == 0 && width == 0) {
                            1
                        } else {
                            // The comparison is unsigned, so a width-8 field with its top bit set,
                            // which is negative as a signed Long, is also rejected as above
                            // Int.MAX_VALUE.
                            if (java.lang.Long.compareUnsigned(value, 2147483647L) > 0) {
                                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                            }
                            value.toInt()
                        }
                        fields.add(field)
                    }
                    row += rowSize
                    if (!seen.add(objectNumber)) {
                        throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                    }
                    // Type 1 is an uncompressed object (offset, generation below 65536). Type 2 is
                    // an object inside an object stream (stream number, index) and is not allowed
                    // for object 0. Any other type, such as 0 for a free entry, gives a null
                    // entry; for example, row 00 00 00 FF is type 0.
                    val type = fields[0]
                    val record: XrefRecord
                    if (type != 1) {
                        if (type != 2) {
                            record = XrefRecord(objectNumber, null)
                        } else {
                            if (objectNumber == 0) {
                                throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                            }
                            val compressed = CompressedObjectEntry(fields[1], fields[2])
                            record = XrefRecord(objectNumber, compressed)
                        }
                    } else {
                        val generation = fields[2]
                        if (generation < 0 || generation >= 65536) {
                            throw pdfError(ErrorCode2.STRUCTURE_UNREADABLE)
                        }
                        record = XrefRecord(objectNumber, UncompressedEntry(fields[1], generation))
                    }
                    entries.add(record)
                }
                subsection += 2
            }
            // true marks the section as stream-based. e, the stream dictionary text, is passed
            // where the classic table passes its trailer text.
            return XrefSection(entries, e, true)
        }

        // Builds a KeyedValue with the arguments in the opposite order: the key s first, then the
        // value o.
        @JvmStatic
        fun wrapValue(o: Any?, s: String): KeyedValue {
            return KeyedValue(s, o)
        }

        // Composable that shows a painter in a single layout node. The modifier is extended with
        // semantics carrying contentDescription when it is non-null, clipped to bounds and painted
        // with painter, alignment and contentScale, then attached to a node with a remembered
        // measure policy. When nothing relevant changed, the body is skipped, and the restart
        // scope stores the arguments so the call can rerun on its own.
        @JvmStatic
        fun imageBox(
            painter: ImagePainter,
            contentDescription: String?,
            modifier: ChainableModifier,
            alignment: BoxAlignment,
            contentScale: Scaling,
            zd: Scope,
            changed: Int,
        ) {
            zd.startRestartGroup(1142754848)
            // Each argument adds a changed or unchanged bit pair to dirty, three bits apart per
            // parameter. The literal 1.0f and null are compared as fixed arguments in their own
            // slots.
            val dirty = changed or (if (zd.changedInstance(painter)) 4 else 2) or
                (if (zd.changed(contentDescription)) 32 else 16) or
                (if (zd.changed(modifier)) 256 else 128) or
                (if (zd.changed(alignment)) 2048 else 1024) or
                (if (zd.changed(contentScale)) 16384 else 8192) or
                (if (zd.changedFloat(1.0f)) 131072 else 65536) or
                (if (zd.changed(null)) 1048576 else 524288)
            if (zd.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                var semantics: ChainableModifier = EmptyModifier.INSTANCE
                val empty = RememberMarker.EMPTY
                if (contentDescription != null) {
                    // A replace group wraps each branch, so the slot table keeps the same shape
                    // whether or not a description is present. The semantics block is re-created
                    // only when the description's changed bit is set or nothing is remembered yet.
                    zd.startReplaceGroup(1899222916)
                    val descriptionChanged = (dirty and 0x70) == 32
                    var block = zd.rememberedValue()
                    if (descriptionChanged || block === empty) {
                        val semanticsBlock = SemanticsBlock(2.toByte())
                        block = semanticsBlock
                        semanticsBlock.description = contentDescription
                        zd.updateRememberedValue(block)
                    }
                    semantics = SemanticsModifiers.semantics(semantics, false, block as ValueCallback)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(1899381698)
                    zd.end(false)
                }
                // Order of wrapping: semantics is appended to the caller's modifier, the result is
                // clipped to bounds, then paint is applied on top of that.
                val painted = CoreFunctions.paint(ComposeOps.clipToBounds(modifier.then(semantics)), painter, alignment, contentScale, null, 2)
                // The measure policy is created on first composition and reused on every later
                // one.
                var policy = zd.rememberedValue()
                if (policy === empty) {
                    policy = DefaultPolicies.emptyMeasure
                    zd.updateRememberedValue(policy)
                }
                val measureRule = policy as MeasurePolicy
                val keyHash = zd.compoundKeyHash.hashCode()
                val materialized = Helpers.materialize(zd, painted)
                val locals = zd.currentLocalMap()
                zd.startReusableNode()
                // A new layout node is created on first composition; afterwards the existing node
                // is reused and only its properties are updated.
                if (zd.inserting) {
                    zd.createNode(LayoutNode.CONSTRUCTOR)
                } else {
                    zd.useNode()
                }
                Updaters.set(LayoutDefaults.setMeasurePolicy, zd, measureRule)
                Updaters.set(LayoutDefaults.setLocalMap, zd, locals)
                LayoutTools.applyReuse(zd)
                Updaters.set(LayoutDefaults.setModifier, zd, materialized)
                Updaters.set(LayoutDefaults.setCompositeHash, zd, keyHash)
                zd.end(true)
            } else {
                zd.skipToGroupEnd()
            }
            // endRestartGroup returns null when no recomposition scope is needed; otherwise the
            // captured arguments let the scope call imageBox again.
            val scope = zd.endRestartGroup()
            if (scope != null) {
                val restart = ImageRestart(0.toByte())
                restart.painter = painter
                restart.contentDescription = contentDescription
                restart.modifier = modifier
                restart.alignment = alignment
                restart.contentScale = contentScale
                scope.block = restart
            }
        }

        @JvmStatic
        fun toAndroidRect(fk: IntBounds): Rect {
            return Rect(fk.left, fk.top, fk.right, fk.bottom)
        }

        // Composable text field wrapper. It works out which arguments changed, fills in defaults
        // for those flagged in defaults, remembers an interaction source, and resolves the text
        // color from enabled and focus state. It then provides selection colors and runs the
        // content lambda built from a TextFieldContent holder. The restart scope records the
        // resolved values so a recomposition reuses them.
        @JvmStatic
        fun textInputField(
            value: String,
            onValueChange: ValueCallback,
            modifier: ChainableModifier,
            enabled: Boolean,
            textStyle: TextStyle,
            label: ComposableSlot?,
            placeholder: ComposableSlot?,
            transformation: TextTransform,
            keyboardOptions: KeyboardConfig,
            keyboardActions: KeyboardHandlers,
            singleLine: Boolean,
            maxLines: Int,
            minLines: Int,
            shape: FieldShape,
            colors: FieldColors,
            zd: Scope,
            changed: Int,
            defaults: Int,
        ) {
            zd.startRestartGroup(1901501544)
            // value is always compared. onValueChange and later arguments are compared only when
            // their slot in changed is still zero, meaning the caller has not already decided it.
            var dirty = (if (zd.changed(value)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (zd.changedInstance(onValueChange)) 32 else 16)
            }
            var dirty1 = (if ((changed and 0x180) == 0) dirty or (if (zd.changed(modifier)) 256 else 128) else dirty) or 0x6c00 or
                (if ((defaults and 0x20) == 0 && zd.changed(textStyle)) 131072 else 65536)
            // Each bit of defaults marks an argument the caller left at its default: 0x20
            // textStyle, 0x40 label, 0x200 placeholder, 0x4000 transformation and 0x10000
            // keyboardActions. Those slots get fixed dirty bits instead of a comparison.
            val labelDefault = defaults and 0x40
            var labelValue = label
            if (labelDefault != 0) {
                dirty1 = dirty1 or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty1 = dirty1 or (if (zd.changedInstance(label)) 1048576 else 524288)
            }
            var dirty2 = dirty1 or 0x6c00000
            val placeholderDefault = defaults and 0x200
            if (placeholderDefault != 0) {
                dirty2 = dirty1 or 0x36c00000
            } else if ((0x30000000 and changed) == 0) {
                dirty2 = dirty2 or (if (zd.changedInstance(placeholder)) 536870912 else 268435456)
            }
            val transformationDefault = defaults and 0x4000
            val dirty3: Int
            var transformationValue = transformation
            if (transformationDefault != 0) {
                dirty3 = 12807606
            } else {
                dirty3 = 0xc30db6 or (if (zd.changed(transformation)) 16384 else 8192)
            }
            val actionsDefault = defaults and 0x10000
            val dirty4: Int
            var actionsValue = keyboardActions
            if (actionsDefault != 0) {
                dirty4 = dirty3 or 0x180000
            } else {
                dirty4 = dirty3 or (if (zd.changed(keyboardActions)) 1048576 else 524288)
            }
            var minLinesValue = 1
            var placeholderValue: ComposableSlot?
            var style: TextStyle
            var shapeValue: FieldShape
            var colorsValue: FieldColors
            var enabledValue = enabled
            var maxLinesValue = maxLines
            // The body runs when shouldExecute reports a change in either dirty mask. Otherwise
            // the else branch skips to the group end and keeps the passed arguments.
            if (zd.shouldExecute(dirty2 and 1, (dirty2 and 0x12492493) != 306783378 || ((dirty4 or 0x32000000) and 0x12492493) != 306783378)) {
                zd.startDefaults()
                // When bit 0 of changed is set and the defaults are still valid, default
                // resolution is skipped and the passed values are kept as they are.
                if ((changed and 1) != 0 && !zd.defaultsInvalid) {
                    zd.skipToGroupEnd()
                    style = textStyle
                    placeholderValue = placeholder
                    minLinesValue = minLines
                    shapeValue = shape
                    colorsValue = colors
                } else {
                    // Default resolution: textStyle comes from the TextLocals composition local, a
                    // defaulted label and placeholder become null, transformation becomes
                    // Transforms.none, actions become KeyboardHandlers.standard, and shape and
                    // colors come from the theme tokens.
                    style = if ((defaults and 0x20) != 0) zd.consume(TextLocals.textStyle) as TextStyle else textStyle
                    placeholderValue = null
                    if (labelDefault != 0) {
                        labelValue = null
                    }
                    if (placeholderDefault == 0) {
                        placeholderValue = placeholder
                    }
                    transformationValue = if (transformationDefault != 0) Transforms.none else transformationValue
                    if (actionsDefault != 0) {
                        actionsValue = KeyboardHandlers.standard
                    }
                    maxLinesValue = if (singleLine) 1 else Int.MAX_VALUE
                    shapeValue = ShapeResolver.resolve(ShapeTokens.fieldShape, zd)
                    colorsValue = UiDefaults.defaultColors(zd)
                    enabledValue = true
                }
                zd.endDefaults()
                zd.startReplaceGroup(1310051731)
                // The interaction source is remembered once, so focus state survives
                // recomposition.
                var source = zd.rememberedValue()
                if (source === RememberMarker.EMPTY) {
                    source = InteractionSources.create()
                    zd.updateRememberedValue(source)
                }
                val interactionSource = source as InteractionSource
                zd.end(false)
                zd.startReplaceGroup(1981927842)
                var color = style.color()
                // 16L marks an unspecified color
                if (color == 16L) {
                    // Focus is collected only when the style has no explicit color, so a fixed
                    // color never subscribes to focus changes. A disabled field uses disabledText
                    // whatever its focus.
                    val focused = InteractionStates.collectFocused(interactionSource, zd, 0).value as Boolean
                    color = if (!enabledValue) {
                        colorsValue.disabledText
                    } else {
                        if (focused) colorsValue.focusedText else colorsValue.unfocusedText
                    }
                }
                zd.end(false)
                val mergedStyle = style.merge(TextStyle(color, 0L, null, 0L, 0, 0, 0L, 16777214))
                // The selection colors from colorsValue are provided as a composition local around
                // the content lambda.
                val provided = SelectionLocals.colors.provides(colorsValue.selectionColors)
                val content = TextFieldContent()
                content.modifier = modifier
                content.label = labelValue
                content.colors = colorsValue
                content.value = value
                content.onValueChange = onValueChange
                content.enabled = enabledValue
                content.mergedStyle = mergedStyle
                content.keyboardOptions = keyboardOptions
                content.keyboardActions = actionsValue
                content.singleLine = singleLine
                content.maxLines = maxLinesValue
                content.minLinesFlag = (minLinesValue and 1) != 0
                content.transformation = transformationValue
                content.interactionSource = interactionSource
                content.placeholder = placeholderValue
                content.shape = shapeValue
                // The content lambda is created through Lambdas.composableLambda with a fixed key
                // and zd, then run under the provided selection colors.
                Launcher.provide(provided, Lambdas.composableLambda(1874034984, content, zd), zd, 56)
            } else {
                zd.skipToGroupEnd()
                style = textStyle
                placeholderValue = placeholder
                minLinesValue = minLines
                shapeValue = shape
                colorsValue = colors
            }
            // The restart block captures the resolved style, placeholder, transformation, actions,
            // shape and colors, plus the original changed and defaults, for the next
            // recomposition.
            val scope = zd.endRestartGroup()
            if (scope != null) {
                val restart = TextFieldRestart(1.toByte())
                restart.value = value
                restart.onValueChange = onValueChange
                restart.modifier = modifier
                restart.enabled = enabledValue
                restart.textStyle = style
                restart.label = labelValue
                restart.placeholder = placeholderValue
                restart.transformation = transformationValue
                restart.keyboardOptions = keyboardOptions
                restart.keyboardActions = actionsValue
                restart.singleLine = singleLine
                restart.maxLines = maxLinesValue
                restart.minLinesFlag = (minLinesValue and 1) != 0
                restart.shape = shapeValue
                restart.colors = colorsValue
                restart.changed = changed
                restart.defaults = defaults
                scope.block = restart
            }
        }

        @JvmStatic
        fun toAndroidRectF(dj: BorderColors): RectF {
            return RectF(dj.left, dj.top, dj.right, dj.bottom)
        }

        // Composable that builds a text field's decoration as one layout node, with a child node
        // for each present slot. Each child is tagged Leading, Trailing, Prefix, Suffix, Hint,
        // TextField, Label or Supporting, and the whole node is measured by a remembered
        // TextFieldMeasurePolicy. The container is drawn before the children, and absent slots
        // emit empty replace groups. Horizontal padding depends on layout direction and on which
        // icons and affixes exist.
        @JvmStatic
        fun textFieldDecorationLayout(
            textField: ComposableSlot,
            placeholder: ModifierSlot?,
            label: ComposableSlot?,
            leading: ComposableSlot?,
            trailing: ComposableSlot?,
            prefix: ComposableSlot?,
            suffix: ComposableSlot?,
            singleLine: Boolean,
            labelPosition: LabelPlacement,
            labelProgress: LabelProgress,
            onLabelMeasured: ValueCallback,
            container: ContainerSlot,
            supporting: ComposableSlot?,
            padding: ContentPadding,
            zd: Scope,
            changed: Int,
            changed1: Int,
        ) {
            val iconAlignment = UiDefaults.iconAlignment
            val contentAlignment = UiDefaults.contentAlignment
            zd.startRestartGroup(753699262)
            val base = EmptyModifier.INSTANCE
            // The dirty masks carry three bits per parameter, and a slot is compared only when the
            // caller left it zero. The bits later extracted with (dirty shr n) and 0xe are handed
            // to each slot's render call.
            var dirty = if ((changed and 6) == 0) changed or (if (zd.changed(base)) 4 else 2) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (zd.changedInstance(textField)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (zd.changedInstance(placeholder)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (zd.changedInstance(label)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (zd.changedInstance(leading)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (zd.changedInstance(trailing)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (zd.changedInstance(prefix)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (zd.changedInstance(suffix)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (zd.changedBoolean(singleLine)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (zd.changed(labelPosition)) 536870912 else 268435456)
            }
            // labelProgress is compared by equality or by identity depending on bit 8 of changed1.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (if ((changed1 and 8) == 0) zd.changed(labelProgress) else zd.changedInstance(labelProgress)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (zd.changedInstance(onLabelMeasured)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (zd.changedInstance(container)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (zd.changedInstance(supporting)) 2048 else 1024)
            }
            val dirty2 = if ((changed1 and 0x6000) == 0) dirty1 or (if (zd.changed(padding)) 16384 else 8192) else dirty1
            if (zd.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty2 and 0x2493) != 9362)) {
                val minPadding = TextOps.minIconPadding(zd)
                val progressBits = dirty2 and 0xe
                // The measure policy is rebuilt when onLabelMeasured, singleLine, labelPosition,
                // labelProgress or padding changed, or when the minimum icon padding differs from
                // last time. Otherwise the remembered policy is reused.
                val invalid = ((dirty2 and 0x70) == 32) or ((dirty and 0xe000000) == 67108864) or
                    ((dirty and 0x70000000) == 536870912) or
                    (progressBits == 4 || (dirty2 and 8) != 0 && zd.changed(labelProgress)) or
                    ((dirty2 and 0xe000) == 16384) or zd.changedFloat(minPadding)
                var policy = zd.rememberedValue()
                val empty = RememberMarker.EMPTY
                if (invalid || policy === empty) {
                    val newPolicy = TextFieldMeasurePolicy()
                    policy = newPolicy
                    newPolicy.onLabelMeasured = onLabelMeasured
                    newPolicy.singleLine = singleLine
                    newPolicy.labelPosition = labelPosition
                    newPolicy.labelProgress = labelProgress
                    newPolicy.padding = padding
                    newPolicy.minPadding = minPadding
                    zd.updateRememberedValue(policy)
                }
                val measurePolicy = policy as TextFieldMeasurePolicy
                val direction = zd.consume(Locals.layoutDirection) as LayoutDirection
                val keyHash = ComposeUtils.currentKeyHash(zd)
                val locals = zd.currentLocalMap()
                val materialized = Helpers.materialize(zd, base)
                zd.startReusableNode()
                val inserting = zd.inserting
                val factory = LayoutNode.CONSTRUCTOR
                if (inserting) {
                    zd.createNode(factory)
                } else {
                    zd.useNode()
                }
                val setMeasurePolicy = LayoutDefaults.setMeasurePolicy
                Updaters.set(setMeasurePolicy, zd, measurePolicy)
                val setLocals = LayoutDefaults.setLocalMap
                Updaters.set(setLocals, zd, locals)
                val setKeyHash = LayoutDefaults.setCompositeHash
                // The composite key hash is written only on insertion or when it differs from the
                // remembered one, so unchanged nodes skip the update.
                if (zd.inserting || zd.rememberedValue() != keyHash) {
                    KeyOps.updateKeyHash(keyHash, zd, keyHash, setKeyHash)
                }
                val setModifier = LayoutDefaults.setModifier
                Updaters.set(setModifier, zd, materialized)
                // The container is rendered inside the parent node before any slot, so it comes
                // first among the children.
                container.draw(zd, (dirty2 shr 6) and 0xe)
                val iconSize = SizeIconModifier.INSTANCE
                // Leading and trailing icons each get their own node, sized by SizeIconModifier
                // and aligned by iconAlignment.
                if (leading != null) {
                    zd.startReplaceGroup(2145628269)
                    val leadingModifier = LayoutTags.tag(base, "Leading").then(iconSize)
                    val leadingPolicy = BoxPolicies.measurePolicy(iconAlignment, false)
                    val leadingHash = ComposeUtils.currentKeyHash(zd)
                    val leadingLocals = zd.currentLocalMap()
                    val leadingMaterialized = Helpers.materialize(zd, leadingModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, leadingPolicy)
                    Updaters.set(setLocals, zd, leadingLocals)
                    if (zd.inserting || zd.rememberedValue() != leadingHash) {
                        KeyOps.updateKeyHash(leadingHash, zd, leadingHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, leadingMaterialized)
                    // (dirty shr 12) and 0xe moves the three changed bits for leading down to the
                    // first slot position that render expects.
                    leading.render(zd, (dirty shr 12) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(2145874285)
                    zd.end(false)
                }
                if (trailing != null) {
                    zd.startReplaceGroup(2145917003)
                    val trailingModifier = LayoutTags.tag(base, "Trailing").then(iconSize)
                    val trailingPolicy = BoxPolicies.measurePolicy(iconAlignment, false)
                    val trailingHash = ComposeUtils.currentKeyHash(zd)
                    val trailingLocals = zd.currentLocalMap()
                    val trailingMaterialized = Helpers.materialize(zd, trailingModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, trailingPolicy)
                    Updaters.set(setLocals, zd, trailingLocals)
                    if (zd.inserting || zd.rememberedValue() != trailingHash) {
                        KeyOps.updateKeyHash(trailingHash, zd, trailingHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, trailingMaterialized)
                    trailing.render(zd, (dirty shr 15) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(2146164941)
                    zd.end(false)
                }
                val ltr = LayoutDirection.Ltr
                // Start and end are mapped to left and right by layout direction, so in
                // right-to-left layouts the start padding is the right one.
                var startPadding = if (direction == ltr) padding.leftPadding(direction) else padding.rightPadding(direction)
                var endPadding = if (direction == ltr) padding.rightPadding(direction) else padding.leftPadding(direction)
                // An icon already provides spacing, so minPadding is subtracted on that side and
                // clamped at zero. Example: start padding 16 with minPadding 12 leaves 4; with
                // minPadding 20 the result would be -4 and becomes 0.
                if (leading != null) {
                    startPadding -= minPadding
                    if (startPadding < 0.0f) {
                        startPadding = 0.0f
                    }
                }
                if (trailing != null) {
                    endPadding -= minPadding
                    if (endPadding < 0.0f) {
                        endPadding = 0.0f
                    }
                }
                if (prefix != null) {
                    zd.startReplaceGroup(2146868920)
                    // Prefix takes the start padding and a gap of 2.0 on its end side, with a
                    // minimum height of 24 and wrapped content height.
                    val prefixModifier = Paddings.paddingWithMask(
                        SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(base, "Prefix"), 24.0f, Float.NaN)),
                        startPadding, 0.0f, 2.0f, 10,
                    )
                    val prefixPolicy = BoxPolicies.measurePolicy(contentAlignment, false)
                    val prefixHash = ComposeUtils.currentKeyHash(zd)
                    val prefixLocals = zd.currentLocalMap()
                    val prefixMaterialized = Helpers.materialize(zd, prefixModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, prefixPolicy)
                    Updaters.set(setLocals, zd, prefixLocals)
                    if (zd.inserting || zd.rememberedValue() != prefixHash) {
                        KeyOps.updateKeyHash(prefixHash, zd, prefixHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, prefixMaterialized)
                    prefix.render(zd, (dirty shr 18) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(2147196621)
                    zd.end(false)
                }
                if (suffix != null) {
                    zd.startReplaceGroup(2147239866)
                    // Suffix mirrors the prefix, with a gap of 2.0 on its start side and the end
                    // padding on the other side.
                    val suffixModifier = Paddings.paddingWithMask(
                        SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(base, "Suffix"), 24.0f, Float.NaN)),
                        2.0f, 0.0f, endPadding, 10,
                    )
                    val suffixPolicy = BoxPolicies.measurePolicy(contentAlignment, false)
                    val suffixHash = ComposeUtils.currentKeyHash(zd)
                    val suffixLocals = zd.currentLocalMap()
                    val suffixMaterialized = Helpers.materialize(zd, suffixModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, suffixPolicy)
                    Updaters.set(setLocals, zd, suffixLocals)
                    if (zd.inserting || zd.rememberedValue() != suffixHash) {
                        KeyOps.updateKeyHash(suffixHash, zd, suffixHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, suffixMaterialized)
                    suffix.render(zd, (dirty shr 21) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(-2147401651)
                    zd.end(false)
                }
                // The text field and the hint share one modifier. They take the start padding only
                // when no prefix uses it, and the end padding only when no suffix does.
                val fieldModifier = Paddings.paddingWithMask(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(base, 24.0f, Float.NaN)),
                    if (prefix == null) startPadding else 0.0f,
                    0.0f,
                    if (suffix != null) 0.0f else endPadding,
                    10,
                )
                if (placeholder != null) {
                    zd.startReplaceGroup(-2147031666)
                    // The placeholder receives its modifier directly instead of a wrapping node,
                    // with its changed bits placed in the second slot through and 0x70.
                    placeholder.renderWith(LayoutTags.tag(base, "Hint").then(fieldModifier), zd, (dirty shr 3) and 0x70)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(-2146940371)
                    zd.end(false)
                }
                val textFieldModifier = LayoutTags.tag(base, "TextField").then(fieldModifier)
                val textFieldPolicy = BoxPolicies.measurePolicy(contentAlignment, true)
                val textFieldHash = ComposeUtils.currentKeyHash(zd)
                val textFieldLocals = zd.currentLocalMap()
                val textFieldMaterialized = Helpers.materialize(zd, textFieldModifier)
                zd.startReusableNode()
                if (zd.inserting) {
                    zd.createNode(factory)
                } else {
                    zd.useNode()
                }
                Updaters.set(setMeasurePolicy, zd, textFieldPolicy)
                Updaters.set(setLocals, zd, textFieldLocals)
                if (zd.inserting || zd.rememberedValue() != textFieldHash) {
                    KeyOps.updateKeyHash(textFieldHash, zd, textFieldHash, setKeyHash)
                }
                Updaters.set(setModifier, zd, textFieldMaterialized)
                textField.render(zd, (dirty shr 3) and 0xe)
                zd.end(true)
                if (label != null) {
                    zd.startReplaceGroup(-2146287790)
                    // The label's position block is remembered and rebuilt only when labelProgress
                    // changed, then applied through a graphics layer on the label node.
                    val progressChanged = progressBits == 4 || (dirty2 and 8) != 0 && zd.changedInstance(labelProgress)
                    var positionBlock = zd.rememberedValue()
                    if (progressChanged || positionBlock === empty) {
                        val block = LabelPositionBlock(0.toByte())
                        positionBlock = block
                        block.progress = labelProgress
                        zd.updateRememberedValue(positionBlock)
                    }
                    val callback = positionBlock as Callback
                    val layerBlock = LayerBlock(9.toByte())
                    layerBlock.callback = callback
                    val labelModifier = LayoutTags.tag(SizeModifiers.wrapContentHeight(ComposeUtils.withLayer(base, layerBlock)), "Label").then(base)
                    val labelPolicy = BoxPolicies.measurePolicy(contentAlignment, false)
                    val labelHash = ComposeUtils.currentKeyHash(zd)
                    val labelLocals = zd.currentLocalMap()
                    val labelMaterialized = Helpers.materialize(zd, labelModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, labelPolicy)
                    Updaters.set(setLocals, zd, labelLocals)
                    if (zd.inserting || zd.rememberedValue() != labelHash) {
                        KeyOps.updateKeyHash(labelHash, zd, labelHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, labelMaterialized)
                    label.render(zd, (dirty shr 9) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(-2145892819)
                    zd.end(false)
                }
                if (supporting != null) {
                    zd.startReplaceGroup(-2145844304)
                    // Supporting text sits in its own node with fixed padding of 16, 4, 16 and 0
                    // and a minimum height of 16.
                    val supportingModifier = Paddings.padding(
                        SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(base, "Supporting"), 16.0f, Float.NaN)),
                        ContentPadding(16.0f, 4.0f, 16.0f, 0.0f),
                    )
                    val supportingPolicy = BoxPolicies.measurePolicy(contentAlignment, false)
                    val supportingHash = ComposeUtils.currentKeyHash(zd)
                    val supportingLocals = zd.currentLocalMap()
                    val supportingMaterialized = Helpers.materialize(zd, supportingModifier)
                    zd.startReusableNode()
                    if (zd.inserting) {
                        zd.createNode(factory)
                    } else {
                        zd.useNode()
                    }
                    Updaters.set(setMeasurePolicy, zd, supportingPolicy)
                    Updaters.set(setLocals, zd, supportingLocals)
                    if (zd.inserting || zd.rememberedValue() != supportingHash) {
                        KeyOps.updateKeyHash(supportingHash, zd, supportingHash, setKeyHash)
                    }
                    Updaters.set(setModifier, zd, supportingMaterialized)
                    supporting.render(zd, (dirty2 shr 9) and 0xe)
                    zd.end(true)
                    zd.end(false)
                } else {
                    zd.startReplaceGroup(-2145508915)
                    zd.end(false)
                }
                // Closes the parent layout node opened before the container was drawn.
                zd.end(true)
            } else {
                zd.skipToGroupEnd()
            }
            // The restart scope keeps every argument plus both changed masks, so the decoration
            // can be recomposed on its own.
            val scope = zd.endRestartGroup()
            if (scope != null) {
                val restart = LayoutRestart()
                restart.textField = textField
                restart.placeholder = placeholder
                restart.label = label
                restart.leading = leading
                restart.trailing = trailing
                restart.prefix = prefix
                restart.suffix = suffix
                restart.singleLine = singleLine
                restart.labelPosition = labelPosition
                restart.labelProgress = labelProgress
                restart.onLabelMeasured = onLabelMeasured
                restart.container = container
                restart.supporting = supporting
                restart.padding = padding
                restart.changed = changed
                restart.changed1 = changed1
                scope.block = restart
            }
        }

        // Copies the four float edges unchanged; roundOut converts them back to integers.
        @JvmStatic
        fun toRectBounds(f: RectF): BorderColors {
            return BorderColors(f.left, f.top, f.right, f.bottom)
        }

        // For kh ordinal 0, any i in 0..1048576 is accepted; for kh ordinal 1, only i equal to 48.
        // jh is not consulted. Other ordinals go to Preconditions.unreachable and return false if
        // that call returns.
        @JvmStatic
        fun isSupportedCombination(jh: CoreConfig, kh: DataMode, i: Int): Boolean {
            val ordinal = kh.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Preconditions.unreachable()
                    return false
                }
                if (i != 48) {
                    return false
                }
            } else if (i < 0 || i >= 1048577) {
                return false
            }
            return true
        }

        /** IssuerSerial: SEQUENCE { GeneralNames, INTEGER }, directory names must hold one SEQUENCE. */
        @JvmStatic
        @Throws(VerificationException::class)
        fun validateIssuerSerial(bs: ByteArray) {
            // Throws SIGNING_CERTIFICATE_MISMATCH unless bs is exactly SEQUENCE { SEQUENCE names,
            // INTEGER serial } with a minimal non-negative serial, at least one name, and every
            // directoryName ([4], tag 164) wrapping exactly one SEQUENCE. Other name forms are
            // counted but not inspected.
            val reader = DerReader(0, bs.size, bs)
            val outer = identifier(reader, 48)
            if (!reader.isComplete()) {
                throw signingCertificateMismatch()
            }
            val block = reader.slice(outer)
            val names = identifier(block, 48)
            // The serial is checked by isValidInteger, which wipes the content it reads.
            if (!isValidInteger(block, identifier(block, 2)) || !block.isComplete()) {
                throw signingCertificateMismatch()
            }
            val nameReader = block.slice(names)
            var count = 0
            while (!nameReader.isComplete()) {
                val name = nameReader.parseHeader() ?: throw signingCertificateMismatch()
                if (name.tag == 164) {
                    val content = nameReader.extractContent(name)
                    try {
                        val contentReader = DerReader(0, content.size, content)
                        var inner = contentReader.parseHeader()
                        // An inner element followed by trailing bytes is treated like a missing
                        // one, so a directoryName must hold one element and nothing else.
                        if (inner == null || !contentReader.isComplete()) {
                            inner = null
                        }
                        if (inner == null || inner.tag != 48) {
                            throw signingCertificateMismatch()
                        }
                    } finally {
                        content.fill(0)
                    }
                }
                count++
            }
            if (count == 0) {
                throw signingCertificateMismatch()
            }
        }

        // Every malformed bridge reply below falls back to this generic BRIDGE_ERROR failure.
        @JvmStatic
        fun bridgeErrorResponse(): BridgeFailure {
            val kind = BridgeFailureKind.BRIDGE_ERROR
            val failure = BridgeFailure()
            failure.code = kind
            return failure
        }

        /**
         * Checks the signing certificate attribute in [bs] against the certificate [bs1]:
         * the first ESSCertID must match its digest and, when present, its issuer and serial.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, VerificationException::class)
        fun auditResponseChain(bs: ByteArray, bs1: ByteArray) {
            // Resources are nested: the attribute, then the ESSCertID list, then the computed
            // digest, each released in its own finally, and only the first ESSCertID is checked. A
            // VerificationException with another code, or any RuntimeException, becomes
            // SIGNING_CERTIFICATE_MISMATCH. A NoSuchAlgorithmException from an unknown digest name
            // passes through.
            try {
                val attribute = mapAttributes(bs)
                try {
                    val list = parse(attribute.encodedValue as ByteArray, attribute.isV2)
                    try {
                        val info = list.firstOrNull() ?: throw signingCertificateMismatch()
                        val algorithm = info.algorithm
                        // The certificate bytes are hashed with the algorithm named in the
                        // ESSCertID and compared with its stored hash, and the computed digest is
                        // wiped afterwards.
                        val digest = MessageDigest.getInstance(algorithm.javaName).digest(bs1)
                        try {
                            if (!MessageDigest.isEqual(info.digest, digest)) {
                                throw signingCertificateMismatch()
                            }
                        } finally {
                            digest.fill(0)
                        }
                        val expected = info.attributes
                        // When the ESSCertID carries an IssuerSerial, the certificate side comes
                        // from CoreOps.parseSignedAttributes and must satisfy verifier. A
                        // MalformedCertificateException there counts as a mismatch.
                        if (expected != null) {
                            val matches = run {
                                val actual = try {
                                    CoreOps.parseSignedAttributes(bs1)
                                } catch (ex: MalformedCertificateException) {
                                    return@run false
                                }
                                try {
                                    verifier(expected, actual)
                                } finally {
                                    actual.fill(0)
                                }
                            }
                            if (!matches) {
                                throw signingCertificateMismatch()
                            }
                        }
                    } finally {
                        for (item in list) {
                            item.close()
                        }
                    }
                } finally {
                    attribute.close()
                }
            } catch (c: VerificationException) {
                if (c.code == ErrorCode.SIGNING_CERTIFICATE_MISMATCH) {
                    throw c
                }
                throw signingCertificateMismatch()
            } catch (e: RuntimeException) {
                throw signingCertificateMismatch()
            }
        }

        // Returns the position of alignment line p for pr1, or Int.MIN_VALUE when the line is
        // undefined. A value already in pr1's measure result is returned as it is; otherwise the
        // child's own line value is offset by the child's position within pr1. The child must be
        // non-null, or Checks.fail is called.
        @JvmStatic
        fun calculateAlignmentLine(pr1: PlaceableNode, p: LineKey): Int {
            val child = pr1.child()
            if (child == null) {
                Checks.fail("Child of $pr1 cannot be null when calculating alignment line")
            }
            if (pr1.measureResult().alignmentLines().containsKey(p)) {
                val position = pr1.measureResult().alignmentLines().get(p) as Int?
                if (position != null) {
                    return position
                }
            } else {
                val lineValue = child!!.lineValue(p)
                if (lineValue != Int.MIN_VALUE) {
                    // Both flags are saved, then set for a re-placement so the child's position is
                    // current, then restored to their earlier values rather than cleared, so an
                    // outer call in progress keeps its state.
                    val shallow = pr1.isShallowPlacing
                    val placing = pr1.isPlacingForAlignment
                    child.isShallowPlacing = true
                    pr1.isPlacingForAlignment = true
                    pr1.replace()
                    child.isShallowPlacing = shallow
                    pr1.isPlacingForAlignment = placing
                    // The child position is a packed Long: horizontal lines add its low 32 bits,
                    // other lines its high 32 bits. Example: a line at 10 in the child, with the
                    // low half holding 5, yields 15 for a HorizontalLineKey.
                    return lineValue + (if (p is HorizontalLineKey) child.position() and 0xffffffffL else child.position() shr 32).toInt()
                }
            }
            return Int.MIN_VALUE
        }

        // Throws NullPointerException with s as the message when o is null, and does nothing
        // otherwise.
        @JvmStatic
        fun requireNotNull(o: Any?, s: String) {
            if (o == null) {
                throw NullPointerException(s)
            }
        }

        // Rejects zero and negative values with IllegalArgumentException; 1 is the smallest
        // accepted value.
        @JvmStatic
        fun requirePositiveAtomicInt(i: Int) {
            require(i >= 1) { "Expected positive parallelism level, but got $i" }
        }

        // Creates an instance through the class's no-argument constructor, which must exist and be
        // public. A missing or non-public constructor, or an instantiation failure, becomes a
        // RuntimeException naming the class. The result is cast to CloseableViewModel, so any
        // other type throws ClassCastException.
        @JvmStatic
        fun instantiatePublicClass(c: Class<*>): CloseableViewModel {
            val declaredConstructor = try {
                c.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            }
            if (!Modifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $c")
            }
            try {
                return declaredConstructor.newInstance() as CloseableViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            }
        }

        // Decodes a bridge reply whose first byte is a status code. Status 1 is a success reply
        // read by threeByte; statuses 0 and 2 to 5 map to failure kinds and must be exactly one
        // byte long; anything else, or an empty array, is BRIDGE_ERROR. The array is wiped in the
        // finally, after the result has been built. Example: 03 gives REJECTED, while 03 00 gives
        // BRIDGE_ERROR.
        @JvmStatic
        fun decodeApduByte(bs: ByteArray): BridgeResponse {
            try {
                if (bs.size == 0) {
                    return bridgeErrorResponse()
                }
                return when (bs[0].toInt() and 0xff) {
                    0 -> stripTrailingValues(bs, BridgeFailureKind.BRIDGE_ERROR)
                    1 -> threeByte(bs)
                    2 -> stripTrailingValues(bs, BridgeFailureKind.CARD_UNAVAILABLE)
                    3 -> stripTrailingValues(bs, BridgeFailureKind.REJECTED)
                    4 -> stripTrailingValues(bs, BridgeFailureKind.TRANSPORT_ERROR)
                    5 -> stripTrailingValues(bs, BridgeFailureKind.INVALID_CARD_ACCESS)
                    else -> bridgeErrorResponse()
                }
            } finally {
                bs.fill(0)
            }
        }

        @JvmStatic
        fun stripTrailingValues(bs: ByteArray, kind: BridgeFailureKind): BridgeFailure {
            // A failure status carries no payload, so any extra byte turns the reply into a
            // generic error.
            if (bs.size == 1) {
                val failure = BridgeFailure()
                failure.code = kind
                return failure
            }
            return bridgeErrorResponse()
        }

        // A success reply is exactly three bytes: the status, a 0 or 1 flag for buttonsPressed,
        // and attemptsLeft, which must be at least 1. Example: 01 01 02 gives buttonsPressed true
        // with 2 attempts left, while 01 00 00 gives BRIDGE_ERROR.
        @JvmStatic
        fun threeByte(bs: ByteArray): BridgeResponse {
            if (bs.size != 3) {
                return bridgeErrorResponse()
            }
            val flag = bs[1].toInt() and 0xff
            val buttonsPressed: Boolean
            if (flag != 0) {
                if (flag != 1) {
                    return bridgeErrorResponse()
                }
                buttonsPressed = true
            } else {
                buttonsPressed = false
            }
            val attemptsLeft = bs[2].toInt() and 0xff
            if (attemptsLeft < 1) {
                return bridgeErrorResponse()
            }
            val state = CardState()
            state.buttonsPressed = buttonsPressed
            state.attemptsLeft = attemptsLeft
            val success = BridgeSuccess()
            success.status = state
            return success
        }

        /** Accepts a DER certificate or a single PEM certificate block and returns its DER bytes. */
        @JvmStatic
        fun readCertificateBytes(bs: ByteArray): ByteArray? {
            // Input is limited to 91477 bytes, and DER results to 65536 bytes. A first byte of
            // 0x30 (a SEQUENCE) selects the DER path; any other first byte selects PEM, which
            // requires every byte to be 7-bit ASCII.
            if (bs.size != 0 && bs.size <= 91477) {
                if ((bs[0].toInt() and 0xff) != 48) {
                    for (b in bs) {
                        if ((b.toInt() and 0xff) > 127) {
                            return null
                        }
                    }
                    val lines = String(bs, Encodings.text).lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.toList()
                    // After trimming and dropping blank lines, the first and last lines must be
                    // the BEGIN and END markers with at least one body line between them. Any
                    // other line inside that starts with five dashes, such as a second certificate
                    // block, makes the input rejected.
                    if (lines.size > 2 && lines.first() == "-----BEGIN CERTIFICATE-----" &&
                        lines.last() == "-----END CERTIFICATE-----"
                    ) {
                        val body = lines.subList(1, lines.size - 1)
                        if (body.any { it.startsWith("-----", false) }) {
                            return null
                        }
                        val decoded = try {
                            // The body lines are joined without separators and decoded with the
                            // basic Base64 decoder, which rejects characters outside its alphabet;
                            // a decode error returns null.
                            Base64.getDecoder().decode(body.joinToString(""))
                        } catch (e: IllegalArgumentException) {
                            return null
                        }
                        if (decoded.size != 0 && decoded.size <= 65536 && (decoded[0].toInt() and 0xff) == 48) {
                            var certificate: CertificateFacts? = null
                            try {
                                // CertParser.parse serves only as a validity check: its result is
                                // closed right away and the decoded bytes are returned.
                                certificate = CertParser.parse(decoded)
                            } catch (e: RuntimeException) {
                            }
                            if (certificate != null) {
                                certificate.close()
                                return decoded
                            }
                        }
                        // Reached when the decoded bytes fail any check; they are wiped before
                        // null is returned.
                        decoded.fill(0)
                    }
                    return null
                }
                // A DER input is copied, so the returned array is separate from bs, and the copy
                // is wiped if it does not parse; bs itself is not wiped. A DER input between 65537
                // and 91477 bytes falls through to null.
                if (bs.size <= 65536) {
                    val copy = bs.copyOf()
                    var certificate: CertificateFacts? = null
                    try {
                        certificate = CertParser.parse(copy)
                    } catch (e: RuntimeException) {
                    }
                    if (certificate == null) {
                        copy.fill(0)
                        return null
                    }
                    certificate.close()
                    return copy
                }
            }
            return null
        }

        /** Strips the leading slash of a PDF name; null when nothing is left. */
        @JvmStatic
        fun nameKey(s: String): String? {
            // Examples: /Root gives Root, a bare / gives null, and Root without the slash gives
            // null.
            val name = if (s.startsWith("/", false)) s else null
            if (name != null) {
                val key = name.drop(1)
                if (key.length > 0) {
                    return key
                }
            }
            return null
        }

        @JvmStatic
        fun boxOf(e: ValueFlow): PathTextAdapter {
            val box = PathTextAdapter(18.toByte(), false)
            box.payload = e
            return box
        }

        // Emits o to n, then always throws AbortFlowException carrying g, so the call never
        // returns normally.
        @JvmStatic
        suspend fun emitAbort(n: FlowSink, o: Any?, g: Any?) {
            n.emit(o)
            throw AbortFlowException(g)
        }

        /** Parses an AlgorithmIdentifier whose parameters, if any, must be NULL. */
        @JvmStatic
        @Throws(VerificationException::class)
        fun mapTextStyle(bs: ByteArray): DigestAlgorithm {
            // Throws SIGNING_CERTIFICATE_MISMATCH for anything but SEQUENCE { OID, optional NULL }
            // with nothing trailing, or for an OID that matches no DigestAlgorithm entry. bs and
            // every extracted buffer are wiped on the way out.
            try {
                val reader = DerReader(0, bs.size, bs)
                val outer = identifier(reader, 48)
                if (!reader.isComplete()) {
                    throw signingCertificateMismatch()
                }
                val block = reader.slice(outer)
                val oid = identifier(block, 6)
                val parameters = block.parseHeader()
                if (parameters != null) {
                    val encoded = block.extractElement(parameters)
                    try {
                        val paramReader = DerReader(0, encoded.size, encoded)
                        var element = paramReader.parseHeader()
                        if (element == null || !paramReader.isComplete()) {
                            element = null
                        }
                        // The parameters must be a single NULL (tag 5) with empty content, meaning
                        // start equals end. An absent parameters field is also accepted.
                        if (element == null || element.tag != 5 || element.start != element.end) {
                            throw signingCertificateMismatch()
                        }
                    } finally {
                        encoded.fill(0)
                    }
                }
                if (!block.isComplete()) {
                    throw signingCertificateMismatch()
                }
                val oidBytes = block.extractElement(oid)
                try {
                    // Each DigestAlgorithm's dotted oid is encoded and compared with the whole OID
                    // element, header included. Entries are tried in declaration order, and the
                    // first match wins.
                    return DigestAlgorithm.entries.firstOrNull { Arrays.equals(oidBytes, OidEncoder.encode(it.oid)) }
                        ?: throw signingCertificateMismatch()
                } finally {
                    oidBytes.fill(0)
                }
            } finally {
                bs.fill(0)
            }
        }

        // Builds, but does not throw, a ParseException whose message is the code's name and whose
        // errorCode field holds the code; callers throw the result.
        @JvmStatic
        fun pdfError(d: ErrorCode2): ParseException {
            val exception = ParseException(d.name)
            exception.errorCode = d
            return exception
        }

        // Builds the outlined person vector once and caches it in personIconCache; later calls
        // return the same instance.
        @JvmStatic
        fun personIcon(): VectorImage {
            val cached = personIconCache
            if (cached != null) {
                return cached
            }
            val builder = VectorBuilder("Outlined.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = SolidFill(Palette.defaultColor)
            val path = PathTextAdapter(27.toByte())
            // nodes is the list held in path.payload. RelMoveCommand and CubicCommand entries are
            // added to it directly between the builder calls, and the whole list is then passed to
            // addPathWithDefaults.
            val nodes = path.payload as ArrayList<Any>
            path.moveTo(12.0f, 6.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
            path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
            path.reflectiveCurveToRelative(-2.0f, -0.9f, -2.0f, -2.0f)
            path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
            nodes.add(RelMoveCommand(0.0f, 10.0f))
            path.curveToRelative(2.7f, 0.0f, 5.8f, 1.29f, 6.0f, 2.0f)
            path.lineTo(6.0f, 18.0f)
            path.curveToRelative(0.23f, -0.72f, 3.31f, -2.0f, 6.0f, -2.0f)
            nodes.add(RelMoveCommand(0.0f, -12.0f))
            nodes.add(CubicCommand(9.79f, 4.0f, 8.0f, 5.79f, 8.0f, 8.0f))
            path.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
            path.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
            path.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
            path.close()
            path.moveTo(12.0f, 14.0f)
            path.curveToRelative(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
            path.verticalLineToRelative(2.0f)
            path.horizontalLineToRelative(16.0f)
            path.verticalLineToRelative(-2.0f)
            path.curveToRelative(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
            path.close()
            VectorBuilder.addPathWithDefaults(builder, nodes, brush, 14336)
            val icon = builder.build()
            personIconCache = icon
            return icon
        }

        // Returns the nested Bundle stored under key s. A missing entry, or a value of another
        // type (getBundle yields null for both), throws IllegalArgumentException.
        @JvmStatic
        fun restoreBundle(s: String, bundle: Bundle): Bundle {
            val saved = bundle.getBundle(s)
            if (saved != null) {
                return saved
            }
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$s'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.",
            )
        }

        // Returns the selected text; min and max of the selection give the same span whether the
        // selection runs forward or backward.
        @JvmStatic
        fun the(m: TextSelection): NfcTag {
            val annotated = m.text
            val selection = m.selection
            return annotated.subSequence(OffsetConstants.min(selection), OffsetConstants.max(selection))
        }

        // Returns up to i characters following the selection's end, clipped to the text length.
        @JvmStatic
        fun textAfter(m: TextSelection, i: Int): NfcTag {
            val annotated = m.text
            val whole = m.text
            val selection = m.selection
            val start = OffsetConstants.max(selection)
            val end = OffsetConstants.max(selection)
            // end + i overflows exactly when the sum's sign differs from the signs of both
            // operands, which the xor test detects. Example: end 5, i 10 and length 8 give the
            // span 5..8; i = Int.MAX_VALUE wraps negative, so the text length is used instead.
            val sum = end + i
            // on overflow take the whole remaining text
            return annotated.subSequence(
                start,
                Math.min(if (((i xor sum) and (end xor sum)) < 0) whole.text.length else sum, whole.text.length),
            )
        }

        // Returns up to i characters before the selection's start, clipped at 0.
        @JvmStatic
        fun text(m: TextSelection, i: Int): NfcTag {
            val annotated = m.text
            val selection = m.selection
            val start = OffsetConstants.min(selection)
            // start - i overflows when start and i differ in sign and the result's sign differs
            // from start's. Example: start 3 and i 10 give -7, which is clamped to 0, so the span
            // is 0..3.
            val difference = start - i
            // on overflow start at the beginning
            return annotated.subSequence(
                Math.max(0, if (((start xor difference) and (i xor start)) < 0) 0 else difference),
                OffsetConstants.min(selection),
            )
        }

        // Looks up key s in the dictionary text s1 and returns its value when it is a single
        // decimal number with nothing after it. A dictionary that does not parse, a key without a
        // leading slash, or a missing entry returns null. Example: /Size in << /Size 12 >> gives
        // 12.
        @JvmStatic
        fun readIntEntry(s: String, s1: String): Int? {
            var result: Int? = null
            var dictionary: PdfDictionary? = null
            try {
                dictionary = PdfDictionary(s1)
            } catch (ignored: ParseException) {
            }
            if (dictionary != null) {
                val key = nameKey(s)
                if (key != null) {
                    val entry = dictionary.find(key)
                    if (entry != null) {
                        val bytes = CoreOps.asciiBytes(dictionary.valueText(entry))
                        if (bytes != null) {
                            val reader = PdfReader()
                            reader.input = bytes
                            reader.skipWhitespace()
                            val span = reader.readNumberSpan()
                            if (span != null) {
                                val number = PdfReader.decimalIn(bytes, span)
                                if (number != null) {
                                    try {
                                        reader.expectEnd()
                                        result = number
                                    } catch (ignored: ParseException) {
                                    }
                                }
                            }
                        }
                        return result
                    }
                }
            }
            return null
        }

        // Tests only whether SemanticKeys.flagged is present in the node's configuration, not what
        // value it holds.
        @JvmStatic
        fun hasSemanticsFlag(node: SemanticsNodeRef): Boolean {
            val config = node.config()
            val key = SemanticKeys.flagged
            return config.props.contains(key)
        }

        // True for an INTEGER element (tag 2) whose body is minimal and non-negative according to
        // requiresCaching; the extracted body is wiped in the finally.
        @JvmStatic
        fun isValidInteger(am1: DerReader, xy1: DerTag): Boolean {
            if (xy1.tag != 2) {
                return false
            }
            val bs = am1.extractContent(xy1)
            try {
                return requiresCaching(bs)
            } finally {
                bs.fill(0)
            }
        }
    }
}
