/*
 * Bundles several unrelated roles into one tagged class. The constructor sets a kind byte and
 * fills payload, and each method casts payload to the one type it works on, so an instance
 * supports only the methods that match how it was built. Path-building calls append command
 * objects to a list in call order. Canvas calls read and repack sizes and pivots stored as two
 * float bit patterns in one Long. Byte-scanning calls search, match and parse ISO-8859-1 tokens in
 * a byte array, and readDictionary builds on indexOf and matchesAt. Other roles precompute arc
 * segments with arc-length tables, wrap a flow, map key events with a fallback mapper, write to a
 * Parcel, and resume or cancel queued requests.
 */
package unnamed

import android.os.Handler
import android.os.Parcel
import android.view.KeyEvent

import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.ReadWriteLock

class PathTextAdapter : LoaderContract, ValueFlow, KeyCommandMapper, StatusContract {
    /**
     * Set once by each constructor. collect and toString branch on it, and the payload-wrapping,
     * arc and PartGroup constructors fix it at 26, 7 and 2.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the role's state, with its type chosen by the constructor. A method cast to the wrong
     * type throws ClassCastException.
     */
    @JvmField
    var payload: Any? = null

    /** The pending requests, newest last, when this holds a bring-into-view queue. */
    @JvmField
    var stack: Any? = null

    /**
     * Wraps an existing object under kind 26, such as a byte array, DrawTarget, Parcel, NodeList,
     * upstream flow or fallback mapper.
     */
    constructor(payload: Any?) {
        kind = 26
        this.payload = payload
    }

    /**
     * Kind 14 gets an empty DepthSortedSet and kind 27 gets a command list with capacity 32. Any
     * other kind gets a SecureRandom.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            14 -> payload = DepthSortedSet()
            27 -> payload = ArrayList<Any>(32)
            else -> {
                val random = SecureRandom()
                payload = random
            }
        }
    }

    /**
     * Sets only the kind and leaves payload null until the caller assigns it, as the companion
     * init does.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Groups the three parts with a fresh kind-14 Marker as this instance's payload.
     */
    constructor(source: SourcePart, target: TargetPart, options: OptionPart) {
        kind = 2
        val group = PartGroup()
        group.source = source
        group.target = target
        group.options = options
        group.marker = Marker(14.toByte())
        payload = group
    }

    /**
     * Builds one row of arc segments per time interval; a segment is either an
     * elliptical quarter arc with an arc-length lookup table or a straight line.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 7
        // points[i] holds interleaved x,y pairs at times[i], and each pair of neighbouring times
        // yields one row. A single time gives zero rows and an empty payload.
        val segmentCount = times.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        // Input mode 3 alternates orientation from the last vertical choice. Starting at 1, modes
        // 3,3,3 give 2, 1, 2. Input 0 maps to internal 3 (straight line), and unlisted inputs keep
        // the previous mode.
        var lastVerticalMode = 1
        var mode = 1
        var index = 0
        while (index < segmentCount) {
            when (modes[index]) {
                0 -> mode = 3
                1 -> {
                    lastVerticalMode = 1
                    mode = lastVerticalMode
                }
                2 -> {
                    lastVerticalMode = 2
                    mode = lastVerticalMode
                }
                3 -> {
                    lastVerticalMode = if (lastVerticalMode != 1) 1 else 2
                    mode = lastVerticalMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val from = points[index]
            val next = index + 1
            val to = points[next]
            val startTime = times[index]
            val endTime = times[next]
            // One arc per x,y pair, so 4 floats produce 2 arcs.
            val count = from.size % 2 + from.size / 2
            val row = arrayOfNulls<ArcSegment>(count)
            for (k in 0 until count) {
                val j = k * 2
                val x1 = from[j]
                val yIndex = j + 1
                val y1 = from[yIndex]
                val x2 = to[j]
                val y2 = to[yIndex]
                val arc = ArcSegment()
                arc.startTime = startTime
                arc.endTime = endTime
                arc.startX = x1
                arc.startY = y1
                arc.endX = x2
                arc.endY = y2
                val dx = x2 - x1
                val dy = y2 - y1
                // The arc bends vertically for mode 1, for mode 4 when y grows, or for mode 5 when
                // y shrinks. The sign flips the ellipse axes below.
                val vertical = mode == 1 || (mode == 4 && dy > 0.0f) || (mode == 5 && dy < 0.0f)
                val direction = if (vertical) -1.0f else 1.0f
                arc.verticalSign = direction
                // For times 0 and 0.5 this is 2, which turns lengths into per-unit-time speeds.
                val inverseDuration = 1.0f / (endTime - startTime)
                arc.inverseDuration = inverseDuration
                // 101 entries map progress 0.00 to 1.00 in steps of 0.01 to a normalized angle.
                val lookup = FloatArray(101)
                arc.lookup = lookup
                var linear = mode == 3
                // Straight-line fallback applies in linear mode or when either delta is under
                // 0.001, where the quarter ellipse would flatten to a line.
                if (!linear && !(Math.abs(dx) < 0.001f) && !(Math.abs(dy) < 0.001f)) {
                    arc.ellipseWidth = dx * direction
                    arc.ellipseHeight = dy * -direction
                    // The ellipse centre is (x2, y1) for vertical arcs and (x1, y2) otherwise.
                    arc.pivotX = if (vertical) x2 else x1
                    arc.pivotY = if (vertical) y1 else y2
                    val height = y1 - y2
                    // The table is shared scratch, rewritten for every elliptical arc. Only
                    // entries 1 to 90 are written here.
                    val table = SharedTables.ARC_TABLE
                    var previousY = height
                    var total = 0.0f
                    var previousX = 0.0f
                    var step = 1
                    // Accumulated length along the quarter ellipse, one entry per degree
                    while (true) {
                        // Converts step degrees to radians. step * 90 / 90 leaves step unchanged.
                        val angle = (step * 90.0 / 90.0 * 0.017453292519943295).toFloat().toDouble()
                        val sin = Math.sin(angle).toFloat()
                        val cos = Math.cos(angle).toFloat()
                        // Samples the quarter ellipse at this angle. previousX = 0 and previousY =
                        // height start it at angle 0.
                        val x = dx * sin
                        val deltaX = x - previousX
                        val y = cos * height
                        previousX = x
                        // The running sum of chord lengths gives table[step], the length from 0 to
                        // step degrees. For dx = 1 and height = 1 the total comes to about 1.5708.
                        total += Math.hypot(deltaX.toDouble(), (y - previousY).toDouble()).toFloat()
                        table[step] = total
                        if (step == 90) {
                            break
                        }
                        step++
                        previousY = y
                    }
                    arc.arcLength = total
                    // Dividing by the total makes entries run up to table[90] = 1.
                    var n = 1
                    while (true) {
                        table[n] /= total
                        if (n == 90) {
                            break
                        }
                        n++
                    }
                    // Inverts the table by finding, for length fraction p/100, the degree where it
                    // is reached, interpolating between neighbours. For fraction 0.11 between
                    // table[10] = 0.10 and table[11] = 0.12, found is -12, lower is 10, and the
                    // entry becomes (0.5 + 10) / 90 ≈ 0.1167.
                    for (p in 0 until 101) {
                        val fraction = p / 100.0f
                        val found = Arrays.binarySearch(table, 0, 91, fraction)
                        if (found >= 0) {
                            lookup[p] = found / 90.0f
                        } else if (found == -1) {
                            lookup[p] = 0.0f
                        } else {
                            val insertion = -found
                            val lower = insertion - 2
                            val lowValue = table[lower]
                            lookup[p] = ((fraction - lowValue) / (table[insertion - 1] - lowValue) + lower) / 90.0f
                        }
                    }
                    // The average speed along the arc.
                    arc.velocity = arc.arcLength * arc.inverseDuration
                } else {
                    // A straight segment reuses pivotX/pivotY as velocity components, and NaN
                    // ellipse sizes mark that no ellipse exists. dx = 3 and dy = 4 over 0.5 give
                    // length 5, velocity 10 and pivot (6, 8).
                    arc.arcLength = Math.hypot(dy.toDouble(), dx.toDouble()).toFloat()
                    arc.velocity = arc.arcLength * inverseDuration
                    arc.pivotX = dx * inverseDuration
                    arc.pivotY = dy * inverseDuration
                    arc.ellipseWidth = Float.NaN
                    arc.ellipseHeight = Float.NaN
                    linear = true
                }
                arc.linear = linear
                row[k] = arc
            }
            segments[index] = row
            index = next
        }
        payload = segments
    }

    /**
     * Path commands need the kind-27 list payload. Each call appends, so call order is path order.
     */
    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        (payload as ArrayList<Any>).add(QuadToSegment(1).also { it.x1 = x1; it.y1 = y1; it.x2 = x2; it.y2 = y2 })
    }

    /**
     * An unattached node is reported before the set is touched. The result comes from the set's
     * own remove.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            ErrorReporter.illegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as DepthSortedSet).remove(node)
    }

    /**
     * Resumes continuations in list order and then clears the list, so a later call does not
     * resume them again.
     */
    fun resumeAll() {
        val requests = payload as NodeList
        for (i in 0 until requests.size) {
            (requests.elements[i] as PendingRequest).continuation.resumeWith(Unit)
        }
        requests.clear()
    }

    /**
     * pivot packs x in the high 32 bits and y in the low 32 bits as float bits. Translating to the
     * pivot, rotating and translating back rotates around the pivot instead of the origin, and
     * that order is required.
     */
    fun rotate(degrees: Float, pivot: Long) {
        val canvas = (payload as DrawTarget).canvas()
        val pivotX = Float.fromBits((pivot shr 32).toInt())
        val pivotY = Float.fromBits((pivot and 0xffffffffL).toInt())
        canvas.translate(pivotX, pivotY)
        canvas.rotate(degrees)
        canvas.translate(-pivotX, -pivotY)
    }

    /**
     * Uses the same pivot unpacking and translate sandwich as rotate, so scaling keeps the pivot
     * point fixed.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (payload as DrawTarget).canvas()
        val pivotX = Float.fromBits((pivot shr 32).toInt())
        val pivotY = Float.fromBits((pivot and 0xffffffffL).toInt())
        canvas.translate(pivotX, pivotY)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-pivotX, -pivotY)
    }

    /**
     * Negative start is clamped to 0. The result is the first non-whitespace index, or data.size
     * if only whitespace remains; for " \n5" from 0 it is 2.
     */
    fun skipWhitespace(start: Int): Int {
        var i = start
        if (i < 0) {
            i = 0
        }
        while (true) {
            val data = payload as ByteArray
            if (i >= data.size) {
                return i
            }
            if (!PdfSyntax.isWhitespace(data[i])) {
                break
            }
            i++
        }
        return i
    }

    /**
     * Moves only the origin, leaving the size unchanged, unlike inset.
     */
    fun translate(left: Float, top: Float) {
        (payload as DrawTarget).canvas().translate(left, top)
    }

    fun verticalLineToRelative(dy: Float) {
        (payload as ArrayList<Any>).add(VerticalCommand(dy))
    }

    fun verticalLineTo(y: Float) {
        (payload as ArrayList<Any>).add(VerticalToCommand(y))
    }

    /**
     * Hands this loader, the callback and a newly created executor to the task. load returns right
     * after queueing it.
     */
    override fun load(callback: LoadCallback) {
        val executor: ThreadPoolExecutor = ThreadPools.create("EmojiCompatInitializer")
        val task = LoadTask(1.toByte())
        task.loader = this
        task.callback = callback
        task.executor = executor
        executor.execute(task)
    }

    /**
     * Same attachment precondition as remove, checked before inserting.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached()) {
            ErrorReporter.illegalState("DepthSortedSet.add called on an unattached node")
        }
        (payload as DepthSortedSet).add(node)
    }

    /**
     * Kind 18 routes values through a GateCollector sharing a BooleanHolder. Other kinds need
     * payload to be another instance of this class.
     */
    override suspend fun collect(collector: FlowSink) {
        when (kind.toInt()) {
            18 -> {
                val flag = BooleanHolder()
                val upstream = payload as ValueFlow
                val gate = GateCollector(0.toByte())
                gate.flag = flag
                gate.downstream = collector
                upstream.collect(gate)
            }
            else -> {
                // Downstream aborts with an exception that carries this owner token
                val owner = Any()
                // A fresh token per call keeps nested collections from mistaking each other's
                // aborts.
                val flag = BooleanHolder()
                try {
                    val upstream = payload as PathTextAdapter
                    val owned = OwnedCollector()
                    owned.flag = flag
                    owned.enabled = true
                    owned.downstream = collector
                    owned.owner = owner
                    upstream.collect(owned)
                } catch (e: AbortFlowException) {
                    // Only this call's own abort is swallowed, ending collection normally. Aborts
                    // raised for outer collectors are rethrown so those levels stop too.
                    if (e.value !== owner) {
                        throw e
                    }
                }
            }
        }
    }

    /** Reads the "<<" ... ">>" block starting at or after [start], honouring nesting. */
    fun readDictionary(start: Int): KeyedValue? {
        // With no "<<" at or after start there is no dictionary, so the result is null.
        val open = indexOf("<<", start)
        var text: String? = null
        if (open == null) {
            return null
        }
        val begin = open.start
        var pos = begin
        // depth counts opens minus closes. "<< /A << >> >>" runs 1, 2, 1, 0, and the span ends
        // after the last ">>".
        var depth = 0
        while (pos < (payload as ByteArray).size) {
            if (matchesAt("<<", pos)) {
                depth++
                pos += 2
                continue
            }
            if (matchesAt(">>", pos)) {
                depth--
                pos += 2
                if (depth == 0) {
                    val span = EndObjectToken(begin, pos)
                    val data = payload as ByteArray
                    val length = data.size
                    val from = span.start.coerceIn(0, length)
                    val to = span.end.coerceIn(0, data.size)
                    if (from >= 0 && to >= from) {
                        // ISO-8859-1 maps each byte to one char, so text length equals span
                        // length.
                        text = String(data, from, to - from, Charsets.ISO_8859_1)
                    } else {
                        ErrorReporter.illegalArgument("Failed requirement.")
                    }
                    // pos now points just past the closing ">>", so a caller can continue scanning
                    // from there.
                    return KeyedValue(text, pos)
                }
                continue
            }
            pos++
        }
        // Unbalanced brackets that reach the end of data give null.
        return null
    }

    fun cancelAll(cause: CancellationException) {
        val requests = payload as NodeList
        val count = requests.size
        // Continuations are copied first because cancelling a request can change the list during
        // iteration.
        val continuations = arrayOfNulls<Handle>(count)
        for (i in 0 until count) {
            continuations[i] = (requests.elements[i] as PendingRequest).continuation
        }
        for (i in 0 until count) {
            continuations[i]!!.cancel(cause)
        }
        // Each cancellation is expected to have removed its own request, and leftovers are
        // reported as a failed precondition.
        if (requests.size == 0) {
            return
        }
        Preconditions.fail("uncancelled requests present")
    }

    override fun mapKeyEvent(event: KeyEvent): EditCommand? {
        // Backspace with modifier flags 0, 8 or 4 deletes a character, and with 2 or 10 it deletes
        // a word. Enter with 0, 8, 2 or 10 inserts a newline.
        val modifiers = DelayHelper.getModifierFlags(event)
        val key = KeyCodeConverter.keyOf(event.keyCode)
        val isBackspace = KeyCodes.isKey(key, KeyCodes.BACKSPACE)
        val ctrlShift = 10
        var command: EditCommand? = null
        val platformCommand: EditCommand?
        if (isBackspace) {
            if (modifiers == 0 || modifiers == 8 || modifiers == 4) {
                platformCommand = EditCommand.DELETE_PREV_CHAR
            } else if (modifiers == 2 || modifiers == ctrlShift) {
                platformCommand = EditCommand.DELETE_PREV_WORD
            } else {
                platformCommand = null
            }
        } else if ((KeyCodes.isKey(key, KeyCodes.ENTER) || KeyCodes.isKey(key, KeyCodes.ENTER_ALTERNATE))
                && (modifiers == 0 || modifiers == 8 || modifiers == 2 || modifiers == ctrlShift)) {
            platformCommand = EditCommand.NEW_LINE
        } else {
            platformCommand = null
        }
        // These rules take priority over everything below.
        if (platformCommand != null) {
            return platformCommand
        }
        // Flag values 10, 2, 8 and 1 select separate key tables. Flags 2 with LEFT give LEFT_WORD,
        // while flags 4 with LEFT match nothing here.
        val current = DelayHelper.getModifierFlags(event)
        if (current == ctrlShift) {
            val pressed = KeyCodeConverter.keyOf(event.keyCode)
            if (KeyCodes.isKey(pressed, KeyCodes.LEFT) || KeyCodes.isKey(pressed, KeyCodes.LEFT_ALTERNATE)) {
                command = EditCommand.SELECT_LEFT_WORD
            } else if (KeyCodes.isKey(pressed, KeyCodes.RIGHT) || KeyCodes.isKey(pressed, KeyCodes.RIGHT_ALTERNATE)) {
                command = EditCommand.SELECT_RIGHT_WORD
            } else if (KeyCodes.isKey(pressed, KeyCodes.UP) || KeyCodes.isKey(pressed, KeyCodes.UP_ALTERNATE)) {
                command = EditCommand.SELECT_PREV_PARAGRAPH
            } else if (KeyCodes.isKey(pressed, KeyCodes.DOWN) || KeyCodes.isKey(pressed, KeyCodes.DOWN_ALTERNATE)) {
                command = EditCommand.SELECT_NEXT_PARAGRAPH
            }
        } else if (current == 2) {
            val pressed = KeyCodeConverter.keyOf(event.keyCode)
            if (KeyCodes.isKey(pressed, KeyCodes.LEFT) || KeyCodes.isKey(pressed, KeyCodes.LEFT_ALTERNATE)) {
                command = EditCommand.LEFT_WORD
            } else if (KeyCodes.isKey(pressed, KeyCodes.RIGHT) || KeyCodes.isKey(pressed, KeyCodes.RIGHT_ALTERNATE)) {
                command = EditCommand.RIGHT_WORD
            } else if (KeyCodes.isKey(pressed, KeyCodes.UP) || KeyCodes.isKey(pressed, KeyCodes.UP_ALTERNATE)) {
                command = EditCommand.PREV_PARAGRAPH
            } else if (KeyCodes.isKey(pressed, KeyCodes.DOWN) || KeyCodes.isKey(pressed, KeyCodes.DOWN_ALTERNATE)) {
                command = EditCommand.NEXT_PARAGRAPH
            } else if (KeyCodes.isKey(pressed, KeyCodes.KEY_H)) {
                command = EditCommand.DELETE_PREV_CHAR
            } else if (KeyCodes.isKey(pressed, KeyCodes.DELETE)) {
                command = EditCommand.DELETE_NEXT_WORD
            } else if (KeyCodes.isKey(pressed, KeyCodes.BACKSLASH)) {
                command = EditCommand.DESELECT
            }
        } else if (current == 8) {
            val pressed = KeyCodeConverter.keyOf(event.keyCode)
            if (KeyCodes.isKey(pressed, KeyCodes.LINE_HOME) || KeyCodes.isKey(pressed, KeyCodes.LINE_HOME_ALTERNATE)) {
                command = EditCommand.SELECT_LINE_START
            } else if (KeyCodes.isKey(pressed, KeyCodes.LINE_END) || KeyCodes.isKey(pressed, KeyCodes.LINE_END_ALTERNATE)) {
                command = EditCommand.SELECT_LINE_END
            }
        } else if (current == 1 && KeyCodes.isKey(KeyCodeConverter.keyOf(event.keyCode), KeyCodes.DELETE)) {
            command = EditCommand.DELETE_TO_LINE_END
        }
        // Only unmatched events reach the payload mapper, so payload must be a KeyCommandMapper
        // for this role.
        if (command == null) {
            return (payload as KeyCommandMapper).mapKeyEvent(event)
        }
        return command
    }

    /**
     * Appends the shared close instance, so every close in a list is the same object.
     */
    fun close() {
        (payload as ArrayList<Any>).add(CloseCommand.INSTANCE)
    }

    /**
     * Only the cast is performed, and it throws unless payload is a Handle.
     */
    fun checkHandle() {
        payload as Handle
    }

    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        (payload as ArrayList<Any>).add(CubicCommand(x1, y1, x2, y2, x3, y3))
    }

    /**
     * Parses consecutive ASCII digits from start. "123 " gives 123 with endExclusive 3. No digit,
     * a negative start or a value past Int range gives null, and the exact arithmetic turns
     * overflow into null instead of wrapping.
     */
    fun readInt(start: Int): DecimalToken? {
        var pos = start
        var value = 0
        var found = false
        while (pos >= 0) {
            val data = payload as ByteArray
            if (pos >= data.size) {
                break
            }
            var digit = data[pos].toInt()
            if (48 > digit || digit > 57) {
                break
            }
            digit -= 48
            try {
                value = Math.addExact(Math.multiplyExact(value, 10), digit)
                pos++
                found = true
            } catch (e: ArithmeticException) {
                return null
            }
        }
        if (found) {
            val token = DecimalToken()
            token.value = value
            token.endExclusive = pos
            return token
        }
        return null
    }

    /**
     * Parcel values are positional, so the reader must consume them in this write order.
     */
    fun encodeByte(value: Byte) {
        (payload as Parcel).writeByte(value)
    }

    fun encodeFloat(value: Float) {
        (payload as Parcel).writeFloat(value)
    }

    /** Writes the unit type as 0, 1 or 2, followed by the value unless the unit is unspecified. */
    fun encodeTextUnit(unit: Long) {
        // Type 0 is unspecified. The two constants equal 1 shl 32 and 2 shl 32 and give codes 1
        // and 2, while any other type keeps code 0.
        val type = LongBits.unitTypeOf(unit)
        val unspecified = LongBitsCompare.valuesEqual(type, 0L)
        var code = 0
        if (!unspecified) {
            if (LongBitsCompare.valuesEqual(type, 4294967296L)) {
                code = 1
            } else if (LongBitsCompare.valuesEqual(type, 8589934592L)) {
                code = 2
            }
        }
        encodeByte(code.toByte())
        // The float follows only for a specified unit, so a reader decides from the code byte
        // whether to read it.
        if (!LongBitsCompare.valuesEqual(LongBits.unitTypeOf(unit), 0L)) {
            encodeFloat(LongBits.floatValueOf(unit))
        }
    }

    /**
     * A plain forward byte search. An empty token or one longer than data gives null. "<<" in
     * "a<<b" from 0 gives span 1 to 3.
     */
    fun indexOf(token: String, start: Int): EndObjectToken? {
        val data = payload as ByteArray
        val bytes = token.toByteArray(Charsets.ISO_8859_1)
        var pos = start
        if (bytes.size != 0 && bytes.size <= data.size) {
            if (pos < 0) {
                pos = 0
            }
            search@ while (pos <= data.size - bytes.size) {
                for (k in bytes.indices) {
                    if (data[pos + k] == bytes[k]) {
                        continue
                    }
                    pos++
                    continue@search
                }
                return EndObjectToken(pos, bytes.size + pos)
            }
        }
        return null
    }

    /**
     * Loading already finished yields a fixed true state with no callback registered.
     */
    fun loadedState(): ObservableValue {
        val registry = MainThreadQueue.getInstance()
        if (registry.loadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactories.mutableStateOf(false)
        val callback = LoadedCallback()
        callback.state = state
        callback.owner = this
        (registry.lock as ReadWriteLock).writeLock().lock()
        try {
            if (registry.state.toInt() != 1 && registry.state.toInt() != 2) {
                registry.callbacks.add(callback)
            } else {
                // States 1 and 2 are final here, so the callback is posted at once with that state
                // instead of being queued.
                val handler: Handler = registry.handler
                val current = registry.state
                val list = Arrays.asList(callback)
                handler.post(CallbackDispatch(list, current.toInt(), null))
            }
        } finally {
            (registry.lock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    fun matchesAt(token: String, index: Int): Boolean {
        val data = payload as ByteArray
        val bytes = token.toByteArray(Charsets.ISO_8859_1)
        // A negative index or a token running past the end gives false. An empty token at a valid
        // index gives true.
        if (index >= 0 && bytes.size <= data.size - index) {
            for (k in bytes.indices) {
                if (data[index + k] != bytes[k]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /** Like [matchesAt], but the match must end at whitespace, a delimiter or the end of data. */
    fun matchesTokenAt(token: String, index: Int): Boolean {
        if (!matchesAt(token, index)) {
            return false
        }
        // Char length equals byte length because the token is encoded as ISO-8859-1. "obj" matches
        // in "obj\n" but not in "object".
        val end = token.length + index
        val data = payload as ByteArray
        if (end != data.size) {
            val next = data[end]
            if (!PdfSyntax.isWhitespace(next) && !PdfReader.isDelimiter(next)) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        // Kind 1 is the BRADFORD constant's role, and kind 14 shows the wrapped set.
        return when (kind.toInt()) {
            1 -> "Bradford"
            14 -> (payload as DepthSortedSet).toString()
            else -> super.toString()
        }
    }

    fun horizontalLineTo(x: Float) {
        (payload as ArrayList<Any>).add(HorizontalCommand(x))
    }

    fun horizontalLineToRelative(dx: Float) {
        (payload as ArrayList<Any>).add(RelHorizontalCommand(dx))
    }

    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        // Shrinks the size by both insets and then moves the origin by left and top. A 100x50 size
        // with insets 10, 5, 10, 5 becomes 80x40.
        val target = payload as DrawTarget
        val canvas = target.canvas()
        val width = Float.fromBits((target.size() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((target.size() and 0xffffffffL).toInt()) - (bottom + top)
        val packed = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        // A negative or NaN width or height fails the >= 0 test and is reported before setSize.
        if (!(Float.fromBits((packed shr 32).toInt()) >= 0.0f)
                || !(Float.fromBits((packed and 0xffffffffL).toInt()) >= 0.0f)) {
            ErrorReporter.illegalArgument("Width and height must be greater than or equal to zero")
        }
        target.setSize(packed)
        canvas.translate(left, top)
    }

    fun lineTo(x: Float, y: Float) {
        (payload as ArrayList<Any>).add(LineCommand(x, y))
    }

    fun lineToRelative(dx: Float, dy: Float) {
        (payload as ArrayList<Any>).add(RelLineCommand(dx, dy))
    }

    fun moveTo(x: Float, y: Float) {
        (payload as ArrayList<Any>).add(MoveTo(x, y))
    }

    /**
     * Shared constants built once when the class loads.
     */
    companion object {
        /** Bradford chromatic adaptation matrix. */
        @JvmField
        val BRADFORD: PathTextAdapter

        @JvmField
        val MARKER: Marker

        init {
            // Built without a payload and then given the nine matrix entries, with kind 1 so
            // toString names it.
            val adaptation = PathTextAdapter(1.toByte(), false)
            adaptation.payload = floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f)
            BRADFORD = adaptation
            MARKER = Marker(26.toByte())
        }
    }

    /**
     * Insets the drawing area: the origin moves by left and top, and the size shrinks by left +
     * right and top + bottom. Negative values undo an earlier inset.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val target = payload as DrawTarget
        target.canvas().translate(left, top)
        val size = target.size()
        val width = java.lang.Float.intBitsToFloat((size shr 32).toInt()) - (left + right)
        // toInt keeps the low 32 bits, which is the same result as masking with 0xffffffff.
        val height = java.lang.Float.intBitsToFloat(size.toInt()) - (top + bottom)
        // Unlike inset, no non-negative check is made here, so a negative size is stored as
        // computed.
        target.setSize((java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(height).toLong() and 0xFFFFFFFFL))
    }
}
