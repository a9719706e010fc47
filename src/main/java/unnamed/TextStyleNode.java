/*
 * A layout modifier that turns line counts into pixel heights. measure lays out one and two lines
 * of a fixed sample in the resolved style and keeps the two heights until invalidated is set. From
 * them it derives the minimum and maximum heights for start and end lines, fits these into the
 * incoming constraints, then measures the child and places it at the origin.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Keeps a text field's height between start and end lines of text in style: the heights of one
 * and of two lines are measured once (measuredStart, measuredEnd; -1 until then, and again after
 * invalidated is set) and give the height of each further line.
 */
public final class TextStyleNode extends ModifierNode implements IntrinsicMeasurable {
    private static final String ONE_LINE = "HHHHHHHHHH";

    public TextStyle style;
    public TextStyle resolvedStyle;
    public int start;
    public int end;
    public int measuredStart = -1;
    public int measuredEnd = -1;
    public boolean invalidated;

    @Override
    public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        // Measures again on the first call and after invalidated is set; resolvedStyle, when
        // present, wins over style.
        if (invalidated || measuredStart < 0 || measuredEnd < 0) {
            TextStyle textStyle = resolvedStyle != null ? resolvedStyle : style;
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            // A font size that converts to NaN leaves the paint's own text size in place.
            float px = scope.textUnitToPx(textStyle.spanStyle.fontSize);
            if (!Float.isNaN(px)) {
                paint.setTextSize(px);
            }
            FontWeight fontWeight = textStyle.spanStyle.fontWeight;
            if (fontWeight != null) {
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight.weight, false));
            }
            measuredStart = (int) Math.ceil(new Paragraph(ONE_LINE, paint, Integer.MAX_VALUE, 1).getHeight());
            measuredEnd = (int) Math.ceil(new Paragraph(ONE_LINE + "\n" + ONE_LINE, paint, Integer.MAX_VALUE, 2).getHeight());
            invalidated = false;
        }
        // Each line after the first adds the two-line height less the one-line height. With
        // heights 20 and 38 a line adds 18, so start 3 asks for at least 20 + 18 * 2 = 56 px and
        // end 5 for at most 20 + 18 * 4 = 92 px.
        int lineHeight = measuredEnd - measuredStart;
        int incomingMin = Constraints.minHeight(constraints);
        int incomingMax = Constraints.maxHeight(constraints);
        int minHeight = start <= 1 ? 0 : measuredStart + lineHeight * (start - 1);
        // An end of Integer.MAX_VALUE means no upper bound; an end of 0 or less counts as one
        // line.
        int maxHeight = end == Integer.MAX_VALUE ? Constraints.INFINITY : measuredStart + lineHeight * (Math.max(end, 1) - 1);
        // Keeps the minimum from passing the maximum when start is larger than end.
        minHeight = Math.min(minHeight, maxHeight);
        // Both bounds are then pushed into the incoming range, so the parent's constraints always
        // win over the line-based ones.
        int childMin = Math.min(Math.max(minHeight, incomingMin), incomingMax);
        int childMax = Math.min(Math.max(maxHeight, incomingMin), incomingMax);
        Placeable placeable = measurable.measure(Constraints.create(Constraints.minWidth(constraints), Constraints.maxWidth(constraints), childMin, childMax));
        return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
            DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
            return kotlin.Unit.INSTANCE;
        });
    }
}
