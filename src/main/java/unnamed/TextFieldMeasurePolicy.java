/*
 * Measures each tagged part in a fixed order, with each later part losing the widths of the side
 * parts measured before it. It then sizes the field from the widest middle part and the taller of
 * the text and the sides, and places everything in one layout pass. labelProgress is read once per
 * measure, and onLabelMeasured gets the label size as two packed float bit patterns. The TextField
 * part is required; every other tag may be absent.
 */
package unnamed;

import java.util.List;

/**
 * Lays out a text field's parts by their layout tags: icons at the sides, prefix and suffix
 * around the text, the label above the text (or over it while progress is 0), the container
 * behind all of it and the supporting text below.
 */
public final class TextFieldMeasurePolicy implements MeasurePolicy {
    public ValueCallback onLabelMeasured;
    public boolean singleLine;
    public LabelPlacement labelPosition;
    public LabelProgress labelProgress;
    public ContentPadding padding;
    public float minPadding;

    /**
     * A linear search by layout tag that returns the first match, or null.
     */
    private static ViewContract find(List measurables, String tag) {
        for (Object measurable : measurables) {
            if (tag.equals(((ViewContract) measurable).getValue())) {
                return (ViewContract) measurable;
            }
        }
        return null;
    }

    /**
     * Absent parts count as zero in every size sum.
     */
    private static int width(Placeable placeable) {
        return placeable == null ? 0 : placeable.width;
    }

    private static int height(Placeable placeable) {
        return placeable == null ? 0 : placeable.height;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        int top = scope.roundToPx(padding.topPadding);
        int bottom = scope.roundToPx(padding.bottomPadding);
        // Loose constraints: minimums of 0, with maximums taken from the incoming constraints.
        long loose = Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints));
        int occupied = 0;
        ViewContract leadingMeasurable = find(measurables, "Leading");
        Placeable leading = leadingMeasurable == null ? null : leadingMeasurable.measure(loose);
        occupied += width(leading);
        ViewContract trailingMeasurable = find(measurables, "Trailing");
        // Each side part gets the width left by the ones measured before it; for example, a max of
        // 300 with a 48-wide leading icon leaves 252 for trailing.
        Placeable trailing = trailingMeasurable == null ? null : trailingMeasurable.measure(Constraints.offset(loose, -occupied, 0));
        occupied += width(trailing);
        ViewContract prefixMeasurable = find(measurables, "Prefix");
        Placeable prefix = prefixMeasurable == null ? null : prefixMeasurable.measure(Constraints.offset(loose, -occupied, 0));
        occupied += width(prefix);
        ViewContract suffixMeasurable = find(measurables, "Suffix");
        Placeable suffix = suffixMeasurable == null ? null : suffixMeasurable.measure(Constraints.offset(loose, -occupied, 0));
        occupied += width(suffix);
        ViewContract labelMeasurable = find(measurables, "Label");
        // The label also loses the vertical padding from its available height.
        Placeable label = labelMeasurable == null ? null : labelMeasurable.measure(Constraints.offset(loose, -occupied, -(top + bottom)));
        if (label != null) {
            // Width and height become floats packed high and low as raw bits; for example, a 40 by
            // 20 label packs the bits of 40.0f and 20.0f.
            onLabelMeasured.apply(((long) Float.floatToRawIntBits(label.width) << 32) | (Float.floatToRawIntBits(label.height) & 0xFFFFFFFFL));
        }
        float progress = labelProgress.value();
        // A raised label inside the container takes room above the text; one above the container does not.
        int labelRoom = label != null && labelPosition == LabelPlacement.Attached ? height(label) : 0;
        ViewContract supportingMeasurable = find(measurables, "Supporting");
        long textConstraints = Constraints.offset(Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints)),
                -occupied, -(top + bottom + labelRoom));
        // find returns null when there is no TextField part, and measure then throws.
        Placeable textField = find(measurables, "TextField").measure(textConstraints);
        ViewContract hintMeasurable = find(measurables, "Hint");
        Placeable hint = hintMeasurable == null ? null : hintMeasurable.measure(textConstraints);
        // The middle width is the widest of the text, the hint and the label.
        int middle = Math.max(width(textField), Math.max(width(hint), width(label)));
        // For example, occupied 48 and middle 200 give 248, clamped to the constraints.
        int width = Constraints.constrainWidth(occupied + middle, constraints);
        // Supporting text is measured against the field's final width.
        Placeable supporting = supportingMeasurable == null ? null
                : supportingMeasurable.measure(Constraints.create(0, width, 0, Constraints.maxHeight(constraints)));
        // For example, top 8, label room 16, text 24 and bottom 8 give 56.
        int content = top + labelRoom + Math.max(height(textField), height(hint)) + bottom;
        int side = Math.max(Math.max(height(leading), height(trailing)), Math.max(height(prefix), height(suffix)));
        // minHeight is in dp; converted to pixels, it is the lowest height the field can take.
        int fieldHeight = Math.max(Math.max(content, side), scope.roundToPx(minHeight));
        int height = Constraints.constrainHeight(fieldHeight + height(supporting), constraints);
        // The container leaves out the supporting text, which sits below it.
        int containerHeight = height - height(supporting);
        ViewContract containerMeasurable = find(measurables, "Container");
        // Fixed constraints make the container fill exactly the field area.
        Placeable container = containerMeasurable == null ? null : containerMeasurable.measure(Constraints.fixed(width, containerHeight));
        return scope.layout(width, height, Alignments.EMPTY, placement -> {
            if (container != null) {
                container.placeAt(0, 0);
            }
            if (leading != null) {
                // Side icons are centred in the container's height.
                leading.placeAt(0, (containerHeight - leading.height) / 2);
            }
            if (trailing != null) {
                trailing.placeAt(width - trailing.width, (containerHeight - trailing.height) / 2);
            }
            int textTop = top + labelRoom;
            if (singleLine) {
                // Single-line text is centred but never placed above top plus labelRoom; for
                // example, container 56, text 24, labelRoom 0 and top 8 give max(8, 16) = 16.
                textTop = Math.max(textTop, (containerHeight - height(textField) + labelRoom) / 2);
            }
            int x = width(leading);
            if (prefix != null) {
                prefix.placeAt(x, textTop);
                // The text starts after the prefix.
                x += prefix.width;
            }
            if (label != null) {
                // Resting over the text at progress 0, raised to the top padding at progress 1.
                int restingY = textTop;
                // When placed outside the container, the raised label sits at minus half its
                // height, straddling the top edge.
                int raisedY = labelPosition == LabelPlacement.Attached ? top : -label.height / 2;
                // Interpolates linearly; for example, resting at 24 and raised at 8 with progress
                // 0.5 give 16.
                label.placeAt(width(leading), Math.round(restingY + (raisedY - restingY) * progress));
            }
            textField.placeAt(x, textTop);
            if (hint != null) {
                hint.placeAt(x, textTop);
            }
            if (suffix != null) {
                // The suffix ends where the trailing icon begins.
                suffix.placeAt(width - width(trailing) - suffix.width, textTop);
            }
            if (supporting != null) {
                // Supporting text starts at the container's bottom edge.
                supporting.placeAt(0, containerHeight);
            }
            return kotlin.Unit.INSTANCE;
        });
    }


    // the least height of the text field's container, in dp
    public float minHeight;
}
