/*
 * Checks the text pieces of the UI layer. SpanStyle and TextStyle merging must keep the receiver's
 * values wherever the argument leaves a field unspecified. Span offsets must follow NfcTag texts
 * when they are joined and cut. A committed edit must move the cursor of an EditingBuffer, and
 * Paragraph must wrap against widths taken from TextIntrinsics under native graphics.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStyleTest {
    /**
     * A packed font size that LongBits.formatUnit prints as 14.0.sp, as the merge test checks.
     */
    private static final long SP_14 = CryptoLayoutUtils.packFloatPair(14f, 4294967296L);
    private static final long RED = 0xffff000000000000L;

    /**
     * Varies only color, font size and weight; all other fields are null or unspecified. As the
     * first test shows, 16L passed as the color makes merge keep the receiver's color.
     */
    private static SpanStyle style(long color, long fontSize, FontWeight weight) {
        return new SpanStyle(color, fontSize, weight, null, null, null, null, LongBits.UNSPECIFIED, null, null, null, 16L, null, null, null);
    }

    @Test
    public void mergeKeepsUnspecifiedAndTakesGivenValues() {
        SpanStyle base = style(RED, SP_14, FontWeight.NORMAL);
        SpanStyle merged = base.merge(style(16L, LongBits.UNSPECIFIED, FontWeight.BOLD));
        assertEquals(SP_14, merged.fontSize);
        assertEquals(FontWeight.BOLD, merged.fontWeight);
        assertEquals(RED, merged.colorStyle.getValue());
        assertEquals("14.0.sp", LongBits.formatUnit(merged.fontSize));
        // A style that specifies nothing merges into the very same instance, not a copy; equality
        // between styles is by value.
        assertSame(base, base.merge(style(16L, LongBits.UNSPECIFIED, null)));
        assertEquals(base, style(RED, SP_14, FontWeight.NORMAL));
        assertNotEquals(base, merged);

        TextStyle body = new TextStyle(base, new ParagraphStyleSpec(3, 0, SP_14, null, null, null, 0, 0, null), null);
        TextStyle bold = new TextStyle(style(16L, LongBits.UNSPECIFIED, FontWeight.BOLD), ParagraphStyleSpec.DEFAULT, null);
        TextStyle both = body.merge(bold);
        assertEquals(FontWeight.BOLD, both.spanStyle.fontWeight);
        assertEquals(3, both.paragraphStyle.textAlign);
        assertEquals(RED, both.color());
        assertSame(body, body.merge(TextStyle.DEFAULT));
    }

    @Test
    public void annotatedTextKeepsSpansWhenJoinedAndCut() {
        List spans = new ArrayList();
        spans.add(new SpanEntry(FontWeight.BOLD, 0, 2, null));
        SpannedStringBuilder builder = new SpannedStringBuilder(new NfcTag("xyz"));
        builder.append(new NfcTag("ab", spans));
        NfcTag joined = builder.build();
        assertEquals("xyzab", joined.text);
        // Appending shifts each span by the length already built, so the bold span 0..2 of "ab"
        // lands at 3..5 after "xyz".
        assertEquals(new SpanEntry(FontWeight.BOLD, 3, 5, null), joined.spans.get(0));
        // subSequence(4, 5) keeps the part of the 3..5 span inside the cut and rebases it to the
        // cut's start, giving 0..1.
        assertEquals(new SpanEntry(FontWeight.BOLD, 0, 1, null), joined.subSequence(4, 5).spans.get(0));
    }

    @Test
    public void committedTextMovesTheCursor() {
        EditingBuffer buffer = new EditingBuffer("hello", OffsetPacker.pack(5, 5));
        TextEditCommand commit = new TextEditCommand();
        commit.text = " world";
        // With cursorOffset 1 the cursor lands just after the committed text: six characters
        // inserted at 5 leave a collapsed selection at 11.
        commit.cursorOffset = 1;
        commit.apply(buffer);
        assertEquals("hello world", buffer.toString());
        assertEquals(OffsetPacker.pack(11, 11), buffer.selection());
    }

    @Test
    public void paragraphWrapsToItsWidth() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        String text = "one two three four five six seven eight";
        TextIntrinsics intrinsics = new TextIntrinsics(text, paint);
        assertTrue(intrinsics.minIntrinsicWidth() < intrinsics.maxIntrinsicWidth());
        // Adding 1 to the truncated intrinsic widths keeps each width at or above the measured
        // value. The wide paragraph therefore fits on one line, and the narrow one is given no
        // less than its minimum.
        Paragraph wide = new Paragraph(text, paint, (int) intrinsics.maxIntrinsicWidth() + 1, Integer.MAX_VALUE);
        Paragraph narrow = new Paragraph(text, paint, (int) intrinsics.minIntrinsicWidth() + 1, Integer.MAX_VALUE);
        assertEquals(1, wide.getLineCount());
        assertTrue(narrow.getLineCount() > 1);
        assertTrue(narrow.getHeight() > wide.getHeight());
    }
}
