/*
 * Serves three roles, chosen by what buffer holds and which constructor built it. As a USB CCID
 * transport, buffer is a Pair of connection and endpoints, maxLength is the largest command and
 * depth the receive capacity. As an offset wrapper around another TreeApplier, depth counts open
 * scopes and maxLength is added to indices only at the top level. As a DER TLV cursor over a byte
 * array, maxLength is the read position and depth the exclusive end. parseHeader advances that
 * position, and slice or the extract methods use the tags it returns.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class CcidTransceiver implements TreeApplier, OffsetMapper, CcidTransport {
    public Object buffer;
    public int depth;
    public int maxLength;

    public CcidTransceiver() {}

    /**
     * Transport constructor: the receive capacity is maxLength capped at 1 + 65536 + 11 = 65548,
     * so 100 gives 100 and 70000 gives 65548.
     */
    public CcidTransceiver(kotlin.Pair buffer, int maxLength) {
        this.buffer = buffer;
        this.maxLength = maxLength;
        depth = Math.min(maxLength, 1 + 65536 + 11);
        // Lengths below 10 are rejected, the size the message calls the header.
        if (maxLength < 10) {
            ErrorReporter.throwIllegalArgument("maximum CCID message length is smaller than the header");
            throw null;
        }
    }

    /**
     * The store-store fence orders the error field write before the result reference is handed
     * out.
     */
    public static TransmitFailure errorResult(CcidErrorKind code, CcidCommand command) {
        TransmitFailure result = new TransmitFailure();
        result.error = code;
        VarHandle.storeStoreFence();
        return result;
    }

    /**
     * Index shifts by maxLength only while no scope is open, e.g. index 3 with maxLength 5 becomes
     * 8; inside any scope it passes through unchanged.
     */
    @Override
    public void writeWithOffset(int index, Object value) {
        ((TreeApplier) this.buffer).writeWithOffset(index + (this.depth == 0 ? this.maxLength : 0), value);
    }

    /**
     * Each openScope must be balanced by closeScope; while depth is above zero no offset is
     * applied.
     */
    @Override
    public void openScope(Object value) {
        this.depth++;
        ((TreeApplier) this.buffer).openScope(value);
    }

    @Override
    public void close() {
        ((TreeApplier) this.buffer).close();
    }

    @Override
    public void writeAtOffset(int index, Object value) {
        ((TreeApplier) this.buffer).writeAtOffset(index + (this.depth == 0 ? this.maxLength : 0), value);
    }

    /**
     * Source and destination get the same offset, and count is left as is.
     */
    @Override
    public void copyRange(int from, int to, int count) {
        int offset;
        if (this.depth == 0) {
            offset = this.maxLength;
        } else {
            offset = 0;
        }
        ((TreeApplier) this.buffer).copyRange(from + offset, to + offset, count);
    }

    @Override
    public Object getResult() {
        return ((TreeApplier) this.buffer).getResult();
    }

    @Override
    public void moveTo(int index, int position) {
        ((TreeApplier) this.buffer).moveTo(index + (this.depth == 0 ? this.maxLength : 0), position);
    }

    @Override
    public void setAt(BinaryAction action, Object value) {
        ((TreeApplier) this.buffer).setAt(action, value);
    }

    /**
     * Delegates first, then validates only for indices from 0 to depth, passing maxLength to the
     * validator.
     */
    @Override
    public int map(int index) {
        int adjusted = ((OffsetMapper) this.buffer).map(index);
        if (index >= 0 && index <= this.depth) {
            OffsetValidation.validateStart(adjusted, this.maxLength, index);
        }
        return adjusted;
    }

    @Override
    public int toOriginal(int index) {
        int adjusted = ((OffsetMapper) this.buffer).toOriginal(index);
        if (index >= 0 && index <= this.maxLength) {
            OffsetValidation.validateEnd(adjusted, this.depth, index);
        }
        return adjusted;
    }

    /**
     * Guards against closing more scopes than were opened before decrementing and forwarding.
     */
    @Override
    public void closeScope() {
        if (this.depth <= 0) {
            Preconditions.fail("OffsetApplier up called with no corresponding down");
        }
        this.depth--;
        ((TreeApplier) this.buffer).closeScope();
    }

    /**
     * Cursor constructor: maxLength is the start position and depth the exclusive end in the byte
     * array.
     */
    public CcidTransceiver(int maxLength, int depth, Object buffer) {
        this.buffer = buffer;
        this.maxLength = maxLength;
        this.depth = depth;
    }

    /**
     * New cursor over the element's content, from tag.start to tag.end, on the same byte array;
     * getClass makes a null tag fail at once.
     */
    public CcidTransceiver slice(DerTag tag) {
        tag.getClass();
        byte[] bytes = (byte[]) this.buffer;
        return new CcidTransceiver(tag.start, tag.end, bytes);
    }

    /**
     * Range start to end, i.e. the content without the tag and length bytes.
     */
    public byte[] extractContent(DerTag tag) {
        tag.getClass();
        return ByteArrays.copyRange((byte[]) this.buffer, tag.start, tag.end);
    }

    /**
     * Writes the payload to bulk OUT, then reads from bulk IN until a response other than a time
     * extension arrives, returning a success with the parsed response or a failure with its kind.
     */
    public TransmitResult transmit(CcidCommand command) {
        kotlin.Pair session = (kotlin.Pair) this.buffer;
        android.hardware.usb.UsbDeviceConnection connection = (android.hardware.usb.UsbDeviceConnection) session.getFirst();
        UsbEndpoints endpoints = (UsbEndpoints) session.getSecond();
        // A closed command is refused before any I/O.
        if (command.closed) {
            Preconditions.throwIllegalState("CCID command is closed");
            return null;
        }
        byte[] payload = command.payload;
        // Works on a copy so the finally block can zero it on every path without touching the
        // command's payload.
        byte[] commandCopy = java.util.Arrays.copyOf(payload, payload.length);
        try {
            // Oversize commands fail with COMMAND_TOO_LONG before anything is written.
            if (commandCopy.length > this.maxLength) {
                return errorResult(CcidErrorKind.COMMAND_TOO_LONG, command);
            }
            android.hardware.usb.UsbEndpoint outEndpoint = endpoints.bulkOut;
            int written;
            try {
                // Timeout is 2000 ms; a SecurityException counts as a failed transfer.
                written = connection.bulkTransfer(outEndpoint, commandCopy, 0, commandCopy.length, 2000);
            } catch (SecurityException e) {
                written = -1;
            }
            outEndpoint.getDirection();
            // Anything but the full length written, including -1, is a transport failure.
            if (written != commandCopy.length) {
                return errorResult(CcidErrorKind.TRANSPORT, command);
            }
        } finally {
            java.util.Arrays.fill(commandCopy, 0, commandCopy.length, (byte) 0);
        }

        // Time extension responses mean the card needs more time; keep reading up to a limit.
        int extensions = 0;
        while (true) {
            // Each read gets a fresh buffer sized by the capacity fixed in the constructor.
            int capacity = this.depth;
            byte[] responseBuffer = new byte[capacity];
            byte[] received = null;
            TransmitResult transmission = null;
            try {
                android.hardware.usb.UsbEndpoint inEndpoint = endpoints.bulkIn;
                int read;
                try {
                    read = connection.bulkTransfer(inEndpoint, responseBuffer, 0, capacity, 2000);
                } catch (SecurityException se) {
                    read = -1;
                }
                inEndpoint.getDirection();
                // A negative count means the transfer failed; a count above capacity is treated as
                // malformed.
                if (read < 0) {
                    transmission = errorResult(CcidErrorKind.TRANSPORT, command);
                } else if (read > capacity) {
                    transmission = errorResult(CcidErrorKind.MALFORMED_RESPONSE, command);
                } else {
                    // Only bytes actually read are parsed, e.g. 14 read of 65548 gives a 14-byte
                    // array.
                    received = java.util.Arrays.copyOf(responseBuffer, read);
                    try {
                        CcidResponse parsed = ObjectUtils.parseCcidResponse(received, command);
                        TransmitSuccess success = new TransmitSuccess();
                        success.response = parsed;
                        VarHandle.storeStoreFence();
                        transmission = success;
                    } catch (CcidParseException malformed) {
                        malformed.reason.getClass();
                        transmission = errorResult(CcidErrorKind.MALFORMED_RESPONSE, command);
                    }
                }
            } finally {
                // Both the trimmed copy and the full receive buffer are zeroed before the result
                // is examined.
                if (received != null) {
                    java.util.Arrays.fill(received, 0, received.length, (byte) 0);
                }
                java.util.Arrays.fill(responseBuffer, 0, capacity, (byte) 0);
            }

            if (transmission instanceof TransmitFailure) return transmission;
            if (transmission instanceof TransmitSuccess) {
                // Each time extension triggers another read; the ninth fails with
                // TIME_EXTENSION_LIMIT, so at most eight are tolerated.
                if (((TransmitSuccess) transmission).response instanceof CcidTimeExtension) {
                    extensions++;
                    if (extensions > 8) {
                        return errorResult(CcidErrorKind.TIME_EXTENSION_LIMIT, command);
                    }
                    continue;
                }
                return transmission;
            }

            Assertions.noWhenBranchMatched();
            return null;
        }
    }

    /**
     * As a cursor, true once the position reaches the end, so every element has been consumed.
     */
    public boolean isComplete() {
        return this.maxLength == this.depth;
    }

    // Reads one TLV element header at the current position and advances past the element.
    public DerTag parseHeader() {
        byte[] bytes = (byte[]) this.buffer;
        int depth = this.depth;
        int maxLength = this.maxLength;
        // Tag byte and first length byte must both remain, else null.
        if (depth - maxLength < 2) return null;
        int tag = bytes[maxLength] & 0xFF;
        // Tags whose low five bits are all set start a multi-byte tag number, which is not
        // supported.
        if ((bytes[maxLength] & 0x1F) == 0x1F) return null;
        // Short form: the byte is the length itself, e.g. 0x05 means five content bytes from
        // position plus 2.
        int length = bytes[maxLength + 1] & 0xFF;
        int start = maxLength + 2;
        // Long form: the low seven bits count the length bytes, which must be 1 to 4 and all
        // present; a leading zero byte is rejected as non-minimal.
        if ((bytes[maxLength + 1] & 0x80) != 0) {
            int lengthSize = bytes[maxLength + 1] & 0x7F;
            if (1 > lengthSize || lengthSize >= 5) return null;
            if (depth - start < lengthSize) return null;
            if (bytes[start] == 0) return null;
            long value = 0;
            for (int index = 0; index < lengthSize; index++) {
                value = (value << 8) | (bytes[start] & 0xFF);
                start++;
            }
            // The value must exceed 127, since shorter lengths need short form, and fit an int;
            // e.g. 0x81 0x80 gives length 128 with content at position plus 3.
            if (value <= 127 || value > 2147483647L) return null;
            length = (int) value;
        }
        // Content must end within the range; on success the position moves past the whole element.
        if (length > depth - start) return null;
        int next = start + length;
        this.maxLength = next;
        DerTag header = new DerTag();
        header.tag = tag;
        // offset is where the tag byte sits, so offset to end spans the whole encoding.
        header.offset = maxLength;
        header.start = start;
        header.end = next;
        VarHandle.storeStoreFence();
        return header;
    }

    /**
     * Whole element including tag and length bytes, from offset to end.
     */
    public byte[] extractElement(DerTag tag) {
        tag.getClass();
        return ByteArrays.copyRange((byte[]) this.buffer, tag.offset, tag.end);
    }
}
