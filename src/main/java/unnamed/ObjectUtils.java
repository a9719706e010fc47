/*
 * Static helpers with no shared state apart from the lazily built icon cache: hex encoding, a
 * close-icon vector, a CCID reply parser, collection and equality shortcuts, exception helpers, a
 * fit scale for packed sizes, and a box alignment modifier with a box composable.
 * parseCcidResponse is the one long path: it checks the ten-byte header field by field in order,
 * then branches on the status bits and message type to build one response object.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Collections;
import java.util.List;

public final class ObjectUtils {
    /** The bytes as lower-case hex text. */
    public static String toPayload(byte[] bytes) {
        // Each byte becomes two hex digits, so the builder is presized to twice the array length.
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift sign-extends negative bytes, so the mask keeps only the high nibble; for
            // example (byte) 0xA5 gives 'a' then '5'.
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }

    /**
     * Filled by inactiveIcon; null until the first call.
     */
    public static VectorImage inactiveIconCache;

    /** The cross of an inactive state (Filled.Close). */
    public static VectorImage inactiveIcon() {
        // The cache is read without locking, so concurrent first calls may each build an icon, and
        // the last assignment is the one kept.
        VectorImage cached = inactiveIconCache;
        if (cached != null) {
            return cached;
        }
        VectorBuilder builder = new VectorBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        PathTextAdapter path = new PathTextAdapter((byte) 27);
        // Twelve corner points outline an X centred on 12,12; close joins the last point back to
        // the first.
        path.moveTo(19.0f, 6.41f);
        path.lineTo(17.59f, 5.0f);
        path.lineTo(12.0f, 10.59f);
        path.lineTo(6.41f, 5.0f);
        path.lineTo(5.0f, 6.41f);
        path.lineTo(10.59f, 12.0f);
        path.lineTo(5.0f, 17.59f);
        path.lineTo(6.41f, 19.0f);
        path.lineTo(12.0f, 13.41f);
        path.lineTo(17.59f, 19.0f);
        path.lineTo(19.0f, 17.59f);
        path.lineTo(13.41f, 12.0f);
        path.close();
        // The recorded path nodes are added with a solid fill of the palette's default colour.
        VectorBuilder.addPathWithDefaults(builder, (java.util.List) path.payload, new SolidFill(Palette.defaultColor), 14336);
        VectorImage icon = builder.build();
        // Cached, so later calls return this same instance.
        inactiveIconCache = icon;
        return icon;
    }


    /**
     * Parses one RDR_to_PC message sent in answer to the command: checks the header against the
     * command's slot and sequence, then reads a time extension, a failed command, a message of
     * another type, or the data block, slot status or parameters that the command expects.
     */
    public static CcidResponse parseCcidResponse(byte[] message, CcidCommand command) throws CcidParseException {
        // The header is ten bytes: message type, a four-byte length, slot, sequence, status,
        // error, and one message-specific byte.
        if (message.length < 10) {
            throw new CcidParseException("reply shorter than the CCID header");
        }
        // dwLength is little-endian. Masking each byte with 0xFFL keeps it unsigned, and using
        // long keeps the top byte from going negative. For example, bytes 05 00 00 00 mean a
        // 5-byte payload, so the reply must be 15 bytes long.
        long length = (message[1] & 0xFFL) | (message[2] & 0xFFL) << 8 | (message[3] & 0xFFL) << 16 | (message[4] & 0xFFL) << 24;
        if (length != message.length - 10) {
            throw new CcidParseException("dwLength does not match the reply size");
        }
        // Only slot 0 is accepted.
        if (message[5] != 0) {
            throw new CcidParseException("reply for another slot");
        }
        // The sequence byte is compared unsigned against the command's sequence number.
        if ((message[6] & 0xFF) != command.sequence) {
            throw new CcidParseException("reply for another sequence number");
        }
        int status = message[7] & 0xFF;
        // Bits 0-1 hold the card status (3 is reserved), bits 2-5 must be zero, and bits 6-7 hold
        // the command status (3 is reserved). For example, 0x41 passes: card status 1 and a failed
        // command.
        if ((status & 0x03) == 3 || (status & 0x3C) != 0 || (status & 0xC0) == 0xC0) {
            throw new CcidParseException("invalid bStatus");
        }
        // The low two bits, now known to be 0 to 2, pick the card status by enum position, so
        // IccStatus must be ordered by those codes.
        IccStatus cardStatus = IccStatus.values()[status & 0x03];
        // A time extension is checked before the message type, so it is returned whatever type the
        // reply carries; its multiplier is taken from the error byte.
        if ((status & 0xC0) == 0x80) {
            CcidTimeExtension extension = new CcidTimeExtension();
            extension.cardStatus = cardStatus;
            extension.multiplier = message[8] & 0xFF;
            return extension;
        }
        ResponseType expected = command.response;
        // A reply of another message type gives the shared OtherResponse rather than an exception.
        if ((message[0] & 0xFF) != expected.messageType) {
            return OtherResponse.INSTANCE;
        }
        // When the command failed, only the card status is kept; the error byte is not read.
        if ((status & 0xC0) == 0x40) {
            SlotErrorResponse error = new SlotErrorResponse();
            error.cardStatus = cardStatus;
            return error;
        }
        // The meaning of byte 9 depends on the expected type: chain parameter, clock status or
        // protocol number.
        int specific = message[9] & 0xFF;
        switch (expected) {
            case DATA_BLOCK: {
                ChainParameter chain = null;
                // The loop scans every value, so the last matching code would win; no match at all
                // raises an exception.
                for (ChainParameter candidate : ChainParameter.values()) {
                    if (candidate.code == specific) {
                        chain = candidate;
                    }
                }
                if (chain == null) {
                    throw new CcidParseException("invalid bChainParameter");
                }
                CcidDataBlock block = new CcidDataBlock();
                block.cardStatus = cardStatus;
                block.chainParameter = chain;
                // The payload is a copy, so the result shares nothing with the message array; it
                // can be empty.
                block.payload = Arrays.copyOfRange(message, 10, message.length);
                return block;
            }
            case SLOT_STATUS: {
                // Clock status codes 0 to 3 map to ClockStatus by enum position.
                if (specific > 3) {
                    throw new CcidParseException("invalid bClockStatus");
                }
                CcidSlotStatus slotStatus = new CcidSlotStatus();
                slotStatus.cardStatus = cardStatus;
                slotStatus.clockStatus = ClockStatus.values()[specific];
                return slotStatus;
            }
            // Any other expected type is read as parameters: the specific byte becomes the
            // protocol number and the rest of the message is copied.
            default: {
                CcidParameters parameters = new CcidParameters();
                parameters.cardStatus = cardStatus;
                parameters.protocolNum = specific;
                parameters.payload = Arrays.copyOfRange(message, 10, message.length);
                return parameters;
            }
        }
    }

    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    /**
     * A unique marker object that, compared by identity, differs from every other value, null
     * included.
     */
    public static final Object EMPTY_SLOT = new Object();

    private ObjectUtils() {
    }

    /**
     * Null-safe: two nulls are equal, and one null with one non-null is not.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Always throws; the message names the property that was read before being set.
     */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /**
     * Keeps insertion order and drops any duplicate after the first; the returned set can be
     * modified.
     */
    public static Set setOf(Object[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }

    /**
     * Masking replaces a modulo, so the buffer length must be a power of two; for example, length
     * 8 and index 13 write slot 5. The long is cut to int first, so only its low bits count.
     */
    public static void storeAt(Object[] buffer, long index, Object value) {
        buffer[((int) index) & (buffer.length - 1)] = value;
    }


    /**
     * A read-only view over the array: writes through the list throw, but later changes to the
     * array show through.
     */
    public static List listOf(Object[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }


    /**
     * Behaves the same as areEqual.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Closes after a block; a failure while closing is added to the block's own failure. */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        // A null closeable does nothing.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable failure) {
            // With no earlier failure, the close failure propagates unchanged, checked or not, by
            // way of rethrow.
            if (cause == null) {
                ObjectUtils.<RuntimeException>rethrow(failure);
            }
            // Otherwise the block's failure stays the primary one, the close failure is attached
            // to it as suppressed, and the method returns normally.
            cause.addSuppressed(failure);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void rethrow(Throwable failure) throws T {
        throw (T) failure;
    }

    /** The D50 white point in XYZ. */
    public static final float[] DEFAULT_WHITE = {0.964212f, 1.0f, 0.825188f};

    /**
     * Always throws an ArithmeticException.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * An immutable one-element list; a null element is allowed.
     */
    public static List listOfOne(Object element) {
        return Collections.singletonList(element);
    }

    // The size of a collection, or 10 for other iterables: a capacity guess.
    public static int sizeOrDefault(Iterable items) {
        return items instanceof java.util.Collection ? ((java.util.Collection) items).size() : 10;
    }

    /**
     * A new mutable list holding the elements, independent of the array.
     */
    public static java.util.ArrayList arrayListOf(Object[] elements) {
        return new java.util.ArrayList(Arrays.asList(elements));
    }

    // The two values of a pair as a list.
    public static List toList(Object first, Object second) {
        // A fixed-size two-element list: set works, but add and remove throw.
        return Arrays.asList(first, second);
    }

    // The scale that fits a source size inside a destination size (each two packed floats, width high).
    public static float fitScale(long srcSize, long dstSize) {
        float widthScale = Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32));
        float heightScale = Float.intBitsToFloat((int) dstSize) / Float.intBitsToFloat((int) srcSize);
        return Math.min(widthScale, heightScale);
    }

    /** A box child's own alignment: the box places the child by it instead of the box's alignment. */
    public static ChainableModifier align(BoxAlignment alignment) {
        // Chained onto the empty modifier, so the result holds only this alignment element.
        return EmptyModifier.INSTANCE.then(new AlignElement(alignment));
    }

    /**
     * equals and hashCode look only at the alignment, so two elements with the same alignment are
     * equal.
     */
    public static final class AlignElement extends ModifierNodeElement {
        public final BoxAlignment alignment;

        public AlignElement(BoxAlignment alignment) {
            this.alignment = alignment;
        }

        @Override
        public ModifierNode create() {
            // create makes a fresh TransitionState node carrying the alignment.
            TransitionState node = new TransitionState();
            node.alignment = alignment;
            return node;
        }

        /**
         * update keeps the existing node and overwrites its alignment; the node must be a
         * TransitionState, or the cast fails.
         */
        @Override
        public void update(ModifierNode node) {
            ((TransitionState) node).alignment = alignment;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof AlignElement && Objects.equals(alignment, ((AlignElement) other).alignment);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(alignment);
        }
    }

    /** A box with modifier holding content. */
    public static void callWith(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        // The replace group opened here is closed after emit, so the two calls must stay paired
        // around the box.
        composer.startReplaceGroup(-2081460273);
        // A null content emits an empty box; otherwise content runs with the inner composer and 0
        // as its changed flags.
        UiDefaults.emit(composer, modifier, new BoxMeasurePolicy(CardReaderUtils.TOP_START, false), (c, ch) -> {
            if (content != null) {
                content.apply(c, 0);
            }
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
