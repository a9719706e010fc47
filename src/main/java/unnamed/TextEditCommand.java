/*
 * Replaces text in an EditingBuffer and then places a collapsed cursor. The replaced range is the
 * active composition when there is one, and otherwise the current selection. cursorOffset sets the
 * cursor relative to the selection start after the replacement. The result is clamped to the text
 * length.
 */
package unnamed;

import kotlin.Unit;

public final class TextEditCommand implements Transformer {

    public String text;
    public int cursorOffset;
    public boolean keepSelection;

    @Override
    public final Object apply(Object value) {
        String updateCursorQuantity = text;
        int cursorPosition = cursorOffset;
        boolean keepSelectionValue = keepSelection;

        EditingBuffer setImeComposingText = (EditingBuffer) value;
        OffsetConstants textRange = setImeComposingText.composition();

        if (textRange != null) {
            // The composition packs its start in the high 32 bits and its end in the low 32 bits
            // of packedValue.
            CryptoLayoutUtils.replaceText(setImeComposingText, (int) (textRange.packedValue >> 32), (int) (textRange.packedValue & 0xffffffffL), updateCursorQuantity);
        } else {
            CryptoLayoutUtils.replaceText(setImeComposingText, OffsetConstants.startOf(setImeComposingText.selection()), OffsetConstants.endOf(setImeComposingText.selection()), updateCursorQuantity);
        }
        int compositionStart = OffsetConstants.startOf(setImeComposingText.selection());
        int finalCursorPosition;

        // Example: with a selection start of 5 after replacing with abc, offset 1 gives 5 and
        // offset 2 gives 6. Offset 0 gives 5 + 0 - 3 = 2.
        if (cursorPosition > 0) {
            finalCursorPosition = compositionStart + cursorPosition - 1;
        } else {
            finalCursorPosition = compositionStart + cursorPosition - updateCursorQuantity.length();
        }
        setImeComposingText.selectionKept = keepSelectionValue;
        int textLength = setImeComposingText.text.length();

        // Clamping keeps the cursor between 0 and the text length. For example, offset -10 from
        // start 2 with abc gives -11, which is clamped to 0.
        int cursorPos = CryptoLayoutUtils.clampInt(finalCursorPosition, 0, textLength);
        // Start and end are equal, so the selection collapses to a cursor.
        setImeComposingText.setSelection(OffsetPacker.pack(cursorPos, cursorPos));
        return Unit.INSTANCE;
    }
}
