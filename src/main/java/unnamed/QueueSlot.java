package unnamed;

/**
 * A slot of a {@link BufferedQueue} that, when released, clears its entry in the queue's buffer
 * if the entry still refers to this slot.
 */
public final class QueueSlot implements Releasable {
   public BufferedQueue queue;

   public long sequence;

   public Object value;

   public Handle owner;

   public QueueSlot() {
   }

   @Override
   public final void release() {
      // Locks on the queue, so release cannot race with other code that locks the queue while it
      // moves the head or writes the buffer.
      synchronized (queue) {
         // Slots already passed by the queue's head are no longer in the buffer
         if (sequence >= queue.headIndex()) {
            Object[] buffer = queue.buffer;
            // The mask requires a power-of-two buffer length. For example, sequence 13 in a buffer
            // of length 8 maps to index 5.
            int index = (int) sequence & (buffer.length - 1);
            // The index may already hold a later entry that reuses the position, and that entry
            // must not be cleared.
            if (buffer[index] != this) {
               return;
            }
            ObjectUtils.storeAt(buffer, sequence, ObjectUtils.EMPTY_SLOT);
            queue.cleanup();
            return;
         }
      }
   }
}
