/*
 * Draws a single text through a layout modifier. text resolves style, colour, size and weight from
 * its arguments and the composition locals, adds the text to semantics and places a TextElement.
 * The element copies its fields into a TextNode. The node's measure lays the text out with an
 * Android paint and stores the Paragraph, and its draw step paints that stored paragraph before
 * the content, so measure must run before anything appears.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import java.util.Collections;

public final class Texts {
    private Texts() {
    }

    /** A text laid out in lines of at most the available width, in color (or the style's), with the style's size and weight. */
    public static void text(String text, ChainableModifier modifier, long color, long fontSize, Object fontStyle, FontWeight fontWeight,
                            long letterSpacing, Object textDecoration, long lineHeight, int textAlign, boolean softWrap, int maxLines,
                            int minLines, TextStyle style, Scope composer, int changed, int changed1, int defaults) {
        // The group opened here is closed by endGroup at the end, so the two calls must stay
        // paired.
        composer.startReplaceGroup(-1186827822);
        // A null style falls back first to the provided text style and, if that is null too, to
        // the typography's body style.
        if (style == null) {
            style = (TextStyle) composer.consume(ContentColorLocals.TEXT_STYLE);
        }
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        if (style == null) {
            style = ((Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY)).body;
        }
        // 0L and StateValue.DEFAULT both count as no colour. A colour argument of either takes the
        // style's colour, and if that is also one of them, Palette.defaultColor is used.
        long textColor = color != 0L && color != StateValue.DEFAULT ? color : style.color();
        if (textColor == 0L || textColor == StateValue.DEFAULT) {
            textColor = Palette.defaultColor;
        }
        // A font size of 0L and a null weight take the style's values.
        long size = fontSize != 0L ? fontSize : style.spanStyle.fontSize;
        FontWeight weight = fontWeight != null ? fontWeight : style.spanStyle.fontWeight;
        // Puts the text into semantics under SemanticsKeys.TEXT as a one-item list.
        ChainableModifier labelled = SemanticsModifiers.semantics(base, false, config -> {
            ((SemanticsConfig) config).props.put(SemanticsKeys.TEXT, Collections.singletonList(text));
            return kotlin.Unit.INSTANCE;
        });
        // A maxLines of 0 or less means no line limit.
        Layouts.place(labelled.then(new TextElement(text, textColor, size, weight, maxLines > 0 ? maxLines : Integer.MAX_VALUE)), composer, 0);
        composer.endGroup(false);
    }

    public static final class TextElement extends ModifierNodeElement {
        public final String text;
        public final long color;
        public final long fontSize;
        public final FontWeight fontWeight;
        public final int maxLines;

        public TextElement(String text, long color, long fontSize, FontWeight fontWeight, int maxLines) {
            this.text = text;
            this.color = color;
            this.fontSize = fontSize;
            this.fontWeight = fontWeight;
            this.maxLines = maxLines;
        }

        @Override
        public ModifierNode create() {
            // A new node is filled through update, so creation and later updates set the same
            // fields.
            TextNode node = new TextNode();
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            TextNode textNode = (TextNode) node;
            textNode.text = text;
            textNode.color = color;
            textNode.fontSize = fontSize;
            textNode.fontWeight = fontWeight;
            textNode.maxLines = maxLines;
            // Dropping the stored paragraph means the node draws nothing until its next measure
            // lays out the new values.
            textNode.paragraph = null;
        }

        @Override
        public boolean equals(Object other) {
            // Compares all five fields, the same ones hashCode uses, so equal elements hash alike.
            return other instanceof TextElement && ((TextElement) other).text.equals(text) && ((TextElement) other).color == color
                    && ((TextElement) other).fontSize == fontSize && java.util.Objects.equals(((TextElement) other).fontWeight, fontWeight)
                    && ((TextElement) other).maxLines == maxLines;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(text, color, fontSize, fontWeight, maxLines);
        }
    }

    /** Lays the text out for the incoming width and takes the size of the lines; draws the lines laid out. */
    public static final class TextNode extends ModifierNode implements IntrinsicMeasurable, InputListener {
        public String text;
        public long color;
        public long fontSize;
        public FontWeight fontWeight;
        public int maxLines;
        public Paragraph paragraph;

        @Override
        public void onEvent(DrawScope scope) {
            // Draws the paragraph from the last measure, if there is one, and then the rest of the
            // content after it.
            if (paragraph != null) {
                paragraph.layout.draw(CanvasHolder.canvasOf(scope.getDrawContext().canvas()));
            }
            scope.drawContent();
        }

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            // A fresh paint is built on every measure from the node's size, colour and weight; a
            // size that converts to NaN keeps the paint's default.
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            float px = scope.textUnitToPx(fontSize);
            if (!Float.isNaN(px)) {
                paint.setTextSize(px);
            }
            paint.setColor(StateValue.toArgb(color));
            if (fontWeight != null) {
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight.weight, false));
            }
            int maxWidth = Constraints.maxWidth(constraints);
            // With no width limit the text is laid out at its own desired width, so it does not
            // wrap; otherwise it wraps at the maximum width.
            int available = maxWidth == Integer.MAX_VALUE ? (int) Math.ceil(Layout.getDesiredWidth(text, paint)) : maxWidth;
            Paragraph laidOut = new Paragraph(text, paint, available, maxLines);
            paragraph = laidOut;
            // The width reported is the widest laid-out line rather than the available width, then
            // fitted into the constraints; lines of 80.2 and 95.6 px give 96.
            float lineWidth = 0.0f;
            for (int i = 0; i < laidOut.getLineCount(); i++) {
                lineWidth = Math.max(lineWidth, laidOut.layout.getLineWidth(i));
            }
            int width = Constraints.constrainWidth((int) Math.ceil(lineWidth), constraints);
            int height = Constraints.constrainHeight((int) Math.ceil(laidOut.getHeight()), constraints);
            // The child is measured at exactly this size and placed at the origin.
            Placeable placeable = measurable.measure(Constraints.fixed(width, height));
            return scope.layout(width, height, Alignments.EMPTY, placement -> {
                placeable.placeAt(0, 0);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
