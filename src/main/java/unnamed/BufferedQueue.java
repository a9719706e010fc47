/*
 * Tracks the indices of a ring buffer; cleanup trims the emitter slots at the tail of the queue
 * that have been emptied.
 */
package unnamed;

/**
 * The buffer of a shared flow: replayed and buffered values followed by the slots of suspended
 * emitters (queueSize of them), in a power-of-two ring indexed by sequence number.
 */
public final class BufferedQueue {
    public Object[] buffer;
    public long replayIndex;
    public long minCollectorIndex;
    public int bufferSize;
    public int queueSize;
    public int bufferCapacity;

    public long headIndex() {
        // The head is the smaller of the slowest collector's index and the replay start.
        return Math.min(minCollectorIndex, replayIndex);
    }

    // Drops the released emitter slots at the tail of the queue.
    public void cleanup() {
        if (bufferCapacity == 0 && queueSize <= 1) {
            return;
        }
        Object[] buffer = this.buffer;
        while (queueSize > 0) {
            // This is the sequence number of the queue's last slot, and masking by length - 1 maps
            // it into the ring: number 17 in 16 slots is index 1.
            long last = headIndex() + bufferSize + queueSize - 1;
            if (buffer[(int) last & (buffer.length - 1)] != ObjectUtils.EMPTY_SLOT) {
                break;
            }
            queueSize--;
            ObjectUtils.storeAt(buffer, last, null);
        }
    }
}
