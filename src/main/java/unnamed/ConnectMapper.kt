/*
 * Gathers top-level helpers used across the program: PIN2 validation, ellipsis and caret offsets
 * for text layouts, selection pointer gestures, vector and bitmap resource loading into painters,
 * a text field decoration layout, share menu building, tag payload parsing, certificate chain
 * walking with OCSP response checks, and small index and string helpers. The certificate functions
 * run in a fixed order: validateCertificateChain calls validateChainLink for each link.
 * validateChainLink calls findValidCertificate, or validateChainLoop and validateIntermediate once
 * a trust anchor is reached. Every certificate function shares one PathCollector that records
 * issuers, candidates, revocations and verified certificates. verifyOcspResponse drives
 * filterResponderCertificates, verifySignature and buildRevocationResult in that order. Across
 * these paths, temporary byte copies are zeroed with fill(0) or ByteArrays.wipe once they are no
 * longer needed or when an error escapes.
 */
@file:JvmName("ConnectMapper")

package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.Signature
import java.time.Instant
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

const val BASE_LEVEL: Int = 9

@JvmField
val MID_LEVEL: Int = 10

@JvmField
val TOP_LEVEL: Int = 12

/**
 * Accepts 6 to 12 characters, each a decimal digit, and stores their character codes as the PIN
 * bytes; any other length or character is reported as an illegal argument and yields null. For
 * example "123456" becomes the bytes 49, 50, 51, 52, 53, 54.
 */
fun createPin2(sequence: CharSequence): PinSession? {
    if (sequence.length in 6..12) {
        for (i1 in 0 until sequence.length) {
            val charAt = sequence[i1]
            // ':' is the character right after '9', so this rejects everything outside '0'..'9',
            // including signs, spaces and non-ASCII digits.
            if ('0' > charAt || charAt >= ':') {
                ErrorReporter.illegalArgument("PIN2 has an invalid shape")
                return null
            }
        }
        val bs = ByteArray(sequence.length)
        for (i in 0 until sequence.length) {
            // The digit's character code is stored, not its numeric value: '7' becomes 55, not 7.
            bs[i] = sequence[i].code.toByte()
        }
        val kc = PinSession()
        kc.pin = bs
        return kc
    }
    ErrorReporter.illegalArgument("PIN2 has an invalid shape")
    return null
}

/**
 * Returns how far a left-to-right ellipsized line must be shifted when its left edge lies left of
 * zero, so that the visible text plus the ellipsis glyph sits at the line's end, or at its middle
 * when centered. Example: width 100, lineLeft -20, ellipsis start at x 50, ellipsis glyph 10: f is
 * 70, f1 is 80, so normal alignment returns 20 + 20 = 40 and centered returns 10 + 20 = 30. Lines
 * that are not ellipsized, not left-to-right, or start at or right of zero give 0.
 */
fun getLeftEllipsisOffset(
        layout: Layout,
        i: Int,
        paint: Paint,
): Float {
    val lineLeft = layout.getLineLeft(i)
    if (layout.getEllipsisCount(i) > 0 && layout.getParagraphDirection(i) == 1 && lineLeft < 0.0f) {
        val lineStart = layout.getLineStart(i)
        // Width of the kept text, measured from the line's own left edge up to where the ellipsis
        // begins.
        val f = layout.getPrimaryHorizontal(layout.getEllipsisStart(i) + lineStart) - lineLeft
        val f1 = paint.measureText("\u2026") + f
        val paragraphAlignment = layout.getParagraphAlignment(i)
        val abs: Float
        val f2: Float
        if (paragraphAlignment != null && paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
            abs = Math.abs(lineLeft)
            f2 = (layout.width - f1) / 2.0f
        } else {
            abs = Math.abs(lineLeft)
            f2 = layout.width - f1
        }
        return f2 + abs
    }
    return 0.0f
}

/**
 * Right-to-left counterpart of getLeftEllipsisOffset; it acts only when the line's right edge
 * extends past the layout width, and its result is negative. Example: width 100, lineRight 120,
 * ellipsis start at x 50, glyph 10: f is 70, f1 is 80, f2 is -20, so normal alignment returns -20
 * - 20 = -40 and centered returns -20 - 10 = -30.
 */
fun getRightEllipsisOffset(
        layout: Layout,
        i: Int,
        paint: Paint,
): Float {
    if (layout.getEllipsisCount(i) > 0) {
        val paragraphDirection = layout.getParagraphDirection(i)
        if (paragraphDirection == -1 && layout.width < layout.getLineRight(i)) {
            val lineStart = layout.getLineStart(i)
            val primaryHorizontal =
                    layout.getPrimaryHorizontal(layout.getEllipsisStart(i) + lineStart)
            val f = layout.getLineRight(i) - primaryHorizontal
            val f1 = paint.measureText("\u2026") + f
            val paragraphAlignment = layout.getParagraphAlignment(i)
            val f2: Float
            val f3: Float
            if (paragraphAlignment != null && paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                f2 = layout.width - layout.getLineRight(i)
                f3 = (layout.width - f1) / 2.0f
            } else {
                f2 = layout.width - layout.getLineRight(i)
                f3 = layout.width - f1
            }
            return f2 - f3
        }
    }
    return 0.0f
}

/**
 * Returns the top of the line that holds offset i, read from that paragraph's own layout; no
 * paragraph offset is added here. It returns 0 for a negative offset, for empty text, or for an
 * offset past the end of the chosen line.
 */
fun getCaretOffset(
        a: TextLayout,
        i: Int,
): Float {
    if (i >= 0) {
        val a1 = a.input
        val b = a.paragraphs
        if (a1.text.text.length != 0) {
            val min = Math.min(b.lineForOffset(i), Math.min(b.lineCount - 1, b.maxLines - 1))
            // Offsets that fall on lines cut off by maxLines are past this line's end and take the
            // 0 result.
            if (i <= b.lineEnd(min, false)) {
                b.requireLineIndex(min)
                val h = b.paragraphInfos
                val c = h[SharedUtils.findParagraphByLine(min, h)] as ParagraphInfo
                val a2 = c.paragraph
                // Converts the global line index to an index inside the paragraph's own layout,
                // since that layout numbers its lines from 0.
                val i1 = min - c.startLineIndex
                return a2.layout.getLineTop(i1).toFloat()
            }
        }
    }
    return 0.0f
}

/**
 * Runs the semantics action stored under the text-layout key with an empty list; the action is
 * expected to fill the list and return true. The first element is then the layout. A missing
 * action, or a false result, gives null.
 */
fun getTextLayoutResult(sq: SemanticsNodeInfo): TextLayout? {
    val list = ArrayList<Any?>()
    val a = SemanticKeys.getTextLayoutResult
    val o = sq.config.getOrNull(a)
    val q = o as ActionEntry?
    if (q != null) {
        val b = q.action as Transformer?
        if (b != null && b.apply(list) as Boolean) {
            return list[0] as TextLayout
        }
    }
    return null
}

fun hasAndroidAttribute(
        parser: XmlPullParser,
        s: String,
): Boolean {
    // Only checks whether the current tag carries the attribute in the android namespace; the
    // value itself is not resolved or read.
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", s) != null
}

/**
 * Builds a composite whose left, top, right and bottom entries each wrap an array with one entry
 * per source, taken in argument order. Left and right use PointerHandlerArray while top and bottom
 * use PointerHandlerArray2, each with the byte flags shown. With no sources every array is empty.
 */
fun combine(vararg f: PointerHandlerSource): PointerHandlerSource {
    val dj = PointerHandlerSource(0.toByte())
    dj.source = f
    val length = f.size
    val fgs = Array(length) { f[it].leftEntry() }
    val nc = PointerHandlerArray(1.toByte())
    nc.entries = fgs
    dj.left = PointerHandlerEntry(nc, 1.toByte())
    val fgs1 = Array(length) { f[it].topEntry() }
    val eg = PointerHandlerArray2(1.toByte())
    eg.entries = fgs1
    dj.top = PointerHandlerEntry(eg, 0.toByte())
    val fgs2 = Array(length) { f[it].rightEntry() }
    val nc1 = PointerHandlerArray(0.toByte())
    nc1.entries = fgs2
    dj.right = PointerHandlerEntry(nc1, 1.toByte())
    val fgs3 = Array(length) { f[it].bottomEntry() }
    val eg1 = PointerHandlerArray2(0.toByte())
    eg1.entries = fgs3
    dj.bottom = PointerHandlerEntry(eg1, 0.toByte())
    return dj
}

fun isRootNode(tn: LayoutNode): Boolean {
    // True for a node attached to an owner whose parent is absent or has no owner, and also for
    // any attached node that is deactivated.
    return tn.ownerView != null && (tn.getParent()?.ownerView == null || tn.deactivated)
}

/**
 * Finds an issuer for the certificate. It first looks among the collector's pending candidates,
 * then downloads from at most three distinct locations named in the certificate's facts. A
 * downloaded issuer that checks out at the instant is added to the collector and returned. If none
 * is found, it throws ISSUER_UNAVAILABLE.
 */
@Throws(PathException::class)
fun findValidCertificate(
        certificateBytes: ByteArray,
        facts: CertificateFacts,
        instant: Instant,
        collector: PathCollector,
        dependencies: ValidationMaterialCollectorDependencies,
): ByteArray {
    val pending = collector.pending as ArrayList<*>
    for (candidate in pending) {
        val candidateBytes = candidate as ByteArray
        // A candidate byte-identical to the certificate itself is skipped, so a self-issued
        // certificate never counts as its own issuer here.
        if (!Arrays.equals(candidateBytes, certificateBytes) &&
                        ChainChecks.checkIssuerAt(certificateBytes, candidateBytes, instant)
        ) {
            // A copy is returned so the caller can wipe it without touching the collector's
            // pending entry.
            return Arrays.copyOf(candidateBytes, candidateBytes.size)
        }
    }
    val list = ArrayList<String>()
    val set = LinkedHashSet<String>()
    // Duplicates are dropped and the list stops at three: locations [a, b, a, c, d] yield [a, b,
    // c].
    for (uri in facts.locations.uris as List<String>) {
        if (!set.add(uri)) {
            continue
        }
        list.add(uri)
        if (list.size == 3) {
            break
        }
    }
    for (uri in list) {
        val kind = RequestKind.CERTIFICATE
        var fetchedBytes: ByteArray? = null
        // A failed download is swallowed and the next location is tried; only a null result or an
        // exception leads to skipping.
        try {
            fetchedBytes = dependencies.fetcher.fetch(uri, kind)
        } catch (e2: Exception) {
            // a location that cannot be fetched is skipped
        }
        if (fetchedBytes != null) {
            val parsedBytes =
                    try {
                        MiscUtils.readCertificateBytes(fetchedBytes)
                    } catch (e3: Throwable) {
                        // On a parse exception the downloaded bytes are zeroed before the error
                        // propagates, so the download does not linger in memory.
                        fetchedBytes.fill(0)
                        throw e3
                    }
            // Bytes that do not parse as a certificate are zeroed and the next location is tried.
            if (parsedBytes == null) {
                fetchedBytes.fill(0)
                continue
            }
            val matched =
                    try {
                        if (ChainChecks.checkIssuerAt(certificateBytes, parsedBytes, instant)) {
                            // The match is recorded as a candidate before returning, so a later
                            // lookup can reuse it from pending.
                            collector.addCandidate(parsedBytes)
                            true
                        } else {
                            false
                        }
                    } catch (e3: Throwable) {
                        fetchedBytes.fill(0)
                        parsedBytes.fill(0)
                        throw e3
                    }
            // The raw download is zeroed whether or not it matched; only the parsed bytes of a
            // match survive.
            fetchedBytes.fill(0)
            if (!matched) {
                parsedBytes.fill(0)
                continue
            }
            return parsedBytes
        }
    }
    throw PathException(PathReason.ISSUER_UNAVAILABLE, null)
}

suspend fun handleDragGesture(
        g: PointerInputHandlerEntry,
        e1: SelectionObserver,
        t: PointerHolder,
        ud: PointerEvent,
) {
    // None is the baseline adjustment: single clicks use it, and later code compares against it to
    // tell word or paragraph selection apart.
    val j = SelectionAdjustment.None
    val be = ud.changes[0] as PointerInputChange
    // When shift is held (meta state bit 0), the existing selection is extended instead of starting
    // a new one.
    if ((ud.keyboardModifiers and 1) != 0) {
        // When the observer declines to extend, the event is left unconsumed and no drag is
        // tracked.
        if (!e1.onExtend(be.position)) {
            return
        }
        // onDragDone is called on both normal and exceptional exits, so the observer can end its
        // drag state even if the gesture is cancelled.
        try {
            be.consume()
            val a = be.id
            val zx = DragFlagSetter(12.toByte())
            zx.target = e1
            val dragged = DragUtils.drag(g, a, zx)
            // After a completed drag, every change in the current event that moved is consumed, so
            // later handlers in this pass see it as used.
            if (dragged as Boolean) {
                val changes = g.pointerNode.currentEvent.changes
                for (i in 0 until changes.size) {
                    val change = changes[i] as PointerInputChange
                    if (PointerChecks.positionChanged(change)) {
                        change.consume()
                    }
                }
            }
        } catch (e4: Throwable) {
            e1.onDragDone()
            throw e4
        }
        e1.onDragDone()
        return
    }
    // Click count 1 gives None and 2 gives Word; any other count, including 3 or more, gives
    // Paragraph.
    val a = t.clickCount
    val m =
            when (a) {
                1 -> j
                2 -> SelectionAdjustment.Word
                else -> SelectionAdjustment.Paragraph
            }
    // onStart receives the click count as well, and a false return ends the gesture without
    // consuming anything.
    if (!e1.onStart(be.position, m, a)) {
        return
    }
    try {
        val gj = BooleanHolder()
        // The flag starts true for word or paragraph selection and is handed to the drag task,
        // which may change it; moved changes are consumed only when it is still true after the
        // drag.
        gj.value = m != j
        val a1 = be.id
        val q = DragFlagSetter(14.toByte())
        q.observer = e1
        q.adjustment = m
        q.flag = gj
        val dragged = DragUtils.drag(g, a1, q)
        if (dragged as Boolean && gj.value) {
            val changes = g.pointerNode.currentEvent.changes
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerInputChange
                if (PointerChecks.positionChanged(change)) {
                    change.consume()
                }
            }
        }
    } catch (e4: Throwable) {
        e1.onDragDone()
        throw e4
    }
    e1.onDragDone()
}

fun createMutableState(o: Any?): DeferredValue {
    // Equality is structural, so writing a value equal to the current one is handled according to
    // MutationPolicy.STRUCTURAL rather than by identity.
    return DeferredValue(o, MutationPolicy.STRUCTURAL)
}

/**
 * Processes one link of the chain. If the certificate matches a trust anchor, it records the
 * anchor, walks further issuers with validateChainLoop, and returns null so the caller stops.
 * Otherwise it finds the issuer, records it, checks revocation unless the certificate is already
 * verified, marks the certificate verified, and returns the issuer bytes for the caller to own.
 */
@Throws(RevocationCheckException::class, PathException::class)
fun validateChainLink(
        certificateBytes: ByteArray,
        linkIndex: Int,
        context: ChainLinkContext,
): ByteArray? {
    val time = context.time
    val collector = context.state
    val dependencies = context.dependencies
    val facts =
            try {
                CertParser.parse(certificateBytes)
            } catch (e1: RuntimeException) {
                null
            }
                    ?: throw PathException(PathReason.CERTIFICATE_MALFORMED, null)
    facts.use {
        val request = context.request
        // An empty anchor set fails immediately, before any issuer lookup or download.
        if (request.trustAnchors.isEmpty()) {
            throw PathException(PathReason.TRUST_ANCHOR_UNAVAILABLE, null)
        }
        val trustAnchors = request.trustAnchors
        for (anchor in trustAnchors) {
            // Anchors are matched by exact bytes; a certificate with the same subject but
            // different encoding is not treated as an anchor.
            if (Arrays.equals(anchor as ByteArray, certificateBytes)) {
                collector.recordIssuer(certificateBytes)
                val validationTime = request.validationTime
                val enrichment = EnrichmentContext()
                enrichment.referenceTime = validationTime
                enrichment.evidenceTime = time
                // Remaining depth after this link: linkIndex 0 leaves 11 further steps, and
                // linkIndex 11 leaves 0, so validateChainLoop does nothing.
                enrichment.maximumAdditionalDepth = 11 - linkIndex
                enrichment.collection = collector
                enrichment.dependencies = dependencies
                validateChainLoop(certificateBytes, enrichment)
                return null
            }
        }
        val issuerBytes = findValidCertificate(certificateBytes, facts, request.validationTime, collector, dependencies)
        try {
            collector.recordIssuer(issuerBytes)
            // A certificate already verified earlier skips the revocation check; this keeps
            // repeated walks over the same certificate from fetching evidence twice.
            if (PathCollector.contains(collector.verified as ArrayList<ByteArray>, certificateBytes)) {
                return issuerBytes
            }
            val revocation = RevocationChecker.check(certificateBytes, facts, issuerBytes, time, dependencies)
            revocation.use {
                collector.addRevocation(revocation)
            }
            val verified = collector.verified as ArrayList<ByteArray>
            if (!PathCollector.contains(verified, certificateBytes)) {
                // A copy is stored so that the collector's entry is unaffected when the caller
                // wipes certificateBytes.
                verified.add(Arrays.copyOf(certificateBytes, certificateBytes.size))
            }
            return issuerBytes
        } catch (e2: Throwable) {
            // On any failure after the issuer was found, its bytes are zeroed before rethrowing,
            // because the caller never receives them.
            issuerBytes.fill(0)
            throw e2
        }
    }
}

/**
 * Keeps the requested transport when it is available, otherwise falls back to USB before NFC, and
 * returns null when neither is available. Example: NFC requested, USB available, NFC not available
 * gives USB.
 */
fun selectTransport(
        nt: TransportKind,
        z: Boolean,
        z1: Boolean,
): TransportKind? {
    val nt2 = TransportKind.USB
    if (nt == nt2 && z) {
        return nt2
    }
    val nt3 = TransportKind.NFC
    if (nt == nt3 && z1) {
        return nt3
    }
    if (z) {
        return nt2
    }
    if (z1) {
        return nt3
    }
    return null
}

/**
 * Turns a resource id into a painter. It resolves the resource value through a shared cache. A
 * string ending in ".xml" is treated as a vector: it is parsed into an image vector, cached weakly
 * by theme and id, and painted. Any other resource is loaded as a bitmap and remembered in the
 * composition. Returns null when the XML root is not a vector or a path lacks pathData.
 */
fun painterResource(
        b: Int,
        zd: Scope,
): Painter? {
    val context = zd.consume(Locals.CONTEXT) as Context
    val resources = zd.consume(ThemeKeyA.resources) as Resources
    val nk = zd.consume(ThemeKeyA.valueCache) as ResourceCache
    val value: TypedValue =
            synchronized(nk) {
                var cached = nk.values.get(b) as TypedValue?
                if (cached == null) {
                    cached = TypedValue()
                    resources.getValue(b, cached, true)
                    val a = nk.values
                    // insertIndex gives the slot for the key; key and value are written into the
                    // parallel arrays at that same slot.
                    val d = a.insertIndex(b)
                    val c = a.values
                    a.keys[d] = b
                    c[d] = cached
                }
                cached
            }
    val string = value.string
    if (string != null && StringUtils.endsWith(string.toString(), ".xml", false)) {
        zd.startReplaceGroup(-1771798434)
        val theme = context.theme
        val changingConfigurations = value.changingConfigurations
        val gh = zd.consume(ThemeKeyA.vectorCache) as VectorCache
        val fh = VectorCacheKey()
        fh.theme = theme
        fh.resId = b
        // The cache holds weak references, so an entry may have been collected and then the XML is
        // parsed again.
        val reference: Reference<*>? = gh.entries.get(fh) as WeakReference<*>?
        var eh: ImageVectorEntry? =
                if (reference != null) {
                    reference.get() as ImageVectorEntry?
                } else {
                    null
                }
        if (eh == null) {
            val xml: XmlPullParser = resources.getXml(b)
            var next = xml.next()
            // Skips ahead to the first START_TAG (2) or END_DOCUMENT (1); reaching the end first
            // means the file has no root element.
            while (next != 2 && next != 1) {
                next = xml.next()
            }
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            }
            if (xml.name != "vector") {
                ErrorReporter.illegalArgument("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                return null
            }
            val set: AttributeSet = Xml.asAttributeSet(xml)
            val o = VectorParserState()
            o.parser = xml
            o.configurations = 0
            o.pathParser = PathParser()
            val a = ObjectChecks.VECTOR_ATTRS
            val array: TypedArray =
                    if (theme == null) {
                        resources.obtainAttributes(set, a)
                    } else {
                        theme.obtainStyledAttributes(set, a, 0, 0)
                    }
            o.updateConfig(array.changingConfigurations)
            // autoMirrored is read only when the raw tag declares it; otherwise it defaults to
            // false even if a style supplies it.
            val z =
                    if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "autoMirrored") != null) {
                        array.getBoolean(5, false)
                    } else {
                        false
                    }
            o.updateConfig(array.changingConfigurations)
            val c = o.namedFloat(array, "viewportWidth", 7, 0.0f)
            val c1 = o.namedFloat(array, "viewportHeight", 8, 0.0f)
            // Both viewport sizes must be positive; zero or negative values abort with the array's
            // position description.
            if (c <= 0.0f) {
                val s = array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0"
                throw XmlPullParserException(s)
            }
            if (c1 <= 0.0f) {
                val s = array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0"
                throw XmlPullParserException(s)
            }
            val dimension = array.getDimension(3, 0.0f)
            o.updateConfig(array.changingConfigurations)
            val dimension1 = array.getDimension(2, 0.0f)
            o.updateConfig(array.changingConfigurations)
            val g: Long
            if (array.hasValue(1)) {
                val value1 = TypedValue()
                array.getValue(1, value1)
                // TYPE_ATTRIBUTE (2) is an unresolved theme attribute, which leaves the tint at
                // its default.
                if (value1.type == 2) {
                    g = StateValue.DEFAULT
                } else {
                    val list: ColorStateList?
                    if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tint") != null) {
                        val value3 = TypedValue()
                        array.getValue(1, value3)
                        val type = value3.type
                        if (type == 2) {
                            val s = "Failed to resolve attribute at index 1: " + value3
                            throw UnsupportedOperationException(s)
                        }
                        // TypedValue types 28 to 31 are inline color integers; any other type is
                        // loaded as a color state list resource, and a failure there leaves the
                        // tint unset.
                        if (type >= 28 && type <= 31) {
                            list = ColorStateList.valueOf(value3.data)
                        } else {
                            val resources1 = array.resources
                            val resourceId = array.getResourceId(1, 0)
                            list =
                                    try {
                                        ColorStateList.createFromXml(resources1, resources1.getXml(resourceId), theme)
                                    } catch (e1: Exception) {
                                        null
                                    }
                        }
                    } else {
                        list = null
                    }
                    o.updateConfig(array.changingConfigurations)
                    g = if (list != null) StateValue.fromArgb(list.defaultColor) else StateValue.DEFAULT
                }
            } else {
                g = StateValue.DEFAULT
            }
            val i = array.getInt(6, -1)
            o.updateConfig(array.changingConfigurations)
            // tintMode is remapped value by value: absent (-1) and unknown values give 5, 14 gives
            // 13, 15 gives 14, 16 gives 12, and 3, 5 and 9 keep their value.
            val i1 =
                    when (i) {
                        -1 -> 5
                        3 -> 3
                        5 -> 5
                        9 -> 9
                        14 -> 13
                        15 -> 14
                        16 -> 12
                        else -> 5
                    }
            // Pixel dimensions are converted back to density-independent units: 48 px at density 2
            // becomes 24.
            val f = dimension / resources.displayMetrics.density
            val f1 = dimension1 / resources.displayMetrics.density
            array.recycle()
            val ch = VectorBuilder(null, f, f1, c, c1, g, i1, z, 1)
            var i2 = 0
            // Walks events until END_DOCUMENT, or until an end tag is reached at depth 0.
            while (xml.eventType != 1 && (xml.depth >= 1 || xml.eventType != 3)) {
                val d = java.util.Collections.emptyList<Any?>()
                val d1 = o.parser as XmlResourceParser
                val e1 = o.pathParser as PathParser
                val eventType = d1.eventType
                if (eventType != 2) {
                    if (eventType == 3 && "group" == d1.name) {
                        // i2 counts builder groups opened inside the current XML group: the group
                        // itself plus one for each clip-path. On the group's end tag all of them
                        // are popped. Example: group, clip-path, path gives i2 2 at the end tag,
                        // so the clip group and then the group are folded into their parents.
                        i2++
                        for (i3 in 0 until i2) {
                            val i5 = ch.groupStack
                            if (ch.consumed) {
                                Preconditions.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                            }
                            val bh = i5.removeAt(i5.size - 1) as GroupParams
                            (i5[i5.size - 1] as GroupParams).children.add(VectorBuilder.toGroupNode(bh))
                        }
                        // Restores the clip-path count that was saved when the enclosing group
                        // opened, so its own clip groups are popped at its end tag.
                        val b1 = o.groupStack
                        if (b1 != null) {
                            var c2 = o.groupDepth
                            if (c2 != 0) {
                                c2--
                                o.groupDepth = c2
                                i2 = b1[c2]
                            } else {
                                i2 = 0
                            }
                        } else {
                            i2 = 0
                        }
                    }
                } else {
                    val name = d1.name
                    if (name != null) {
                        when (name) {
                            "group" -> {
                                val b1 = ObjectChecks.GROUP_ATTRS
                                val array1: TypedArray =
                                        if (theme == null) {
                                            resources.obtainAttributes(set, b1)
                                        } else {
                                            theme.obtainStyledAttributes(set, b1, 0, 0)
                                        }
                                o.updateConfig(array1.changingConfigurations)
                                val c2 = o.namedFloat(array1, "rotation", 5, 0.0f)
                                val f2 = array1.getFloat(1, 0.0f)
                                o.updateConfig(array1.changingConfigurations)
                                val f3 = array1.getFloat(2, 0.0f)
                                o.updateConfig(array1.changingConfigurations)
                                val c3 = o.namedFloat(array1, "scaleX", 3, 1.0f)
                                val c4 = o.namedFloat(array1, "scaleY", 4, 1.0f)
                                val c5 = o.namedFloat(array1, "translateX", 6, 0.0f)
                                val c6 = o.namedFloat(array1, "translateY", 7, 0.0f)
                                val string1 = array1.getString(0)
                                o.updateConfig(array1.changingConfigurations)
                                val s = string1 ?: ""
                                array1.recycle()
                                if (ch.consumed) {
                                    Preconditions.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                val bh = GroupParams(s, c2, f2, f3, c3, c4, c5, c6, d, 512)
                                ch.groupStack.add(bh)
                                var b2 = o.groupStack
                                if (b2 == null) {
                                    // The saved-count stack starts with 4 slots and doubles when
                                    // full: a fifth nested group grows it from 4 to 8.
                                    b2 = IntArray(4)
                                    o.groupStack = b2
                                } else if (o.groupDepth >= b2.size) {
                                    b2 = Arrays.copyOf(b2, b2.size * 2)
                                    o.groupStack = b2
                                }
                                // The enclosing scope's clip-path count is saved, and counting
                                // restarts at 0 inside the new group.
                                b2!![o.groupDepth++] = i2
                                i2 = 0
                            }
                            "path" -> {
                                val c2 = ObjectChecks.PATH_ATTRS
                                val array1: TypedArray =
                                        if (theme == null) {
                                            resources.obtainAttributes(set, c2)
                                        } else {
                                            theme.obtainStyledAttributes(set, c2, 0, 0)
                                        }
                                o.updateConfig(array1.changingConfigurations)
                                // pathData must appear on the raw tag, otherwise the whole
                                // resource yields null.
                                if (d1.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                    ErrorReporter.illegalArgument("No path data available")
                                    return null
                                }
                                val string1 = array1.getString(0)
                                o.updateConfig(array1.changingConfigurations)
                                val s = string1 ?: ""
                                val string2 = array1.getString(2)
                                o.updateConfig(array1.changingConfigurations)
                                val list: List<*>
                                // A missing path string leaves an empty node list rather than
                                // failing.
                                if (string2 == null) {
                                    list = d
                                } else {
                                    val list1 = ArrayList<Any?>()
                                    e1.parsePathData(string2, list1)
                                    list = list1
                                }
                                val zq1 = o.namedColor(array1, theme, "fillColor", 1)
                                val c3 = o.namedFloat(array1, "fillAlpha", 12, 1.0f)
                                val i3 =
                                        if (!hasAndroidAttribute(o.parser as XmlResourceParser, "strokeLineCap")) {
                                            -1
                                        } else {
                                            array1.getInt(8, -1)
                                        }
                                o.updateConfig(array1.changingConfigurations)
                                // Line cap values 1 and 2 pass through; 0, absent (-1) and
                                // anything else become 0. The join below follows the same mapping.
                                val i5 =
                                        when (i3) {
                                            1 -> 1
                                            2 -> 2
                                            else -> 0
                                        }
                                val i6 =
                                        if (!hasAndroidAttribute(o.parser as XmlResourceParser, "strokeLineJoin")) {
                                            -1
                                        } else {
                                            array1.getInt(9, -1)
                                        }
                                o.updateConfig(array1.changingConfigurations)
                                val i7 =
                                        when (i6) {
                                            1 -> 1
                                            2 -> 2
                                            else -> 0
                                        }
                                val c4 = o.namedFloat(array1, "strokeMiterLimit", 10, 4.0f)
                                val zq2 = o.namedColor(array1, theme, "strokeColor", 3)
                                val c5 = o.namedFloat(array1, "strokeAlpha", 11, 1.0f)
                                val c6 = o.namedFloat(array1, "strokeWidth", 4, 1.0f)
                                val c7 = o.namedFloat(array1, "trimPathEnd", 6, 1.0f)
                                val c8 = o.namedFloat(array1, "trimPathOffset", 7, 0.0f)
                                val c10 = o.namedFloat(array1, "trimPathStart", 5, 0.0f)
                                // fillType defaults to 0 when the tag does not declare it; any
                                // nonzero value becomes fill type 1 in addPath.
                                val i8 = if (!hasAndroidAttribute(o.parser as XmlResourceParser, "fillType")) 0 else array1.getInt(13, 0)
                                o.updateConfig(array1.changingConfigurations)
                                array1.recycle()
                                val e2 = zq1.shader as Shader?
                                val d2 = zq1.color
                                val nh1: Brush?
                                if (e2 != null || d2 != 0) {
                                    if (e2 != null) {
                                        val oh1 = ShaderBrush()
                                        oh1.shader = e2
                                        // packed "unspecified" size
                                        oh1.createdSize = 9205357640488583168L
                                        nh1 = oh1
                                    } else {
                                        val d3 = StateValue.fromArgb(d2)
                                        nh1 = SolidFill(d3)
                                    }
                                } else {
                                    nh1 = null
                                }
                                val e3 = zq2.shader as Shader?
                                val d3 = zq2.color
                                val nh2: Brush?
                                if (e3 != null || d3 != 0) {
                                    if (e3 != null) {
                                        val oh1 = ShaderBrush()
                                        oh1.shader = e3
                                        oh1.createdSize = 9205357640488583168L
                                        nh2 = oh1
                                    } else {
                                        val d4 = StateValue.fromArgb(d3)
                                        nh2 = SolidFill(d4)
                                    }
                                } else {
                                    nh2 = null
                                }
                                ch.addPath(list, if (i8 == 0) 0 else 1, s, nh1, c3, nh2, c5, c6, i5, i7, c4, c10, c7, c8)
                            }
                            "clip-path" -> {
                                val d2 = ObjectChecks.CLIP_PATH_ATTRS
                                val array1: TypedArray =
                                        if (theme == null) {
                                            resources.obtainAttributes(set, d2)
                                        } else {
                                            theme.obtainStyledAttributes(set, d2, 0, 0)
                                        }
                                o.updateConfig(array1.changingConfigurations)
                                val string1 = array1.getString(0)
                                o.updateConfig(array1.changingConfigurations)
                                val s = string1 ?: ""
                                val string2 = array1.getString(1)
                                o.updateConfig(array1.changingConfigurations)
                                val list: List<*>
                                if (string2 == null) {
                                    list = d
                                } else {
                                    val list1 = ArrayList<Any?>()
                                    e1.parsePathData(string2, list1)
                                    list = list1
                                }
                                array1.recycle()
                                if (ch.consumed) {
                                    Preconditions.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                // A clip-path is modelled as an identity-transform group whose
                                // clip is the parsed path; later paths land inside it until the
                                // enclosing group ends.
                                val bh = GroupParams(s, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, list, 512)
                                ch.groupStack.add(bh)
                                i2++
                            }
                        }
                    }
                }
                xml.next()
            }
            // The entry's configuration flags combine those of the resource value with every
            // attribute array read during parsing.
            val i3 = changingConfigurations or o.configurations
            val dh = ch.build()
            val entry = ImageVectorEntry()
            entry.imageVector = dh
            entry.configFlags = i3
            eh = entry
            gh.entries.put(fh, WeakReference(entry))
        }
        val sb = VectorPainters.rememberPainter(eh.imageVector, zd)
        zd.endGroup(false)
        return sb
    }
    zd.startReplaceGroup(-1771643000)
    val theme = context.theme
    // The bitmap is reloaded when the resource string, the id or the theme changed, or when
    // nothing has been remembered yet.
    val z = zd.changed(string) or zd.changedInt(b)
    val z1 = zd.changed(theme) or z
    var o = zd.rememberedValue()
    if (z1 || o === RememberMarker.EMPTY) {
        try {
            val drawable: Drawable = resources.getDrawable(b, null)
            // A drawable that is not a BitmapDrawable fails the cast, and that is reported through
            // the same load-error path.
            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
            o = CanvasImage(bitmap)
        } catch (e1: Exception) {
            val s = "Error attempting to load resource: " + string
            throw ValidationFailure(s, e1)
        }
        zd.updateRememberedValue(o)
    }
    val s = o as CanvasImage
    val width = s.bitmap.width
    // Width goes into the high 32 bits and height into the low 32: 640 by 480 packs as (640 shl
    // 32) or 480.
    val l = (s.bitmap.height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
    val hf1 = BitmapPainter(s, l)
    zd.endGroup(false)
    return hf1
}

/**
 * Creates the state on the first composition only, then writes the latest value on every call, so
 * readers of the returned state see the newest argument.
 */
fun rememberUpdatedState(
        o: Any?,
        zd: Scope,
): MutableState {
    var o1 = zd.rememberedValue()
    if (o1 === RememberMarker.EMPTY) {
        val newValue = createMutableState(o)
        o1 = newValue
        zd.updateRememberedValue(newValue)
    }
    val ox = o1 as MutableState
    ox.setValue(o)
    return ox
}

/**
 * Scans the owner's node-to-holder map in iteration order and returns the holder of the first
 * layout node with id i, or null if none matches.
 */
fun findNodeHolder(
        c: OwnerView,
        i: Int,
): InteropViewHolder? {
    val iterator = (c.getLayoutNodeToHolder().entries).iterator()
    var o: Any? = null
    while (iterator.hasNext()) {
        val e = iterator.next()
        if ((e.key as LayoutNode).id == i) {
            o = e
            break
        }
    }
    val entry = o as Map.Entry<*, *>?
    if (entry != null) {
        return entry.value as InteropViewHolder
    }
    return null
}

/**
 * Shares the upstream flow into a new state flow seeded with f. The sharing coroutine is launched
 * in uu, and the returned Animator wraps that state flow. The eager sharing mode starts with
 * DEFAULT, while every other mode starts UNDISPATCHED.
 */
fun animateToValue(
        wc: FlowSource,
        uu: Continuation2,
        wv: SharingMode,
        f: Float?,
): Animator {
    val d = EmptyContext.INSTANCE
    val el = ShareConfig(wc, d)
    val aw = HolderRegistry.mutableStateFlow(f)
    val e1 = el.context as CoroutineContext
    val d1 = el.upstream as FlowSource
    PathVerifier.launch(
            uu,
            e1,
            if (wv == SharingModes.eager) StartMode.DEFAULT else StartMode.UNDISPATCHED,
            SharingCoroutine(wv, d1, aw, f, null, 2.toByte())
    )
    return Animator(aw)
}

/**
 * Turns a parsed response status into a result. Ordinal 0 builds the result; 1 throws REVOKED and
 * 2 throws UNKNOWN; any other ordinal goes to Assertions.fail. The result keeps the passed array
 * itself, not a copy.
 */
@Throws(OcspException::class)
fun buildRevocationResult(responseBytes: ByteArray, responseData: ResponseData): VerifiedOcspResponse? {
    val ordinal = responseData.status.ordinal
    if (ordinal != 0) {
        if (ordinal == 1) {
            throw createValidationException(OcspError.REVOKED)
        }
        if (ordinal == 2) {
            throw createValidationException(OcspError.UNKNOWN)
        }
        Assertions.fail()
        return null
    }
    val thisUpdate = responseData.thisUpdate
    val nextUpdate = responseData.nextUpdate
    val producedAt = responseData.producedAt
    val result = VerifiedOcspResponse(2.toByte())
    result.encoded = responseBytes
    result.thisUpdate = thisUpdate
    result.nextUpdate = nextUpdate
    result.producedAt = producedAt
    return result
}

/**
 * Both arguments pack two floats as raw bits, the first in the high 32 bits and the second in the
 * low 32; the halves are multiplied pairwise and packed again. Example: (2, 3) times (4, 0.5)
 * gives (8, 1.5).
 */
fun multiplyPacked(
        l: Long,
        l1: Long,
): Long {
    val intBitsToFloat = java.lang.Float.intBitsToFloat((l shr 32).toInt())
    val f = java.lang.Float.intBitsToFloat((l1 shr 32).toInt()) * intBitsToFloat
    val intBitsToFloat1 = java.lang.Float.intBitsToFloat((l and 0xffffffffL).toInt())
    val f1 = java.lang.Float.intBitsToFloat((l1 and 0xffffffffL).toInt()) * intBitsToFloat1
    val l2 = java.lang.Float.floatToRawIntBits(f).toLong()
    // Masking the low half keeps a negative float's sign bit from spreading into the high half.
    return (java.lang.Float.floatToRawIntBits(f1).toLong() and 0xffffffffL) or (l2 shl 32)
}

/**
 * Copies characters from index i1 up to, but not including, i2 into cs starting at index i.
 * Example: i 5, i1 2, i2 4 writes characters 2 and 3 into cs[5] and cs[6]. When i1 is not below i2
 * nothing is copied.
 */
fun copyChars(
        sequence: CharSequence,
        cs: CharArray,
        i: Int,
        i1: Int,
        i2: Int,
) {
    // An annotated string is unwrapped so the copy reads its text directly.
    if (sequence is NfcTag) {
        copyChars(sequence.text, cs, i, i1, i2)
        return
    }

    var start = i1
    var dst = i
    while (start < i2) {
        cs[dst] = sequence[start]
        start++
        dst++
    }
}

/**
 * Maps the codes 0, 1, 3, 5, 6 and 7 to platform widget class names; every other code, including 2
 * and 4, gives null.
 */
fun getWidgetClassName(i: Int): String? {
    return when (i) {
        0 -> "android.widget.Button"
        1 -> "android.widget.CheckBox"
        3 -> "android.widget.RadioButton"
        5 -> "android.widget.ImageView"
        6 -> "android.widget.Spinner"
        7 -> "android.widget.NumberPicker"
        else -> null
    }
}

/**
 * Waits for the pointer to pass touch slop, and continues only when the returned change is within
 * slop distance of the down position. It then starts a word selection there and tracks the drag. A
 * completed drag consumes moved changes and calls onStop; an incomplete drag calls onCancel, and
 * so does cancellation before the exception is rethrown.
 */
suspend fun handlePressGesture(
        g: PointerInputHandlerEntry,
        h: ChannelRef2,
        ud: PointerEvent,
) {
    try {
        val i1 = ud.changes.first() as PointerInputChange
        val a = i1.id
        val be = DragUtils.awaitSlop(g, a) as PointerInputChange?
        if (be == null) {
            return
        }
        val c = be.position
        val g1 = DragUtils.touchSlop(g.viewConfiguration(), i1.type)
        // If awaitSlop gave nothing, or the distance is not below slop, the gesture ends with no
        // observer callbacks at all.
        if (!(PackedVector.magnitude(PackedVector.offsetBy(i1.position, c)) < g1)) {
            return
        }
        h.onStart(c, SelectionAdjustment.Word)
        val a1 = be.id
        val ir = PointerDragTask(1.toByte())
        ir.observer = h
        val dragged = DragUtils.drag(g, a1, ir)
        if (dragged as Boolean) {
            val changes = g.pointerNode.currentEvent.changes
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerInputChange
                if (PointerChecks.positionChanged(change)) {
                    change.consume()
                }
            }
            h.onStop()
            return
        }
        h.onCancel()
    } catch (e: CancellationException) {
        h.onCancel()
        throw e
    }
}

/**
 * Starts a selection at the down position, word-wise for click counts up to 2 and paragraph-wise
 * above that. It waits up to the long-press timeout for the press to resolve, then tracks the
 * drag. Cancellation always reaches onCancel before the exception is rethrown.
 */
suspend fun handleLongPressGesture(
        g: PointerInputHandlerEntry,
        h: ChannelRef2,
        ud: PointerEvent,
        i: Int,
) {
    try {
        val be = ud.changes.first() as PointerInputChange
        val j = be.id
        h.onStart(be.position, if (i > 2) SelectionAdjustment.Paragraph else SelectionAdjustment.Word)
        val i1 = DragAccumulator()
        // packed "unspecified" offset
        i1.value = 9205357640488583168L
        val c = g.viewConfiguration().longPressTimeout()
        val eq2 = LongPressWaiter(j, i1, null)
        // A null result means the timeout elapsed, which is treated as Timeout: the drag continues
        // without an extra onDrag call.
        var h1 = g.withTimeoutOrNull(c, eq2) as LongPressResult?
        if (h1 == null) {
            h1 = LongPressResult.Timeout
        }
        if (h1 == LongPressResult.Cancel) {
            h.onCancel()
            return
        }
        if (h1 == LongPressResult.Up) {
            h.onStop()
            return
        }
        // A drag detected while waiting is delivered first, with the offset the waiter
        // accumulated, then the normal drag tracking takes over.
        if (h1 == LongPressResult.Drag) {
            h.onDrag(i1.value)
        }
        val ir = PointerDragTask(2.toByte())
        ir.observer = h
        val k = DragUtils.drag(g, j, ir)
        if (k as Boolean) {
            val changes = g.pointerNode.currentEvent.changes
            for (index in 0 until changes.size) {
                val change = changes[index] as PointerInputChange
                if (PointerChecks.positionChanged(change)) {
                    change.consume()
                }
            }
            h.onStop()
            return
        }
        h.onCancel()
    } catch (e: CancellationException) {
        h.onCancel()
        throw e
    }
}

/**
 * Checks an OCSP response for a certificate and its issuer. It rejects oversized inputs, parses
 * both certificates, and matches the response to the certificate id and nonce. It then checks
 * timestamps and that the issuer was valid at thisUpdate, picks authorized responders, verifies
 * the signature, and builds the result. Every failure zeroes the response copy, and parsed objects
 * are closed on every path.
 */
@Throws(OcspException::class)
fun verifyOcspResponse(
        responseBytes: ByteArray,
        certificateBytes: ByteArray,
        issuerBytes: ByteArray,
        nonce: ByteArray,
        instant: Instant,
): VerifiedOcspResponse? {
    // Bounds: the nonce must be 1 to 128 bytes and the response 1 to 65536 bytes; anything else is
    // rejected before any parsing.
    if (nonce.isEmpty() || nonce.size > 128) {
        throw createValidationException(OcspError.NONCE_MALFORMED)
    }
    if (responseBytes.isEmpty() || responseBytes.size > 65536) {
        throw createValidationException(OcspError.MALFORMED)
    }
    // Work is done on a copy, so the caller's array is neither kept nor wiped.
    val responseCopy = Arrays.copyOf(responseBytes, responseBytes.size)
    var ok = false
    try {
        val certificate = SharedUtils.parseX509Certificate(certificateBytes)
                ?: throw createValidationException(OcspError.CERTIFICATE_UNPARSEABLE)
        val issuer = SharedUtils.parseX509Certificate(issuerBytes)
        if (issuer == null) {
            // The issuer failed before use blocks were entered, so the certificate has to be
            // closed by hand here.
            certificate.close()
            throw createValidationException(OcspError.CERTIFICATE_UNPARSEABLE)
        }
        return certificate.use {
            issuer.use {
                val certificateFacts = certificate.resource
                val issuerFacts = issuer.resource
                val certificateId = certificateFacts.certificateId(issuerFacts)
                certificateId.use {
                    val response = CertificateParser.parseResponse(responseCopy, certificateId, nonce)
                    response.use {
                        val responseData = response.data as ResponseData
                        ResponseTimeValidator.validateTimestamps(responseData, instant)
                        // The issuer relationship is checked at the response's thisUpdate time,
                        // not at the caller's instant.
                        if (!ChainChecks.checkIssuerAt(certificateBytes, issuerBytes, responseData.thisUpdate)) {
                            throw createValidationException(OcspError.ISSUER_MISMATCH)
                        }
                        val algorithmBytes = response.signatureAlgorithm as ByteArray
                        // The algorithm bytes are copied for parsing and the copy is zeroed in
                        // finally, whether parsing succeeds or not.
                        val algorithmCopy = Arrays.copyOf(algorithmBytes, algorithmBytes.size)
                        val algorithm =
                                try {
                                    SignatureAlgorithms.parseSignatureAlgorithm(algorithmCopy)
                                } finally {
                                    algorithmCopy.fill(0)
                                }
                        val list = filterResponderCertificates(response, issuer)
                        // Every responder object is closed quietly after verification, so a close
                        // failure cannot hide the verification outcome.
                        try {
                            verifySignature(response, list, algorithm)
                        } finally {
                            for (o in list) {
                                ClosableHolder.closeQuietly(o as AutoCloseable)
                            }
                        }
                        // The result keeps a reference to responseCopy, which is why responseCopy must not be wiped
                        // once this succeeds.
                        val result = buildRevocationResult(responseCopy, responseData)
                        // Set only after the result exists, so the catch below wipes the copy on
                        // every failure path and on no success path.
                        ok = true
                        result
                    }
                }
            }
        }
    } catch (e1: Throwable) {
        if (!ok) {
            responseCopy.fill(0)
        }
        throw e1
    }
}

/**
 * Tries each responder's public key in list order and returns at the first one that verifies the
 * signed data. An empty list, or a list where no key verifies, throws SIGNATURE_INVALID. Security
 * or runtime errors from one responder just move on to the next.
 */
@Throws(OcspException::class)
fun verifySignature(
        response: ParsedResponse,
        list: ArrayList<*>,
        algorithm: String,
) {
    val tbsBytes = (response.data as ResponseData).tbsBytes
    val tbsCopy = Arrays.copyOf(tbsBytes, tbsBytes.size)
    val signatureBytes = response.signature as ByteArray
    val signatureCopy = Arrays.copyOf(signatureBytes, signatureBytes.size)
    try {
        if (list.isEmpty()) {
            throw createValidationException(OcspError.SIGNATURE_INVALID)
        }
        for (o in list) {
            val responder = o as CertChainVerifier
            var verified = false
            try {
                // A fresh Signature instance is created for each responder, so state from a failed
                // attempt cannot leak into the next one.
                val instance = Signature.getInstance(algorithm)
                instance.initVerify(responder.certificate.publicKey)
                instance.update(tbsCopy)
                verified = instance.verify(signatureCopy)
            } catch (e1: GeneralSecurityException) {
                // a responder that cannot verify is skipped
            } catch (e1: RuntimeException) {
                // a responder that cannot verify is skipped
            }
            if (verified) {
                return
            }
        }
        throw createValidationException(OcspError.SIGNATURE_INVALID)
    } finally {
        tbsCopy.fill(0)
        signatureCopy.fill(0)
    }
}

/**
 * Walks from the leaf toward a trust anchor, at most 12 links. A repeated certificate throws
 * CHAIN_CYCLE, and needing more links throws CHAIN_TOO_DEEP. Example: leaf, intermediate, anchor:
 * link 0 returns the intermediate, link 1 returns the anchor, and link 2 recognises the anchor and
 * returns null, which ends the walk normally.
 */
@Throws(RevocationCheckException::class, PathException::class)
fun validateCertificateChain(
        request: ValidationRequest,
        time: Instant,
        collector: PathCollector,
        dependencies: ValidationMaterialCollectorDependencies,
) {
    val context = ChainLinkContext()
    context.request = request
    context.time = time
    context.state = collector
    context.dependencies = dependencies
    val leafCertificate = request.leafCertificate
    var certificateBytes = Arrays.copyOf(leafCertificate, leafCertificate.size)
    val list = ArrayList<ByteArray>()
    // Index for the wiping loop in finally.
    var i = 0
    try {
        var i1 = 0
        while (i1 < 12) {
            for (o in list) {
                // A certificate already visited on this walk means the chain loops back on itself.
                if (Arrays.equals(o, certificateBytes)) {
                    throw PathException(PathReason.CHAIN_CYCLE, null)
                }
            }
            list.add(Arrays.copyOf(certificateBytes, certificateBytes.size))
            val issuerBytes = validateChainLink(certificateBytes, i1, context) ?: return
            // The current certificate is zeroed once its issuer is in hand, and the issuer becomes
            // the certificate for the next link.
            certificateBytes.fill(0)
            i1++
            certificateBytes = issuerBytes
        }
        throw PathException(PathReason.CHAIN_TOO_DEEP, null)
    } finally {
        certificateBytes.fill(0)
        while (i < list.size) {
            val o = list[i]
            i++
            ByteArrays.wipe(o)
        }
    }
}

fun createSharedFlowDropOldest(): SharedFlowHolder {
    val sw = SharedFlowHolder()
    // The channel is created with capacity 1 and the DROP_OLDEST mode.
    sw.channel = ObjectChecks.createChannel(1, DispatchMode.DROP_OLDEST)
    return sw
}

/**
 * A leaf counterpart of combine: it holds the string as its source, and each side entry has no
 * array but the same byte flag that combine uses for that side.
 */
fun createKeyedNode(f: String): PointerHandlerSource {
    val dj = PointerHandlerSource(1.toByte())
    dj.source = f
    dj.left = PointerHandlerEntry(null, 1.toByte())
    dj.top = PointerHandlerEntry(null, 0.toByte())
    dj.right = PointerHandlerEntry(null, 1.toByte())
    dj.bottom = PointerHandlerEntry(null, 0.toByte())
    return dj
}

/**
 * Lays out a decorated text field as one layout node. The children are the container, optional
 * leading and trailing icons, optional prefix and suffix, an optional label, an optional
 * placeholder, the text field itself, and optional supporting text. Each child is tagged by role.
 * The measure policy is remembered and rebuilt only when its inputs change. Parameter change flags
 * in q and r decide whether the body runs or is skipped.
 */
fun decorateTextField(
        textField: BinaryAction,
        label: BinaryAction?,
        placeholder: ComposableFunction?,
        leading: BinaryAction?,
        trailing: BinaryAction?,
        prefix: BinaryAction?,
        suffix: BinaryAction?,
        singleLine: Boolean,
        labelPosition: LabelPlacement,
        labelProgress: LabelProgress,
        container: BinaryAction,
        supporting: BinaryAction?,
        padding: ContentPadding,
        zd: Scope,
        q: Int,
        r: Int,
) {
    val j1 = LayoutDefaults.center
    val f1 = LayoutDefaults.topStart
    zd.startRestartGroup(-1086465551)
    val d2 = EmptyModifier.INSTANCE
    val i1 = 2
    var i2: Int
    // Each parameter owns a 3-bit slot in q. When the caller left a slot at 0, it is filled with 4
    // if the value changed and with 2 if not. For textField that means 32 or 16.
    if ((q and 6) == 0) {
        i2 = q or (if (zd.changed(d2)) 4 else 2)
    } else {
        i2 = q
    }
    val i3 = 16
    if ((q and 0x30) == 0) {
        i2 = i2 or (if (zd.changedInstance(textField)) 32 else 16)
    }
    val i5 = 128
    if ((q and 0x180) == 0) {
        i2 = i2 or (if (zd.changedInstance(label)) 256 else 128)
    }
    val i6 = 1024
    if ((q and 0xc00) == 0) {
        i2 = i2 or (if (zd.changedInstance(placeholder)) 2048 else 1024)
    }
    if ((q and 0x6000) == 0) {
        i2 = i2 or (if (zd.changedInstance(leading)) 16384 else 8192)
    }
    if ((0x30000 and q) == 0) {
        i2 = i2 or (if (zd.changedInstance(trailing)) 131072 else 65536)
    }
    if ((0x180000 and q) == 0) {
        i2 = i2 or (if (zd.changedInstance(prefix)) 1048576 else 524288)
    }
    if ((0xc00000 and q) == 0) {
        i2 = i2 or (if (zd.changedInstance(suffix)) 8388608 else 4194304)
    }
    if ((0x6000000 and q) == 0) {
        i2 = i2 or (if (zd.changedBoolean(singleLine)) 67108864 else 33554432)
    }
    if ((q and 0x30000000) == 0) {
        i2 = i2 or (if (zd.changed(labelPosition)) 536870912 else 268435456)
    }
    var i7: Int
    if ((r and 6) == 0) {
        // For labelProgress, bit 8 of r selects instance comparison instead of equality
        // comparison.
        i7 = r or (if (if ((r and 8) == 0) zd.changed(labelProgress) else zd.changedInstance(labelProgress)) 4 else i1)
    } else {
        i7 = r
    }
    if ((r and 0x30) == 0) {
        i7 = i7 or (if (zd.changedInstance(container)) 32 else i3)
    }
    if ((r and 0x180) == 0) {
        i7 = i7 or (if (zd.changedInstance(supporting)) 256 else i5)
    }
    val i8 = if ((r and 0xc00) == 0) i7 or (if (zd.changed(padding)) 2048 else i6) else i7
    // 306783378 is the mask 0x12492493 minus its lowest bit. So the body is skipped only when bit
    // 0 is clear and every slot reports unchanged, with the same test on r; otherwise it runs.
    if (zd.shouldExecute(i2 and 1, (i2 and 0x12492493) != 306783378 || (i8 and 0x493) != 1170)) {
        val f2 = TextFieldMetrics.minHeight(zd)
        val i9 = i8 and 0xe
        // The policy is rebuilt when singleLine, labelPosition, labelProgress or padding changed,
        // or when the minimum height changed.
        val z = ((i2 and 0xe000000) == 67108864) or ((i2 and 0x70000000) == 536870912) or
                (i9 == 4 || ((i8 and 8) != 0 && zd.changed(labelProgress))) or
                ((i8 and 0x1c00) == 2048) or zd.changedFloat(f2)
        var o1 = zd.rememberedValue()
        val a1 = RememberMarker.EMPTY
        if (z || o1 === a1) {
            val policy = TextFieldMeasurePolicy()
            o1 = policy
            policy.singleLine = singleLine
            policy.labelPosition = labelPosition
            policy.labelProgress = labelProgress
            policy.padding = padding
            policy.minHeight = f2
            zd.updateRememberedValue(o1)
        }
        val r1 = o1 as TextFieldMeasurePolicy
        val dn = zd.consume(Locals.layoutDirection) as LayoutDirection
        val i10 = ComposeUtils.currentKeyHash(zd)
        val hb = zd.currentLocalMap()
        val jv = Helpers.materialize(zd, d2)
        // Each child box follows the same order: create the node when inserting or reuse it
        // otherwise, then set the measure policy, local map, composite hash and modifier, emit the
        // content, and close the node with endGroup(true).
        zd.startReusableNode()
        val z1 = zd.inserting
        val ft1 = LayoutNode.CONSTRUCTOR
        if (z1) {
            zd.createNode(ft1)
        } else {
            zd.useNode()
        }
        val ks1 = LayoutDefaults.setMeasurePolicy
        Updaters.set(ks1, zd, r1)
        val z2 = LayoutDefaults.setLocalMap
        Updaters.set(z2, zd, hb)
        val ks2 = LayoutDefaults.setCompositeHash
        if (zd.inserting || zd.rememberedValue() != i10) {
            KtUtils.updateCompositeHash(i10, zd, i10, ks2)
        }
        val y = LayoutDefaults.setModifier
        Updaters.set(y, zd, jv)
        // The container is emitted first, with its change flags shifted out of r into the slot
        // position the lambda expects.
        container.apply(zd, (i8 shr 3) and 0xe)
        val d3 = SizeIconModifier.INSTANCE
        if (leading != null) {
            zd.startReplaceGroup(-1445181094)
            // The role tags attached to each child name it, so the measure policy can identify
            // children regardless of order.
            val jv1 = LayoutTags.tag(d2, "Leading")
            val jv2 = jv1.then(d3)
            val pu = BoxPolicies.measurePolicy(j1, false)
            val i11 = ComposeUtils.currentKeyHash(zd)
            val hb2 = zd.currentLocalMap()
            val jv3 = Helpers.materialize(zd, jv2)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu)
            Updaters.set(z2, zd, hb2)
            if (zd.inserting || zd.rememberedValue() != i11) {
                KtUtils.updateCompositeHash(i11, zd, i11, ks2)
            }
            Updaters.set(y, zd, jv3)
            leading.apply(zd, (i2 shr 12) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1444935078)
            zd.endGroup(false)
        }
        if (trailing != null) {
            zd.startReplaceGroup(-1444892360)
            val jv1 = LayoutTags.tag(d2, "Trailing")
            val jv2 = jv1.then(d3)
            val pu = BoxPolicies.measurePolicy(j1, false)
            val i11 = ComposeUtils.currentKeyHash(zd)
            val hb2 = zd.currentLocalMap()
            val jv3 = Helpers.materialize(zd, jv2)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu)
            Updaters.set(z2, zd, hb2)
            if (zd.inserting || zd.rememberedValue() != i11) {
                KtUtils.updateCompositeHash(i11, zd, i11, ks2)
            }
            Updaters.set(y, zd, jv3)
            trailing.apply(zd, (i2 shr 15) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1444644422)
            zd.endGroup(false)
        }
        // a2 holds the start-side padding and b1 the end-side padding: left and right in
        // left-to-right layouts, swapped otherwise.
        val dn1 = LayoutDirection.Ltr
        var a2: Float
        if (dn == dn1) {
            a2 = padding.leftPadding(dn)
        } else {
            a2 = padding.rightPadding(dn)
        }
        var b1: Float
        if (dn == dn1) {
            b1 = padding.rightPadding(dn)
        } else {
            b1 = padding.leftPadding(dn)
        }
        val b0 = TextFieldMetrics.iconPadding(zd)
        // Beside an icon, the icon padding is taken off that side and clamped at 0: 16 minus 12
        // gives 4, while 8 minus 12 gives 0.
        if (leading != null) {
            a2 -= b0
            if (a2 < 0.0f) {
                a2 = 0.0f
            }
        }
        if (trailing != null) {
            b1 -= b0
            if (b1 < 0.0f) {
                b1 = 0.0f
            }
        }
        if (prefix != null) {
            zd.startReplaceGroup(-1443868027)
            // The prefix takes the start padding and sits 2 units from the text; the suffix below
            // mirrors this with the end padding.
            val jv1 = Paddings.paddingWithMask(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(d2, "Prefix"), 24.0f, Float.NaN)),
                    a2, 0.0f, 2.0f, 10
            )
            val pu = BoxPolicies.measurePolicy(f1, false)
            val i11 = ComposeUtils.currentKeyHash(zd)
            val hb2 = zd.currentLocalMap()
            val jv2 = Helpers.materialize(zd, jv1)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu)
            Updaters.set(z2, zd, hb2)
            if (zd.inserting || zd.rememberedValue() != i11) {
                KtUtils.updateCompositeHash(i11, zd, i11, ks2)
            }
            Updaters.set(y, zd, jv2)
            prefix.apply(zd, (i2 shr 18) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1443540326)
            zd.endGroup(false)
        }
        if (suffix != null) {
            zd.startReplaceGroup(-1443497081)
            val jv1 = Paddings.paddingWithMask(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(d2, "Suffix"), 24.0f, Float.NaN)),
                    2.0f, 0.0f, b1, 10
            )
            val pu = BoxPolicies.measurePolicy(f1, false)
            val i11 = ComposeUtils.currentKeyHash(zd)
            val hb2 = zd.currentLocalMap()
            val jv2 = Helpers.materialize(zd, jv1)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu)
            Updaters.set(z2, zd, hb2)
            if (zd.inserting || zd.rememberedValue() != i11) {
                KtUtils.updateCompositeHash(i11, zd, i11, ks2)
            }
            Updaters.set(y, zd, jv2)
            suffix.apply(zd, (i2 shr 21) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1443171302)
            zd.endGroup(false)
        }
        val jv1 = Paddings.paddingWithMask(d2, a2, 0.0f, b1, 10)
        if (label != null) {
            zd.startReplaceGroup(-1442671489)
            val jv2 = LayoutTags.tag(d2, "Label")
            // The progress lambda is rebuilt only when labelProgress changed, so the label
            // modifier keeps the same provider otherwise.
            val i11 = if (i9 != 4 && ((i8 and 8) == 0 || !zd.changedInstance(labelProgress))) 0 else 1
            var o3 = zd.rememberedValue()
            if (i11 != 0 || o3 === a1) {
                val progress = ProgressLambda(1.toByte())
                o3 = progress
                progress.target = labelProgress
                zd.updateRememberedValue(o3)
            }
            val rc = o3 as FloatProvider
            val t = LayoutIdLambda(9.toByte())
            t.target = rc
            val jv3 = SizeModifiers.wrapContentHeight(LabelMinHeight.modifier(jv2, t)).then(jv1)
            val pu = BoxPolicies.measurePolicy(f1, false)
            val i12 = ComposeUtils.currentKeyHash(zd)
            val hb2 = zd.currentLocalMap()
            val jv4 = Helpers.materialize(zd, jv3)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu)
            Updaters.set(z2, zd, hb2)
            if (zd.inserting || zd.rememberedValue() != i12) {
                KtUtils.updateCompositeHash(i12, zd, i12, ks2)
            }
            Updaters.set(y, zd, jv4)
            label.apply(zd, (i2 shr 6) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1442276518)
            zd.endGroup(false)
        }
        // The text field and placeholder get the start or end padding only when no prefix or
        // suffix already supplies it.
        val jv2 = Paddings.paddingWithMask(
                SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(d2, 24.0f, Float.NaN)),
                if (prefix == null) a2 else 0.0f,
                0.0f,
                if (suffix == null) b1 else 0.0f,
                10
        )
        if (placeholder != null) {
            zd.startReplaceGroup(-1441906533)
            placeholder.invoke(LayoutTags.tag(d2, "Hint").then(jv2), zd, (i2 shr 6) and 0x70)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1441815238)
            zd.endGroup(false)
        }
        val jv3 = LayoutTags.tag(d2, "TextField").then(jv2)
        // The text field box is the only one built with true as the second measure policy
        // argument.
        val pu = BoxPolicies.measurePolicy(f1, true)
        val i11 = ComposeUtils.currentKeyHash(zd)
        val hb2 = zd.currentLocalMap()
        val jv4 = Helpers.materialize(zd, jv3)
        zd.startReusableNode()
        if (zd.inserting) {
            zd.createNode(ft1)
        } else {
            zd.useNode()
        }
        Updaters.set(ks1, zd, pu)
        Updaters.set(z2, zd, hb2)
        if (zd.inserting || zd.rememberedValue() != i11) {
            KtUtils.updateCompositeHash(i11, zd, i11, ks2)
        }
        Updaters.set(y, zd, jv4)
        textField.apply(zd, (i2 shr 3) and 0xe)
        zd.endGroup(true)
        if (supporting != null) {
            zd.startReplaceGroup(-1441566587)
            // Supporting text gets fixed padding of 16 at the sides and 4 on top, and a minimum
            // height of 16.
            val jv5 = Paddings.padding(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(LayoutTags.tag(d2, "Supporting"), 16.0f, Float.NaN)),
                    ContentPadding(16.0f, 4.0f, 16.0f, 0.0f)
            )
            val pu1 = BoxPolicies.measurePolicy(f1, false)
            val i12 = ComposeUtils.currentKeyHash(zd)
            val hb3 = zd.currentLocalMap()
            val jv6 = Helpers.materialize(zd, jv5)
            zd.startReusableNode()
            if (zd.inserting) {
                zd.createNode(ft1)
            } else {
                zd.useNode()
            }
            Updaters.set(ks1, zd, pu1)
            Updaters.set(z2, zd, hb3)
            if (zd.inserting || zd.rememberedValue() != i12) {
                KtUtils.updateCompositeHash(i12, zd, i12, ks2)
            }
            Updaters.set(y, zd, jv6)
            supporting.apply(zd, (i8 shr 6) and 0xe)
            zd.endGroup(true)
            zd.endGroup(false)
        } else {
            zd.startReplaceGroup(-1441177382)
            zd.endGroup(false)
        }
        zd.endGroup(true)
    } else {
        zd.skipToGroupEnd()
    }
    // When a restart scope exists, it keeps every argument plus q and r, so the function can
    // re-run with the same inputs later.
    val si = zd.endRestartGroup()
    if (si != null) {
        val restarter = TextFieldRestarter()
        restarter.textField = textField
        restarter.label = label
        restarter.placeholder = placeholder
        restarter.leading = leading
        restarter.trailing = trailing
        restarter.prefix = prefix
        restarter.suffix = suffix
        restarter.singleLine = singleLine
        restarter.labelPosition = labelPosition
        restarter.labelProgress = labelProgress
        restarter.container = container
        restarter.supporting = supporting
        restarter.padding = padding
        restarter.changed = q
        restarter.changedDefault = r
        si.block = restarter
    }
}

/**
 * Adds one menu item per share target, framed by separators, but only when the selection is not
 * collapsed, the text is not empty, and at least one target exists. Each item is keyed by its
 * position, labelled by the package manager, and carries an action that holds the context, target,
 * enabled flag, text and selection.
 */
fun populateShareMenu(
        qz: ShareMenuHolder,
        context: Context,
        enabled: Boolean,
        text: CharSequence,
        selection: Long,
) {
    if (!OffsetConstants.isCollapsed(selection) && text.length != 0) {
        val packageManager: PackageManager = context.packageManager
        val list = HolderRegistry.shareTargets.call(context) as List<*>
        if (!list.isEmpty()) {
            qz.addSeparator()
            for (i in 0 until list.size) {
                val info = list[i] as ResolveInfo
                val jf = MenuKey()
                jf.index = i
                val s = info.loadLabel(packageManager).toString()
                val kf = ShareAction()
                kf.context = context
                kf.resolveInfo = info
                kf.enabled = enabled
                kf.text = text
                kf.selection = selection
                val zz = MenuItem(jf)
                zz.label = s
                zz.iconRes = 0
                zz.action = kf
                qz.items.add(zz)
            }
            qz.addSeparator()
        }
    }
}

/**
 * Appends a circle of radius d centered at the origin: a move to (d, 0) and four cubic curves
 * counterclockwise through (0, d), (-d, 0) and (0, -d), each number with two decimals. Example d
 * 10: "10.00 0.00 m" then "10.00 5.52 5.52 10.00 0.00 10.00 c".
 */
fun appendCircle(
        builder: StringBuilder,
        d: Double,
) {
    // control-point distance for approximating a quarter circle with a cubic curve
    val d1 = 0.5522847498307935 * d
    // Locale.US keeps the decimal point a dot whatever the device locale.
    val locale = Locale.US
    builder.append(String.format(locale, "%.2f 0.00 m\n", *arrayOf<Any>(d)))
    builder.append(String.format(locale, "%.2f %.2f %.2f %.2f 0.00 %.2f c\n", *arrayOf<Any>(d, d1, d1, d, d)))
    // The minus signs are literal text in the formats, so d is expected to be non-negative for the
    // output to read as intended.
    builder.append(String.format(locale, "-%.2f %.2f -%.2f %.2f -%.2f 0.00 c\n", *arrayOf<Any>(d1, d, d, d1, d)))
    builder.append(String.format(locale, "-%.2f -%.2f -%.2f -%.2f 0.00 -%.2f c\n", *arrayOf<Any>(d, d1, d1, d, d)))
    builder.append(String.format(locale, "%.2f -%.2f %.2f -%.2f %.2f 0.00 c\n", *arrayOf<Any>(d1, d, d, d1, d)))
}

/**
 * Computes the unsigned area of the triangle formed by the first three points with the shoelace
 * formula; any later points are ignored, and fewer than six floats give 0. Example: (0,0), (4,0),
 * (0,3) gives 12 times 0.5 = 6.
 */
fun polygonArea(fs: FloatArray): Float {
    if (fs.size < 6) {
        return 0.0f
    }
    val f = fs[0]
    val f1 = fs[1]
    val f2 = fs[2]
    val f3 = fs[3]
    val f4 = fs[4]
    val f5 = fs[5]
    val f7 = (f2 * f5 + (f1 * f4 + f * f3) - f3 * f4 - f1 * f2 - f * f5) * 0.5f
    // The shoelace sum is negative for clockwise points, so its sign is dropped.
    return if (f7 < 0.0f) -f7 else f7
}

/**
 * Passes a present composition through unchanged. A null one is reported as an inconsistent
 * composition, and null is returned if the reporter comes back.
 */
fun requireComposition(td: Composition?): Composition? {
    if (td != null) {
        return td
    }
    ErrorReporter.error("Inconsistent composition")
    ErrorReporter.report()
    return null
}

/**
 * Checks revocation for an intermediate found above a trust anchor and marks it verified.
 * Certificates already verified, and certificates that fail to parse, are skipped without error.
 */
fun validateIntermediate(
        certificateBytes: ByteArray,
        issuerBytes: ByteArray,
        context: EnrichmentContext,
) {
    val collector = context.collection
    if (!PathCollector.contains(collector.verified as ArrayList<ByteArray>, certificateBytes)) {
        val facts =
                try {
                    CertParser.parse(certificateBytes)
                } catch (e1: RuntimeException) {
                    null
                }
        if (facts != null) {
            facts.use {
                try {
                    val revocation = RevocationChecker.check(certificateBytes, facts, issuerBytes, context.evidenceTime, context.dependencies)
                    revocation.use {
                        collector.addRevocation(revocation)
                    }
                    val verified = collector.verified as ArrayList<ByteArray>
                    if (!PathCollector.contains(verified, certificateBytes)) {
                        // A copy is stored so the collector does not share the array that the
                        // chain walk later wipes.
                        verified.add(Arrays.copyOf(certificateBytes, certificateBytes.size))
                    }
                } catch (e2: PathException) {
                    // revocation problems of an intermediate are not fatal here
                } catch (e2: RevocationCheckException) {
                    // revocation problems of an intermediate are not fatal here
                }
            }
        }
    }
}

/**
 * Collects the certificates that may have signed an OCSP response. The issuer comes first, then
 * each embedded certificate not already listed. Only those matching the responder id are kept,
 * then only those the authorization check accepts, parsed again. All temporary copies are wiped
 * and all candidates closed before returning. The caller owns and must close the returned objects.
 */
@Throws(OcspException::class)
fun filterResponderCertificates(
        response: ParsedResponse,
        issuer: CertChainVerifier,
): ArrayList<CertChainVerifier> {
    val certificates = response.certificates as List<ByteArray>
    val responseData = response.data as ResponseData
    val copies = certificates.map { Arrays.copyOf(it, it.size) }
    val candidates = ArrayList<CertChainVerifier>()
    // Index for the closing loop in finally.
    var i = 0
    try {
        val issuerCopy = SharedUtils.parseX509Certificate(issuer.rootHash)
        if (issuerCopy == null) {
            val reason = OcspError.CERTIFICATE_UNPARSEABLE
            val exception = OcspException("CERTIFICATE_UNPARSEABLE")
            exception.reason = reason
            throw exception
        }
        candidates.add(issuerCopy)
        for (certificateBytes in copies) {
            val candidate = SharedUtils.parseX509Certificate(certificateBytes)
                    ?: throw createValidationException(OcspError.CERTIFICATE_UNPARSEABLE)
            var skip = false
            for (listed in candidates) {
                // The comparison runs in time independent of where the bytes differ, and a
                // duplicate's parsed object is closed right away.
                if (MessageDigest.isEqual(listed.rootHash, certificateBytes)) {
                    candidate.close()
                    skip = true
                    break
                }
            }
            if (!skip) {
                candidates.add(candidate)
            }
        }
        val matching = ArrayList<CertChainVerifier>()
        for (candidate in candidates) {
            if (responseData.responderId.matches(candidate.resource)) {
                matching.add(candidate)
            }
        }
        // No candidate matching the responder id means the signer cannot be identified at all.
        if (matching.isEmpty()) {
            throw createValidationException(OcspError.RESPONDER_UNIDENTIFIED)
        }
        val authorized = ArrayList<CertChainVerifier>()
        var uncheckedSeen = 0
        for (responder in matching) {
            // Ordinal 0 is kept, and it is parsed again so the returned object outlives the
            // finally block that closes candidates. Ordinal 1 only changes the error reported when
            // nothing is kept. Ordinal 2 is skipped.
            when (responder.isAuthorized(issuer, responseData.thisUpdate).ordinal) {
                0 -> {
                    val authorizedCopy = SharedUtils.parseX509Certificate(responder.rootHash)
                    if (authorizedCopy == null) {
                        val reason = OcspError.CERTIFICATE_UNPARSEABLE
                        val exception = OcspException("CERTIFICATE_UNPARSEABLE")
                        exception.reason = reason
                        throw exception
                    }
                    authorized.add(authorizedCopy)
                }
                1 -> uncheckedSeen = 1
                2 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // With no authorized responder, the error names unchecked revocation if any responder hit
        // that case, and plain unauthorized otherwise.
        if (authorized.isEmpty()) {
            throw createValidationException(
                    if (uncheckedSeen != 0) OcspError.RESPONDER_REVOCATION_UNCHECKED
                    else OcspError.RESPONDER_UNAUTHORIZED
            )
        }
        return authorized
    } finally {
        for (certificateBytes in copies) {
            ByteArrays.wipe(certificateBytes)
        }
        while (i < candidates.size) {
            val o = candidates[i]
            i++
            o.close()
        }
    }
}

/**
 * Reads main-pass pointer events until one arrives in which every change is up, and returns that
 * event.
 */
suspend fun awaitLayoutPass(
        g: PointerInputHandlerEntry,
): PointerEvent {
    var ud = g.awaitPointerEvent(PointerEventPass.Main) as PointerEvent
    while (true) {
        val a = ud.changes
        var allUp = true
        for (i1 in 0 until a.size) {
            if (!PointerChecks.isUp(a[i1] as PointerInputChange)) {
                allUp = false
                break
            }
        }
        if (allUp) {
            return ud
        }
        ud = g.awaitPointerEvent(PointerEventPass.Main) as PointerEvent
    }
}

/**
 * Runs ZeHandler once per gesture, with a PointerHolder that carries the node's view configuration
 * along with the selection observer and channel reference.
 */
suspend fun awaitPointerGesture(
        fe: ContextRef,
        xv: SelectionObserver,
        o: ChannelRef2,
) {
    val ly = fe as PointerInputNode
    val yc = CertParserNode.requireNode(ly).configuration
    val t = PointerHolder()
    t.config = yc
    fe.awaitEachGesture(ZeHandler(t, xv, o, null))
}

fun createBridgeErrorResult(): ErrorResult {
    val uy = ErrorCode.BRIDGE_ERROR
    val zy = ErrorResult()
    zy.code = uy
    return zy
}

fun checkElementIndex(
        i: Int,
        i1: Int,
) {
    // Valid element indices run from 0 to size minus 1: for size 3, index 3 is reported.
    if (i >= 0 && i < i1) {
        return
    }
    ErrorReporter.indexOutOfBounds("index: $i, size: $i1")
}

fun checkPositionIndex(
        i: Int,
        i1: Int,
) {
    // Position indices may equal the size: for size 3, index 3 is accepted and 4 is reported.
    if (i >= 0 && i <= i1) {
        return
    }
    ErrorReporter.indexOutOfBounds("index: $i, size: $i1")
}

/**
 * A negative start or an end past the size throws IndexOutOfBoundsException directly. A start
 * greater than the end is reported as an illegal argument. Example: (0, 6, 5) throws, while (2, 1,
 * 5) is reported.
 */
fun checkRangeBounds(
        i: Int,
        i1: Int,
        i2: Int,
) {
    if (i < 0 || i1 > i2) {
        throw IndexOutOfBoundsException("fromIndex: $i, toIndex: $i1, size: $i2")
    }
    if (i <= i1) {
        return
    }
    ErrorReporter.illegalArgument("fromIndex: $i > toIndex: $i1")
}

/**
 * Gathers menu items and filters by traversing the node tree, then builds the visible list.
 * Leading separators are dropped, a separator directly after another kept separator is dropped,
 * items rejected by any filter are dropped, and a trailing separator is removed. Example: [S, A,
 * S, S, B rejected, S] becomes [A].
 */
fun buildFilteredSnapshot(gy1: Listener): ShareMenuSnapshot {
    val qz = ShareMenuHolder()
    val bx = GrowableArray()
    qz.items = bx
    qz.filters = GrowableArray()
    MemberReference(1, qz, ShareMenuHolder::class.java, "addFilter", "addFilter\$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 5.toByte())
    val zx = TransformerBody(19.toByte())
    zx.delegate = qz
    val zx1 = TransformerBody(20.toByte())
    zx1.delegate = zx
    NodeTraversal.traverse(gy1, ShareKeys.traversalKey, zx1)
    val bx1 = GrowableArray()
    val a = bx.elements
    val b = bx.size
    var i = 0
    // i1 is 1 until the first item is kept, so separators before that point are skipped.
    var i1 = 1
    var rz: ValueHolder? = null
    val b1 = EmptyResult.EMPTY
    while (i < b) {
        val rz2 = a[i] as ValueHolder
        // leading separators and repeated separators are dropped
        if (i1 == 0 || rz2 !== b1) {
            // A separator is kept only if the last kept entry was not a separator; a rejected item
            // does not change the last kept entry.
            if (rz2 !== b1 || rz !== b1) {
                var ok = true
                if (rz2 !== b1) {
                    val b2 = qz.filters
                    val a1 = b2.elements
                    val b3 = b2.size
                    for (i2 in 0 until b3) {
                        if (!((a1[i2] as Transformer).apply(rz2) as Boolean)) {
                            ok = false
                            break
                        }
                    }
                }
                if (ok) {
                    bx1.add(rz2)
                    rz = rz2
                }
            }
            i1 = 0
        }
        i++
    }
    val last = if (!bx1.isEmpty()) bx1.elements[bx1.size - 1] else null
    if ((last as ValueHolder?) === b1) {
        bx1.removeAt(bx1.size - 1)
    }

    // The list view is created once and cached on the array, so later reads reuse the same view.
    var c = bx1.listView
    if (c == null) {
        c = ChangeTracker(0.toByte())
        c.source = bx1
        bx1.listView = c
    }

    return ShareMenuSnapshot(c)
}

fun currentThreadId(): Long {
    return Thread.currentThread().id
}

/**
 * Picks a parser by the first byte: type 1 goes to the type 1 parser, and type 7 with at least 3
 * bytes goes to the type 7 parser. Every other payload goes to the default parser, and an empty
 * payload gives a bridge error. The caller's payload is zeroed afterwards, whether parsing
 * succeeded or threw.
 */
fun parseTagPayload(payload: ByteArray): CardResult? {
    val result: CardResult?
    try {
        if (payload.isEmpty()) {
            result = createBridgeErrorResult()
        } else {
            val type = payload[0].toInt() and 0xFF
            result = if (type == 1) parseType1Payload(payload)
            else if (type == 7 && payload.size >= 3) parseType7Payload(payload)
            else parseDefaultPayload(payload)
        }
    } finally {
        payload.fill(0)
    }
    return result
}

fun parseType7Payload(payload: ByteArray): CardResult? {
    // The copy's first byte is rewritten to 1 before parsing. Any failure, whatever its code,
    // becomes ACTIVATION_REQUIRED.
    val copy = Arrays.copyOf(payload, payload.size)
    copy[0] = 1
    val parsed = ResultParser.parse(copy, ResultKs(11.toByte()))
    if (parsed is CardSuccess) {
        val source = parsed.value as CardDataSource
        val activation = ActivationResult()
        activation.source = source
        return activation
    }
    if (parsed is CardFailure) {
        val error = ErrorResult()
        error.code = ErrorCode.ACTIVATION_REQUIRED
        return error
    }
    Assertions.fail()
    return null
}

/**
 * A success here is not a usable result: its data source is closed and a bridge error is returned.
 * A failure keeps its own error code.
 */
fun parseDefaultPayload(payload: ByteArray): ErrorResult? {
    val parsed = ResultParser.parse(Arrays.copyOf(payload, payload.size), ResultKs(9.toByte()))
    if (parsed is CardSuccess) {
        (parsed.value as CardDataSource).close()
        return createBridgeErrorResult()
    }
    if (parsed is CardFailure) {
        val code = parsed.code
        val error = ErrorResult()
        error.code = code
        return error
    }
    Assertions.fail()
    return null
}

/**
 * Requires at least 10 bytes with byte 1 equal to 5. The header is parsed from the range 2 to 7
 * and the data from 7 to the end. Both must succeed for a result; otherwise any data source that
 * was opened is closed and a bridge error is returned.
 */
fun parseType1Payload(bs: ByteArray): CardResult {
    if (bs.size < 10) {
        return createBridgeErrorResult()
    }
    if ((bs[1].toInt() and 0xFF) != 5) {
        return createBridgeErrorResult()
    }
    val mz = HeaderParser.parse(ByteArrays.copyRange(bs, 2, 7))
    val xy = ResultParser.parse(ByteArrays.copyRange(bs, 7, bs.size), ResultKs(10.toByte()))
    if (mz is ClosedResult && xy is CardSuccess) {
        val a = xy.value as CardDataSource
        val a1 = mz.header
        val az = CardSuccessHolder()
        az.source = a
        az.header = a1
        return az
    }
    val wy = xy as? CardSuccess
    if (wy != null) {
        val a = wy.value as CardDataSource?
        a?.close()
    }
    return createBridgeErrorResult()
}

/**
 * Starting from a trust anchor, repeatedly finds an issuer, records it, and checks revocation for
 * the current certificate, for at most maximumAdditionalDepth steps. The walk stops quietly on a
 * repeat, an unparseable certificate, a missing issuer, or a recording failure. A depth of 0 does
 * nothing.
 */
fun validateChainLoop(
        anchorBytes: ByteArray,
        context: EnrichmentContext,
) {
    val collector = context.collection
    var certificateBytes = Arrays.copyOf(anchorBytes, anchorBytes.size)
    val list = ArrayList<ByteArray>()
    try {
        val maximumDepth = context.maximumAdditionalDepth
        var i1 = 0
        while (i1 < maximumDepth) {
            for (o in list) {
                // A repeat ends the walk without error, unlike the CHAIN_CYCLE failure on the leaf
                // side.
                if (Arrays.equals(o, certificateBytes)) {
                    return
                }
            }
            list.add(Arrays.copyOf(certificateBytes, certificateBytes.size))
            var found: ByteArray? = null
            val facts =
                    try {
                        CertParser.parse(certificateBytes)
                    } catch (e2: RuntimeException) {
                        null
                    }
            if (facts != null) {
                facts.use {
                    try {
                        found = findValidCertificate(certificateBytes, facts, context.referenceTime, collector, context.dependencies)
                    } catch (e: PathException) {
                        // no issuer found: the walk ends here
                    }
                }
            }
            val issuer = found ?: return
            try {
                try {
                    // A recording failure is treated as the end of the walk, after zeroing the
                    // issuer it would have stored.
                    collector.recordIssuer(issuer)
                } catch (e: PathException) {
                    issuer.fill(0)
                    return
                }
                validateIntermediate(certificateBytes, issuer, context)
                // As in the leaf walk, the finished certificate is zeroed and the issuer becomes
                // the next certificate to process.
                certificateBytes.fill(0)
                i1++
                certificateBytes = issuer
            } catch (e2: Throwable) {
                issuer.fill(0)
                throw e2
            }
        }
    } finally {
        certificateBytes.fill(0)
        for (o in list) {
            ByteArrays.wipe(o)
        }
    }
}

/**
 * Escapes one character for a parenthesised string. Parentheses and backslash get a backslash, the
 * eight listed characters map to fixed three-digit octal escapes, and printable ASCII from space
 * to '~' passes through. Anything else becomes the octal of its low 8 bits: '\n' gives "\012", and
 * U+20AC keeps only 0xAC, giving "\254".
 */
fun escapeChar(c: Char): String {
    if (c != '(') {
        if (c != ')') {
            if (c != '\\') {
                if (c != 'Ö') {
                    if (c != 'ö') {
                        if (c != '•') {
                            if (c != 'Ä') {
                                if (c != 'Å') {
                                    if (c != 'ä') {
                                        if (c != 'å') {
                                            if (c >= ' ' && c < '\u007f') {
                                                return c.toString()
                                            }
                                            return String.format(Locale.US, "\\%03o", *arrayOf<Any>(c.code and 255))
                                        }
                                        return "\\345"
                                    }
                                    return "\\344"
                                }
                                return "\\305"
                            }
                            return "\\304"
                        }
                        return "\\225"
                    }
                    return "\\366"
                }
                return "\\326"
            }
            return "\\\\"
        }
        return "\\)"
    }
    return "\\("
}

fun createValidationException(error: OcspError): OcspException {
    // The message is the enum constant's name, and the enum is kept as the reason for callers to
    // inspect.
    val exception = OcspException(error.name)
    exception.reason = error
    return exception
}

/**
 * Returns the index of the first '\n' at or after i, or the length if there is none. Example
 * "ab\ncd": i 0 gives 2 and i 3 gives 5.
 */
fun indexOfLineEnd(sequence: CharSequence, i: Int): Int {
    val length = sequence.length
    for (i1 in i until length) {
        if (sequence[i1] == '\n') {
            return i1
        }
    }
    return sequence.length
}

/**
 * Returns the index just after the nearest '\n' before i, or 0 if there is none. Example "ab\ncd":
 * i 4 gives 3, i 3 gives 3 and i 2 gives 0.
 */
fun indexOfLineStart(sequence: CharSequence, i: Int): Int {
    var i1 = i
    while (i1 > 0) {
        if (sequence[i1 - 1] == '\n') {
            return i1
        }
        i1 -= 1
    }
    return 0
}

// A new mutable state holding value.
fun stateOf(value: Any?): MutableState = StateFactories.mutableStateOf(value)
