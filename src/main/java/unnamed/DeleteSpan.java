/*
 * Removes text on both sides of the selection in an editing buffer and moves the selection and
 * composition offsets to match. applyTo calls delete twice, once per range. Each call removes its
 * range and passes every offset through shift, so the buffer's text, selection and composition are
 * the state all three methods share.
 */
package unnamed;

/**
 * Deletes lengthBefore characters before the selection and lengthAfter characters after it, as
 * far as the text reaches; the selection and composition move with the text before them.
 */
public final class DeleteSpan implements EditOperation {
    public final int lengthBefore;
    public final int lengthAfter;

    public DeleteSpan(int lengthBefore, int lengthAfter) {
        this.lengthBefore = lengthBefore;
        this.lengthAfter = lengthAfter;
    }

    @Override
    public void applyTo(EditingBuffer buffer) {
        int afterStart = buffer.selectionEnd;
        // Long arithmetic keeps a huge lengthAfter from wrapping, and the end is then clamped to
        // the text length.
        long afterEnd = (long) afterStart + lengthAfter;
        delete(buffer, afterStart, (int) Math.min(afterEnd, buffer.text.length()));
        // Deleting after the selection first leaves selectionStart where it was. Example: "abcdef"
        // with the cursor at 3 and lengths 2 and 10 removes [3,6), then [1,3), leaving "a" with
        // the cursor at 1.
        int beforeEnd = buffer.selectionStart;
        long beforeStart = (long) beforeEnd - lengthBefore;
        delete(buffer, (int) Math.max(0L, beforeStart), beforeEnd);
    }

    private static void delete(EditingBuffer buffer, int start, int end) {
        // An empty or reversed range leaves the text and every offset unchanged.
        if (start >= end) {
            return;
        }
        buffer.text.delete(start, end);
        buffer.selectionStart = shift(buffer.selectionStart, start, end);
        buffer.selectionEnd = shift(buffer.selectionEnd, start, end);
        if (buffer.compositionStart != -1) {
            buffer.compositionStart = shift(buffer.compositionStart, start, end);
            buffer.compositionEnd = shift(buffer.compositionEnd, start, end);
            // A composition that lost all its characters is cleared to -1.
            if (buffer.compositionStart == buffer.compositionEnd) {
                buffer.compositionStart = -1;
                buffer.compositionEnd = -1;
            }
        }
    }

    // An offset inside the deleted range moves to its start; one after it moves back by its length.
    private static int shift(int offset, int start, int end) {
        if (offset <= start) {
            return offset;
        }
        // Example: deleting [2,5) keeps 2, sends 4 to 2 and sends 7 to 4.
        return offset < end ? start : offset - (end - start);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DeleteSpan && ((DeleteSpan) other).lengthBefore == lengthBefore && ((DeleteSpan) other).lengthAfter == lengthAfter;
    }

    @Override
    public int hashCode() {
        // Example: lengths 2 and 3 hash to 65.
        return lengthBefore * 31 + lengthAfter;
    }

    @Override
    public String toString() {
        return "DeleteSurroundingTextCommand(lengthBeforeCursor=" + lengthBefore + ", lengthAfterCursor=" + lengthAfter + ")";
    }
}
