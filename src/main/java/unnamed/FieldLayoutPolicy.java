/*
 * Measures everything in one pass and places the results in a lambda that captures the measured
 * placeables. The slotted path measures the trailing icon first to learn the width that is left.
 * It then measures the label and the text field in that width. The field height comes from the
 * tallest content plus padding, with a minimum. Supporting text and the container are measured
 * last, against the final width.
 */
package unnamed;

import java.util.List;

/**
 * Measures a text field's slots. Kind 0 is one slot: its children stacked at the top left, sized
 * to the largest. Kinds 1 (filled) and 2 (outlined) lay out the field: children in the order
 * container, text field, then label, trailing icon and supporting text when present. The label
 * moves from the middle of the field to its floated place as the label progress goes 0 to 1:
 * the top padding (filled) or across the outline's top edge (outlined).
 */
public final class FieldLayoutPolicy implements MeasurePolicy {
    /**
     * The minimum field height, turned into pixels through scope.roundToPx.
     */
    public static final float MIN_HEIGHT = 56.0F;

    public final byte kind;
    public boolean hasLabel;
    public boolean hasTrailing;
    public boolean hasSupporting;
    public boolean singleLine;
    public PaddingProvider padding;
    public LabelProgressProvider progress;
    public Transformer onLabelMeasured;

    public FieldLayoutPolicy(byte kind) {
        this.kind = kind;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        // The lower bounds are dropped, so children may be smaller than the incoming minimums.
        long loose = Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints));
        if (this.kind == 0) {
            Placeable[] placeables = new Placeable[measurables.size()];
            int width = 0;
            int height = 0;
            for (int i = 0; i < placeables.length; i++) {
                // Each child is measured with the loose constraints, and the layout takes the
                // largest width and height: children of 40x10 and 20x30 give 40x30.
                placeables[i] = ((ViewContract) measurables.get(i)).measure(loose);
                width = Math.max(width, placeables[i].width);
                height = Math.max(height, placeables[i].height);
            }
            return scope.layout(width, height, java.util.Collections.emptyMap(), placement -> {
                for (Placeable placeable : placeables) {
                    DisplayCallback.place((DisplayCallback) placement, placeable, 0, 0);
                }
                return kotlin.Unit.INSTANCE;
            });
        }
        LayoutDirection direction = scope.getLayoutDirection();
        int start = scope.roundToPx(this.padding.calculateLeftPadding(direction));
        int end = scope.roundToPx(this.padding.calculateRightPadding(direction));
        int top = scope.roundToPx(this.padding.calculateTopPadding());
        int bottom = scope.roundToPx(this.padding.calculateBottomPadding());
        float fraction = this.progress.progress();
        // Slots 0 and 1 are the container and the text field, and optional slots follow in order,
        // so the flags must match what measurables holds or the wrong child is read.
        int index = 2;
        ViewContract labelMeasurable = this.hasLabel ? (ViewContract) measurables.get(index++) : null;
        ViewContract trailingMeasurable = this.hasTrailing ? (ViewContract) measurables.get(index++) : null;
        ViewContract supportingMeasurable = this.hasSupporting ? (ViewContract) measurables.get(index) : null;
        int maxWidth = Constraints.maxWidth(constraints);
        Placeable trailing = trailingMeasurable != null ? trailingMeasurable.measure(loose) : null;
        int trailingWidth = trailing != null ? trailing.width : 0;
        // With a 300 px maximum, 16 px padding on each side and a 48 px trailing icon, the label
        // and text field get 220 px; an unbounded maximum stays unbounded.
        int available = maxWidth == Constraints.INFINITY ? Constraints.INFINITY : Math.max(0, maxWidth - start - end - trailingWidth);
        long inner = Constraints.create(0, available, 0, Constraints.maxHeight(constraints));
        Placeable label = labelMeasurable != null ? labelMeasurable.measure(inner) : null;
        if (label != null && this.onLabelMeasured != null) {
            // The width's float bits go in the high 32 bits and the height's in the low 32, so
            // both sizes travel in one long.
            this.onLabelMeasured.apply(SizeValue.box((long) Float.floatToRawIntBits(label.width) << 32 | Float.floatToRawIntBits(label.height) & 0xffffffffL));
        }
        Placeable textField = ((ViewContract) measurables.get(1)).measure(inner);
        // Only the filled kind reserves label room above the text: a 20 px label at progress 0.5
        // rounds to 10 px.
        int floatedLabel = this.kind == 1 && label != null ? Math.round(label.height * fraction) : 0;
        // A 24 px text field plus 10 px of label room gives 34, so a 48 px trailing icon sets the
        // content height to 48.
        int contentHeight = Math.max(textField.height + floatedLabel, trailing != null ? trailing.height : 0);
        // Top and bottom padding of 8 then give 64, unless MIN_HEIGHT in pixels is larger.
        int fieldHeight = Math.max(top + contentHeight + bottom, scope.roundToPx(MIN_HEIGHT));
        int contentWidth = start + Math.max(textField.width, label != null ? label.width : 0) + trailingWidth + end;
        // The content width is clamped to the maximum when the maximum is bounded, and raised to
        // the minimum in either case.
        int width = maxWidth == Constraints.INFINITY ? Math.max(contentWidth, Constraints.minWidth(constraints))
                : Math.max(Math.min(contentWidth, maxWidth), Constraints.minWidth(constraints));
        // Supporting text is measured once the width is known; it sits below fieldHeight and adds
        // to the total height but not to the container.
        Placeable supporting = supportingMeasurable != null
                ? supportingMeasurable.measure(Constraints.create(0, Math.max(0, width - start - end), 0, Constraints.maxHeight(constraints))) : null;
        int height = fieldHeight + (supporting != null ? supporting.height : 0);
        // The container exactly fills the field area, without the supporting text.
        Placeable container = ((ViewContract) measurables.get(0)).measure(Constraints.fixed(width, fieldHeight));
        boolean outlined = this.kind == 2;
        return scope.layout(width, height, java.util.Collections.emptyMap(), placement -> {
            DisplayCallback place = (DisplayCallback) placement;
            DisplayCallback.place(place, container, 0, 0);
            if (label != null) {
                // resting centres the label. The outlined kind floats it half above the top edge,
                // the filled kind up to the top padding. Filled example: field 56, label 20, top 8
                // and progress 0.5 give resting 18 and y = 18 + (8 - 18) * 0.5 = 13.
                int resting = (fieldHeight - label.height) / 2;
                int floated = outlined ? -label.height / 2 : top;
                DisplayCallback.placeRelative(place, label, start, Math.round(resting + (floated - resting) * fraction));
            }
            // Outlined fields and fields without a label centre the text; filled fields push it
            // below the label room.
            int textTop = outlined || label == null ? (fieldHeight - textField.height) / 2 : top + floatedLabel;
            DisplayCallback.placeRelative(place, textField, start, textTop);
            if (trailing != null) {
                // The trailing icon is right-aligned inside the end padding and centred vertically
                // in the field.
                DisplayCallback.placeRelative(place, trailing, width - end - trailing.width, (fieldHeight - trailing.height) / 2);
            }
            if (supporting != null) {
                DisplayCallback.placeRelative(place, supporting, start, fieldHeight);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
